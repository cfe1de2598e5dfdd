/*
 * One cell of a ship: its remaining life, its offset inside the ship for painting, its board
 * position for hits, overlaps and visibility, and visible and shield flags that Ship sets. The
 * board position is 0 until Ship assigns it.
 */
package es.privotix.david.oceanbattle;

public class ShipCell {
	
	/**
	 * With 1, a single hit leaves a cell at 0 life.
	 */
	public static final int MAX_LIFE = 1;
	private int life;
	private int cellX;
	private int cellY;
	private int cellXOnBoard;
	private int cellYOnBoard;
	private boolean visible;
	private boolean shield;
	
	public ShipCell(int cellX, int cellY, int life) {
		this.life = life;
		this.cellX = cellX;
		this.cellY = cellY;
	}

	public int getLife() {
		return life;
	}
	public void setLife(int life) {
		this.life = life;
	}
	
	public int getCellX() {
		return cellX;
	}
	public void setCellX(int posX) {
		this.cellX = posX;
	}
	public int getCellY() {
		return cellY;
	}
	public void setCellY(int posY) {
		this.cellY = posY;
	}
	public int getCellXOnBoard() {
		return cellXOnBoard;
	}
	public void setCellXOnBoard(int posXOnBoard) {
		this.cellXOnBoard = posXOnBoard;
	}
	public int getCellYOnBoard() {
		return cellYOnBoard;
	}
	public void setCellYOnBoard(int posYOnBoard) {
		this.cellYOnBoard = posYOnBoard;
	}
	public boolean isVisible() {
		return visible;
	}
	public void setVisible(boolean visibl) {
		this.visible = visibl;
	}
	
	public boolean isShield() {
		return shield;
	}

	public void setShield(boolean shield) {
		this.shield = shield;
	}

	
}
