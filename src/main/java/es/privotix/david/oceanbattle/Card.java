/*
 * Models one playable card as a view that holds three scaled bitmaps, a card face, a small piece
 * and a touch frame, and points img at whichever one is shown. Board code moves the card with
 * finger deltas and scroll offsets, hit-tests it with a circle around its center, and tests
 * whether its drop point lies over a ship. While dragging, move rebuilds img as the touch frame
 * and paints the selected or forbidden marker at the board focus point, which getXDestiny and
 * getYDestiny later read back.
 */
package es.privotix.david.oceanbattle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.widget.ImageView;

public class Card extends ImageView implements Cloneable{
	protected Bitmap img;
	protected boolean visible;
	protected boolean toPlayer;
	protected float coordX =0;
	protected float coordY =0;
	private Context context;	
	protected int xCell = 0;
	protected int yCell = 0;
	protected Bitmap imgCard;
	protected Bitmap imgNoTouch;
	protected Bitmap imgTouch;
	protected int id;
	protected int cellWidth;
	protected int drawable;
	protected int drawableCard;
	protected int drawableSelected;
	protected int cardNumber;
	protected float sizePercentFromCell;
	private float focusXPoint;
	private float focusYPoint;
	
	public Card(Context context) {
		super(context);
	}
	
	/**
	 * cellWidth is the cell width in pixels and sets every card size. initialPosition gives the
	 * starting position.
	 */
	public Card(Context context, int drawable, int drawableCard, int drawableSelected, Point initialPosition, boolean toPlayer, float sizePercentFromCell, int cellWidth, int cardNumber) {
	    super(context);
	    this.cellWidth = cellWidth;
	    Bitmap auximg;
	    // The card face and the working image both come from drawableCard at two cells wide.
	    // imgCard keeps a copy so setBitmapCard can show the face again after img has been
	    // replaced.
	    auximg = BitmapFactory.decodeResource(context.getResources(), drawableCard);
	    int newWidth = cellWidth * 2;
	    // Keeps the source aspect ratio. A 300x450 source with cellWidth 50 becomes 100x150.
	    // Multiplying before dividing avoids losing precision to integer truncation.
	    int newHeight = (auximg.getHeight() * newWidth / auximg.getWidth());
	    img = Bitmap.createScaledBitmap(auximg, newWidth, newHeight, false);
	    imgCard = Bitmap.createScaledBitmap(auximg, newWidth, newHeight, false);
	    auximg = BitmapFactory.decodeResource(context.getResources(), drawable);
	    // The small piece is sizePercentFromCell of a cell wide; for cellWidth 50 and 0.8 that is
	    // 40 px, with the height again set by the aspect ratio.
	    newWidth = (int) (cellWidth * sizePercentFromCell);
	    newHeight = (auximg.getHeight() * newWidth / auximg.getWidth());
	    imgNoTouch = Bitmap.createScaledBitmap(auximg, newWidth, newHeight, false);
	    auximg = BitmapFactory.decodeResource(context.getResources(), R.drawable.cartatouch);
	    newWidth = cellWidth * 2;
	    // The touch frame is always 2 by 4 cells, whatever the shape of its source image.
	    newHeight = cellWidth * 4;
	    imgTouch = Bitmap.createScaledBitmap(auximg, newWidth, newHeight, false);
	    this.toPlayer = toPlayer;
	    this.context = context;
	    this.cardNumber = cardNumber;
	    this.drawableSelected = drawableSelected;
	    this.drawableCard = drawableCard;
	    this.drawable = drawable;
	    coordX = initialPosition.x;
	    coordY = initialPosition.y;
	    this.sizePercentFromCell = sizePercentFromCell;
	    setFocusable(true);
	    
	}

	public void ActivateCard_() {
	}
	
	public void releaseBitmap(){
		// All four bitmaps are recycled and nulled, so any later size, center or draw call throws
		// NullPointerException.
		img.recycle();
		this.img = null;
		imgCard.recycle();
		this.imgCard = null;
		imgNoTouch.recycle();
		this.imgNoTouch = null;
		imgTouch.recycle();
		this.imgTouch = null;
	}
	
	private void restoreBitmap(){
		Canvas canvas = new Canvas(img);
		canvas.drawColor(4095);
		canvas.setBitmap(imgTouch);
	}
	
	public void paintBitmap(float x, float y, int drawableNew, float sizePercentFromCell){
	    Bitmap auximg;
	    // The overlay is forced into a square of one cell. The canvas scale also scales the x and
	    // y offsets, so at 0.5 a point at (40, 40) is drawn at (20, 20).
	    auximg = BitmapFactory.decodeResource(context.getResources(), drawableNew);
	    Bitmap aux;
	    aux = Bitmap.createScaledBitmap(auximg, cellWidth, cellWidth, false);
	    Canvas canvas = new Canvas(img);
	    canvas.scale(sizePercentFromCell,sizePercentFromCell);
	    canvas.drawBitmap(aux,x, y,null);
	}
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public void setX(float coordX){
		this.coordX = coordX;
	}

