package es.privotix.david.oceanbattle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

//Basic Object where has drawable or image needed to paint 
public class ControlObject extends ImageView {
	/**
	 * Needed to decode resources after construction, in setDrawable, getDrawableAsBitmap and
	 * paintBitmap.
	 */
	private Context context;
	//coordinates in screen
	private float coordX, coordY;
	/**
	 * Resource id from the constructor, used by setDrawableToOriginal. The file-path setDrawable
	 * does not change it, so restoring still returns to the constructor's image.
	 */
	private int originalDrawable;
	/**
	 * The scaled bitmap actually drawn. Its size is the control's width and height, so touch
	 * tests, collisions and getRectangle all depend on it. paintBitmap and setText draw onto it
	 * directly.
	 */
	private Bitmap img;
	//This is needed to reuse with proportional size
	private Bitmap originalImg;
	//Initial position
	private float initialPosX, initialPosY;
	//sizes
	private int imageWidth, imageHeight;
	//is this visible?
	private boolean visible;
	private Dip dip;

	/**
	 * Size and position are fractions of the screen. On a 480x800 screen, width 0.25, height 0.1
	 * and coordinates 0.5, 0.2 give a 120x80 image at (240, 160). The source image's aspect ratio
	 * is not kept.
	 */
	public ControlObject(Context context, Dip dip, int drawableId,
			float sizeProportionFromScreenWidth, float sizeProportionFromScreenHeight,
			float _coordX, float _coordY) {
		
		super(context);
		this.context = context;
		
		//Get the width and height proportionals 
		originalImg = BitmapFactory.decodeResource(context.getResources(),
				drawableId);
		imageWidth = (int) (dip.getScreenWidth() * sizeProportionFromScreenWidth);
		imageHeight = (int) (dip.getScreenHeight() * sizeProportionFromScreenHeight);
		coordX = dip.getScreenWidth() * _coordX;
		coordY = dip.getScreenHeight() * _coordY;
		img = Bitmap.createScaledBitmap(originalImg, imageWidth, imageHeight,
				false);
		setVisible(true);
		// The field is set only here, after the parameter has been used above. Later calls such as
		// setSize read the field.
		this.dip = dip;
		originalDrawable = drawableId;
		
	}

	/**
	 * Only the width is a screen fraction; the height keeps the source ratio. On a 480-wide
	 * screen, 0.25 gives 120, and a 200x300 source gives 120*300/200 = 180. The position starts at
	 * (0, 0) until setXY is called.
	 */
	public ControlObject(Context context, Dip dip, int drawableId,
			float sizeProportionFromScreenWidth) {
		super(context);
		this.context = context;
		
		originalImg = BitmapFactory.decodeResource(context.getResources(),
				drawableId);
		imageWidth  = (int) (dip.getScreenWidth() * sizeProportionFromScreenWidth);
		// Multiplying before the integer division keeps precision; the result is still truncated.
		imageHeight = (int) ( (imageWidth*originalImg.getHeight()) / originalImg.getWidth() );
		
		
		//When you only have the size of the width, you haven´t any position
		coordX = 0.0f;
		coordY  = 0.0f;
		
		img = Bitmap.createScaledBitmap(originalImg, imageWidth, imageHeight,
				false);
		setVisible(true);
		this.dip = dip;
		originalDrawable = drawableId;
	}

	//Create a bitmap with drawable reference on parameter
	public Bitmap getDrawableAsBitmap(int thisDrawable,
			float sizeProportionFromScreenWidth) {

		Bitmap auxImg = BitmapFactory.decodeResource(context.getResources(),
				thisDrawable);
		int auxImageWidth = (int) (dip.getScreenWidth() * sizeProportionFromScreenWidth);
		int auxImageHeight = (int) ( (auxImageWidth*auxImg.getHeight()) / auxImg.getWidth() );

		Bitmap bitmap = Bitmap.createScaledBitmap(auxImg, auxImageWidth, auxImageHeight,
				false);

		return bitmap;

	}

	//You want to change the image
	public void setDrawable(int drawableNew) {

		originalImg = BitmapFactory.decodeResource(context.getResources(),
				drawableNew);
		img = Bitmap.createScaledBitmap(originalImg, imageWidth, imageHeight,
				false);
	}
	
	// Restore the image this object was created with
	public void setDrawableToOriginal(){
		this.setDrawable(originalDrawable);
	}
	
