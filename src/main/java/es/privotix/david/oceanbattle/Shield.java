/*
 * A card with no data of its own; it forwards its arguments to Card, always with true as the sixth
 * argument.
 */
package es.privotix.david.oceanbattle;

import android.content.Context;
import android.graphics.Point;

public class Shield extends Card {

    public Shield(Context context, int imageResource, int imageResourceCard, int imageResourceTouch, Point initialPosition,
                  float scaleDimensions, int cellWidth, int cardNumber) {
        super(context, imageResource, imageResourceCard, imageResourceTouch, initialPosition, true, scaleDimensions, cellWidth, cardNumber);
    }

}
