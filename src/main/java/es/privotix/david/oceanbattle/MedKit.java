/*
 * A card that carries a life increment and a dynamic flag. It forwards the shared arguments to
 * Card, always with true as the sixth argument, stores the two extra values itself and offers
 * getters for them.
 */
package es.privotix.david.oceanbattle;

import android.content.Context;
import android.graphics.Point;

public class MedKit extends Card {

    public MedKit(Context context, int imageResource, int imageResourceCard, int imageResourceTouch, Point initialPosition,
                  int lifeIncrement, boolean dynamic, float scaleDimensions, int cellWidth, int cardNumber) {
        super(context, imageResource, imageResourceCard, imageResourceTouch, initialPosition, true, scaleDimensions, cellWidth, cardNumber);
        this.dynamic= dynamic;
        this.lifeIncrement=lifeIncrement;
    }

    public int getLifeIncrement() {
        return lifeIncrement;
    }

    int lifeIncrement;

    public boolean isDynamic() {
        return dynamic;
    }

    boolean dynamic;

}
