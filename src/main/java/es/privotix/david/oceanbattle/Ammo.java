/*
 * Describes one kind of shot: it keeps the image, sounds, speed and targeting flags passed to its
 * constructor, and works out which cells a shot landing on a given cell hits. getExplosionPoints
 * first builds a pattern from numOfCellsAffected, or a row prefix when allTheRow is set, then
 * keeps numOfBombs distinct cells of it at random. setBitmapExplosion, setBitmapExplosion2,
 * setRotation and setSize all replace the img field from Card, so each acts on whatever image is
 * current and repeated calls build on each other.
 */
package es.privotix.david.oceanbattle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;

import java.util.ArrayList;

public class Ammo extends Card {
	private boolean passMountains;
	private int speed;
	private Bitmap imgExplosion;
	private Bitmap imgExplosion2;
	private int drawableExplosion;
	private int soundShoot;
	private int soundExplosion;
	/**
	 * Filled from the constructor's actionRadius; getExplosionPoints reads it as a cell count (1,
	 * 2, 3, 4 or 9) that picks a pattern, not as a radius.
	 */
	private int numOfCellsAffected;
	/**
	 * How many pattern cells are actually hit; when it is not smaller than the pattern size, every
	 * pattern cell is hit.
	 */
	private int numOfBombs;
	private boolean keepMovingAfterExplosion;
	private boolean antiShield;
	private boolean allTheRow;
	private boolean upDownEffect;

	
	public Ammo(Context context, int drawable, int drawableCard,
			int drawableTouch, int drawableExplosion, int speed,
			int soundShoot, int soundExplosion, int actionRadius,
			int numOfBombs, boolean keepMovingAfterExplosion,
			boolean antiShield, boolean allTheRow, Point initPos,
			boolean updownEffect, boolean passMountains,
			float sizePercentFromCell, int cellWidth, int cardNumber) {
		super(context, drawable, drawableCard, drawableTouch, initPos, false,
				sizePercentFromCell, cellWidth, cardNumber);
		imgExplosion = BitmapFactory.decodeResource(context.getResources(),
				drawableExplosion);
		// Only one explosion drawable is given, so the second explosion image is the same one.
		imgExplosion2 = imgExplosion;
		this.drawableExplosion = drawableExplosion;
		this.soundShoot = soundShoot;
		this.soundExplosion = soundExplosion;
		this.numOfCellsAffected = actionRadius;
		this.numOfBombs = numOfBombs;
		this.keepMovingAfterExplosion = keepMovingAfterExplosion;
		this.antiShield = antiShield;
		this.allTheRow = allTheRow;
		this.upDownEffect = updownEffect;
		this.passMountains = passMountains;
		this.speed = speed;
	}

	public void setBitmapExplosion() {
		this.img = imgExplosion;
	}

