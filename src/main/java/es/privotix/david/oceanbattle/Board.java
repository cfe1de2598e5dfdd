/*
 * Holds the battlefield image, scaled to screen width, and treats it as a grid of numberOfXCells
 * by numberOfYCells cells. Cell sizes, indices and positions are derived from the current bitmap
 * and mScaleFactor, so they change when either does. getBitmap(true, ships) rebuilds the image and
 * covers with random clouds every cell that is neither cleared nor in a living ship's visibility
 * area. The other methods answer grid questions about ships and mountains by comparing their
 * cells' board coordinates.
 */
package es.privotix.david.oceanbattle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.widget.ImageView;

import java.util.ArrayList;

public class Board extends ImageView {
	private Bitmap originalImg;
	private Bitmap img;
	private int imageWidth, imageHeight;
	private Context context;
	
	/**
	 * Zoom on top of the bitmap size; the scaled variants of the size and position methods
	 * multiply by it.
	 */
	private float mScaleFactor=1;

	// posicion
	private float coordX;
	private float coordY;
	
	private int numberOfXCells;
	private int numberOfYCells;
	
	/**
	 * Cells revealed for good, which repaint leaves without clouds; clearACell keeps them free of
	 * duplicates.
	 */
	private ArrayList<Point> clearCells;
	
