package es.privotix.david.oceanbattle;

/**
 * Turns a length laid out for a 320x480 (width x height) reference screen into pixels of this
 * screen, proportionally. The constructor takes the height first, then the width.
 */
public class Dip {
	private int screenHeight;
	private int screenWidth;

	public Dip(int screenHeight, int screenWidth) {
		this.screenHeight = screenHeight;
		this.screenWidth = screenWidth;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public int getDipWidth(int n) {
		return n * screenWidth / 320;
	}

	public int getDipHeight(int n) {
		return n * screenHeight / 480;
	}
}
