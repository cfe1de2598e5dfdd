/*
 * Draws the control panel as an ImageView: the panel image is scaled to a given width, and text,
 * scores and a card picture are painted straight into that bitmap. The Dip built from the display
 * size turns design sizes into pixel offsets and text sizes. Painting only adds to img, so earlier
 * text stays until deleteText rebuilds img from the kept original. The two setText variants hide
 * every card in the passed array, and deleteText shows them again.
 */
package es.privotix.david.oceanbattle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Display;
import android.widget.ImageView;

public class ControlBoard extends ImageView {
	private Display display = null;
	private Dip dip = null;
	private Context context;
	private int imageWidth;
	private int imageHeight;
	private int drawableControlBoard;
	private Bitmap originalImg;
	private Bitmap img;
	private float coordX;
	private float coordY;
	private String text;
	private String score;
	
	public ControlBoard(Context context, Display display, int drawableControlBoard, int imageWidth, int imageHeight){
		super(context);
		this.context = context;
		this.drawableControlBoard = drawableControlBoard;
    	originalImg = BitmapFactory.decodeResource(context.getResources(), drawableControlBoard);
    	this.imageWidth = imageWidth;
    	// The height keeps the source aspect ratio, so the imageHeight argument has no effect: an
    	// 800 x 200 source at imageWidth 400 becomes 400 x 100.
    	this.imageHeight = imageWidth * originalImg.getHeight() / originalImg.getWidth();
    	// originalImg is kept unscaled so deleteText can rebuild a clean panel without decoding
    	// the resource again.
    	img = Bitmap.createScaledBitmap(originalImg, this.imageWidth, this.imageHeight, false);
    	coordX = 0;
		coordY = 0;
		this.display = display;
		dip = new Dip(display.getHeight(), display.getWidth());
	}
		
	public void releaseBitmap(){
		img.recycle();
		img = null;
	}

	
	public Rect getRectangle(){
		Rect rect = new Rect( (int) getX(),
				  (int) getY(),
				  (int) ( getX() + this.getBoardWidth() ),
				  (int) ( getY() + this.getBoardHeight() )
				 );
		return(rect);	
	}
	
	public Bitmap getBitmap(){
			return img;
	}
	
	public float getBoardWidth(){
		return img.getWidth();
	}
	