	public float getX(){
		return coordX;
	}
	
	public int getCenterX(){
		// Each part is truncated to int on its own: coordX 10.7 with width 101 gives 10 + 50 = 60.
		return (int) coordX + (int) ( getCardWidth() / 2);
	}

	public void setY(float coordY){
		this.coordY = coordY;
	}

	public float getY(){
		return coordY;
	}
	
	public float getXDestiny(){
		// The fixed 5 px moves the target a little past the focus point that the last move stored.
		return getX() + this.focusXPoint + 5;
	}
	
	public float getYDestiny(){
		return getY() + this.focusYPoint + 5;
	}
	
	public int getCenterY(){
		return (int) coordY + (int) (  getCardHeight() / 2);
	}
	
	public int getID(){
		return id;
	}
	
	public void setID(int id){
		this.id = id;
	}
	
	public float getCardWidth(){
		return img.getWidth();
	}

	public float getCardHeight(){
		return img.getHeight();
	}

	public Bitmap getBitmap(){
		return img;
	}

	public void setBitmapNoTouch(){
		img = imgNoTouch;
	}

	public void setBitmapTouch(){
		img = imgTouch;
	}

	public void setBitmapCard(){
		img = imgCard;
	}
	
	public int getxCell() {
		return xCell;
	}

	public void setxCell(int xCell) {
		this.xCell = xCell;
	}

	public int getyCell() {
		return yCell;
	}

	public void setyCell(int yCell) {
		this.yCell = yCell;
	}
	
	public boolean isVisible(){
		return visible;
	}

	public void setVisible(boolean visible){
		this.visible = visible;
	}

	public int getCardNumber(){
		return cardNumber;
	}

	public Rect getRectangle(){
		Rect rect = new Rect( (int) getX(),
				  (int) getY(),
				  (int) ( getX() + this.getCardWidth() ),
				  (int) ( getY() + this.getCardHeight() )
				 );
		return(rect);	
	}

	public boolean isTouched(float xTouched, float yTouched, float boardTotalScrollX, float boardTotalScrollY , float boardScaleFactor){
		double radCircle;
		int centerX;
		int centerY;
		
		// The card center is moved into screen space by taking off the board's scroll, so it can
		// be compared with raw touch coordinates.
		centerX = (int) ( getCenterX() -  boardTotalScrollX);
		centerY = (int) ( getCenterY() -  boardTotalScrollY);
		
		radCircle = Math.sqrt( ( (centerX - xTouched) * (centerX - xTouched) ) + ( (centerY - yTouched) * (centerY - yTouched) ) ); 
		// Hits are counted within a circle whose radius is three quarters of the card height: for
		// a 200 px high card, any touch closer than 150 px to the center.
		return(radCircle < getCardHeight() * 0.75);
	}
	
	public void move(float deltaX, float deltaY, float boardTotalScrollX, float boardTotalScrollY, float boardScaleFactor, float boardFocusXPoint, float boardFocusYPoint, boolean isBlinking){
		// The card is placed so the finger sits at its horizontal center and on its bottom edge. A
		// 100 x 200 card touched at (300, 400) with no scroll goes to (250, 200). The sizes come
		// from img before it is rebuilt below.
		float x = boardTotalScrollX + (deltaX - getCardWidth() / 2);
		float y = boardTotalScrollY + (deltaY - getCardHeight());
		setX((int)x);
		setY((int)y);
		// The focus point is divided by the scale to get unscaled board units: 300 at scale 1.5
		// becomes 200.
		focusXPoint = boardFocusXPoint / boardScaleFactor;
		focusYPoint = boardFocusYPoint / boardScaleFactor;
		
    	Bitmap auximg = BitmapFactory.decodeResource(context.getResources(), R.drawable.cartatouch);
    	// img is rebuilt from the resource on every move, so earlier overlays are discarded.
    	// imgTouch keeps its scaled image.
    	img = Bitmap.createScaledBitmap(auximg, cellWidth * 2, cellWidth * 4, false);
    	
		// isBlinking chooses the forbidden marker instead of the card's own selection drawable.
		if (isBlinking){
			paintBitmap(focusXPoint, focusYPoint, R.drawable.selectionforbidden, 1);
		}
		else {
			paintBitmap(focusXPoint, focusYPoint, drawableSelected, 1);
		}
	}

	public boolean isShipUnder(float cardX, float cardY, Ship ship, float boardScaleFactor){
		// The ship's rectangle is copied into a new Rect before the test.
		Rect rectCard = new Rect(ship.getRectangle());
		// The card point is divided by the scale so it is in the same unscaled units as the ship
		// rectangle. Rect.contains includes the left and top edges but not the right and bottom
		// ones.
		return(rectCard.contains( (int) (cardX / boardScaleFactor), (int) (cardY / boardScaleFactor)  ));
	}
}