	public Board(Context context, int numberOfXCells, int numberOfYCells, Dip dip) {
		super(context);
		originalImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.fondo1);
		imageWidth=dip.getScreenWidth();
		// Keeps the drawable's aspect ratio, multiplying before dividing to keep integer
		// precision. Example: width 720 and a 480x800 drawable give 720*800/480 = 1200.
		imageHeight=(imageWidth * originalImg.getHeight()) / originalImg.getWidth();
		img=Bitmap.createScaledBitmap(originalImg, imageWidth,imageHeight, false);
		coordX=0;
		coordY=0;
		this.numberOfXCells=numberOfXCells;
		this.numberOfYCells=numberOfYCells;
		clearCells= new ArrayList<Point>();
		this.context=context;
	}
	
	/**
	 * Afterwards img is null until getBitmap(true, ...) recreates it; the size and cell queries
	 * read img and need it set.
	 */
	public void releaseBitmap(){
		img.recycle();
		img=null;
	}

	/**
	 * With withRepaint the bitmap is rebuilt from the untouched original, dropping earlier clouds
	 * and anything drawn by paintBitmap, and clouds are chosen anew.
	 */
	public Bitmap getBitmap(boolean withRepaint, ArrayList<Ship> ships){
		if (withRepaint){
			img=Bitmap.createScaledBitmap(originalImg, imageWidth,imageHeight, false);
			repaint(ships);
		}
		return img;
	}
	
	public float getBoardWidth(boolean usesScale){
		if (usesScale){
			return img.getWidth() * mScaleFactor;
		} else {
			return img.getWidth();
		}
	}
	
	public float getBoardHeight(boolean usesScale){
		if (usesScale){
			return img.getHeight() * mScaleFactor;
		} else {
			return img.getHeight();
		}
	}

	public  float getCellHeight(boolean usesScale){
		if (usesScale){
			return (float)img.getHeight() * mScaleFactor / numberOfYCells;
		} else {
			return (float) img.getHeight() / numberOfYCells;
		}
	}

	/**
	 * Example: 720 pixels over 10 columns gives 72; at mScaleFactor 1.5 the scaled width is 108.
	 */
	public float getCellWidth(boolean usesScale){
		if (usesScale){
			return (float) img.getWidth() * mScaleFactor / numberOfXCells;
		} else {
			return (float) img.getWidth() / numberOfXCells;
		}
	}

	
	/**
	 * Relies on Point.equals comparing x and y; unlike repaint it also counts dead ships.
	 */
	public boolean isACellAroundAShip(ArrayList<Ship> ships, int x, int y){
		Point point=new Point(x,y);
		boolean result=false;
		for (Ship s:ships){
			ArrayList<Point> cells=s.getCellsVisibilityAround();
			if (cells.contains(point)){
				result=true;
				break;
			}
		}
		return result;
	}
	
	public int getNumberOfXCells(){
		return numberOfXCells;
	}
	
	public int getNumberOfYCells(){
		return numberOfYCells;
	}
	
	
	@Override
	public float getX() {
		return coordX;
	}

	/**
	 * Stores the board's own offset instead of moving the View; getX and getY return it.
	 */
	@Override
	public void setX(float x) {
		this.coordX = x;
	}

	@Override
	public float getY() {
		return coordY;
	}

	@Override
	public void setY(float y) {
		this.coordY = y;
	}
	
	/**
	 * x is measured from the board's left edge, as coordX is not subtracted. Example: x 250 with
	 * cells of 108 gives column 2.
	 */
	public int getXCell(float x){
		return (int) (x / getCellWidth(true));
	}
	
	public int getYCell(float y){
		return (int) (y / getCellHeight(true));
	}

	
	public float getmScaleFactor() {
		return mScaleFactor;
	}

	public void setmScaleFactor(float mScaleFactor) {
		this.mScaleFactor = mScaleFactor;
	}
	
	public float getXPosCell(int xCell){
		return xCell * getCellWidth(true);
	}
	
	public float getYPosCell(int yCell){
		return yCell * getCellHeight(true);
	}
	
	public ArrayList<Point> getClearCells(){
		return clearCells;
	}
	
	/**
	 * Protected means a mountain cell sits in the same column one row before the cell for the
	 * player, or one row after it otherwise. Example: a mountain at (3,4) protects (3,5) for the
	 * player and (3,3) for the opponent.
	 */
	public boolean checkIfCellIsProtectedByMountain(Point celltoCheck, ArrayList<Mountain> mountains, boolean forPlayer){
		boolean result=false;
		int addY;
		if (forPlayer){
			addY=1;
		} else {
			addY=-1;
		}
		for (Mountain m:mountains){
			for (MountainCell mCell: m.getMountainCells()){
				if ((mCell.getCellYOnBoard()+addY)==celltoCheck.y &&
						mCell.getCellXOnBoard()==celltoCheck.x){
					result=true;
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * Adds the cell only when no equal one is stored, so repeated clears keep one entry.
	 */
	public void clearACell(int xCell, int yCell){
		Point newPoint= new Point(xCell,yCell);
		boolean itis=false;
		for (Point point: clearCells){
			if (point.x==newPoint.x && point.y==newPoint.y){
				itis=true;
				break;
			}
		}
		if (!itis){
			clearCells.add(newPoint);
		}
	}
	
	public boolean isAClearCell(Point cell){
		boolean result=false;
		for (Point point: clearCells){
			if (point.x==cell.x && point.y==cell.y){
				result=true;
				break;
			}
		}
		return result;
	}
	
	
	
	/**
	 * posX and posY are in scaled coordinates; dividing by mScaleFactor maps them to image pixels.
	 * Example: row 3 at scale 2 with 50-pixel cells is posY 300, drawn at 150. The tile is lost on
	 * the next getBitmap(true, ...).
	 */
	public void paintBitmap(float posX, float posY, int bitmapDrawable){
		Bitmap auxBitmap=BitmapFactory.decodeResource(context.getResources(), bitmapDrawable);
		Bitmap bitmap=Bitmap.createScaledBitmap(auxBitmap, (int) (getCellWidth(false)), (int) getCellHeight(false), false);	
		Canvas canvas = new Canvas(img);
	    canvas.drawBitmap(bitmap, posX/mScaleFactor, posY/mScaleFactor, null);
	    auxBitmap.recycle();
	}
	
	public boolean isShipInCell(Ship ship, int xCell, int yCell){
		boolean result=false;
		for (ShipCell sCell: ship.getShipCells()){
			if (sCell.getCellXOnBoard()==xCell &&
					sCell.getCellYOnBoard()==yCell){
				result=true;
				break;
			}
		}
		return result;
	}
	
	public boolean isShipInCell(ArrayList<Ship> ships, int xCell, int yCell){
		boolean result=false;
		for (Ship ship: ships){
			for (ShipCell sCell: ship.getShipCells()){
				if (sCell.getCellXOnBoard()==xCell &&
						sCell.getCellYOnBoard()==yCell){
					result=true;
					return result;
				}
			}
		}
		return result;
	}
	
	/**
	 * Scans columns 0 to numberOfXCells-1 of the row and stops at the first ship cell.
	 */
	public boolean isAnyShipInRow(ArrayList<Ship> ships, int row){
		boolean result;
		for (int i=0; i<=this.getNumberOfXCells()-1;i++){
			if (isShipInCell(ships, i,row)){
				result=true;
				return result;
			}
		}
		result=false;
		return result;
	}
	
	/**
	 * 9 checks the 3x3 block around the cell, 4 to 8 or above 9 the 2x2 block right and down,
	 * smaller counts only the cell itself. Edges are clamped to the board. Example: 9 at (0,0)
	 * checks (0..1, 0..1).
	 */
	public boolean isShipInCellAndAround(ArrayList<Ship> ships, int xCell, int yCell, 
		int numberOfCellsAffected){	
		int cellXini,cellYini,cellXend,cellYend;
			if (numberOfCellsAffected==9){
				cellXini=(xCell-1);
				if (cellXini<0){
					cellXini=0;
				}
				cellYini=(yCell-1);
				if (cellYini<0){
					cellYini=0;
				}
			} else {
				cellXini=(xCell);
				cellYini=(yCell);
			}
			
			if (numberOfCellsAffected>=4){
				cellXend=(xCell+1);
				if (cellXend>getNumberOfXCells()-1){
					cellXend=getNumberOfXCells()-1;
				}
				cellYend=(yCell+1);
				if (cellYend>getNumberOfYCells()-1){
					cellYend=getNumberOfYCells()-1;
				}
			} else {
				cellXend=(xCell);
				cellYend=(yCell);
			}
			for (int i=cellXini;i<=cellXend;i++){
				for (int j=cellYini; j<= cellYend; j++){
					if (isShipInCell(ships, i, j)){
						return true;
					}
					
				}
			}
			return false;
			
		}
	
	
	public boolean isMountainInCell(Mountain mountain, int xCell, int yCell){
		boolean result=false;
		for (MountainCell mCell: mountain.getMountainCells()){
			if (mCell.getCellXOnBoard()==xCell &&
					mCell.getCellYOnBoard()==yCell){
				result=true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * break leaves only the inner loop, but result stays true, so the answer holds.
	 */
	public boolean isMountainInCell(ArrayList<Mountain> mountains, int xCell, int yCell){
		boolean result=false;
		for (Mountain mountain: mountains){
			for (MountainCell mCell: mountain.getMountainCells()){
				if (mCell.getCellXOnBoard()==xCell &&
						mCell.getCellYOnBoard()==yCell){
					result=true;
					break;
				}
			}
		}
		return result;
	}
	
	
	
	/**
	 * Each cell gets one of three cloud tiles at random, sized to the unscaled cell; cells in a
	 * living ship's visibility area and cleared cells stay uncovered.
	 */
	private void repaint(ArrayList<Ship> ships){
		Bitmap auxCloud=BitmapFactory.decodeResource(context.getResources(), R.drawable.cloud);
		Bitmap cloud = Bitmap.createScaledBitmap(auxCloud, (int) getCellWidth(false),(int) getCellHeight(false), false);
		auxCloud=BitmapFactory.decodeResource(context.getResources(), R.drawable.cloud2);
		Bitmap cloud2 = Bitmap.createScaledBitmap(auxCloud, (int) getCellWidth(false),(int) getCellHeight(false), false);
		auxCloud=BitmapFactory.decodeResource(context.getResources(), R.drawable.cloud3);
		Bitmap cloud3 = Bitmap.createScaledBitmap(auxCloud, (int) getCellWidth(false),(int) getCellHeight(false), false);
		auxCloud.recycle();
		Canvas canvas = new Canvas(img);
		int count=0;
		for (int x=0; x<=getNumberOfXCells(); x++){
			for (int y=0; y<= getNumberOfYCells(); y++){
				int numero =  (int) ((Math.random()*3));
				boolean paintThis=true;
				
				// cells visible around a living ship are not covered by clouds
				roop:
				for (int i=0; i<ships.size(); i++){
					// On a match, continue roop moves on to the next ship and skips the rest of
					// this ship's points.
					if (!ships.get(i).isDead()){
						for (Point point: ships.get(i).getCellsVisibilityAround()){
							if (point.x==x && point.y==y){
								paintThis=false;
								count++;
								continue roop;
							}
						}
					}
				}
				
				if (this.isAClearCell(new Point(x,y))){
					paintThis=false;
				}
				if (paintThis){
					float posX=getCellWidth(false)*x;
					float posY=getCellHeight(false)*y;
					switch (numero){
						case 0: 
							canvas.drawBitmap(cloud, posX, posY, null);
							break;
						case 1:
							canvas.drawBitmap(cloud2, posX, posY, null);
							break;
						case 2:
							canvas.drawBitmap(cloud3, posX, posY, null);
							break;
						case 3:
							canvas.drawBitmap(cloud, posX, posY, null);
							break;
					}
				}
				
			}
		}
		
		canvas.save();
	}


}
