/*
 * A board unit drawn as one bitmap that spans numCellsX by numCellsY cells, with one ShipCell per
 * cell laid along the longer axis. Each ShipCell holds that cell's life, offset, board position,
 * visibility and shield. The constructor scales every image and starts a background thread that
 * keeps swapping img among the animation frames, or to the dead image once no cell has life.
 * paintShips and damage redraw markers onto those frames through paintShip. The hit, overlap and
 * visibility checks read only the cells' board positions. The pixel position in coordX and coordY
 * is kept apart from those board positions, which setxCell and setyCell set.
 */
package es.privotix.david.oceanbattle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.widget.ImageView;

import java.util.ArrayList;

public class Ship extends ImageView implements Runnable{
	private float coordX = 0;
	private float coordY = 0;
	/**
	 * Tick counter for run: iAn % 4 picks the frame, and it wraps to 0 after passing 1000.
	 */
	private int iAn = 0;
	private int numCellsX = 0;
	private int numCellsY = 0;
	private int cellWidth;
	private int cellHeight;
	private int imageWidth;
	private int imageHeight;
	/**
	 * Scratch bitmap for decoding a resource before scaling; reused for each decode.
	 */
	private Bitmap auxImg;
	/**
	 * The image currently shown, replaced on every tick of the animation thread and read by
	 * getBitmap, the size getters and the centre getters; volatile so each new frame is seen by
	 * readers on other threads.
	 */
	private volatile Bitmap img;
	private Bitmap imgNoTouch;
	private Bitmap imgAnim0;
	private Bitmap imgAnim1;
	private Bitmap imgAnim2;
	/**
	 * Scaled to 1.3 times the ship size, so while it is current, every size and centre value read
	 * from img grows too.
	 */
	private Bitmap imgTouch;
	private Bitmap imgDead;
	private int drawableMain;
	/**
	 * Resource IDs kept so paintShips can decode clean frames again; changing drawableMain does
	 * not affect drawableAnim0.
	 */
	private int drawableAnim0;
	private int drawableAnim1;
	private int drawableAnim2;
	private int id;
	private Context context;
	/**
	 * Radius in cells around the ship used by getCellsVisibilityAround; 1 unless set.
	 */
	private int visibilityDistance;
	private boolean selected;
	private boolean visible;
	private boolean dead;
	private boolean shield;
	private Thread hilo;

	/**
	 * Index 0 is the cell with the smallest offset and the last index the largest, which
	 * getCellsVisibilityAround relies on for its bounds.
	 */
	private ShipCell[] shipCells;
	
	/**
	 * Adds incr to each cell and caps the result at MAX_LIFE, so a dead cell with incr 1 comes
	 * back to 1 and a full cell stays at 1; a negative incr is not floored at 0.
	 */
	public void increaseLife(int incr) {
		for (ShipCell cell : shipCells) {
			cell.setLife(cell.getLife() + incr);
			if (cell.getLife() > ShipCell.MAX_LIFE) {
				cell.setLife(ShipCell.MAX_LIFE);
			}
		}
	}
	
