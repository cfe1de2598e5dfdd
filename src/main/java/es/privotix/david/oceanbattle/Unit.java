/*
 * A Card, always built with true as Card's sixth argument, that also stores settings for an item.
 * These are drawables for normal, touch, dead and two extra animation frames, a point, cell counts
 * in x and y, and a visibility flag. They match the kinds of parameters Ship's constructor takes.
 * Only the two cell counts have getters; the other fields are package-private and read directly.
 */
package es.privotix.david.oceanbattle;

import android.content.Context;
import android.graphics.Point;

public class Unit extends Card {

	int drawableItem;
	int drawableItemTouch;
	int drawableItemDead;
	Point pointItem;
	int numCellsXItem;
	int numCellsYItem;
	int drawableAnim1Item;
	int drawableAnim2Item;
	boolean visibleItem;
	
	public Unit(Context context, int drawable, int drawableCard, int drawableTouch, 
			Point point, 
			int drawableItem, int drawableItemTouch, int drawableItemDead,
			Point pointItem, int numCellsXItem, int numCellsYItem, 
			int drawableAnim1Item, int drawableAnim2Item, boolean visibleItem,
			
			float sizePercentFromCell, int cellWidth, int cardNumber){
		super(context, drawable, drawableCard, drawableTouch, 
				point, true, sizePercentFromCell, 
				cellWidth, cardNumber);
		this.drawableItem = drawableItem;
		this.drawableItemTouch = drawableItemTouch;
		this.drawableItemDead = drawableItemDead;
		this.pointItem = pointItem;
		this.numCellsXItem = numCellsXItem;
		this.numCellsYItem = numCellsYItem;
		this.drawableAnim1Item = drawableAnim1Item;
		this.drawableAnim2Item = drawableAnim2Item;
		this.visibleItem = visibleItem;
	}

	public int getNumCellsXItem() {
		return numCellsXItem;
	}
	public int getNumCellsYItem() {
		return numCellsYItem;
	}


}
