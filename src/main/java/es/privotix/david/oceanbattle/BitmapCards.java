/*
 * Declares an empty final class with no fields or methods.
 */
package es.privotix.david.oceanbattle;

public final class BitmapCards {

}
