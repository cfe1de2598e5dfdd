/*
 * A Card built from the same arguments, always passing true as Card's sixth argument, with no
 * behaviour of its own.
 */
package es.privotix.david.oceanbattle;

import android.content.Context;
import android.graphics.Point;

public class Telescope extends Card {

	
	
	public Telescope(Context context, int drawable, int drawableCard, int drawableTouch, 
			Point point, 
			float sizePercentFromCell, int cellWidth, int cardNumber){
		super(context, drawable, drawableCard, drawableTouch, 
				point, true, sizePercentFromCell, 
				cellWidth, cardNumber);
	}
}