	public void setDrawable(String fileDrawableNew) {
		
		originalImg = BitmapFactory.decodeFile(fileDrawableNew);
		img = Bitmap.createScaledBitmap(originalImg, imageWidth, imageHeight,
				false);
	}

	//Check if a coordinate is inside this controlObject
	public boolean isTouched(float x, float y) {

		if ((x >= coordX) && (y >= coordY)
				&& (x <= (coordX + getControlWidth()))
				&& (y <= (coordY + getControlHeight()))) {
			return true;
		}
		return false;
	}

	//Release bitmap if no more use
	public void releaseBitmap() {
		img.recycle();
		img = null;
		originalImg.recycle();
		originalImg = null;
	}

	//You want to set the size of the prev. image
	public void setSize(float newSizeProportionFromScreen) {

		imageWidth = (int) (dip.getScreenWidth() * newSizeProportionFromScreen);
		imageHeight = (int) ( (imageWidth*originalImg.getHeight()) / originalImg.getWidth() );
		
		img = Bitmap.createScaledBitmap(originalImg, imageWidth, imageHeight,
				false);

	}
	
	//Check if a ControlObject collides with this by bounds
	public boolean checkForCollision(ControlObject control,
			float percentIncreaseBoundsWidth,
			float percentIncreaseBoundsHeight) {

		// If you want to change the bounds of the object 
		// you use percentIncreaseBoundsWidth and percentIncreaseBoundsHeight

		if (!this.isVisible())
			return false;

		// The margin is added around the centre. For a 100x40 box with 0.2 width and 0 height,
		// newWidth is 120, incrWidth is 20, and left and right each move by 10. Negative fractions
		// shrink the box. An odd increment loses one pixel to the halving.
		Rect rect = this.getRectangle();

		if (percentIncreaseBoundsWidth != 0.0f
				|| percentIncreaseBoundsHeight != 0.0f) {
			int oldWidth = rect.right - rect.left;
			int oldHeight = rect.bottom - rect.top;

			int newWidth = (int) ((rect.right - rect.left) * (1.0f + percentIncreaseBoundsWidth));
			int newHeight = (int) ((rect.bottom - rect.top) * (1.0f + percentIncreaseBoundsHeight));

			int incrWidth = newWidth - oldWidth;
			int incrHeight = newHeight - oldHeight;

			int newLeft = rect.left - incrWidth / 2;
			int newRight = rect.right + incrWidth / 2;
			int newTop = rect.top - incrHeight / 2;
			int newBottom = rect.bottom + incrHeight / 2;

			// Change rectangle bounds
			rect.set(newLeft, newTop, newRight, newBottom);
		}

		// The other control's visibility is not checked. Rect.intersect needs strict overlap, so
		// boxes that only touch at an edge do not collide. It rewrites rect, but rect is a fresh
		// copy.
		return rect.intersect(control.getRectangle());
	}

	//Check if a point collides
	public boolean checkForCollision(float posX, float posY,
			float percentIncreaseBoundsWidth,
			float percentIncreaseBoundsHeight) {

		// If you want to change the bounds of the object 
		// you use percentIncreaseBoundsWidth and percentIncreaseBoundsHeight

		if (!this.isVisible())
			return false;

		Rect rect = this.getRectangle();

		if (percentIncreaseBoundsWidth != 0.0f
				|| percentIncreaseBoundsHeight != 0.0f) {
			int oldWidth = rect.right - rect.left;
			int oldHeight = rect.bottom - rect.top;

			int newWidth = (int) ((rect.right - rect.left) * (1.0f + percentIncreaseBoundsWidth));
			int newHeight = (int) ((rect.bottom - rect.top) * (1.0f + percentIncreaseBoundsHeight));

			int incrWidth = newWidth - oldWidth;
			int incrHeight = newHeight - oldHeight;

			int newLeft = rect.left - incrWidth / 2;
			int newRight = rect.right + incrWidth / 2;
			int newTop = rect.top - incrHeight / 2;
			int newBottom = rect.bottom + incrHeight / 2;

			// Change rectangle bounds
			rect.set(newLeft, newTop, newRight, newBottom);
		}

		// The point is truncated to int. Points on the right or bottom edge are outside.
		return rect.contains((int) posX, (int) posY);
	}

	
	// Check for collision without calculate nothing
	public boolean checkForCollision_(ControlObject control) {

		if (!this.isVisible())
			return false;

		Rect rect = this.getRectangle();

		if (rect.intersect(control.getRectangle())) {
			return true;
		} else {
			return false;
		}

	}