	/**
	 * Bitmap size is cell size times cell count. For example, 40x40 cells and a 3x1 ship give
	 * 120x40, and the touch image is 1.3 times that, 156x52. The animation thread starts before
	 * the constructor returns and runs until stopAnimation.
	 */
	public Ship(Context context, int drawable, int drawableTouch, int drawableDead, float posX, float posY, 
			int numCellsX, int numCellsY, int drawableAnim1, int drawableAnim2,
			boolean visible, Dip dip, Board board, int id) {
		super(context);
		
		
        cellWidth = (int) board.getCellWidth(false);
        cellHeight = (int) board.getCellHeight(false);
		this.imageWidth = cellWidth * numCellsX;
        this.imageHeight = cellHeight * numCellsY;
        this.auxImg = BitmapFactory.decodeResource(context.getResources(), drawable);
        // All five start from the main drawable; imgAnim1 and imgAnim2 are replaced below with
        // their own drawables.
        this.img = Bitmap.createScaledBitmap(auxImg, imageWidth, imageHeight, false);
        this.imgNoTouch = Bitmap.createScaledBitmap(auxImg, imageWidth, imageHeight, false);
        this.imgAnim0 = Bitmap.createScaledBitmap(auxImg, imageWidth, imageHeight, false);
        this.imgAnim1 = Bitmap.createScaledBitmap(auxImg, imageWidth, imageHeight, false);
        this.imgAnim2 = Bitmap.createScaledBitmap(auxImg, imageWidth, imageHeight, false);

        auxImg = BitmapFactory.decodeResource(context.getResources(), drawableTouch);
        this.imgTouch = Bitmap.createScaledBitmap(auxImg, (int)(imageWidth*1.3), (int)(imageHeight*1.3), false);
        auxImg = BitmapFactory.decodeResource(context.getResources(), drawableDead);
        this.imgDead = Bitmap.createScaledBitmap(auxImg, imageWidth, imageHeight, false);

        this.drawableMain = drawable;
        this.drawableAnim0 = drawable;
        this.drawableAnim1 = drawableAnim1;
        this.drawableAnim2 = drawableAnim2;
        
        auxImg = BitmapFactory.decodeResource(context.getResources(),drawableAnim1);
        this.imgAnim1 = Bitmap.createScaledBitmap(auxImg, imageWidth, imageHeight, false);
        auxImg = BitmapFactory.decodeResource(context.getResources(),drawableAnim2);
        this.imgAnim2 = Bitmap.createScaledBitmap(auxImg, imageWidth, imageHeight, false);
        auxImg.recycle();
        
        this.id = id;
		this.numCellsX = numCellsX;
		this.numCellsY = numCellsY;
        this.coordX = posX;
        this.coordY = posY;
        this.setFocusable(true);

        this.context = context;
        this.visibilityDistance = 1;
        this.selected = false;
        this.dead = false;
        this.shield = false;
		int numShipCells;
		int cellX = 0;
		int cellY = 0;
		int incrX = 0;
		int incrY = 0;
		// Cells run along x when numCellsX is at least numCellsY, so a 1x3 ship gets cells at
		// offsets (0,0), (0,1), (0,2), and a 2x2 ship gets only 2 cells along x.
		if (this.numCellsX >= this.numCellsY) {
			incrX = 1;
			numShipCells = this.numCellsX; 
		}
		else {
			incrY = 1;
			numShipCells = this.numCellsY; 
		}
		this.shipCells = new ShipCell[numShipCells];
		for (int i = 0; i < numShipCells; i++) {
			// Board positions stay 0 until setxCell and setyCell are called.
			this.shipCells[i] = new ShipCell(cellX, cellY, ShipCell.MAX_LIFE); 
			cellX += incrX;
			cellY += incrY;
		}
        // Daemon, so this loop does not keep the process alive.
        hilo = new Thread(this);
        hilo.setDaemon(true);
		// Started after every field is set, since run reads the bitmaps and cells right away.
		hilo.start();
        
	}

	/**
	 * Afterwards img is null, so getShipWidth, getShipHeight, getCenterX, getCenterY and
	 * getRectangle throw until img is assigned again; imgDead is left as it is.
	 */
	void releaseBitmap() {
		this.imgAnim0.recycle();
		this.imgAnim0 = null;
		this.imgAnim1.recycle();
		this.imgAnim1 = null;
		this.imgAnim2.recycle();
		this.imgAnim2 = null;
		this.img.recycle();
		this.img = null;
		this.imgNoTouch.recycle();
		this.imgNoTouch = null;
		this.imgTouch.recycle();
		this.imgTouch = null;
	}
	
	/** Ends the animation thread, so a discarded ship is no longer held by it. */
	void stopAnimation() {
		// run returns when sleep throws InterruptedException; if the interrupt lands between
		// sleeps, the flag stays set and the next sleep throws at once.
		hilo.interrupt();
	}

	public int getDrawableMain() {
		return drawableMain;
	}

	public void setDrawableMain(int drawableMain) {
		this.drawableMain = drawableMain;
	}



	/**
	 * Does not call super, so the View's own position is left unchanged and only coordX moves.
	 */
	@Override
	public void setX(float newValue) {
		this.coordX = newValue;
	}
	
	public float getX() {
		return this.coordX;
	}

