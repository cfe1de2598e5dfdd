/*
 * A card that moves something a number of cells in one of four directions. The direction is fixed
 * at construction, while the cell count can be changed later. The shared arguments go to Card,
 * always with true as the sixth argument.
 */
package es.privotix.david.oceanbattle;

import android.content.Context;
import android.graphics.Point;

public class Moving extends Card {

	enum Direction {left, right, up, down};

    public Moving(Context context, int imageResource, int imageResourceCard, int imageResourceTouch,
                  Point initialPosition, int cellsMoving, Direction direction, float scaleDimensions, int cellWidth, int cardNumber) {
        super(context, imageResource, imageResourceCard, imageResourceTouch, initialPosition, true, scaleDimensions, cellWidth, cardNumber);
        this.cellsMoving=cellsMoving;
        this.direction=direction;
    }

	int cellsMoving;
	
	public int getCellsMoving() {
		return cellsMoving;
	}

	public void setCellsMoving(int cellsMoving) {
		this.cellsMoving = cellsMoving;
	}

	public Direction getDirection() {
		return direction;
	}

	Direction direction;

	
}
