/*
 * A board obstacle drawn from a bitmap at pixel coordinates. It fills a straight run of cells
 * along its longer side. Cells start at (0,0) and are laid out again from the first cell by
 * setxCell and setyCell. Overlap checks compare cell coordinates with other mountains and with
 * ships, and the touch check uses a pixel rectangle sized from the bitmap. Methods that read the
 * bitmap's size must not run after releaseBitmap, which sets it to null.
 */
package es.privotix.david.oceanbattle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.widget.ImageView;

import java.util.ArrayList;

public class Mountain extends ImageView {

	private Bitmap img;
	private float coordX = 0;
	private float coordY = 0;
	private int numCellsX;
	private int numCellsY;
	private MountainCell[] mountainCells;

    public Mountain(Context context, int imageResource, float posX, float posY, int numCellsX, int numCellsY) {
        super(context);
        img = BitmapFactory.decodeResource(context.getResources(), imageResource);
        this.numCellsX = numCellsX;
        this.numCellsY = numCellsY;
    	this.coordX = posX;
    	this.coordY = posY;
    	
    	// The mountain extends along its longer side
    	int variationX=0;
    	int variationY=0;
    	int numIter; 
    	// A tie counts as horizontal. For example, 1x3 gives vertical cells (0,0), (0,1), (0,2),
    	// and 3x2 gives only three horizontal cells, because the shorter side adds none.
    	if (numCellsX >= numCellsY) {
    		variationX=1;
    		numIter= numCellsX;
    	} else {
    		variationY=1;
    		numIter= numCellsY;
    	}
    	
    	mountainCells = new MountainCell[numIter];
    	int cellX=0;
    	int cellY=0;
    	for (int i=0;i<numIter;i++) {
    		// Every cell is created with integrity 0.
    		mountainCells[i] = new MountainCell(cellX, cellY, 0);
    		cellX = cellX + variationX;
    		cellY = cellY + variationY;
    	}
    	
 	}
    
    void releaseBitmap() {
    	img.recycle();
    	img = null;
    }
	/**
	 * These override View's setX/setY/getX/getY to store a plain pixel position in fields, without
	 * moving the view; getRectangle and checkIsPointUnder read it.
	 */
	public void setX(float coordX) {
		this.coordX = coordX;
	}

	public float getX() {
		return this.coordX;
	}
	public void setY(float coordY) {
		this.coordY = coordY;
	}
	public float getY() {
		return this.coordY;
	}
	
	public float getMountainWidth() {
		return this.img.getWidth();
	}
	
	public float getMountainHeight() {
		return this.img.getHeight();
	}
	
	public Bitmap getBitmap() {
		return this.img;
	}

    public int getxCell() {
    	return mountainCells[0].getCellXOnBoard();
    }
    
    public MountainCell[] getMountainCells() {
    	return mountainCells;
    }
    
    /**
     * The loop rewrites every cell, the first included, starting from cellX. A horizontal mountain
     * spreads out (cellX 5 with three cells gives 5, 6, 7), and a vertical one gives all its cells
     * the same x.
     */
    public void setxCell(int cellX) {
    	
    	int variationX=0;
    	
    	mountainCells[0].setCellXOnBoard(cellX);
    	
    	if (numCellsX >= numCellsY)
    		variationX=1;
    	    	   	
    	for (ShipCell cell: this.mountainCells) {
    		cell.setCellXOnBoard(cellX);
    		cellX=cellX+variationX;
    	}
    }
    
    public int getyCell() {
    	return mountainCells[0].getCellYOnBoard();
    }
    
    /**
     * Same layout rule as setxCell for y: a vertical mountain gets cellY, cellY+1, and so on, and
     * a horizontal one keeps one row.
     */
    public void setyCell(int cellY) {
    	int variationY=0;
    	
    	mountainCells[0].setCellYOnBoard(cellY);
    	
    	if (numCellsX >= numCellsY)
    		variationY=0;
    	else
    		variationY=1;
    	    	   	
    	for (ShipCell cell: this.mountainCells) {
    		cell.setCellYOnBoard(cellY);
    		cellY=cellY+variationY;
    	}
    }

    public int getNumCellsX() {
		return numCellsX;
	}
    
    public int getNumCellsY() {
		return numCellsY;
	}
    
    public Rect getRectangle() {
    	// Spans the bitmap's pixel size from the stored position; Rect.contains treats the right
    	// and bottom edges as outside.
    	Rect mountainRect = new Rect((int)this.getX(),(int)this.getY(),(int)(this.getX() + this.getMountainWidth()),(int)(this.getY() + this.getMountainHeight()));
    	return mountainRect;
    }
    
	public boolean checkIsPointUnder(Point touchCoord) {
		boolean touchOnCard = false;
		Rect mountainRect = this.getRectangle();
 	   	if (mountainRect.contains(touchCoord.x, touchCoord.y)) {
			touchOnCard = true;
		}
 	   return touchOnCard;
 	}
    
    /**
     * Skips this mountain itself by equals and returns true at the first cell shared with another
     * mountain; an empty list gives false.
     */
    public boolean checkIsAnyMountainUnder(ArrayList<Mountain> boardMountains) {
    	ShipCell[] thisShipCells = this.getMountainCells();
    	boolean mountainOver = false;
    	
    	for (Mountain eachMountain: boardMountains) {
    		
    		if (!eachMountain.equals(this)) {
	    		for (ShipCell comparedCell : eachMountain.getMountainCells()) {
	    			for (ShipCell thisCell: thisShipCells) {
	    				if (comparedCell.getCellXOnBoard()==thisCell.getCellXOnBoard() &&
	    						comparedCell.getCellYOnBoard()==thisCell.getCellYOnBoard()) {
	    					mountainOver=true;
	    					break;
	    				}
	    			}
	    			
	    			if (mountainOver) break;
	    		}
    		}
    		
    		if (mountainOver) break;
    	}
    	return mountainOver;
    }
    
    /**
     * Ships are never this mountain, so there is no self-skip; it stops at the first shared cell,
     * and an empty list gives false.
     */
    public boolean checkIsAnyShipUnder(ArrayList<Ship> boardShips) {
    	MountainCell[] thisMountainCells = this.getMountainCells();
    	boolean shipOver = false;

    	for (Ship eachShip: boardShips) {
    		for (ShipCell comparedCell : eachShip.getShipCells()) {
    			for (ShipCell thisCell: thisMountainCells) {
    				if (comparedCell.getCellXOnBoard()==thisCell.getCellXOnBoard() &&
    						comparedCell.getCellYOnBoard()==thisCell.getCellYOnBoard()) {
    					shipOver=true;
    					break;
    				}
    			}
    			
    			if (shipOver) break;
    		}
    		if (shipOver) break;
    	}
    	
    	return shipOver;
    }
	
}