	/**
	 * Uses the current image width, so with coordX 100 the centre is 160 for a 120-pixel ship but
	 * 178 while the 156-pixel touch image is shown.
	 */
	public int getCenterX() {
		return (int)this.coordX+this.img.getWidth()/2;		
	}
	public int getCenterY() {
		return (int)this.coordY+this.img.getHeight()/2;		
	}

	
	@Override
	public void setY(float newValue) {
		this.coordY = newValue;
	}
	
	public float getY() {
		return this.coordY;
	}
	public int getID() {
		return this.id;
	}

	public float getShipWidth() {
		return this.img.getWidth();				
	}
	
	public float getShipHeight() {
		return this.img.getHeight();				
	}
	
	public Bitmap getBitmap() {
		return this.img;
	}
	/**
	 * Holds only until the animation thread's next tick, 500 to 799 ms later, when run assigns a
	 * frame again.
	 */
	public void setBitmapTouch() {
		this.img = this.imgTouch;
	}
	
	public void setBitmapNoTouch() {
		this.img = this.imgNoTouch;
	}
	

	public int getxCell() {
		return this.shipCells[0].getCellXOnBoard();
	}
	public ShipCell[] getShipCells() {
		return this.shipCells;
	}

	/**
	 * For a horizontal ship each following cell gets the next column, so xCell 4 on a 3x1 ship
	 * gives 4, 5, 6; for a vertical ship every cell gets xCell.
	 */
	public void setxCell(int xCell) {
		int xIni = xCell;
		this.shipCells[0].setCellXOnBoard(xCell);
		int incr = 0;
		if (this.numCellsX >= this.numCellsY)
			incr = 1;
		for (ShipCell shipCell:this.shipCells) {
			shipCell.setCellXOnBoard(xIni);
			xIni += incr;
		}
	}
	public int getyCell() {
		return this.shipCells[0].getCellYOnBoard();
	}
	/**
	 * Mirror of setxCell: only vertical ships step down the rows, and horizontal ones give every
	 * cell yCell.
	 */
	public void setyCell(int yCell) {
		int yIni = yCell;
		this.shipCells[0].setCellYOnBoard(yCell);
		int incr = 0;
		if (this.numCellsX < this.numCellsY)
			incr = 1;
		for (ShipCell shipCell:this.shipCells) {
			shipCell.setCellYOnBoard(yIni);
			yIni += incr;
		}
	}
	
	public int getNumCellsX() {
		return this.numCellsX;
	}
	public int getNumCellsY() {
		return this.numCellsY;
	}

	public int getVisibilityDistance() {
		return this.visibilityDistance;
	}
	public void setVisibilityDistance(int visibilityDistance) {
		this.visibilityDistance = visibilityDistance;
	}
	
