/*
 * Shows a fog layer over a board of numberOfXCells by numberOfYCells cells. repaint takes the
 * player board's bitmap and paints a cloud image on each cell that no ship in the given array
 * lists as visible. The cell getters split the bitmap size by the cell counts, and the scaled
 * variants multiply by mScaleFactor, so getXCell and getYCell turn scaled pixel offsets into cell
 * indexes. The constructor also starts a daemon thread on run.
 */
package es.privotix.david.oceanbattle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.widget.ImageView;

import java.util.ArrayList;

public class BoardSky extends ImageView implements Runnable{
	private Bitmap img;
	private float coordX; 
	private float coordY;
	private int numberOfXCells;
	private int numberOfYCells;
	private Context context;
	private Ship[] shipsPlayer1;
	private int index = 0;
	private float mScaleFactor = 1.f;
	

	@SuppressWarnings("deprecation")
	public BoardSky(Context context, int numberOfXCells, int numberOfYCells) {
		super(context);
		
    	// The cloud bitmap is only a starting image: repaint replaces img with the board's bitmap,
    	// and every size getter reads img, so their results change after a repaint.
    	img = BitmapFactory.decodeResource(context.getResources(), R.drawable.cloud);
    	coordX = 0;
		coordY = 0;
		this.numberOfXCells = numberOfXCells;
		this.numberOfYCells = numberOfYCells;
		this.context = context;
	      Thread t = new Thread(this);
	      // As a daemon, this thread does not keep the process alive once the other threads have
	      // finished.
	      t.setDaemon(true);
	      t.start();

	}
	
	public void releaseBitmap(){
		// After this call img is null, so any size or cell getter, and repaint's cell offsets,
		// throw NullPointerException until img is set again.
		img.recycle();
		img = null;
	}
	
	public Bitmap getBitmap(){
			return img;
	}

	public float getBoardWidth(boolean bScaled){
		return (bScaled) ? img.getWidth() * mScaleFactor : img.getWidth();
	}

	public float getBoardHeight(boolean bScaled){
		return (bScaled) ? img.getHeight() * mScaleFactor : img.getHeight();
	}

	public float getCellHeight(boolean bScaled){
		// The float cast keeps the fraction when not scaled: a 500 px high bitmap over 3 rows
		// gives 166.67, not 166.
		return (bScaled) ? ( img.getHeight() * mScaleFactor) / numberOfYCells: ( (float)img.getHeight() / numberOfYCells );
	}

	public float getCellWidth(boolean bScaled){
		return (bScaled) ? ( img.getWidth() * mScaleFactor ) / numberOfXCells  : ( (float)img.getWidth() / numberOfXCells);
	}

	public int getNumberOfXCells(){
		return numberOfXCells;
	}

	public int getNumberOfYCells(){
		return numberOfYCells;
	}

	public float getX(){
		return coordX;
	}

	public void setX(float coordX){
		this.coordX = coordX;
	}

	public float getY(){
		return coordY;
	}

	public void setY(float coordY){
		this.coordY = coordY;
	}

	public int getXCell(float x){
		// Example: 40 px cells at scale 1.5 are 60 px wide, so x = 130 falls in cell 2.
		return (int) ( x / getCellWidth(true) );
	}

	public int getYCell(float y){
		return (int) ( y / getCellHeight(true) );
	}

	public float getmScaleFactor(){
		return mScaleFactor;
	}

	public void setmScaleFactor(float mScaleFactor){
		this.mScaleFactor = mScaleFactor;
	}
	
	public void repaint(Board boardPlayer, Ship[] shipsPlayer1){
		
		
	    // A fresh cloud bitmap is decoded here because img is about to be replaced by the board's
	    // bitmap.
	    Bitmap auximg= BitmapFactory.decodeResource(context.getResources(), R.drawable.cloud);
	    this.img = boardPlayer.getBitmap(false, null);
	    // Clouds are drawn straight into the board's bitmap, so the player board image ends up
	    // with the clouds on it.
	    Canvas canvas = new Canvas(img);
	    
	    
	    int counter = 0;
	    // Cover with a cloud every cell that no ship can see
    	for (int i = 0; i <= getNumberOfXCells(); i++){
	    	for (int j = 0; j <= getNumberOfYCells(); j++){
	    		boolean noCloud = true;
	    		// A cell stays clear if any ship lists it. The break only leaves that ship's list,
	    		// so counter counts how many ships see the cell.
	    		for (int k = 0; k < shipsPlayer1.length; k++){
	    			ArrayList<Point> cellVisibility = shipsPlayer1[k].getCellsVisibilityAround();
	    	    	for (Point point: cellVisibility)
	    	    	{
	    	    	    if ((point.x == i)&&(point.y == j))
	    	    	    	{
	    	    	    		noCloud=false;
	    	    	    		counter++;
	    	    	    		System.out.println("ships are hereeeeeeeee  "+counter); 
	    	    	    	    break;
	    	    	    	}
	    	    	}
	    		}
        		
        		
	    		if (noCloud){
	    			float xOffset;
	    			float yOffset;
	    			// Offsets use unscaled cell sizes because they are pixel positions inside the
	    			// bitmap itself, not on screen.
	    			xOffset = (getCellWidth(false)  * i);
	    			yOffset = (getCellHeight(false) * j);
        			canvas.drawBitmap(auximg,xOffset,yOffset,null);
        			
	    		}
	    	}
    	}
	    canvas.save();
		
	}

	@Override
	public void run() {
		
	}


}
