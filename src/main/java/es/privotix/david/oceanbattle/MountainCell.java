/*
 * A ship cell used for mountain positions; it adds nothing but its constructor.
 */
package es.privotix.david.oceanbattle;

public class MountainCell extends ShipCell {

    public MountainCell(int cellX, int cellY, int integrity) {
    	super(cellX, cellY, integrity);

    }
}