	public float getBoardHeight(){
		return img.getHeight();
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
	
	public int getTouchZoneX(){
		// The touch zone is a single point at 90% of the panel width and 16.6% of its height from
		// the panel origin, for a 400 x 100 panel at (0, 0) the point (360, 16).
		return (int) (coordX + img.getWidth() * 0.9);
	}
	
	public int getTouchZoneY(){
		return (int) (coordY + img.getHeight() * 0.166);
	}
	
	public String getText(){
		return text;
	}
	
	public String getScore(){
		return score;
	}
	
	public void setScore(String score){
		this.score = score;
	}
	
	public void paintCard(Card card){
		Canvas canvas = new Canvas(img);
		// The card is drawn flush to the right side, 20 dip in from the right edge and 45 dip from
		// the top.
		int drawableCardPlacement_X = (int) (getBoardWidth() - card.getCardWidth() - dip.getDipWidth(20));
		int drawableCardPlacement_Y = dip.getDipHeight(45);
		canvas.drawBitmap(card.getBitmap(),drawableCardPlacement_X,drawableCardPlacement_Y,null);
	}
	
	public void setScore(String score, int textSize, int COLOR){
		int textSizeAux = dip.getDipWidth(textSize);
		// Integer.parseInt throws NumberFormatException if score is not a whole number, before
		// anything is drawn.
		int turno1 = Integer.parseInt(score) - 1;
		int turno2 = Integer.parseInt(score) + 1;
		int turno3 = Integer.parseInt(score) + 2;
		this.score = getResources().getString(R.string.barcosenemigos) + " " + score;
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(1);
		// COLOR 1 chooses the gray board color, and any other value chooses brown.
		if (COLOR == 1){
			paint.setColor(getResources().getColor(R.color.grayboard));
		}
		else{
			paint.setColor(getResources().getColor(R.color.brownboard));
		}
		
		
	    paint.setTextSize(textSizeAux);
	    Canvas canvas = new Canvas(img);
	    
	    canvas.drawText(getResources().getString(R.string.barcosenemigos) + " " + score, dip.getDipWidth(20), dip.getDipHeight(25), paint);
	    // All four lines share one baseline, so they overlap. The black line drawn after them is
	    // the one on top.
	    canvas.drawText(getResources().getString(R.string.barcosenemigos) + " " + turno1, dip.getDipWidth(20), dip.getDipHeight(25), paint);
	    canvas.drawText(getResources().getString(R.string.barcosenemigos) + " " + turno2, dip.getDipWidth(20), dip.getDipHeight(25), paint);
	    canvas.drawText(getResources().getString(R.string.barcosenemigos) + " " + turno3, dip.getDipWidth(20), dip.getDipHeight(25), paint);
	    
	    paint.setColor(Color.BLACK);
	    canvas.drawText(getResources().getString(R.string.barcosenemigos) + " " + score, dip.getDipWidth(20), dip.getDipHeight(25), paint);
	    
	    canvas.save();
	}
	
	public void setText(int resStringText, Card[] cardsPlayer1, int textSize){
		int textSizeAux = dip.getDipHeight(textSize);
		for (Card card: cardsPlayer1){
			card.setVisible(false);
		}
		text = getResources().getString(resStringText);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(1);
	    paint.setColor(Color.BLACK);
	    paint.setTextSize(textSizeAux);
	    Canvas canvas = new Canvas(img);
	    // Text is never cleared here, so calling setText again draws over the earlier text until
	    // deleteText runs.
	    canvas.drawText(getResources().getString(resStringText), dip.getDipWidth(10), dip.getDipHeight(80), paint);
	    canvas.save();
	}

	
	public void setText(int resStringText1, int resStringText2, Card[] cardsPlayer1, int textSize1, int textSize2, boolean separacion){
		int textSizeAux1 = dip.getDipHeight(textSize1);
		int textSizeAux2 = dip.getDipHeight(textSize2);
		int y2, y1;
		// x1 is 10 raw pixels, while every y value goes through dip.
		int x1 = 10;
		y1 = textSizeAux1 + dip.getDipHeight(50);
		y2 = y1;
		if (separacion){
			// With separacion the second baseline sits 1.5 times its own text size below the
			// first, otherwise one text size below. For sizes 20 and 16 and 50 dip of 50 px, y1 is
			// 70 and y2 is 94 or 86.
			y2 = y2 + textSizeAux2 + textSizeAux2 / 2;
		}
		else{
			y2 = y2 + textSizeAux2;
		}
		for (Card card: cardsPlayer1){
			card.setVisible(false);
		}
		// text keeps both strings joined by a space, while the bitmap shows them on two lines.
		text = getResources().getString(resStringText1) + " " + getResources().getString(resStringText2);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(1);
	    paint.setColor(Color.BLACK);
	    paint.setTextSize(textSizeAux1);
	    Canvas canvas = new Canvas(img);
	    canvas.drawText(getResources().getString(resStringText1), x1, y1, paint);
	    paint.setTextSize(textSizeAux2);
	    canvas.drawText(getResources().getString(resStringText2), x1, y2, paint);
	    canvas.save();
	}
	
	public void deleteText(Card[] cardsPlayer1){
		text = "";
    	// img is rebuilt from the original image, which removes all painted text, scores and card
    	// pictures.
    	img = Bitmap.createScaledBitmap(originalImg, this.imageWidth, this.imageHeight, false);
		for (Card card: cardsPlayer1){
			card.setVisible(true);
		}
	}
}