	public boolean isSelected() {
		return this.selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public Rect getRectangle() {
		Rect rect = new Rect((int)this.getX(), (int)this.getY(), 
				(int)(this.getX()+this.getShipWidth()), (int)(this.getY()+this.getShipHeight()));
		return rect;
	}
	public boolean isShield() {
		return this.shield;
	}
	public int getSoundMoving() {
		return R.raw.greetings3;
	}	
	/**
	 * True when at least one cell was marked visible by the last paintShips call.
	 */
	public boolean isVisible() {
		boolean visible = false;
		for (ShipCell shipCell : this.shipCells) {
			if (shipCell.isVisible()) {
				visible = true;
				break;
			}
		}
		return visible;
	}
	
	public void setShield(boolean shield) {
		this.shield = shield;
		for (ShipCell shipCell : this.shipCells) {
			shipCell.setShield(shield);
		}
	}
	
	
	/**
	 * Takes the box from the first to the last cell, widened by visibilityDistance on each side;
	 * only the low ends are clamped to 0. A ship on (4,2) to (6,2) with distance 1 gives x 3 to 7
	 * and y 1 to 3, 15 points.
	 */
	public ArrayList<Point> getCellsVisibilityAround() {
		int cellXIni = this.shipCells[0].getCellXOnBoard() - this.visibilityDistance;
		if (cellXIni < 0)
			cellXIni = 0;
		int cellXEnd = this.shipCells[shipCells.length-1].getCellXOnBoard() + this.visibilityDistance;
		int cellYIni = this.shipCells[0].getCellYOnBoard() - this.visibilityDistance;
		if (cellYIni < 0)
			cellYIni = 0;
		int cellYEnd = this.shipCells[shipCells.length-1].getCellYOnBoard() + this.visibilityDistance;
		ArrayList<Point> points = new ArrayList<Point>();
		for (int x = cellXIni; x <= cellXEnd; x++) {
			for (int y = cellYIni; y <= cellYEnd; y++) {
				points.add(new Point(x, y));
			}
		}
		return points;
	}
	
	/**
	 * Returns true when any cell of another ship shares a board position with any cell of this
	 * ship; this ship is skipped through equals, which Ship does not override, so by identity.
	 */
	public boolean checkIsAnyShipUnder(ArrayList<Ship> ships) {
		boolean shipInside = false;
		for (Ship eachShip : ships) {
			if (!eachShip.equals(this)) {
				for (ShipCell shipCellOther : eachShip.shipCells) {
					for (int i = 0; i < this.shipCells.length; i++) {
						ShipCell shipCell = this.shipCells[i];
						if (shipCellOther.getCellXOnBoard() == shipCell.getCellXOnBoard() 
								&& shipCellOther.getCellYOnBoard() == shipCell.getCellYOnBoard()) {
							shipInside = true;
							break;
						}
					}
					if (shipInside)
						break;
				}
			}
			if (shipInside)
				break;
		}
		return shipInside;
	}
	/**
	 * Same cell-by-cell position match as checkIsAnyShipUnder, against each mountain's cells.
	 */
	public boolean checkIsAnyMountainUnder(ArrayList<Mountain> mountains) {
		boolean shipInside = false;
		for (Mountain eachMountain : mountains) {
			for (MountainCell shipCellOther : eachMountain.getMountainCells()) {
				for (int i = 0; i < this.shipCells.length; i++) {
					ShipCell shipCell = this.shipCells[i];
					if (shipCellOther.getCellXOnBoard() == shipCell.getCellXOnBoard() 
							&& shipCellOther.getCellYOnBoard() == shipCell.getCellYOnBoard()) {
						shipInside = true;
						break;
					}
				}
				if (shipInside)
					break;
			}
		}
		return shipInside;
	}

	/**
	 * First decodes the three frames again from their resource IDs, which wipes markers painted
	 * earlier, then sets each cell's visibility and paints its markers onto the fresh frames.
	 */
	public void paintShips(ArrayList<Ship> opponents, Board board, boolean onlyVisible) {
		float cellWidth = board.getCellWidth(false);
		float cellHeight = board.getCellHeight(false);
		auxImg = BitmapFactory.decodeResource(context.getResources(),this.drawableAnim0);
		this.imgAnim0 = Bitmap.createScaledBitmap(auxImg, imageWidth, imageHeight, false);
		auxImg.recycle();
		auxImg = BitmapFactory.decodeResource(context.getResources(),this.drawableAnim1);
		this.imgAnim1 = Bitmap.createScaledBitmap(auxImg, imageWidth, imageHeight, false);
		auxImg.recycle();
		auxImg = BitmapFactory.decodeResource(context.getResources(),this.drawableAnim2);
		this.imgAnim2 = Bitmap.createScaledBitmap(auxImg, imageWidth, imageHeight, false);
		auxImg.recycle();
		for (ShipCell shipCell : this.shipCells) {
			// Chosen for every cell, even when no cloud is drawn; 0 to 2 selects one of the three
			// cloud drawables.
			int numberCloud = (int)(Math.random()*3);
			// A cell is hidden by a cloud unless it lies in the visibility area of a living opponent
			boolean paintCloud = true;
			for (Ship opponent : opponents) {
				if (opponent.isDead()) {
					paintCloud = true;
				}
				else {
					ArrayList<Point> cellsVisibility = opponent.getCellsVisibilityAround();
					for (Point pointAux : cellsVisibility) {
						if (shipCell.getCellXOnBoard() == pointAux.x
								&& shipCell.getCellYOnBoard() == pointAux.y) {
							paintCloud = false;
							break;
						}
					}
					if (!paintCloud)
						break;
				}
			}
			if (paintCloud) {
				// A cell on a clear board cell counts as visible even when no opponent reaches it.
				if (board.isAClearCell(new Point(shipCell.getCellXOnBoard(), shipCell.getCellYOnBoard()))) {
					shipCell.setVisible(true);
					paintCloud = false;
				}
				else
					shipCell.setVisible(false);
			}
			else {
				shipCell.setVisible(true);
			}
			// Clouds are drawn only when onlyVisible is set; otherwise a hidden cell is painted as
			// if it were seen.
			if (paintCloud && onlyVisible) {
				// With MAX_LIFE 1, life is 0 or 1 here, and a dead cell gets the life0 marker in
				// both branches.
				switch (shipCell.getLife()) {
				case 0:
					paintShip(shipCell.getCellX(), shipCell.getCellY(), cellWidth, cellHeight, R.drawable.life0, true, 0.65f);					
					break;
				case 1:
					int numbCloudDrawable = R.drawable.cloud;
					switch (numberCloud) {
					case 0: numbCloudDrawable = R.drawable.cloud; break;
					case 1: numbCloudDrawable = R.drawable.cloud2; break;
					case 2: numbCloudDrawable = R.drawable.cloud3; break;
					default: numbCloudDrawable = R.drawable.cloud; break;
					}
					paintShip(shipCell.getCellX(), shipCell.getCellY(), cellWidth, cellHeight, numbCloudDrawable,false, 1);
					break;
				default:
						break;
				}
			}
			else {
				switch (shipCell.getLife()) {
				case 0:
					paintShip(shipCell.getCellX(), shipCell.getCellY(), cellWidth, cellHeight, R.drawable.life0, true, 0.65f);					
					break;
				default:
					break;
				}				
				if (this.isShield()) {
					// Drawn at offset (0,0) once for each cell, not at the cell's own offset.
					paintShip(0, 0, cellWidth, cellHeight, R.drawable.shield, false, 0.42f);
				}				
			}
		}
	}		
	/**
	 * Draws onto whichever bitmap img holds now, a frame or the touch image, scaling the resource
	 * to the full ship size.
	 */
	public void paintBitmap(float posX, float posY, int bitmapDrawable) {
		
		Bitmap auxBitmap = BitmapFactory.decodeResource(this.context.getResources(), bitmapDrawable);
		Bitmap b = Bitmap.createScaledBitmap(auxBitmap, imageWidth, imageHeight, false);
		Canvas canvas = new Canvas(this.img);
        canvas.drawBitmap(b, posX, posY, null);

	}

	/**
	 * antiShield drops the shield first. A shielded or already dead ship returns false. Otherwise
	 * each cell at that board position loses one life and gets the explosion drawn. Returns true
	 * only on the hit that sinks the ship: a 2-cell ship hit at both cells returns false, then
	 * true, then false on any later hit.
	 */
	public boolean damage(int boardXCell, int boardYCell, float boardCellWidth, float boardCellHeight, int drawableExplosion, boolean antiShield) {
		if (antiShield)
			this.setShield(false);
		if (!this.isShield()) {
			if (!isDead()) {
				for (ShipCell shipCell : this.shipCells) {
					if (shipCell.getCellXOnBoard() == boardXCell
							&& shipCell.getCellYOnBoard() == boardYCell) {
						shipCell.setLife(shipCell.getLife()-1);
						paintShip(shipCell.getCellX(), shipCell.getCellY(), 
								boardCellWidth, boardCellHeight, drawableExplosion, false, 1);
						// Floored only after painting, so the stored life never goes below 0.
						if (shipCell.getLife() < 0)
							shipCell.setLife(0);
					}
				}
				return isDead();
			}
		}
		return false;
	}
	/**
	 * A ship whose cells all have life 0, or that has no cells, counts as dead.
	 */
	public boolean isDead() {
		boolean alive = false;
		for (ShipCell shipCell : this.shipCells) {
			if (shipCell.getLife() > 0) {
				alive = true;
				break;
			}
		}
		return !alive;
	}
	
	/**
	 * Gives "x-y , " per cell with the separator kept at the end, for example "4-2 , 5-2 , ".
	 */
	public String getCellsPosition() {
		String result = "";
		for (ShipCell cell : this.getShipCells()) {
			result += cell.getCellXOnBoard() + "-" + cell.getCellYOnBoard() + " , ";	
		}
		return result;
	}
	
	/**
	 * Paints the same scaled resource onto all three frames at the cell's offset times the cell
	 * size; when moving, the frames get shifts of +2, +3 and 0 pixels on both axes, so the marker
	 * jiggles as run cycles the frames.
	 */
	void paintShip(int shipXCell, int shipYCell, float cellWidth, float cellHeight,
			int bitmapDrawable, boolean moving, float ampliationShipSize){
		
		float posX = cellWidth*shipXCell;
		float posY = cellHeight*shipYCell;
		// Shift the drawing in each animation frame when moving
		if (moving) {
			posX+=2;
			posY+=2;
		}
		Bitmap auxBitmap = BitmapFactory.decodeResource(this.context.getResources(), bitmapDrawable);
		int shipWidth = (int) (this.cellWidth*ampliationShipSize);
		int shipHeight = (int)(cellHeight*ampliationShipSize);
		Bitmap b = Bitmap.createScaledBitmap(auxBitmap, shipWidth, shipHeight, false);
		Canvas canvas = new Canvas(this.imgAnim0);
        canvas.drawBitmap(b, posX, posY, null);
        canvas.save();


		if (moving) {
			posX+=1;
			posY+=1;
		}
		Canvas canvas1 = new Canvas(this.imgAnim1);
        canvas1.drawBitmap(b, posX, posY, null);
        canvas1.save();

        if (moving) {
			posX-=3;
			posY-=3;
		}
		Canvas canvas2 = new Canvas(this.imgAnim2);
        canvas2.drawBitmap(b, posX, posY, null);
        canvas2.save();
	}

	/**
	 * Maps the ship centre to screen space with zoom and scroll, then tests the touch against a
	 * circle of 1.7 times the current image height. Centre (160,60), zoom 2 and scroll (100,0)
	 * give (220,120); a 40-pixel ship has a 68-pixel radius.
	 */
	public boolean isTouched(float x, float y, float scrollX, float scrollY, float factorZoom){
		int centerX = (int)(this.getCenterX()*factorZoom-scrollX);
		int centerY = (int)(this.getCenterY()*factorZoom-scrollY);

		double radCircle=Math.sqrt(((centerX-x)*(centerX-x))+((centerY-y)*(centerY-y)));
		return radCircle < this.getShipHeight()*1.7;
	}
	/**
	 * Converts the touch point to unzoomed board pixels, then puts it at the ship's horizontal
	 * centre and bottom edge. With x 300, scroll 100, width 120 and zoom 2, newX is (100+300)/2-60
	 * = 140.
	 */
	public void move(float x, float y, float scrollX, float scrollY, float factorZoom, Rect rectangleToMove){
		float newX=scrollX+x;
		float newY=scrollY+y;
		newX = newX/factorZoom-(this.getShipWidth()/2);
		newY = newY/factorZoom-this.getShipHeight();
		// Keep the position inside the allowed rectangle
		if (rectangleToMove != null) {
			// The bounds limit the top-left corner, not the far edges of the ship.
			if (newX < rectangleToMove.left)
				newX = rectangleToMove.left;
			if (newX > rectangleToMove.right)
				newX = rectangleToMove.right;
			if (newY < rectangleToMove.top)
				newY = rectangleToMove.top;		
			if (newY > rectangleToMove.bottom)
				newY = rectangleToMove.bottom;		
		}
		this.setX((int)newX);
		this.setY((int)newY);
		// Switches to the enlarged image right after moving, which also changes the size used by
		// the next width and height reads.
		setBitmapTouch();
	}

	/**
	 * While alive, the frames cycle 0, 1, 0, 2; once dead, imgDead is shown on every tick. At the
	 * wrap, 1000 shows frame 0 and the reset to 0 shows it again.
	 */
	@Override
	public void run() {
		while (true) {
			if (!this.isDead()) {
				switch (iAn%4) {
				case 0:
					this.img = imgAnim0;
					break;
				case 1:
					this.img = imgAnim1;
					break;
				case 2:
					this.img = imgAnim0;
					break;
				case 3:
					this.img = imgAnim2;
					break;
				default:
					break;
				}
			}
			else {
				this.img = imgDead;
			}
			iAn++;
			if (iAn > 1000)
				iAn = 0;
			try {
				// Random pause from 500 to 799 ms, so ships do not animate in step.
				int sleep = (int)(Math.random()*300)+500;
				Thread.sleep(sleep);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