	public void setBitmapExplosion2() {
		this.img = imgExplosion2;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public int getSoundShoot() {
		return soundShoot;
	}

	public void setSoundShoot(int soundShoot) {
		this.soundShoot = soundShoot;
	}

	public int getSoundExplosion() {
		return soundExplosion;
	}

	public void setSoundExplosion(int soundExplosion) {
		this.soundExplosion = soundExplosion;
	}

	public int getNumOfCellsAffected() {
		return numOfCellsAffected;
	}

	public void setNumOfCellsAffected(int numOfCellsAffected) {
		this.numOfCellsAffected = numOfCellsAffected;
	}

	public int getNumOfBombs() {
		return numOfBombs;
	}

	public void setNumOfBombs(int numOfBombs) {
		this.numOfBombs = numOfBombs;
	}

	public int getDrawableExplosion() {
		return drawableExplosion;
	}

	public boolean isKeepMovingAfterExplosion() {
		return keepMovingAfterExplosion;
	}

	public boolean isAllTheRow() {
		return allTheRow;
	}

	public boolean isUpDownEffect() {
		return upDownEffect;
	}

	public boolean isPassMountains() {
		return passMountains;
	}

	public void setPassMountains(boolean passMountains) {
		this.passMountains = passMountains;
	}

	/**
	 * Pattern cells are not clamped to the board, so a 9-cell shot at (0,0) yields points with -1
	 * coordinates. Example: 9 cells and 3 bombs at (5,5) builds the block (4..6, 4..6) and returns
	 * 3 distinct cells of it.
	 */
	public ArrayList<Point> getExplosionPoints(int cellX, int cellY) {
		ArrayList<Point> explosionCells = new ArrayList<Point>();
		// Row mode ignores cellX: 10 cells at cellY 4 gives (0,4) through (9,4).
		if (this.isAllTheRow()) {
			for (int i = 0; i < numOfCellsAffected; i++) {
				explosionCells.add(new Point(i, cellY));
			}
		} else {
			switch (numOfCellsAffected) {
			case 1:
				explosionCells.add(new Point(cellX, cellY));
				break;
			// The hit cell and the one to its right.
			case 2:
				int iniX = cellX;
				int endX = cellX + 1;
				int iniY = cellY;
				int endY = cellY;
				for (int i = iniX; i <= endX; i++) {
					for (int j = iniY; j <= endY; j++) {
						explosionCells.add(new Point(i, j));
					}
				}
				break;
			case 3:
				iniX = cellX;
				endX = cellX + 2;
				iniY = cellY;
				endY = cellY;
				for (int i = iniX; i <= endX; i++) {
					for (int j = iniY; j <= endY; j++) {
						explosionCells.add(new Point(i, j));
					}
				}
				break;
			// Two-by-two square growing right and down from the hit cell.
			case 4:
				iniX = cellX;
				endX = cellX + 1;
				iniY = cellY;
				endY = cellY + 1;
				for (int i = iniX; i <= endX; i++) {
					for (int j = iniY; j <= endY; j++) {
						explosionCells.add(new Point(i, j));
					}
				}
				break;
			// Three-by-three square centred on the hit cell.
			case 9:
				iniX = cellX - 1;
				endX = cellX + 1;
				iniY = cellY - 1;
				endY = cellY + 1;
				for (int i = iniX; i <= endX; i++) {
					for (int j = iniY; j <= endY; j++) {
						explosionCells.add(new Point(i, j));
					}
				}
				break;
			default:
				explosionCells.add(new Point(cellX, cellY));
				break;
			}
		}

		ArrayList<Point> finalExpCells = new ArrayList<Point>();
		int[] rndNum = new int[numOfBombs];
		int i;
		boolean returnAllCells = false;
		// Equal or more bombs than cells returns the whole pattern, so 5 bombs on a 4-cell square
		// hits all 4.
		if (numOfBombs < explosionCells.size()) {
			// genero un array con los números aleatorios
			for (i = 0; i < rndNum.length; i++) {
				rndNum[i] = -1;
			}
			// Slots start at -1, never a valid index, so the duplicate check cannot match an
			// unfilled slot; draws repeat until numOfBombs distinct indices are stored.
			int cont = 0;
			while (cont < rndNum.length) {
				int randm = (int) (Math.random() * explosionCells.size());
				boolean addIt = true;
				for (i = 0; i < rndNum.length; i++) {
					if (rndNum[i] == randm) {
						addIt = false;
						break;
					}
				}
				if (addIt) {
					rndNum[cont] = randm;
					cont++;
				}
			}
		} else {
			returnAllCells = true;
		}

		if (!returnAllCells) {
			for (i = 0; i < rndNum.length; i++) {
				finalExpCells.add(explosionCells.get(rndNum[i]));
			}
		} else {
			finalExpCells = explosionCells;
		}
		return finalExpCells;
	}

	public boolean isAntiShield() {
		return antiShield;
	}

	@Override
	public void setRotation(float degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		img = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(),
				matrix, true);
	}

	/**
	 * The step shrinks as scaleFactor grows: 1 gives 1.05 or 0.95, 2 gives 1.025 or 0.975. Calls
	 * compound, so ten growth calls at scaleFactor 1 multiply size by about 1.63.
	 */
	public void setSize(boolean isIncr, float scaleFactor) {
		Matrix matrix = new Matrix();
		float incr = 1;
		if (isIncr) {
			incr = (float) (incr + 0.05 / scaleFactor);
		} else {
			incr = (float) (incr - 0.05 / scaleFactor);
		}

		matrix.postScale(incr, incr);
		img = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(),
				matrix, true);
	}

}