	public void setXY(float newX, float newY) {
		coordX = newX;
		coordY = newY;
	}

	/**
	 * These replace View's getX and setX, so they read and write the game coordinates. All bounds
	 * in this class come from coordX and coordY.
	 */
	@Override
	public float getX() {
		return coordX;
	}

	@Override
	public void setX(float newX) {
			coordX = newX;
	}

	@Override
	public float getY() {
		return coordY;
	}

	@Override
	public void setY(float newY) {
			coordY = newY;
	}

	// Center X for calculate some stuff
	public float getCenterX() {
		return coordX + (this.getControlWidth() / 2.0f);
	}

	// Center Y for calculate some stuff
	public float getCenterY() {
		return coordY + (this.getControlHeight() / 2.0f);
	}

	public float getXLimit() {
		return coordX + this.getControlWidth();
	}

	public float getYLimit() {
		return coordY + this.getControlHeight();
	}

	public Bitmap getBitmap() {
		return img;
	}

	public float getControlWidth() {
		// This is measured from the current bitmap, so after setRotation it is the rotated image's
		// bounding box.
		return img.getWidth();
	}

	public float getControlHeight() {
		return img.getHeight();
	}

	public float getInitialPosX() {
		return initialPosX;
	}

	public void setInitialPosX(float initialPosX) {
		this.initialPosX = initialPosX;
	}

	public float getInitialPosY() {
		return initialPosY;
	}

	public void setInitialPosY(float initialPosY) {
		this.initialPosY = initialPosY;
	}

	public void setInitialPosXY(float initialPosX, float initialPosY) {
		this.initialPosX = initialPosX;
		this.initialPosY = initialPosY;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public Rect getRectangle() {
		// Coordinates are truncated to int. A new Rect is made on each call, so callers may modify
		// it.
		Rect rect = new Rect((int) getX(), (int) getY(),
				(int) (getX() + getControlWidth()),
				(int) (getY() + getControlHeight()));
		return rect;
	}

	//Create a bitmap and paint it in control object bitmap
	public void paintBitmap(float coordX, float coordY, int newDrawable,
			float sizeProportionFromScreenWidth) {

		// Here coordX and coordY are the pixel offset inside img, not the screen position. The
		// overlay keeps its own ratio. The drawing is lost when setDrawable or setSize rebuild img
		// from originalImg.
		Bitmap auxBitmap = BitmapFactory.decodeResource(context.getResources(),
				newDrawable);
		int imageWidth = (int) (dip.getScreenWidth() * sizeProportionFromScreenWidth);
		int imageHeight = (int) ((imageWidth * auxBitmap.getHeight()) / auxBitmap
				.getWidth());

		Bitmap bitmap = Bitmap.createScaledBitmap(auxBitmap, imageWidth,
				imageHeight, false);

		Canvas canvas = new Canvas(img);
		canvas.save();
		canvas.drawBitmap(bitmap, coordX, coordY, null);
		canvas.restore();

	}

	//Useful to center text for example
	public void centerInScreen(int top, int bottom) {
		// On a 480-wide screen, a 120-wide control gets x = 180.
		float x = (dip.getScreenWidth() / 2) - (this.getControlWidth() / 2.0f);
		float y = top + ((bottom - top) / 2)
				- (this.getControlHeight() / 2.0f);

		setXY(x, y);
	}

	//Rotate controlObject
	@Override
	public void setRotation(float rotation) {
		// Recreate bitmap rotate matrix

		// Set some stuff for rotation
		Matrix matrix = new Matrix();
		// Each call rotates the current img, not the original, so successive angles add up. The
		// bounding box, and with it the control's size, changes. setDrawable starts again from
		// originalImg.
		matrix.postRotate(rotation);
		img = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(),
				matrix, true);

	}
	
	//Paint text in ControlObject
	public void setText(String text, int sizeText, int posX, int posY, int idColor) {
		
		// Text size and position are converted through Dip. posY is the text baseline. The text
		// stays in img until it is rebuilt.
		int textHeight = dip.getDipHeight(sizeText);
		
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(1.0f);
		paint.setColor(getResources().getColor(idColor));
		paint.setTextSize(textHeight);

		Canvas canvas = new Canvas(img);
		canvas.drawText(text, dip.getDipWidth(posX), dip.getDipHeight(posY), paint);
		canvas.save();

	}

}
