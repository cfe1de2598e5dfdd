/*
 * Runs one match of a turn-based naval battle. onCreate reads mode, level and a resume flag from
 * the Intent and builds DrawView, which owns the board, both fleets, the mountains, both card
 * hands and a Refresco thread that animates shots and ship moves. Touches drag ships while
 * placing, drag cards onto the board, or pan the view; actionUp resolves a played card, and
 * pickNewCard refills the hand and passes the turn. onDraw starts the opponent's turn, which the
 * inner IA chooses by scoring, and it checks for the end of the match. onPause saves the match to
 * three SharedPreferences files, and resumeGame reads them back.
 */
package es.privotix.david.oceanbattle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ZoomControls;

import java.util.ArrayList;

public class GameField2 extends Activity {

	protected DrawView drawView;
	protected Settings settings;

	/**
	 * Created by DrawView's constructor and shared with it; onPause releases the bitmaps of both
	 * boards.
	 */
	protected Board board;
	protected ControlBoard controlBoard;
	/**
	 * Time of the last single ACTION_DOWN. A second down within 300 ms of it counts as a double
	 * tap.
	 */
	long whenTouched = 0;
	protected Display display;
	protected Dip dip;
	/**
	 * Counts redraws since the last zoom tap. onDraw hides the zoom controls once it passes 25,
	 * and each zoom button resets it to 0. It is static, so every instance of this screen shares
	 * it.
	 */
	static int contHideZoom = 0;
	/**
	 * Used only by DrawView.vibrate, and only when the vibration setting is on.
	 */
	Vibrator vibratorService = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Bundle extras = getIntent().getExtras();
		// When resume is true, the saved match is restored instead of starting ship placement. The
		// Intent must carry extras, because getExtras is dereferenced without a check.
		boolean resume = extras.getBoolean("resume");
		int mode = extras.getInt("mode");
		int level = extras.getInt("level");

		int numMountains = 0;
		// Levels 3 and above get five mountains, and lower levels get none. The mountains are
		// created in DrawView but are only positioned when the match starts or when they are read
		// back from the save.
		if (level >= 3) {
			numMountains = 5;
		}

		display = getWindowManager().getDefaultDisplay();
		dip = new Dip(display.getHeight(), display.getWidth());
		System.out.println("displayyyyyyyy: " + display.getHeight()
				+ display.getWidth());
		vibratorService = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup dlgView = (ViewGroup) inflater.inflate(R.layout.main2, null);

		settings = new Settings();

		// The switch has only a default branch, so the view is built the same way for every
		// difficulty. The difficulty value itself is passed on to DrawView, where the IA uses it.
		switch (settings.getDifficulty()) {

		default:

			boolean vibration = settings.getVibration();
			// Eight goes in as numShips, but it only fixes the starting rows; seven ships are
			// added per fleet. The player holds six cards and the opponent twelve. Both vibration
			// arguments carry the same setting.
			drawView = 
					new DrawView(
									this,
									// numero barcos del player
									8,
									// numero cartas del player
									6,
									// numero cartas opponent
									12, resume, settings.getDifficulty(),
									settings.getVibration(), mode, level,
									numMountains, vibration);
			dlgView.addView(drawView, 0);
			setContentView(dlgView);
			// The hardware volume keys then adjust the music stream, which the sound effects play
			// on.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);

			ZoomControls zoomControls = (ZoomControls) findViewById(R.id.zoomControls1);
			// Starts hidden. A double tap toggles it, a zoom tap keeps it up, and onDraw hides it
			// again after 25 redraws without a tap.
			zoomControls.setVisibility(View.INVISIBLE);
			zoomControls.setOnZoomInClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					contHideZoom = 0;
					// Each zoom tap steps the scale by 0.2, and setScale refuses steps beyond its
					// limits.
					drawView.setScale(0.20f);
					drawView.invalidate();
				}
			});
			zoomControls.setOnZoomOutClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					contHideZoom = 0;
					drawView.setScale(-0.2f);
					drawView.invalidate();
				}
			});
			final Button bStart = (Button) findViewById(R.id.btStart);
			// Start fixes the player's layout. startGame places the enemy fleet and the mountains,
			// and both buttons are removed so placement cannot be repeated.
			bStart.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					drawView.startGame();
					v.setVisibility(View.GONE);
					Button bRandom = (Button) findViewById(R.id.btRandom);
					bRandom.setVisibility(View.GONE);
				}
			});
			final Button bRandom = (Button) findViewById(R.id.btRandom);
			// Random re-rolls the player's whole fleet, and it can be pressed any number of times
			// before Start.
			bRandom.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					drawView.placeShipsPlayer();
				}
			});
			// A resumed match skips placement, so neither button is shown.
			if (resume) {
				bStart.setVisibility(View.GONE);
				bRandom.setVisibility(View.GONE);
			}

			break;

		}
	}

	@Override
	public void onBackPressed() {
		// Back is ignored while a shot or ship animation runs, because the Refresco thread is
		// still resolving that turn.
		if (!drawView.refresh.ammoMoving && !drawView.refresh.shipMoving)
			super.onBackPressed();
	}

	/**
	 * Holds the game state and draws the match. Coordinates are in scrolled content space. The
	 * board, ships and mountains are drawn scaled by mScaleFactor. The control board and cards are
	 * drawn unscaled and follow the scroll through fitControlBoard.
	 */
	private class DrawView extends View {

		/**
		 * True while the player is placing ships. In this state ships can be dragged, cards are
		 * neither drawn nor touchable, and mountains are hidden.
		 */
		private boolean startMode;
		/**
		 * When set, onDraw draws nothing. stopGame sets it just before onPause saves the match.
		 */
		private boolean stopMode = false;
		/**
		 * Set once finishGame has been called, so the end screen is launched only once.
		 */
		private boolean finishMode = false;
		private ArrayList<Ship> shipsPlayer1;
		private ArrayList<Ship> shipsOpponent;
		private ArrayList<Mountain> mountains;
		public Context mContext;
		private Refresco refresh;
		private Thread refreshThread;
		/**
		 * shipID, cardID and cardIDOpp are 1-based: 0 means none, and ID n is read from index n -
		 * 1 of shipsPlayer1, cardPlayer1 or cardOpponent. For ships this relies on IDs matching
		 * list positions: the fleet is created with IDs 1 to 7 in list order, and new units get
		 * size() + 1. Cards are dealt with their slot number plus one.
		 */
		private int shipID = 0;
		private int cardID = 0;
		private int cardIDOpp = 0;
		private Card[] cardPlayer1;
		private Card[] cardOpponent;
		private Deck deck;
		private Deck deckIA;
		private boolean withVibration;
		/**
		 * Hold the last touch position, not the view scroll. ACTION_MOVE pans by the difference
		 * from this position.
		 */
		public float scrollY = 0.0f;
		public float scrollX = 0.0f;
		/**
		 * Zoom factor of the board layer. setScale keeps it near the range 1 to 2, and every
		 * change is passed on to Board through setmScaleFactor.
		 */
		private float mScaleFactor = 1f;
		/**
		 * When true, the next onDraw rebuilds the board bitmap with the player's ships, repaints
		 * both fleets against each other, and then clears the flag.
		 */
		private boolean shipsHasBeenMoved = true;
		/**
		 * Where a dragged ship started, so actionUp can put it back if it lands on another ship or
		 * on a mountain.
		 */
		float originalPosX = 0;
		float originalPosY = 0;
		public boolean playersTurn = true;
		/**
		 * Set by pickNewCard after the player's card resolves. onDraw clears it and then runs the
		 * opponent's move once.
		 */
		public boolean movingOpponent = false;
		/**
		 * Board cell that the IA chose for its card; moveOpponent turns it into pixel coordinates.
		 */
		private int opponentDestinyCellX;
		private int opponentDestinyCellY;
		/**
		 * False when the last card drag ended over a cell that a mountain blocks. actionUp then
		 * drops the selection instead of playing the card.
		 */
		private boolean correctMovement;
		private int difficulty;
		private int mode;
		private int level;
		/**
		 * From level 4 on, shots also damage the shooter's own ships inside the blast area.
		 */
		private boolean friendFire = false;

		/**
		 * Applies f only from inside the limits: a zoom-out needs the factor at 1 or more, and a
		 * zoom-in needs it at 2 or less. Each bound can be passed by one step. For example, 1.0 -
		 * 0.2 gives 0.8, and after that further zoom-outs are refused.
		 */
		public void setScale(float f) {
			if ((f < 0 && mScaleFactor >= 1) || (f > 0 && mScaleFactor <= 2)) {
				mScaleFactor = mScaleFactor + f;
				board.setmScaleFactor(mScaleFactor);
			}
		}

		public void setScaleTo(float scaleFact) {
			mScaleFactor = scaleFact;
			board.setmScaleFactor(mScaleFactor);
		}

		public void setZoomTo1() {
			drawView.setScale(1.0f - drawView.mScaleFactor);

		}

		/**
		 * Only blocks drawing. The Refresco thread keeps running until onDestroy interrupts it.
		 */
		private void stopGame() {
			stopMode = true;
		}

		/**
		 * Builds the board, the control board and both hands, then either lays out the player's
		 * fleet for placement or restores a saved match, and finally starts the Refresco thread.
		 * mode must be 1 or 2, because only those values create controlBoard, and the code right
		 * after uses it.
		 */
		public DrawView(Context context, int numShips, int numCards,
				int numCardsIA, boolean resume, int difficulty,
				boolean vibration, int mode, int level, int numMountains, boolean withVibration) {

			super(context);
			setFocusable(true);
			startMode = true;
			stopMode = false;
			shipsPlayer1 = new ArrayList<Ship>();
			shipsOpponent = new ArrayList<Ship>();
			mountains = new ArrayList<Mountain>();
			cardPlayer1 = new Card[numCards];
			cardOpponent = new Card[numCardsIA];
			mContext = context;
			this.difficulty = difficulty;
			this.withVibration = withVibration;
			board = new Board(context, 15, 20, dip);
			switch (mode) {
			case 1:
				controlBoard = new ControlBoard(
						context,
						display,
						R.drawable.controlboard,
						dip.getScreenWidth(),
						dip.getScreenHeight());
				break;
			case 2:
				controlBoard = new ControlBoard(
						context,
						display,
						R.drawable.pcontrolboard,
						dip.getScreenWidth(),
						dip.getScreenHeight());
				break;
			}

			// The initial scroll shows the bottom of the board, with room for the control board
			// and a 10 dip margin. For example, a 1200 px board, an 800 px display, a 200 px
			// control board and a 15 px margin give a scroll of 615. fitBoard uses the same limit.
			int topeY = (int) (board.getBoardHeight(true) - display.getHeight());
			topeY = topeY + (int) (controlBoard.getBoardHeight())
					+ dip.getDipHeight(10);

			scrollTo(getScrollX(), topeY);

			// Separate decks for the player (true) and the opponent (false). Each card is
			// requested with its slot number plus one.
			deck = new Deck(context, true, board, mode, level);
			for (int c = 0; c < numCards; c++) {
				cardPlayer1[c] = deck.getRandomCard(c + 1);
				cardPlayer1[c].setVisible(true);
			}
			deckIA = new Deck(context, false, board, mode, level);
			for (int c = 0; c < numCardsIA; c++) {
				cardOpponent[c] = deckIA.getRandomCard(c + 1);
				cardOpponent[c].setVisible(true);
			}
			// Shows the placement prompt; a resume removes it again below.
			controlBoard.setText(R.string.colocabarcos, cardPlayer1, 20);

			// Lays the player's cards along the control board for the current scroll.
			fitControlBoard();
			if (!resume) {
				// Mountains start at the origin. Only placeMountainsRandom gives them a real
				// position, when the match starts.
				for (int ma = 0; ma < numMountains; ma++) {
					mountains.add(new Mountain(context,
							R.drawable.mountain3, 0, 0, 3, 1));
				}
				
				switch (mode) {
				case 1:
					
					// Player ships start stacked in column 0, one per row, from row (rows -
					// numShips) downward. For instance, with 20 rows and numShips 8 they take rows
					// 12 to 18. The fleet is three 2-cell, two 3-cell and two 4-cell ships, all
					// one cell high, with IDs 1 to 7.
					shipsPlayer1.add(new Ship(context, R.drawable.barco2,
							R.drawable.barco2g, R.drawable.barco2dead, 0,
							(int) board.getCellHeight(true)
									* (board.getNumberOfYCells() - numShips),
							2, 1, R.drawable.barco21, R.drawable.barco22, true,
							dip, board, 1));
					shipsPlayer1.add(new Ship(context, R.drawable.barco2,
							R.drawable.barco2g, R.drawable.barco2dead, 0,
							(int) board.getCellHeight(true)
									* (board.getNumberOfYCells() - numShips + 1),
							2, 1, R.drawable.barco21, R.drawable.barco22, true,
							dip, board, 2));
					shipsPlayer1.add(new Ship(context, R.drawable.barco2,
							R.drawable.barco2g, R.drawable.barco2dead, 0,
							(int) board.getCellHeight(true)
									* (board.getNumberOfYCells() - numShips + 2),
							2, 1, R.drawable.barco21, R.drawable.barco22, true,
							dip, board, 3));
					shipsPlayer1.add(new Ship(context, R.drawable.barco3,
							R.drawable.barco3g, R.drawable.barco3dead, 0,
							(int) board.getCellHeight(true)
									* (board.getNumberOfYCells() - numShips + 3),
							3, 1, R.drawable.barco31, R.drawable.barco32, true,
							dip, board, 4));
					shipsPlayer1.add(new Ship(context, R.drawable.barco3,
							R.drawable.barco3g, R.drawable.barco3dead, 0,
							(int) board.getCellHeight(true)
									* (board.getNumberOfYCells() - numShips + 4),
							3, 1, R.drawable.barco31, R.drawable.barco32, true,
							dip, board, 5));
					shipsPlayer1.add(new Ship(context, R.drawable.barco4,
							R.drawable.barco4g, R.drawable.barco4dead, 0,
							(int) board.getCellHeight(true)
									* (board.getNumberOfYCells() - numShips + 5),
							4, 1, R.drawable.barco41, R.drawable.barco42, true,
							dip, board, 6));
					shipsPlayer1.add(new Ship(context, R.drawable.barco4,
							R.drawable.barco4g, R.drawable.barco4dead, 0,
							(int) board.getCellHeight(true)
									* (board.getNumberOfYCells() - numShips + 6),
							4, 1, R.drawable.barco41, R.drawable.barco42, true,
							dip, board, 7));
					break;
				case 2:
					// Same fleet as mode 1, with the mode 2 artwork.
					shipsPlayer1.add(new Ship(context, R.drawable.pbarco2,
							R.drawable.pbarco2g, R.drawable.pbarco2dead, 0,
							(int) board.getCellHeight(true)
									* (board.getNumberOfYCells() - numShips),
							2, 1, R.drawable.pbarco21, R.drawable.pbarco22, true,
							dip, board, 1));
					shipsPlayer1.add(new Ship(context, R.drawable.pbarco2,
							R.drawable.pbarco2g, R.drawable.pbarco2dead, 0,
							(int) board.getCellHeight(true)
									* (board.getNumberOfYCells() - numShips + 1),
							2, 1, R.drawable.pbarco21, R.drawable.pbarco22, true,
							dip, board, 2));
					shipsPlayer1.add(new Ship(context, R.drawable.pbarco2,
							R.drawable.pbarco2g, R.drawable.pbarco2dead, 0,
							(int) board.getCellHeight(true)
									* (board.getNumberOfYCells() - numShips + 2),
							2, 1, R.drawable.pbarco21, R.drawable.pbarco22, true,
							dip, board, 3));
					shipsPlayer1.add(new Ship(context, R.drawable.pbarco3,
							R.drawable.pbarco3g, R.drawable.pbarco3dead, 0,
							(int) board.getCellHeight(true)
									* (board.getNumberOfYCells() - numShips + 3),
							3, 1, R.drawable.pbarco31, R.drawable.pbarco32, true,
							dip, board, 4));
					shipsPlayer1.add(new Ship(context, R.drawable.pbarco3,
							R.drawable.pbarco3g, R.drawable.pbarco3dead, 0,
							(int) board.getCellHeight(true)
									* (board.getNumberOfYCells() - numShips + 4),
							3, 1, R.drawable.pbarco31, R.drawable.pbarco32, true,
							dip, board, 5));
					shipsPlayer1.add(new Ship(context, R.drawable.pbarco4,
							R.drawable.pbarco4g, R.drawable.pbarco4dead, 0,
							(int) board.getCellHeight(true)
									* (board.getNumberOfYCells() - numShips + 5),
							4, 1, R.drawable.pbarco41, R.drawable.pbarco42, true,
							dip, board, 6));
					shipsPlayer1.add(new Ship(context, R.drawable.pbarco4,
							R.drawable.pbarco4g, R.drawable.pbarco4dead, 0,
							(int) board.getCellHeight(true)
									* (board.getNumberOfYCells() - numShips + 6),
							4, 1, R.drawable.pbarco41, R.drawable.pbarco42, true,
							dip, board, 7));
					break;
				}
				// Snaps each ship onto the cell grid and records its cell.
				for (Ship s : shipsPlayer1)
					fitShip(s);
			} else {
				// A restored match skips placement, so the cards are active at once.
				startMode = false;
				controlBoard.deleteText(cardPlayer1);
				resumeGame();
			}
			// Assigned after resumeGame, so the mode and level from the Intent replace the ones
			// resumeGame read from the save.
			this.mode = mode;
			this.level = level;
			if (level >= 4)
				friendFire = true;

			// The refresh thread ticks for the whole life of the view and is interrupted in
			// onDestroy.
			refresh = new Refresco(this, context);
			refreshThread = new Thread(refresh);
			refreshThread.start();

		}

		/**
		 * Called by the Start button once the player has placed the fleet. The opponent's seven
		 * ships are created at the origin and spread out by placeShipsOpponent, and then the
		 * mountains are placed. Mountains come second because placeMountainsRandom checks against
		 * ships that are already placed.
		 */
		public void startGame() {
			switch (mode) {
			case 1:
				shipsOpponent.add(new Ship(mContext, R.drawable.barcom2,
						R.drawable.barcom2g, R.drawable.barcom2dead, 0, 0, 2,
						1, R.drawable.barcom21, R.drawable.barcom22, true, dip,
						board, 1));
				shipsOpponent.add(new Ship(mContext, R.drawable.barcom2,
						R.drawable.barcom2g, R.drawable.barcom2dead, 0, 0, 2,
						1, R.drawable.barcom21, R.drawable.barcom22, true, dip,
						board, 2));
				shipsOpponent.add(new Ship(mContext, R.drawable.barcom2,
						R.drawable.barcom2g, R.drawable.barcom2dead, 0, 0, 2,
						1, R.drawable.barcom21, R.drawable.barcom22, true, dip,
						board, 3));
				shipsOpponent.add(new Ship(mContext, R.drawable.barcom3,
						R.drawable.barcom3g, R.drawable.barcom3dead, 0, 0, 3,
						1, R.drawable.barcom31, R.drawable.barcom32, true, dip,
						board, 4));
				shipsOpponent.add(new Ship(mContext, R.drawable.barcom3,
						R.drawable.barcom3g, R.drawable.barcom3dead, 0, 0, 3,
						1, R.drawable.barcom31, R.drawable.barcom32, true, dip,
						board, 5));
				shipsOpponent.add(new Ship(mContext, R.drawable.barcom4,
						R.drawable.barcom4g, R.drawable.barcom4dead, 0, 0, 4,
						1, R.drawable.barcom41, R.drawable.barcom42, true, dip,
						board, 6));
				shipsOpponent.add(new Ship(mContext, R.drawable.barcom4,
						R.drawable.barcom4g, R.drawable.barcom4dead, 0, 0, 4,
						1, R.drawable.barcom41, R.drawable.barcom42, true, dip,
						board, 7));
				break;
			case 2:
				shipsOpponent.add(new Ship(mContext, R.drawable.pbarcom2,
						R.drawable.pbarcom2g, R.drawable.pbarcom2dead, 0, 0, 2,
						1, R.drawable.pbarcom21, R.drawable.pbarcom22, true, dip,
						board, 1));
				shipsOpponent.add(new Ship(mContext, R.drawable.pbarcom2,
						R.drawable.pbarcom2g, R.drawable.pbarcom2dead, 0, 0, 2,
						1, R.drawable.pbarcom21, R.drawable.pbarcom22, true, dip,
						board, 2));
				shipsOpponent.add(new Ship(mContext, R.drawable.pbarcom2,
						R.drawable.pbarcom2g, R.drawable.pbarcom2dead, 0, 0, 2,
						1, R.drawable.pbarcom21, R.drawable.pbarcom22, true, dip,
						board, 3));
				shipsOpponent.add(new Ship(mContext, R.drawable.pbarcom3,
						R.drawable.pbarcom3g, R.drawable.pbarcom3dead, 0, 0, 3,
						1, R.drawable.pbarcom31, R.drawable.pbarcom32, true, dip,
						board, 4));
				shipsOpponent.add(new Ship(mContext, R.drawable.pbarcom3,
						R.drawable.pbarcom3g, R.drawable.pbarcom3dead, 0, 0, 3,
						1, R.drawable.pbarcom31, R.drawable.pbarcom32, true, dip,
						board, 5));
				shipsOpponent.add(new Ship(mContext, R.drawable.pbarcom4,
						R.drawable.pbarcom4g, R.drawable.pbarcom4dead, 0, 0, 4,
						1, R.drawable.pbarcom41, R.drawable.pbarcom42, true, dip,
						board, 6));
				shipsOpponent.add(new Ship(mContext, R.drawable.pbarcom4,
						R.drawable.pbarcom4g, R.drawable.pbarcom4dead, 0, 0, 4,
						1, R.drawable.pbarcom41, R.drawable.pbarcom42, true, dip,
						board, 7));
				break;
			}

			placeShipsOpponent();
			placeMountainsRandom();
			// Clears the placement prompt. startMode is set to false last, because both placement
			// helpers above leave it true.
			controlBoard.deleteText(cardPlayer1);
			startMode = false;
		}

		/**
		 * Writes three preference files, clearing each first so no entry from an earlier save
		 * survives. "general" holds the turn, mode, level, cleared cells and mountains; "player1"
		 * and "opponent" hold card numbers by slot and one string per ship. Cleared cells go into
		 * two parallel strings: points (3,5) and (4,6) give xClearCells 3_4_ and yClearCells 5_6_.
		 * A mountain is stored as cellsX_cellsY_cellX_cellY.
		 */
		private void saveGameState(Card[] cardsP1, Card[] cardsOpp,
				ArrayList<Ship> shipsP1, ArrayList<Ship> shipsOpp,
				boolean turn, ArrayList<Point> clearCells,
				ArrayList<Mountain> mounts, int mode, int level) {
			SharedPreferences.Editor editor = getSharedPreferences("general", MODE_PRIVATE).edit();
			editor.clear();
			editor.putBoolean("turn", turn);
			editor.putInt("mode", mode);
			editor.putInt("level", level);
			String cells = "";
			for (Point p : clearCells)
				cells = cells + p.x + "_";
			editor.putString("xClearCells", cells);
			cells = "";
			for (Point p : clearCells)
				cells = cells + p.y + "_";
			editor.putString("yClearCells", cells);
			int i = 0;
			for (Mountain m : mounts) {
				editor.putString("mountain" + i, m.getNumCellsX() + "_"
						+ m.getNumCellsY() + "_" + m.getxCell() + "_"
						+ m.getyCell());
				i++;
			}
			editor.commit();

			editor = getSharedPreferences("player1", MODE_PRIVATE).edit();
			editor.clear();
			i = 0;
			for (Card c : cardsP1) {
				editor.putInt("card" + i, c.getCardNumber());
				i++;
			}
			i = 0;
			for (Ship s : shipsP1) {
				String haveShield = "0";
				if (s.isShield())
					haveShield = "1";
				// cellsX_cellsY_cellX_cellY_visibility_shield_life...
				String desc = s.getNumCellsX() + "_" + s.getNumCellsY() + "_"
						+ s.getxCell() + "_" + s.getyCell() + "_"
						+ s.getVisibilityDistance() + "_" + haveShield;
				// One life value follows for each ship cell. For example, a 2x1 ship at cell (4,7)
				// with visibility 1, no shield and lives 1 and 0 is stored as 2_1_4_7_1_0_1_0.
				for (ShipCell sc : s.getShipCells())
					desc = desc + "_" + sc.getLife();
				editor.putString("ship" + i, desc);
				i++;
			}
			editor.commit();

			editor = getSharedPreferences("opponent", MODE_PRIVATE).edit();
			editor.clear();
			i = 0;
			for (Card c : cardsOpp) {
				editor.putInt("card" + i, c.getCardNumber());
				i++;
			}
			i = 0;
			// Same format as the player's ships; resumeGame reads it back.
			for (Ship s : shipsOpp) {
				String haveShield = "0";
				if (s.isShield())
					haveShield = "1";
				String desc = s.getNumCellsX() + "_" + s.getNumCellsY() + "_"
						+ s.getxCell() + "_" + s.getyCell() + "_"
						+ s.getVisibilityDistance() + "_" + haveShield;
				for (ShipCell sc : s.getShipCells())
					desc = desc + "_" + sc.getLife();
				editor.putString("ship" + i, desc);
				i++;
			}
			editor.commit();
		}

		/**
		 * Empties all three save files. finishGame calls it, so a finished match cannot be
		 * resumed.
		 */
		private void deleteGameState() {
			SharedPreferences.Editor editor = getSharedPreferences("general", MODE_PRIVATE).edit();
			editor.clear();
			editor.commit();
			editor = getSharedPreferences("player1", MODE_PRIVATE).edit();
			editor.clear();
			editor.commit();
			editor = getSharedPreferences("opponent", MODE_PRIVATE).edit();
			editor.clear();
			editor.commit();
		}

		/**
		 * Returns -1 when the slot was not saved, and getNumberOfSavedOpponentCards uses that as
		 * its stop marker.
		 */
		private int getCardNumberFromPreferences(String player, int position) {
			SharedPreferences prefs = getSharedPreferences(player, MODE_PRIVATE);
			return prefs.getInt("card" + position, -1);
		}

		public int getCardNumberP1(int position) {
			return getCardNumberFromPreferences("player1", position);
		}

		public int getCardNumberOpp(int position) {
			return getCardNumberFromPreferences("opponent", position);
		}

		private String getXClearCells() {
			return getSharedPreferences("general", MODE_PRIVATE).getString("xClearCells", "");
		}

		private String getYClearCells() {
			return getSharedPreferences("general", MODE_PRIVATE).getString("yClearCells", "");
		}

		private String getMountainDesc(int position) {
			SharedPreferences prefs = getSharedPreferences("general", MODE_PRIVATE);
			return prefs.getString("mountain" + position, "");
		}

		private String getShip(String player, int position) {
			SharedPreferences prefs = getSharedPreferences(player, MODE_PRIVATE);
			return prefs.getString("ship" + position, "");
		}

		public String getShipP1(int position) {
			return getShip("player1", position);
		}

		public String getShipOpp(int position) {
			return getShip("opponent", position);
		}

		/**
		 * Counts saved opponent cards from slot 0 up to the first missing slot, so a gap ends the
		 * count early.
		 */
		public int getNumberOfSavedOpponentCards() {
			int i = 0;
			int count = 0;
			while (getCardNumberOpp(i) != -1) {
				i++;
				count++;
			}
			return count;
		}

		/**
		 * Defaults to the player's turn when nothing was saved.
		 */
		public boolean getTurn() {
			return getSharedPreferences("general", MODE_PRIVATE).getBoolean("turn", true);
		}

		/**
		 * Always records the turn as the player's, and records the cleared cells as the board
		 * reports them.
		 */
		public void saveGame() {
			saveGameState(cardPlayer1, cardOpponent, shipsPlayer1,
					shipsOpponent, true, board.getClearCells(), mountains,
					mode, level);
		}

		/**
		 * Rebuilds a saved match in the freshly built view, in this order: player cards by their
		 * saved numbers, a new opponent hand, mountains, both fleets with visibility, shield and
		 * per-cell life, the turn and the cleared cells. Each do-while parses record 0 before
		 * testing anything, so the save must hold at least one ship per side. A ship is appended
		 * only for widths 2 to 4 with mode 1 or 2, and get(i) relies on one ship per record.
		 */
		public void resumeGame() {
			SharedPreferences prefs = getSharedPreferences("general", MODE_PRIVATE);
			// Here mode chooses the artwork for the restored ships; the constructor later
			// overwrites the field with the Intent's mode.
			mode = prefs.getInt("mode", 1);
			level = prefs.getInt("level", 1);
			for (int c = 0; c <= cardPlayer1.length - 1; c++) {
				int number = getCardNumberP1(c);
				cardPlayer1[c] = deck.getCard(c + 1, number);
			}
			// The opponent's saved card numbers are not read back, and a fresh hand is dealt
			// instead.
			for (int c = 0; c <= cardOpponent.length - 1; c++) {
				cardOpponent[c] = deckIA.getRandomCard(c + 1);
				cardOpponent[c].setVisible(true);
			}

			// The index starts at -1 because the loop increments first. The loop stops when the
			// next index has no saved mountain.
			int i = -1;
			do {
				i++;
				String mountainDesc = getMountainDesc(i);
				if (mountainDesc != "") {
					String[] parts = mountainDesc.split("_");
					int xCells = Integer.parseInt(parts[0]);
					int yCells = Integer.parseInt(parts[1]);
					int xPos = Integer.parseInt(parts[2]);
					int yPos = Integer.parseInt(parts[3]);
					// Cell indices become unscaled pixel positions, and fitMountain then snaps
					// them and stores the cell again.
					float posX = board.getCellWidth(false) * xPos;
					float posY = board.getCellHeight(false) * yPos;
					// Only 3-cell mountains are rebuilt, which is the only size the constructor
					// creates.
					switch (xCells) {
					case 3:
						mountains.add(new Mountain(mContext,
								R.drawable.mountain3, posX, posY, xCells, yCells));
						break;
					}
				}
			} while (getMountainDesc(i + 1) != "");
			for (Mountain m : mountains)
				fitMountain(m);

			i = -1;
			do {
				i++;
				// Fields by index: 0 width, 1 height, 2 and 3 the cell, 4 the visibility distance,
				// 5 the shield flag, then one life per cell from index 6.
				String[] parts = getShipP1(i).split("_");
				int xCells = Integer.parseInt(parts[0]);
				int yCells = Integer.parseInt(parts[1]);
				int xPos = Integer.parseInt(parts[2]);
				int yPos = Integer.parseInt(parts[3]);
				int visibilityDistance = Integer.parseInt(parts[4]);
				int haveShield = Integer.parseInt(parts[5]);
				float posX = board.getCellWidth(false) * xPos;
				float posY = board.getCellHeight(false) * yPos;
				switch (xCells) {
				case 2:
					switch (mode) {
					case 1:
						shipsPlayer1.add(new Ship(mContext, R.drawable.barco2,
								R.drawable.barco2g, R.drawable.barco2dead, posX,
								posY, xCells, yCells, R.drawable.barco21,
								R.drawable.barco22, true, dip, board, i + 1));
						break;
					case 2:
						shipsPlayer1.add(new Ship(mContext, R.drawable.pbarco2,
								R.drawable.pbarco2g, R.drawable.pbarco2dead, posX,
								posY, xCells, yCells, R.drawable.pbarco21,
								R.drawable.pbarco22, true, dip, board, i + 1));
						break;
					}
					break;
				case 3:
					switch (mode) {
					case 1:
						shipsPlayer1.add(new Ship(mContext, R.drawable.barco3,
								R.drawable.barco3g, R.drawable.barco3dead, posX,
								posY, xCells, yCells, R.drawable.barco31,
								R.drawable.barco32, true, dip, board, i + 1));
						break;
					case 2:
						shipsPlayer1.add(new Ship(mContext, R.drawable.pbarco3,
								R.drawable.pbarco3g, R.drawable.pbarco3dead, posX,
								posY, xCells, yCells, R.drawable.pbarco31,
								R.drawable.pbarco32, true, dip, board, i + 1));
						break;
					}
					break;
				case 4:
					switch (mode) {
					case 1:
						shipsPlayer1.add(new Ship(mContext, R.drawable.barco4,
								R.drawable.barco4g, R.drawable.barco4dead, posX,
								posY, xCells, yCells, R.drawable.barco41,
								R.drawable.barco42, true, dip, board, i + 1));
						break;
					case 2:
						shipsPlayer1.add(new Ship(mContext, R.drawable.pbarco4,
								R.drawable.pbarco4g, R.drawable.pbarco4dead, posX,
								posY, xCells, yCells, R.drawable.pbarco41,
								R.drawable.pbarco42, true, dip, board, i + 1));
						break;
					}
					break;
				}
				shipsPlayer1.get(i).setVisibilityDistance(visibilityDistance);
				if (haveShield == 1)
					shipsPlayer1.get(i).setShield(true);
				int k = 0;
				// j runs over indices 6 to 6 + width - 1. For a 2-cell ship that is 6 and 7, which
				// feed ship cells 0 and 1.
				for (int j = 6; j <= xCells + 6 - 1; j++) {
					int life = Integer.parseInt(parts[j]);
					shipsPlayer1.get(i).getShipCells()[k].setLife(life);
					k++;
				}
			} while (getShipP1(i + 1) != "");
			for (Ship s : shipsPlayer1)
				fitShip(s);

			// Same parsing for the opponent's fleet, with the enemy artwork.
			i = -1;
			do {
				i++;
				String[] parts = getShipOpp(i).split("_");
				int xCells = Integer.parseInt(parts[0]);
				int yCells = Integer.parseInt(parts[1]);
				int xPos = Integer.parseInt(parts[2]);
				int yPos = Integer.parseInt(parts[3]);
				int visibilityDistance = Integer.parseInt(parts[4]);
				int haveShield = Integer.parseInt(parts[5]);
				float posX = board.getCellWidth(false) * xPos;
				float posY = board.getCellHeight(false) * yPos;
				switch (xCells) {
				case 2:
					switch (mode) {
					case 1:
						shipsOpponent.add(new Ship(mContext, R.drawable.barcom2,
								R.drawable.barcom2g, R.drawable.barcom2dead, posX,
								posY, xCells, yCells, R.drawable.barcom21,
								R.drawable.barcom22, true, dip, board, i + 1));
						break;
					case 2:
						shipsOpponent.add(new Ship(mContext, R.drawable.pbarcom2,
								R.drawable.pbarcom2g, R.drawable.pbarcom2dead, posX,
								posY, xCells, yCells, R.drawable.pbarcom21,
								R.drawable.pbarcom22, true, dip, board, i + 1));
						break;
					}
					break;
				case 3:
					switch (mode) {
					case 1:
						shipsOpponent.add(new Ship(mContext, R.drawable.barcom3,
								R.drawable.barcom3g, R.drawable.barcom3dead, posX,
								posY, xCells, yCells, R.drawable.barcom31,
								R.drawable.barcom32, true, dip, board, i + 1));
						break;
					case 2:
						shipsOpponent.add(new Ship(mContext, R.drawable.pbarcom3,
								R.drawable.pbarcom3g, R.drawable.pbarcom3dead, posX,
								posY, xCells, yCells, R.drawable.pbarcom31,
								R.drawable.pbarcom32, true, dip, board, i + 1));
						break;
					}
					break;
				case 4:
					switch (mode) {
					case 1:
						shipsOpponent.add(new Ship(mContext, R.drawable.barcom4,
								R.drawable.barcom4g, R.drawable.barcom4dead, posX,
								posY, xCells, yCells, R.drawable.barcom41,
								R.drawable.barcom42, true, dip, board, i + 1));
						break;
					case 2:
						shipsOpponent.add(new Ship(mContext, R.drawable.pbarcom4,
								R.drawable.pbarcom4g, R.drawable.pbarcom4dead, posX,
								posY, xCells, yCells, R.drawable.pbarcom41,
								R.drawable.pbarcom42, true, dip, board, i + 1));
						break;
					}
					break;
				}
				shipsOpponent.get(i).setVisibilityDistance(visibilityDistance);
				if (haveShield == 1)
					shipsOpponent.get(i).setShield(true);
				int k = 0;
				for (int j = 6; j <= xCells + 6 - 1; j++) {
					int life = Integer.parseInt(parts[j]);
					shipsOpponent.get(i).getShipCells()[k].setLife(life);
					k++;
				}
			} while (getShipOpp(i + 1) != "");
			for (Ship s : shipsOpponent)
				fitShip(s);

			// Restores whose turn it is; saveGame always writes true.
			playersTurn = getTurn();
			String[] clearX = getXClearCells().split("_");
			String[] clearY = getYClearCells().split("_");
			// clearX and clearY are parallel arrays; entry m of each forms one cleared cell. With no
			// cleared cell saved, each splits into one empty piece, which is skipped.
			for (int m = 0; m < clearX.length && !clearX[m].isEmpty(); m++) {
				board.clearACell(Integer.parseInt(clearX[m]),
						Integer.parseInt(clearY[m]));
			}
			controlBoard.deleteText(cardPlayer1);
		}

		/**
		 * Background tick loop that animates one shot or one ship move at a time. When the
		 * animation ends, it resolves the move and calls pickNewCard to pass the turn. The start
		 * methods run on the UI thread and set up the step sizes before raising ammoMoving or
		 * shipMoving. onBackPressed, onTouchEvent and actionUp read those flags to block input
		 * while an animation runs.
		 */
		private class Refresco implements Runnable {
			public boolean ammoMoving = false;
			private Ammo ammo;
			private Ship ship;
			/**
			 * step counts ticks from 1, and the animation ends when it passes totalStep. Each tick
			 * moves the sprite by stepX and stepY pixels.
			 */
			private int step;
			private float stepX;
			private float stepY;
			private float iniX;
			private float iniY;
			private float endX;
			private float endY;
			private int totalStep;
			private DrawView drawView;
			private Context context;
			private long timeSleep = 400;
			/**
			 * mp plays the move or shoot sound and mpFin plays the explosion. Both are released
			 * when the animation ends.
			 */
			private MediaPlayer mp = null;
			private MediaPlayer mpFin = null;
			public boolean shipMoving = false;

			public Refresco(DrawView drawView, Context context) {
				this.drawView = drawView;
				this.context = context;
			}

			/**
			 * Returns once interrupted between ticks. The tick is 400 ms until a move sets it, then
			 * 180 ms for ships, the ammo speed for shots, and 200 ms after either ends.
			 */
			@Override
			public void run() {
				while (true) {
					if (ammoMoving) {
						moveAmmo();
					} else if (shipMoving) {
						moveShip();
					}

					drawView.postInvalidate();

					try {
						Thread.sleep(timeSleep);
					} catch (InterruptedException e) {
						return;
					}
				}
			}

			/**
			 * Sets up a ship glide from (iniX, iniY) to (endX, endY), used when a dynamic med kit
			 * relocates a ship. On the player's turn the ship's ID goes into shipID, so onDraw
			 * draws the ship on top. shipMoving is raised only after the step sizes are set.
			 */
			private void startMovingShip(float iniX, float iniY, float endX,
					float endY, Ship ship) {
				this.iniX = iniX;
				this.iniY = iniY;
				this.endX = endX;
				this.endY = endY;
				float diffX = this.endX - this.iniX;
				float diffY = this.endY - this.iniY;
				drawView.shipsHasBeenMoved = false;
				this.ship = ship;
				if (playersTurn) {
					shipID = ship.getID();
				}

				drawView.postInvalidate();

				try {
					mp = MediaPlayer.create(context, ship.getSoundMoving());
				} catch (Exception e) {
					System.out.println("Errorrrrrr creating media"
							+ e.getMessage());
				}
				// For example, a horizontal move of 220 px on a screen taller than 500 px gives 10
				// steps of 22 px.
				totalStep = calcNumSteps(this.iniX, this.iniY, this.endX,
						this.endY);
				stepX = diffX / totalStep;
				stepY = diffY / totalStep;
				step = 1;
				drawView.postInvalidate();
				// Ship glides use 180 ms ticks.
				timeSleep = 180;
				shipMoving = true;
				
				try {
					mp.start();
				} catch (Exception ex) {
					System.out
							.println("EEEEEEEEEException media player creating "
									+ ex.getLocalizedMessage());
				}

			}

			/**
			 * Sets up a shot from the launch point to the card's drop point. Whole-row ammo aims
			 * at x 0, the left edge, and is drawn level: 0 degrees on the player's turn and 180 on
			 * the opponent's. Other shots are rotated to face their target.
			 */
			private void startMovingAmmo(float iniX, float iniY, float endX,
					float endY, Card cardAmmo) {
				ammo = (Ammo) cardAmmo;
				this.iniX = iniX;
				this.iniY = iniY;
				if (ammo.isAllTheRow())
					this.endX = 0;
				else
					this.endX = endX;
				this.endY = endY;
				float diffX = this.endX - this.iniX;
				float diffY = this.endY - this.iniY;
				ammo.setBitmapNoTouch();
				ammo.setX(iniX);
				ammo.setY(iniY);
				drawView.postInvalidate();

				try {
					mp = MediaPlayer.create(context, ammo.getSoundShoot());
					mpFin = MediaPlayer.create(context, ammo.getSoundExplosion());
				} catch (Exception e) {
					System.out.println("Errorrrrrr creating media"
							+ e.getMessage());
				}
				if (!ammo.isAllTheRow()) {
					float rotation = calcAngleRotation(iniX, iniY, this.endX,
							this.endY);
					ammo.setRotation(rotation);
				} else {
					if (playersTurn)
						ammo.setRotation(0);
					else
						ammo.setRotation(180);
				}
				totalStep = calcNumSteps(this.iniX, this.iniY, this.endX,
						this.endY);
				// calcNumSteps returns 0 when the distance is shorter than one step unit. Forcing
				// at least one step keeps the divisions below finite.
				if (totalStep <= 0){
					totalStep = 1;
				}
				// For example, a shot from (400, 1000) to (400, 600) takes 400 / 22 = 18 steps, so
				// stepY is about -22.2 px per tick. Its rotation is 0, pointing up.
				stepX = diffX / totalStep;
				stepY = diffY / totalStep;
				step = 1;
				drawView.postInvalidate();
				// The card's speed value becomes the Thread.sleep length, so a smaller value means
				// a faster flight.
				timeSleep = ammo.getSpeed();
				ammoMoving = true;
				
				try {
					mp.start();
				} catch (Exception ex) {
					System.out
							.println("EEEEEEEEEException media player creating "
									+ ex.getLocalizedMessage());
				}

			}

			/**
			 * One tick of a ship glide. The position only advances on the player's turn; otherwise
			 * the ship stays put until the last tick places it at the end point.
			 */
			private void moveShip() {

				if (playersTurn) {
					ship.setX(ship.getX() + stepX);
					ship.setY(ship.getY() + stepY);
				}

				step++;

				// On finishing, the ship is snapped to the grid and shipID is cleared, so the ship
				// is no longer drawn on top. The thread then pauses 1.5 s while the flags still
				// block input, frees the sound and passes the turn.
				if (step > totalStep) {
					timeSleep = 200;
					drawView.shipsHasBeenMoved = true;
					ship.setX(endX);
					ship.setY(endY);
					fitShip(ship);
					drawView.postInvalidate();
					shipID = 0;
					
					try {
						Thread.sleep(1500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mp.release();
					shipMoving = false;
					ammoMoving = false;
					drawView.pickNewCard();
				}

			}

			/**
			 * One tick of a shot. The first tick after totalStep is the impact, when the explosion
			 * points around the target cell are damaged and cleared. Ammo that keeps moving after
			 * its explosion flies on for up to 16 ticks past totalStep before the shot finishes.
			 */
			private void moveAmmo() {

				ammo.setX(ammo.getX() + stepX);
				ammo.setY(ammo.getY() + stepY);

				step++;

				// Rise-and-fall effect. With 18 steps, ticks 2 to 9 grow the sprite and ticks 10
				// onward shrink it. With 40 steps it grows on ticks 2 to 10, holds until tick 20,
				// then shrinks.
				if (ammo.isUpDownEffect()) {
					if (step <= totalStep / 2 && step <= 10) {
						ammo.setSize(true, mScaleFactor);
					} else if (step > totalStep / 2
							&& step > totalStep / 2 - 10) {
						ammo.setSize(false, mScaleFactor);
					}
				}

				if (step > totalStep) {
					// Only the first tick past the end runs the impact, so a shot that keeps
					// moving deals damage once.
					if (step == totalStep + 1) {
						playExplosion();

						boolean isDead = false;
						ArrayList<Point> points = ammo.getExplosionPoints(
								board.getXCell(endX), board.getYCell(endY));
						ArrayList<Ship> shipsDestiny = null;
						ArrayList<Ship> shipsDestiny2 = null;
						// cardID is non-zero only while a player's card is being played, so it
						// tells which fleet is the target. With friendly fire the shooter's own
						// fleet is hit as well, and for that fleet the mountain check runs from
						// the other side.
						if (cardID > 0){
							shipsDestiny = shipsOpponent;
							if (friendFire)
								shipsDestiny2 = shipsPlayer1;
						} else {
							shipsDestiny = shipsPlayer1;
							if (friendFire)
								shipsDestiny2 = shipsOpponent;
						}
						for (Point p : points) {
							for (Ship shipDestiny : shipsDestiny) {
								// A mountain in the neighbouring row on the shooter's side
								// protects the cell: no explosion is painted there and no ship in
								// it is damaged.
								if (!isAForbiddenCell(p.x, p.y,
										ammo, playersTurn)) {
									board.paintBitmap(
											board.getXPosCell(p.x),
											board.getYPosCell(p.y),
											ammo.getDrawableExplosion());

									drawView.postInvalidate();
									if (board.isShipInCell(
											shipDestiny, p.x, p.y)){
										isDead = shipDestiny.damage(p.x, p.y, 
												board.getCellWidth(false), board.getCellHeight(false),
												ammo.getDrawableExplosion(), 
												ammo.isAntiShield());
										drawView.postInvalidate();
									}
								}
							}
							if (friendFire){
								for (Ship shipDestiny : shipsDestiny2) {
									if (!isAForbiddenCell(p.x, p.y,
											ammo, !playersTurn)) {
										board.paintBitmap(
												board.getXPosCell(p.x),
												board.getYPosCell(p.y),
												ammo.getDrawableExplosion());

										drawView.postInvalidate();
										if (board.isShipInCell(
												shipDestiny, p.x, p.y)){
											isDead = shipDestiny.damage(p.x, p.y, 
													board.getCellWidth(false), board.getCellHeight(false),
													ammo.getDrawableExplosion(), 
													ammo.isAntiShield());
											drawView.postInvalidate();
										}
									}
								}
							}
							// isDead keeps the result of the last damage call for this point. When
							// a ship sinks, the explosion sound plays again and the device
							// vibrates for 800 ms.
							if (isDead) {
								playExplosion();
								vibrate(800);
							}
							// Unprotected explosion points are added to the board's cleared cells,
							// which are the cells saved as xClearCells and yClearCells.
							if (!isAForbiddenCell(
									p.x, p.y, ammo,
									playersTurn)) {
								board.clearACell(
										p.x, p.y);
							}
						}
					}
					// Ordinary ammo ends at once; ammo that keeps moving ends 16 ticks after
					// impact. Ending pauses 1.5 s, frees both sounds and passes the turn.
					if (!ammo.isKeepMovingAfterExplosion()
							|| step >= totalStep + 16) {
						timeSleep = 200;
						drawView.shipsHasBeenMoved = true;
						drawView.postInvalidate();
						try {
							Thread.sleep(1500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						mp.release();
						mpFin.release();
						ammoMoving = false;
						drawView.pickNewCard();
					} else {
						// While the ammo is still flying, the sprite is reset and rotated along
						// its original path again on each tick.
						ammo.setBitmapNoTouch();
						float rotation = calcAngleRotation(iniX, iniY, endX,
								endY);
						ammo.setRotation(rotation);
					}

				}

			}

			/**
			 * Starts the explosion sound, then stops the shot sound 100 ms later, so the two
			 * overlap briefly. It runs on the refresh thread, so the sleep delays the animation,
			 * not the UI.
			 */
			private void playExplosion() {
				try {
					mpFin.start();
				} catch (Exception ex) {
					System.out
							.println("EEEEEEEEEException media player "
									+ ex.getLocalizedMessage());
				}

				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				mp.stop();
			}

			/**
			 * Number of ticks for a move. Horizontal or vertical moves use the straight distance,
			 * other moves the Euclidean distance. The distance is divided by a step unit of 22 px
			 * on screens taller than 500 px and 15 px otherwise. The cast truncates before the
			 * integer division: a 300 by 400 px diagonal gives 500 / 22 = 22 steps. Distances
			 * under one unit give 0.
			 */
			private int calcNumSteps(float iniX, float iniY, float endX,
					float endY) {
				float distance = 0;

				if (iniY == endY) {
					distance = Math.abs(endX - iniX);
				}
				if (iniX == endX) {
					distance = Math.abs(endY - iniY);
				}
				int steps;
				int stepUnit;
				if (dip.getScreenHeight() > 500)
					stepUnit = 22;
				else
					stepUnit = 15;
				
				if (distance != 0){
					steps = (int) distance / stepUnit;
				} else {
					float catetoX = Math.abs(endX - iniX);
					float catetoY = Math.abs(endY - iniY);

					steps = (int) (float) Math.sqrt(catetoX * catetoX + catetoY
							* catetoY) / stepUnit;
				}

				return steps;

			}

			/**
			 * Heading of the sprite in degrees, clockwise from straight up, with screen y growing
			 * downward: up 0, right 90, down 180, left -90. For diagonals, the atan of |dy| / |dx|
			 * is combined per quadrant. Thus dx 100, dy -100 (up and right) gives 90 - 45 = 45,
			 * and dx -100, dy 100 (down and left) gives 90 - 45 + 180 = 225.
			 */
			private float calcAngleRotation(float iniX, float iniY, float endX,
					float endY) {

				float angleRotation = 0;

				if (iniY == endY) {

					if (iniX > endX)
						angleRotation = -90;
					else
						angleRotation = 90;
				} else if (iniX == endX) {
					if (iniY > endY)
						angleRotation = 0;
					else
						angleRotation = 180;

				} else {

					float catetoY = endY - iniY;
					float catetoX = endX - iniX;
					boolean orientationXPositive;
					if (catetoX > 0)
						orientationXPositive = true;
					else
						orientationXPositive = false;

					boolean orientationYPositive;
					if (catetoY > 0)
						orientationYPositive = true;
					else
						orientationYPositive = false;
					catetoY = Math.abs(catetoY);
					catetoX = Math.abs(catetoX);

					float angle = (float) Math.atan(catetoY / catetoX);
					// Converts radians to degrees, using 3.1416 for pi.
					angle = (angle * 180) / 3.1416f;
					if (orientationXPositive) {
						if (orientationYPositive) {
							angleRotation = angle + 90;
						} else {
							angleRotation = 90 - angle;
						}
					} else {
						if (orientationYPositive) {
							angleRotation = 90 - angle + 180;
						} else {
							angleRotation = angle + 270;
						}
					}

				}
				return angleRotation;
			}
		}

		/**
		 * Opponent decision maker, built fresh for each opponent turn. decideMovement scores every
		 * kind of card in the opponent's hand against the board and keeps the card and target cell
		 * with the best score. In the helper names, "own" means the opponent's fleet and "enemy"
		 * means the player's.
		 */
		private class IA {
			private Card cardToUse;
			private ShipCell cellAffected;
			private int cellXToMove;
			private int cellYToMove;
			/**
			 * A value of 0, 1 or 2 sets how often getEnemyVisibleCells sees through hidden ships.
			 */
			private int difficulty;

			public IA(int difficulty) {
				this.difficulty = difficulty;
			}

			public Card getCardToUse() {
				return cardToUse;
			}

			public ShipCell getCellAffected() {
				return cellAffected;
			}

			public int getCellXToMove() {
				return cellXToMove;
			}

			public int getCellYToMove() {
				return cellYToMove;
			}

			/**
			 * Sorts the hand into thirteen categories, scores each category that holds a card,
			 * then picks the highest score. A category's target is the first cell its helper
			 * finds, or a random cell when nothing fits. Only the first card of the chosen
			 * category is played, and one card can belong to several categories.
			 */
			private void decideMovement() {

				ArrayList<Card> ammoSimpleCardsAntiShield = getAmmoSimpleCards(true);
				ArrayList<Card> ammoSimpleCardsNoAntiShield = getAmmoSimpleCards(false);
				ArrayList<Card> ammoComplexCardsAntiShield = getAmmoComplexCards(true);
				ArrayList<Card> ammoComplexCardsNoAntiShield = getAmmoComplexCards(false);
				ArrayList<Card> ammoRandomCards = getAmmoRandomCards();
				ArrayList<Card> ammoAntiMountainCard = getAmmoAntiMountainCards();
				ArrayList<Card> ammoAntiMountainAntiShieldCard = getAmmoAntiMountainAntiShieldCards();
				ArrayList<Card> medKitCardsStatic = getMedKitCards(false);
				ArrayList<Card> medKitCardsDynamic = getMedKitCards(true);
				ArrayList<Card> shieldCards = getShieldCards();
				ArrayList<Card> telescopeCards = getTelescopeCards();
				ArrayList<Card> unitCards = getUnitCards();
				ArrayList<Card> ammoAllRowCards = getAmmoAllRowCards(false);

				// AMMO Simple and anti-shield
				int useAmmoSimpleCardAntiShield = 0;
				Point destinyAmmoSimpleCardAntiShield = new Point(0, 0);
				
				// Ammo simple card. NOT anti-shield
				int useAmmoSimpleCardNoAntiShield = 0;
				Point destinyAmmoSimpleCardNoAntiShield = new Point(0, 0);
						
				// Ammo Complex and anti-shield
				int useAmmoComplexCardAntiShield = 0;
				Point destinyAmmoComplexCardAntiShield = new Point(0, 0);

				// Ammo complex card. NOT anti-shield
				int useAmmoComplexCardNoAntiShield = 0;
				Point destinyAmmoComplexCardNoAntiShield = new Point(0, 0);

				int useAmmoRandomCard = 0;
				Point destinyAmmoRandomCard = new Point(0, 0);

				// DYNAMIC
				int useMedKitCardDynamic = 0;
				Point destinyMedKitCardDynamic = new Point(0, 0);

				int useShieldCard = 0;
				Point destinyShieldCard = new Point(0, 0);
				
				int useTelescopeCard = 0;
				Point destinyTelescopeCard = new Point(0, 0);

				int useUnitCard = 0;
				Point destinyUnitCard = new Point(0, 0);

				//Ammo Anti-mountain card
				int useAmmoAntiMountainCard = 0;
				Point destinyAmmoAntiMountainCard = new Point(0, 0);

				//Ammo Anti-mountain anti-shield card
				int useAmmoAntiMountainAntiShieldCard = 0;
				Point destinyAmmoAntiMountainAntiShieldCard = new Point(0, 0);

				// STATIC
				int useMedKitCardStatic = 0;
				Point destinyMedKitCardStatic = new Point(0, 0);

				int useAmmoAllRowCard = 0;
				Point destinyAmmoAllRowCard = new Point(0, 0);

				
				// Single-cell shield-piercing ammo targets visible shielded ships that no mountain
				// covers, preferring ships close to sinking. One live cell scores 70, two score
				// 35, three score 25 and four score 15. With no target it scores 1 and fires at a
				// random cell.
				if (ammoSimpleCardsAntiShield.size() > 0){
					ArrayList<ShipCell> shipCells = getEnemyVisibleCells(1, true, false, true, false);
					if (shipCells.size() > 0){
						System.out.println("AAAAAAAAAAAAAAAAAAA1 checking option 1-1 ");
						useAmmoSimpleCardAntiShield += 70;
						destinyAmmoSimpleCardAntiShield.x = shipCells.get(0).getCellXOnBoard();
						destinyAmmoSimpleCardAntiShield.y = shipCells.get(0).getCellYOnBoard();
					} else {
						shipCells = getEnemyVisibleCells(2, true, false, true, false);
						if (shipCells.size() > 0){
							System.out.println("AAAAAAAAAAAAAAAAAAA2 checking option 1-2 ");
							useAmmoSimpleCardAntiShield += 35;
							destinyAmmoSimpleCardAntiShield.x = shipCells.get(0).getCellXOnBoard();
							destinyAmmoSimpleCardAntiShield.y = shipCells.get(0).getCellYOnBoard();
						} else {
							shipCells = getEnemyVisibleCells(3, true, false, true, false);
							if (shipCells.size() > 0){
								System.out.println("AAAAAAAAAAAAAAAAAAA3 checking option 1-3 ");
								useAmmoSimpleCardAntiShield += 25;
								destinyAmmoSimpleCardAntiShield.x = shipCells.get(0).getCellXOnBoard();
								destinyAmmoSimpleCardAntiShield.y = shipCells.get(0).getCellYOnBoard();
							} else {
								shipCells = getEnemyVisibleCells(4, true, false, true, false);
								if (shipCells.size() > 0){
									System.out.println("AAAAAAAAAAAAAAAAAAA4 checking option 1-4 ");
									useAmmoSimpleCardAntiShield += 15;
									destinyAmmoSimpleCardAntiShield.x = shipCells.get(0).getCellXOnBoard();
									destinyAmmoSimpleCardAntiShield.y = shipCells.get(0).getCellYOnBoard();
								} else {
									System.out.println("AAAAAAAAAAAAAAAAAAAelse checking option 1-5 ");
									useAmmoSimpleCardAntiShield += 1;
									Ammo ammo = 
											(Ammo) ammoSimpleCardsAntiShield.get(0);
									destinyAmmoSimpleCardAntiShield = getRandomPointToShootAmmo(
											false, ammo);
								}
							}
						}
					}
				}

				// Same ladder for single-cell ammo without piercing, aimed at unshielded ships.
				if (ammoSimpleCardsNoAntiShield.size() > 0){
					ArrayList<ShipCell> shipCells = getEnemyVisibleCells(1, false, false, true, false);
					if (shipCells.size() > 0){
						System.out.println("AAAAAAAAAAAAAAAAAAAelse checking option 2-1 ");
						useAmmoSimpleCardNoAntiShield += 70;
						destinyAmmoSimpleCardNoAntiShield.x = shipCells.get(0).getCellXOnBoard();
						destinyAmmoSimpleCardNoAntiShield.y = shipCells.get(0).getCellYOnBoard();
					} else {
						shipCells = getEnemyVisibleCells(2, false, false, true, false);
						if (shipCells.size() > 0){
							System.out.println("AAAAAAAAAAAAAAAAAAAelse checking option 2-2");
							useAmmoSimpleCardNoAntiShield += 35;
							destinyAmmoSimpleCardNoAntiShield.x = shipCells.get(0).getCellXOnBoard();
							destinyAmmoSimpleCardNoAntiShield.y = shipCells.get(0).getCellYOnBoard();
						} else {
							shipCells = getEnemyVisibleCells(3, false, false, true, false);
							if (shipCells.size() > 0){
								System.out.println("AAAAAAAAAAAAAAAAAAAelse checking option 2-3 ");
								useAmmoSimpleCardNoAntiShield += 25;
								destinyAmmoSimpleCardNoAntiShield.x = shipCells.get(0).getCellXOnBoard();
								destinyAmmoSimpleCardNoAntiShield.y = shipCells.get(0).getCellYOnBoard();
							} else {
								shipCells = getEnemyVisibleCells(4, false, false, true, false);
								if (shipCells.size() > 0){
									System.out.println("AAAAAAAAAAAAAAAAAAAelse checking option 2-4 ");
									useAmmoSimpleCardNoAntiShield += 15;
									destinyAmmoSimpleCardNoAntiShield.x = shipCells.get(0).getCellXOnBoard();
									destinyAmmoSimpleCardNoAntiShield.y = shipCells.get(0).getCellYOnBoard();
								} else {
									System.out.println("AAAAAAAAAAAAAAAAAAAelse checking option 2-5 ");
									useAmmoSimpleCardNoAntiShield += 1;
									Ammo ammo = 
											(Ammo) ammoSimpleCardsNoAntiShield.get(0);
									destinyAmmoSimpleCardNoAntiShield = getRandomPointToShootAmmo(
											false, ammo);
								}
							}
						}
					}
				}

				// Multi-cell piercing ammo starts with ships that have 2 live cells (60), then 3
				// (40) and 4 (30). With no target it scores 2 and fires at a random cell, picked
				// for a whole row when the card has more than 8 bombs.
				if (ammoComplexCardsAntiShield.size() > 0){
					ArrayList<ShipCell> shipCells = getEnemyVisibleCells(2, true, false, true, false);
					if (shipCells.size() > 0){
						System.out.println("AAAAAAAAAAAAAAAAAAAelse checking option 3-1 ");
						useAmmoComplexCardAntiShield += 60;
						destinyAmmoComplexCardAntiShield.x = shipCells.get(0).getCellXOnBoard();
						destinyAmmoComplexCardAntiShield.y = shipCells.get(0).getCellYOnBoard();
					} else {
						shipCells = getEnemyVisibleCells(3, true, false, true, false);
						if (shipCells.size() > 0){
							System.out.println("AAAAAAAAAAAAAAAAAAAelse checking option 3-2 ");
							useAmmoComplexCardAntiShield += 40;
							destinyAmmoComplexCardAntiShield.x = shipCells.get(0).getCellXOnBoard();
							destinyAmmoComplexCardAntiShield.y = shipCells.get(0).getCellYOnBoard();
						} else {
							shipCells = getEnemyVisibleCells(4, true, false, true, false);
							if (shipCells.size() > 0){
								System.out.println("AAAAAAAAAAAAAAAAAAAelse checking option 3-3 ");
								useAmmoComplexCardAntiShield += 30;
								destinyAmmoComplexCardAntiShield.x = shipCells.get(0).getCellXOnBoard();
								destinyAmmoComplexCardAntiShield.y = shipCells.get(0).getCellYOnBoard();
							} else {
								System.out.println("AAAAAAAAAAAAAAAAAAAelse checking option 3-4 ");
								useAmmoComplexCardAntiShield += 2;
								Ammo ammo = 
										(Ammo) ammoComplexCardsAntiShield.get(0);
								int numOfBombs = ammo.getNumOfBombs();
								
								if (numOfBombs > 8){
									destinyAmmoComplexCardAntiShield = getRandomPointToShootAmmo(
											true, ammo); //all row random
								} else {
									destinyAmmoComplexCardAntiShield = getRandomPointToShootAmmo(
											false, ammo);
								}
							}
						}
					}
				}

				// Same ladder for multi-cell ammo without piercing, aimed at unshielded ships.
				if (ammoComplexCardsNoAntiShield.size() > 0){
					ArrayList<ShipCell> shipCells = getEnemyVisibleCells(2, false, false, true, false);
					if (shipCells.size() > 0){
						System.out.println("AAAAAAAAAAAAAAAAAAAelse checking option 4-1 ");
						useAmmoComplexCardNoAntiShield += 60;
						destinyAmmoComplexCardNoAntiShield.x = shipCells.get(0).getCellXOnBoard();
						destinyAmmoComplexCardNoAntiShield.y = shipCells.get(0).getCellYOnBoard();
					} else {
						shipCells = getEnemyVisibleCells(3, false, false, true, false);
						if (shipCells.size() > 0){
							System.out.println("AAAAAAAAAAAAAAAAAAAelse checking option 4-2 ");
							useAmmoComplexCardNoAntiShield += 40;
							destinyAmmoComplexCardNoAntiShield.x = shipCells.get(0).getCellXOnBoard();
							destinyAmmoComplexCardNoAntiShield.y = shipCells.get(0).getCellYOnBoard();
						} else {
							shipCells = getEnemyVisibleCells(4, false, false, true, false);
							if (shipCells.size() > 0){
								System.out.println("AAAAAAAAAAAAAAAAAAAelse checking option 4-3 ");
								useAmmoComplexCardNoAntiShield += 30;
								destinyAmmoComplexCardNoAntiShield.x = shipCells.get(0).getCellXOnBoard();
								destinyAmmoComplexCardNoAntiShield.y = shipCells.get(0).getCellYOnBoard();
							} else {
								System.out.println("AAAAAAAAAAAAAAAAAAAelse checking option 4-4 ");
								useAmmoComplexCardNoAntiShield += 2;
								Ammo ammo = 
										(Ammo) ammoComplexCardsNoAntiShield.get(0);
								int numOfBombs = ammo.getNumOfBombs();
								
								if (numOfBombs > 8){
									destinyAmmoComplexCardNoAntiShield = getRandomPointToShootAmmo(
											true, ammo); //all row random
								} else {
									destinyAmmoComplexCardNoAntiShield = getRandomPointToShootAmmo(
											false, ammo);
								}
							}
						}
					}
				}

				// Cards whose affected area is larger than their bomb count are treated as scatter
				// shots.
				if (ammoRandomCards.size() > 0){
					//value 80, 10, 7, 5, 1
					ArrayList<ShipCell> shipCells = getEnemyVisibleCells(0, true, true, true, false);
					shipCells.addAll(getEnemyVisibleCells(0, false, true, true, false));
					if (shipCells.size() < 0){
						System.out.println("AAAAAAAAAAAAAAAAAAAelse checking option 5-1 ");
						useAmmoRandomCard += 80;
						Ammo ammo = 
								(Ammo) ammoRandomCards.get(0);
						int numOfBombs = ammo.getNumOfBombs();
						
						if (numOfBombs > 8){
							destinyAmmoRandomCard = getRandomPointToShootAmmo(
									true, ammo); //all row random
						} else {
							destinyAmmoRandomCard = getRandomPointToShootAmmo(
									false, ammo);
						}
					} else{
						// Scatter ammo prefers bigger targets, the reverse of the aimed cards. A
						// visible ship with 4 live cells scores 10, 3 score 7, 2 score 5 and 1
						// scores 1, whether the ship is shielded or covered or not.
						shipCells = getEnemyVisibleCells(4, true, true, true, false);
						shipCells.addAll(getEnemyVisibleCells(4, false, true, true, false));
						if (shipCells.size() > 0){
							System.out.println("AAAAAAAAAAAAAAAAAAAelse checking option 5-2 ");
							useAmmoRandomCard += 10;
							destinyAmmoRandomCard.x = shipCells.get(0).getCellXOnBoard();
							destinyAmmoRandomCard.y = shipCells.get(0).getCellYOnBoard();
						} else {
							shipCells = getEnemyVisibleCells(3, true, true, true, false);
							shipCells.addAll(getEnemyVisibleCells(3, false, true, true, false));
							if (shipCells.size() > 0){
								System.out.println("AAAAAAAAAAAAAAAAAAAelse checking option 5-3 ");
								useAmmoRandomCard += 7;
								destinyAmmoRandomCard.x = shipCells.get(0).getCellXOnBoard();
								destinyAmmoRandomCard.y = shipCells.get(0).getCellYOnBoard();
							} else {
								shipCells = getEnemyVisibleCells(2, true, true, true, false);
								shipCells.addAll(getEnemyVisibleCells(2, false, true, true, false));
								if (shipCells.size() > 0){
									System.out.println("AAAAAAAAAAAAAAAAAAAelse checking option 5-4 ");
									useAmmoRandomCard += 5;
									destinyAmmoRandomCard.x = shipCells.get(0).getCellXOnBoard();
									destinyAmmoRandomCard.y = shipCells.get(0).getCellYOnBoard();
								} else {
									shipCells = getEnemyVisibleCells(1, true, true, true, false);
									shipCells.addAll(getEnemyVisibleCells(1, false, true, true, false));
									if (shipCells.size() > 0){
										System.out.println("AAAAAAAAAAAAAAAAAAAelse checking option 5-5 ");
										useAmmoRandomCard += 1;
										destinyAmmoRandomCard.x = shipCells.get(0).getCellXOnBoard();
										destinyAmmoRandomCard.y = shipCells.get(0).getCellYOnBoard();
									}
								}
							}
						}
					}
				}

				// Dynamic med kits favour damaged own ships with few uncovered live cells: 1
				// scores 90, 2 score 50 and 3 score 20. With no damaged ship the kit scores 1 on
				// the first cell of the first live ship. That fallback needs one live own ship,
				// which holds because onDraw only runs the IA while the opponent has one.
				if (medKitCardsDynamic.size() > 0){
					System.out.println("DDDDDDDDDDDDDDDDDDDDD checking option 6 ");
					ArrayList<ShipCell> shipCells = getOwnHurtCells(1, false);
					if (shipCells.size() > 0){
						useMedKitCardDynamic += 90;
						destinyMedKitCardDynamic.x = shipCells.get(0).getCellXOnBoard();
						destinyMedKitCardDynamic.y = shipCells.get(0).getCellYOnBoard();
					} else {
						shipCells = getOwnHurtCells(2, false);
						if (shipCells.size() > 0){
							useMedKitCardDynamic += 50;
							destinyMedKitCardDynamic.x = shipCells.get(0).getCellXOnBoard();
							destinyMedKitCardDynamic.y = shipCells.get(0).getCellYOnBoard();
						} else {
							shipCells = getOwnHurtCells(3, false);
							if (shipCells.size() > 0){
								useMedKitCardDynamic += 20;
								destinyMedKitCardDynamic.x = shipCells.get(0).getCellXOnBoard();
								destinyMedKitCardDynamic.y = shipCells.get(0).getCellYOnBoard();
							} else {
								useMedKitCardDynamic += 1;
								shipCells = getOwnAllCells();
								destinyMedKitCardDynamic.x = shipCells.get(0).getCellXOnBoard();
								destinyMedKitCardDynamic.y = shipCells.get(0).getCellYOnBoard();
							}
						}
					}
				}

				// Shield scores 60 when any live own cell lacks a shield. It gains 5 more if any
				// own ship is visible and 20 more when 2 or fewer own ships remain, for at most
				// 85. Otherwise it scores 1.
				if (shieldCards.size() > 0){
					ArrayList<ShipCell> shipCells = getOwnNonShieldCells();
					ArrayList<ShipCell> shipCellsOwnVisible = getOwnVisibleCells();
					if (shipCells.size() > 0){
						useShieldCard += 60;
						if (shipCellsOwnVisible.size() > 0){
							useShieldCard += 5;
						}
						int numberOfAliveShips = getNumberOfOwnAliveShips();
						if (numberOfAliveShips <= 2){
							useShieldCard += 20;
						}
						destinyShieldCard.x = shipCells.get(0).getCellXOnBoard();
						destinyShieldCard.y = shipCells.get(0).getCellYOnBoard();
					} else {
						useShieldCard += 1;
						shipCells = getOwnAllCells();
						destinyShieldCard.x = shipCells.get(0).getCellXOnBoard();
						destinyShieldCard.y = shipCells.get(0).getCellYOnBoard();
					}
				}

				// Telescope scores 40 when some own ship has no visible cell, aimed at that ship's
				// first cell; otherwise it scores 1.
				if (telescopeCards.size() > 0){
					System.out.println("FFFFFFFFFFFFFFFFFFFF checking option 6 ");
					ArrayList<ShipCell> shipCells = getOwnNonVisibleCells();
					if (shipCells.size() > 0){
						useTelescopeCard += 40;
						destinyTelescopeCard.x = shipCells.get(0).getCellXOnBoard();
						destinyTelescopeCard.y = shipCells.get(0).getCellYOnBoard();
					} else {
						useTelescopeCard += 1;
						shipCells = getOwnAllCells();
						destinyTelescopeCard.x = shipCells.get(0).getCellXOnBoard();
						destinyTelescopeCard.y = shipCells.get(0).getCellYOnBoard();
					}
				}

				// Unit scores 10 if some enemy cell qualifies and 30 if none, plus 90, 20 or 10
				// when 1, 2 or 3 own ships remain, so one ship left gives at least 100. actionUp
				// places units at random, so the target is simply cell (1, 1).
				if (unitCards.size() > 0){
					System.out.println("GGGGGGGGGGGGGGGGGGGG checking option 7 ");
					ArrayList<ShipCell> shipCells = getEnemyVisibleCells(0, true, true, true, false);
					shipCells.addAll(getEnemyVisibleCells(0, false, true, true, false));
					if (shipCells.size() > 0){
						useUnitCard += 10;
					} else {
						useUnitCard += 30;
					}
					int numberOfAliveShips = getNumberOfOwnAliveShips();
					switch (numberOfAliveShips){
					case 1:
						useUnitCard += 90;
						break;
					case 2:
						useUnitCard += 20;
						break;
					case 3:
						useUnitCard += 10;
						break;
					}
					destinyUnitCard.x = 1;
					destinyUnitCard.y = 1;
				}

				// Mountain-passing ammo only looks at enemy cells covered by a mountain, and it
				// scores highest of all: 100 for a ship with 1 live cell, then 55, 40 and 25, or 1
				// with a random cell. The list includes piercing cards, so this unshielded ladder
				// also runs for them.
				if (ammoAntiMountainCard.size() > 0){
					ArrayList<ShipCell> shipCells = getEnemyVisibleCells(1, false, true, false, false);
					if (shipCells.size() > 0){
						System.out.println("AAAAAAAAAAAAAAAAAAAelse checking option 10-1 ");
						useAmmoAntiMountainCard += 100;
						destinyAmmoAntiMountainCard.x = shipCells.get(0).getCellXOnBoard();
						destinyAmmoAntiMountainCard.y = shipCells.get(0).getCellYOnBoard();
					} else {
						shipCells = getEnemyVisibleCells(2, false, true, false, false);
						if (shipCells.size() > 0){
							System.out.println("AAAAAAAAAAAAAAAAAAAelse checking option 10-2");
							useAmmoAntiMountainCard += 55;
							destinyAmmoAntiMountainCard.x = shipCells.get(0).getCellXOnBoard();
							destinyAmmoAntiMountainCard.y = shipCells.get(0).getCellYOnBoard();
						} else {
							shipCells = getEnemyVisibleCells(3, false, true, false, false);
							if (shipCells.size() > 0){
								System.out.println("AAAAAAAAAAAAAAAAAAAelse checking option 10-3 ");
								useAmmoAntiMountainCard += 40;
								destinyAmmoAntiMountainCard.x = shipCells.get(0).getCellXOnBoard();
								destinyAmmoAntiMountainCard.y = shipCells.get(0).getCellYOnBoard();
							} else {
								shipCells = getEnemyVisibleCells(4, false, true, false, false);
								if (shipCells.size() > 0){
									System.out.println("AAAAAAAAAAAAAAAAAAAelse checking option 10-4 ");
									useAmmoAntiMountainCard += 25;
									destinyAmmoAntiMountainCard.x = shipCells.get(0).getCellXOnBoard();
									destinyAmmoAntiMountainCard.y = shipCells.get(0).getCellYOnBoard();
								} else {
									System.out.println("AAAAAAAAAAAAAAAAAAAelse checking option 10-5 ");
									useAmmoAntiMountainCard += 1;
									Ammo ammo = 
											(Ammo) ammoAntiMountainCard.get(0);
									
										destinyAmmoAntiMountainCard = getRandomPointToShootAmmo(
												false, ammo);
								}
							}
						}
					}
				}

				// Same ladder for mountain-passing piercing ammo, aimed at covered shielded ships.
				if (ammoAntiMountainAntiShieldCard.size() > 0){
					ArrayList<ShipCell> shipCells = getEnemyVisibleCells(1, true, true, false, false);
					if (shipCells.size() > 0){
						System.out.println("AAAAAAAAAAAAAAAAAAAelse checking option 10-1 ");
						useAmmoAntiMountainAntiShieldCard += 100;
						destinyAmmoAntiMountainAntiShieldCard.x = shipCells.get(0).getCellXOnBoard();
						destinyAmmoAntiMountainAntiShieldCard.y = shipCells.get(0).getCellYOnBoard();
					} else {
						shipCells = getEnemyVisibleCells(2, true, true, false, false);
						if (shipCells.size() > 0){
							System.out.println("AAAAAAAAAAAAAAAAAAAelse checking option 10-2");
							useAmmoAntiMountainAntiShieldCard += 55;
							destinyAmmoAntiMountainAntiShieldCard.x = shipCells.get(0).getCellXOnBoard();
							destinyAmmoAntiMountainAntiShieldCard.y = shipCells.get(0).getCellYOnBoard();
						} else {
							shipCells = getEnemyVisibleCells(3, true, true, false, false);
							if (shipCells.size() > 0){
								System.out.println("AAAAAAAAAAAAAAAAAAAelse checking option 10-3 ");
								useAmmoAntiMountainAntiShieldCard += 40;
								destinyAmmoAntiMountainAntiShieldCard.x = shipCells.get(0).getCellXOnBoard();
								destinyAmmoAntiMountainAntiShieldCard.y = shipCells.get(0).getCellYOnBoard();
							} else {
								shipCells = getEnemyVisibleCells(4, true, true, false, false);
								if (shipCells.size() > 0){
									System.out.println("AAAAAAAAAAAAAAAAAAAelse checking option 10-4 ");
									useAmmoAntiMountainAntiShieldCard += 25;
									destinyAmmoAntiMountainAntiShieldCard.x = shipCells.get(0).getCellXOnBoard();
									destinyAmmoAntiMountainAntiShieldCard.y = shipCells.get(0).getCellYOnBoard();
								} else {
									System.out.println("AAAAAAAAAAAAAAAAAAAelse checking option 10-5 ");
									useAmmoAntiMountainAntiShieldCard += 1;
									Ammo ammo = 
											(Ammo) ammoAntiMountainAntiShieldCard.get(0);
									
										destinyAmmoAntiMountainAntiShieldCard = getRandomPointToShootAmmo(
												false, ammo);
								}
							}
						}
					}
				}

				// Static med kits use the same ladder as dynamic ones. On a tie the dynamic kit
				// wins, because it comes first in the option array.
				if (medKitCardsStatic.size() > 0){
					System.out.println("DDDDDDDDDDDDDDDDDDDDD checking option 11 ");
					ArrayList<ShipCell> shipCells = getOwnHurtCells(1, false);
					if (shipCells.size() > 0){
						useMedKitCardStatic += 90;
						destinyMedKitCardStatic.x = shipCells.get(0).getCellXOnBoard();
						destinyMedKitCardStatic.y = shipCells.get(0).getCellYOnBoard();
					} else {
						shipCells = getOwnHurtCells(2, false);
						if (shipCells.size() > 0){
							useMedKitCardStatic += 50;
							destinyMedKitCardStatic.x = shipCells.get(0).getCellXOnBoard();
							destinyMedKitCardStatic.y = shipCells.get(0).getCellYOnBoard();
						} else {
							shipCells = getOwnHurtCells(3, false);
							if (shipCells.size() > 0){
								useMedKitCardStatic += 20;
								destinyMedKitCardStatic.x = shipCells.get(0).getCellXOnBoard();
								destinyMedKitCardStatic.y = shipCells.get(0).getCellYOnBoard();
							} else {
								useMedKitCardStatic += 1;
								shipCells = getOwnAllCells();
								destinyMedKitCardStatic.x = shipCells.get(0).getCellXOnBoard();
								destinyMedKitCardStatic.y = shipCells.get(0).getCellYOnBoard();
							}
						}
					}
				}

				// Whole-row ammo only targets rows where board.isAnyShipInRow finds no opponent
				// ship. Like the scatter cards, it prefers targets with more live cells: 10, 7, 5
				// and 1.
				if (ammoAllRowCards.size() > 0){
					ArrayList<ShipCell> shipCells = getEnemyVisibleCells(0, false, true, true, true);
					if (shipCells.size() < 0){
						System.out.println("AAAAAAAAAAAAAAAAAAAelse checking option 13-1 ");
						useAmmoAllRowCard += 80;
						Ammo ammo = 
								(Ammo) ammoAllRowCards.get(0);
							destinyAmmoAllRowCard = getRandomPointToShootAmmo(
									true, ammo);
					} else {
						shipCells = getEnemyVisibleCells(4, false, true, true, true);
						if (shipCells.size() > 0){
							System.out.println("AAAAAAAAAAAAAAAAAAAelse checking option 13-2 ");
							useAmmoAllRowCard += 10;
							destinyAmmoAllRowCard.x = shipCells.get(0).getCellXOnBoard();
							destinyAmmoAllRowCard.y = shipCells.get(0).getCellYOnBoard();
						} else {
							shipCells = getEnemyVisibleCells(3, false, true, true, true);
							if (shipCells.size() > 0){
								System.out.println("AAAAAAAAAAAAAAAAAAAelse checking option 13-3 ");
								useAmmoAllRowCard += 7;
								destinyAmmoAllRowCard.x = shipCells.get(0).getCellXOnBoard();
								destinyAmmoAllRowCard.y = shipCells.get(0).getCellYOnBoard();
							} else {
								shipCells = getEnemyVisibleCells(2, false, true, true, true);
								if (shipCells.size() > 0){
									System.out.println("AAAAAAAAAAAAAAAAAAAelse checking option 13-4 ");
									useAmmoAllRowCard += 5;
									destinyAmmoAllRowCard.x = shipCells.get(0).getCellXOnBoard();
									destinyAmmoAllRowCard.y = shipCells.get(0).getCellYOnBoard();
								} else {
									shipCells = getEnemyVisibleCells(1, false, true, true, true);
									if (shipCells.size() > 0){
										System.out.println("AAAAAAAAAAAAAAAAAAAelse checking option 13-5 ");
										useAmmoAllRowCard += 1;
										destinyAmmoAllRowCard.x = shipCells.get(0).getCellXOnBoard();
										destinyAmmoAllRowCard.y = shipCells.get(0).getCellYOnBoard();
									} 
								}
							}
						}
					}
				}
				
				
				// the option with the highest value is selected
				int option = 0;
				// The order of this array fixes option numbers 1 to 13 in the switch below. Only a
				// strictly higher score replaces the best, so ties go to the earlier entry. If
				// every score is 0, option stays 0 and no card is chosen.
				int alloptions[] = { useAmmoSimpleCardAntiShield,
						useAmmoSimpleCardNoAntiShield,
						useAmmoComplexCardAntiShield,
						useAmmoComplexCardNoAntiShield, useAmmoRandomCard,
						useMedKitCardDynamic, useShieldCard,
						useTelescopeCard, useUnitCard,
						useAmmoAntiMountainCard, useAmmoAntiMountainAntiShieldCard,
						useMedKitCardStatic, useAmmoAllRowCard};
				int maxOption = 0;
				for (int i = 0; i < alloptions.length; i++) {
					System.out.println("OOOOOOOOOOption " + (i+1) + " value: " + alloptions[i]);
					if (alloptions[i] > maxOption) {
						option = i + 1;
						maxOption = alloptions[i];
					}
				}


				System.out.println("00000000000000000000 option selected = " + option);
				switch (option) {
				case 1:
					cardToUse = ammoSimpleCardsAntiShield.get(0);
					cellXToMove = destinyAmmoSimpleCardAntiShield.x;
					cellYToMove = destinyAmmoSimpleCardAntiShield.y;
					System.out.println("111111111111111111111 destiny " + cellXToMove + " " + cellYToMove);
					break;
				case 2:
					cardToUse = ammoSimpleCardsNoAntiShield.get(0);
					cellXToMove = destinyAmmoSimpleCardNoAntiShield.x;
					cellYToMove = destinyAmmoSimpleCardNoAntiShield.y;
					System.out.println("22222222222222222222222 destiny " + cellXToMove + " " + cellYToMove);
					break;
				case 3:
					cardToUse = ammoComplexCardsAntiShield.get(0);
					cellXToMove = destinyAmmoComplexCardAntiShield.x;
					cellYToMove = destinyAmmoComplexCardAntiShield.y;
					System.out.println("333333333333333333333333 destiny " + cellXToMove + " " + cellYToMove);
					break;
				case 4:
					cardToUse = ammoComplexCardsNoAntiShield.get(0);
					cellXToMove = destinyAmmoComplexCardNoAntiShield.x;
					cellYToMove = destinyAmmoComplexCardNoAntiShield.y;
					System.out.println("44444444444444444444444444 destiny " + cellXToMove + " " + cellYToMove);
					break;
				case 5:
					cardToUse = ammoRandomCards.get(0);
					cellXToMove = destinyAmmoRandomCard.x;
					cellYToMove = destinyAmmoRandomCard.y;
					System.out.println("555555555555555555 destiny " + cellXToMove + " " + cellYToMove);
					break;
				case 6:
					cardToUse = medKitCardsDynamic.get(0);
					cellXToMove = destinyMedKitCardDynamic.x;
					cellYToMove = destinyMedKitCardDynamic.y;
					System.out.println("66666666666666666 destiny " + cellXToMove + " " + cellYToMove);
					break;
				case 7:
					cardToUse = shieldCards.get(0);
					cellXToMove = destinyShieldCard.x;
					cellYToMove = destinyShieldCard.y;
					System.out.println("7777777777777777777777 destiny " + cellXToMove + " " + cellYToMove);
					break;
				case 8:
					cardToUse = telescopeCards.get(0);
					cellXToMove = destinyTelescopeCard.x;
					cellYToMove = destinyTelescopeCard.y;
					System.out.println("88888888888888888888888888 destiny " + cellXToMove + " " + cellYToMove);
					break;
				case 9:
					cardToUse = unitCards.get(0);
					cellXToMove = destinyUnitCard.x;
					cellYToMove = destinyUnitCard.y;
					System.out.println("999999999999999999999999 destiny " + cellXToMove + " " + cellYToMove);
					break;
				case 10:
					cardToUse = ammoAntiMountainCard.get(0);
					cellXToMove = destinyAmmoAntiMountainCard.x;
					cellYToMove = destinyAmmoAntiMountainCard.y;
					System.out.println("111111111110000000000 destiny " + cellXToMove + " " + cellYToMove);
					break;
				case 11:
					cardToUse = ammoAntiMountainAntiShieldCard.get(0);
					cellXToMove = destinyAmmoAntiMountainAntiShieldCard.x;
					cellYToMove = destinyAmmoAntiMountainAntiShieldCard.y;
					System.out.println("11111111111----11111111111 destiny " + cellXToMove + " " + cellYToMove);
					break;
				case 12:
					cardToUse = medKitCardsStatic.get(0);
					cellXToMove = destinyMedKitCardStatic.x;
					cellYToMove = destinyMedKitCardStatic.y;
					System.out.println("1111111111112222222222 destiny " + cellXToMove + " " + cellYToMove);
					break;
				case 13:
					cardToUse = ammoAllRowCards.get(0);
					cellXToMove = destinyAmmoAllRowCard.x;
					cellYToMove = destinyAmmoAllRowCard.y;
					System.out.println("11111111111111133333333333 destiny " + cellXToMove + " " + cellYToMove);
					break;
				}
			}

			/**
			 * Counts the opponent's live ships, which are the IA's own.
			 */
			private int getNumberOfOwnAliveShips() {
				int number = 0;
				for (Ship s : shipsOpponent){
					if (!s.isDead())
						number++;
				}
				return number;
			}

			/**
			 * Draws x over the full board width starting at fromX, and y over the full height
			 * starting at fromY, then caps each at toX or toY. Because toX and toY are only upper
			 * caps, with 15 columns, fromX 1 and toX 13, the raw values run 1 to 15 and both 14
			 * and 15 become 13.
			 */
			private Point getRandomPoint(int fromX, int toX, int fromY, int toY) {
				Point p = new Point(0, 0);
				p.x = (int) (Math.random() * board.getNumberOfXCells()) + fromX;
				p.y = (int) (Math.random() * board.getNumberOfYCells()) + fromY;
				if (p.x > toX)
					p.x = toX;
				if (p.y > toY)
					p.y = toY;
				return p;
			}

			@SuppressWarnings("unused")
			private boolean isAnyShipInCell(ArrayList<Ship> ships, int cellX,
					int cellY) {
				boolean result = false;
				for (Ship s : ships) {
					if (board.isShipInCell(s, cellX, cellY)) {
						result = true;
						break;
					}
				}
				return result;
			}

			/**
			 * Retries with no cap and returns only a cell that isAValidCellToShoot accepts, drawn
			 * from columns 1 to width - 2 and from every row.
			 */
			private Point getRandomPointToShootAmmo(boolean allTheRow,
					Ammo ammoCard) {
				Point cellToReturn = null;

				boolean acceptableCell = false;
				while (!acceptableCell) {
					cellToReturn = getRandomPoint(1,
							board.getNumberOfXCells() - 2, 0,
							board.getNumberOfYCells() - 1);
					acceptableCell = isAValidCellToShoot(allTheRow, shipsOpponent,
							cellToReturn, ammoCard.getNumOfCellsAffected());
					System.out.println("buclebuclebuclebuclebucle");
				}

				return cellToReturn;
			}

			/**
			 * For whole-row shots, rejects a row that holds any of the IA's own ships. For other
			 * shots it rejects a cell that is already cleared, a cell whose left and right
			 * neighbours are both cleared, a cell next to an own ship, and a cell whose blast of
			 * numberOfBombs would reach an own ship. Neighbours are clamped at the edge, so at
			 * column 0 the left neighbour is the cell itself.
			 */
			private boolean isAValidCellToShoot(boolean allRow,
					ArrayList<Ship> shipsToExclude, Point point,
					int numberOfBombs) {
				boolean isValid = true;
				if (allRow) {
					if (board.isAnyShipInRow(shipsToExclude, point.y))
						isValid = false;
				} else {
					if (board.isAClearCell(point))
						isValid = false;
					else {
						int p1;
						int p2;
						p1 = point.x - 1;
						if (p1 < 0)
							p1 = 0;
						p2 = point.x + 1;
						if (p2 > board.getNumberOfXCells() - 1)
							p2 = board.getNumberOfXCells() - 1;

						if (board.isAClearCell(new Point(p1, point.y))
								&& board.isAClearCell(new Point(p2, point.y))) {
							isValid = false;
						} else {
							if (board.isACellAroundAShip(shipsToExclude,
									point.x, point.y))
								isValid = false;
							if (board.isShipInCellAndAround(shipsToExclude,
									point.x, point.y, numberOfBombs))
								isValid = false;
						}
					}

				}
				return isValid;
			}

			/**
			 * The class must match exactly, so subclasses of Ammo are not collected. Single-cell
			 * means exactly one affected cell.
			 */
			private ArrayList<Card> getAmmoSimpleCards(boolean antiShield) {
				ArrayList<Card> result = new ArrayList<Card>();
				for (Card c : cardOpponent) {
					if (c.getClass() == Ammo.class) {
						Ammo auxCard = (Ammo) c;
						if (auxCard.isAntiShield() == antiShield
								&& auxCard.getNumOfCellsAffected() == 1)
							result.add(c);
					}
				}
				return result;
			}

			/**
			 * Multi-cell ammo with the requested piercing flag.
			 */
			private ArrayList<Card> getAmmoComplexCards(boolean antiShield) {
				ArrayList<Card> result = new ArrayList<Card>();
				for (Card c : cardOpponent) {
					if (c.getClass() == Ammo.class) {
						Ammo auxCard = (Ammo) c;
						if (auxCard.isAntiShield() == antiShield
								&& auxCard.getNumOfCellsAffected() > 1)
							result.add(c);
					}
				}
				return result;
			}

			/**
			 * Called only with false, so shield-piercing whole-row cards are not collected.
			 */
			private ArrayList<Card> getAmmoAllRowCards(boolean antiShield) {
				ArrayList<Card> result = new ArrayList<Card>();
				for (Card c : cardOpponent) {
					if (c.getClass() == Ammo.class) {
						Ammo auxCard = (Ammo) c;
						if (auxCard.isAllTheRow()
								&& auxCard.isAntiShield() == antiShield)
							result.add(c);
					}
				}
				return result;
			}

			/**
			 * For example, 9 affected cells with 3 bombs counts as scatter, but 9 with 9 does not.
			 */
			private ArrayList<Card> getAmmoRandomCards() {
				ArrayList<Card> result = new ArrayList<Card>();
				for (Card c : cardOpponent) {
					if (c.getClass() == Ammo.class) {
						Ammo auxCard = (Ammo) c;
						if (auxCard.getNumOfCellsAffected() > 1
								&& auxCard.getNumOfCellsAffected() > auxCard
										.getNumOfBombs())
							result.add(c);
					}
				}
				return result;
			}
			
			/**
			 * Every mountain-passing card, piercing or not.
			 */
			private ArrayList<Card> getAmmoAntiMountainCards() {
				ArrayList<Card> result = new ArrayList<Card>();
				for (Card c : cardOpponent) {
					if (c.getClass() == Ammo.class) {
						Ammo auxCard = (Ammo) c;
						if (auxCard.isPassMountains())
							result.add(c);
					}
				}
				return result;
			}

			private ArrayList<Card> getAmmoAntiMountainAntiShieldCards() {
				ArrayList<Card> result = new ArrayList<Card>();
				for (Card c : cardOpponent) {
					if (c.getClass() == Ammo.class) {
						Ammo auxCard = (Ammo) c;
						if (auxCard.isPassMountains()
								&& auxCard.isAntiShield())
							result.add(c);
					}
				}
				return result;
			}
			/**
			 * dynamic selects kits that also relocate the healed ship in actionUp; the others only
			 * heal.
			 */
			private ArrayList<Card> getMedKitCards(boolean dynamic) {
				ArrayList<Card> result = new ArrayList<Card>();
				for (Card c : cardOpponent) {
					if (c.getClass() == MedKit.class) {
						MedKit auxCard = (MedKit) c;
						if (auxCard.isDynamic() == dynamic)
							result.add(c);
					}
				}
				return result;
			}

			private ArrayList<Card> getShieldCards() {
				ArrayList<Card> result = new ArrayList<Card>();
				for (Card c : cardOpponent) {
					if (c.getClass() == Shield.class) {
						result.add(c);
					}
				}
				return result;
			}

			private ArrayList<Card> getTelescopeCards() {
				ArrayList<Card> result = new ArrayList<Card>();
				for (Card c : cardOpponent) {
					if (c.getClass() == Telescope.class) {
						result.add(c);
					}
				}
				return result;
			}

			private ArrayList<Card> getUnitCards() {
				ArrayList<Card> result = new ArrayList<Card>();
				for (Card c : cardOpponent) {
					if (c.getClass() == Unit.class) {
						result.add(c);
					}
				}
				return result;
			}

			/**
			 * Collects live cells of the player's ships that the IA may target. A ship counts only
			 * if it is alive, its shield matches withShield, and it is seen through a visible
			 * cell, a destroyed cell or a lucky roll. alivePlayerCells picks ships with exactly
			 * that many live cells; 0 takes every matching ship, seen or not. Each cell then
			 * passes or fails the mountain filters and, optionally, the row filter.
			 */
			private ArrayList<ShipCell> getEnemyVisibleCells(
					int alivePlayerCells, 
					boolean withShield, 
					boolean includeUnderMountains,
					boolean includeNONUnderMountains,
					boolean excludeRowsWithOwnAliveCells){
				ArrayList<ShipCell> result = new ArrayList<ShipCell>();
				// One roll per call: a value of 2 reveals all ships. That is a 1 in 150, 1 in 30
				// or 1 in 20 chance for difficulty 0, 1 or 2; any other difficulty keeps 150.
				int randomMax = 150;
				
				boolean seeAll = false;
				switch(difficulty){
				case 0:
					randomMax = 150;
					break;
				case 1:
					randomMax = 30;
					break;
				case 2:
					randomMax = 20;
					break;
				}
				int randomValue = (int) (Math.random()*randomMax);
				if(randomValue == 2){
					seeAll = true;
				}
				
				for (Ship s : shipsPlayer1) {
					if (!s.isDead() && s.isShield() == withShield){
						int numberOfAlivePlayerCells = 0;
						boolean isVisible = seeAll;
						for (ShipCell sc : s.getShipCells()){
							if (sc.isVisible() || sc.getLife() == 0){
								isVisible = true;
								break;
							}
						}
						// The live count stays 0 for an unseen ship, so such a ship passes the
						// test below only when alivePlayerCells is 0.
						if (isVisible){
							for (ShipCell sc : s.getShipCells()){
								if (sc.getLife() > 0)
									numberOfAlivePlayerCells++;
							}
						}
						if (numberOfAlivePlayerCells == alivePlayerCells || alivePlayerCells == 0){
							for (ShipCell sc : s.getShipCells()){
								if (sc.getLife() > 0){
									
									boolean isAValidOption = true;
									if (excludeRowsWithOwnAliveCells){
										if (board.isAnyShipInRow(shipsOpponent, sc.getCellYOnBoard())){
											isAValidOption = false;
										}
									}
									if(isAValidOption){
										// A cell counts as covered when a mountain sits in the row
										// above it, the side the opponent fires from.
										if (isAForbiddenCell(sc.getCellXOnBoard(), sc.getCellYOnBoard(), false)){
											if (includeUnderMountains)
												result.add(sc);
										} else {
											if (includeNONUnderMountains)
												result.add(sc);
										}
									}
								}
							}
						}
					}
				}
				return result;
			}

			@SuppressWarnings("unused")
			private ArrayList<ShipCell> getOwnNonTelescopedCells() {
				ArrayList<ShipCell> result = new ArrayList<ShipCell>();
				for (Ship s : shipsOpponent) {
					if (!s.isDead() && s.getVisibilityDistance() == 1){
						for (ShipCell sc : s.getShipCells()){
							result.add(sc);
						}
					}
				}
				return result;
			}
			
			/**
			 * All cells of live own ships, dead cells included; used as the fallback target that
			 * scores 1.
			 */
			private ArrayList<ShipCell> getOwnAllCells() {
				ArrayList<ShipCell> result = new ArrayList<ShipCell>();
				for (Ship s : shipsOpponent) {
					if (!s.isDead()){
						for (ShipCell sc : s.getShipCells()){
							result.add(sc);
						}
					}
				}
				return result;
			}

			/**
			 * Finds own ships with at least one destroyed cell whose live-cell count equals
			 * alivePlayerCells. Covered live cells are left out of that count unless
			 * allowUnderMountains is set. All cells of a matching ship are returned, and the first
			 * one becomes the target.
			 */
			private ArrayList<ShipCell> getOwnHurtCells(
					int alivePlayerCells,
					boolean allowUnderMountains
					) {
				ArrayList<ShipCell> result = new ArrayList<ShipCell>();
				for (Ship s : shipsOpponent) {
					if (!s.isDead()){
						int numberOfAliveCells = 0;
						int numberOfDeadCells = 0;
						for (ShipCell sc : s.getShipCells()){
							if (sc.getLife() == 0){
								numberOfDeadCells++;
							} else {
								boolean isUnderMountain = 
										isAForbiddenCell(sc.getCellXOnBoard(), sc.getCellYOnBoard(), false);
								if (isUnderMountain){
									if (allowUnderMountains)
										numberOfAliveCells++;
								}else
									numberOfAliveCells++;
							}
						}
						if (numberOfDeadCells > 0 && numberOfAliveCells == alivePlayerCells){
							for (ShipCell sc : s.getShipCells()){
								result.add(sc);
							}
						}
					}
				}
				return result;
			}

			/**
			 * Uses each cell's own shield flag and takes live cells only.
			 */
			private ArrayList<ShipCell> getOwnNonShieldCells() {
				ArrayList<ShipCell> result = new ArrayList<ShipCell>();
				for (Ship s : shipsOpponent) {
					if (!s.isDead()){
						for (ShipCell sc : s.getShipCells()){
							if (!sc.isShield() && sc.getLife() > 0)
								result.add(sc);
						}
					}
				}
				return result;
			}
			
			/**
			 * A ship with any visible cell contributes all of its cells.
			 */
			private ArrayList<ShipCell> getOwnVisibleCells() {
				ArrayList<ShipCell> result = new ArrayList<ShipCell>();
				for (Ship s : shipsOpponent) {
					if (!s.isDead()){
						boolean addCells = false;
						for (ShipCell sc : s.getShipCells()){
							if (sc.isVisible())
								addCells = true;
						}
						for (ShipCell sc : s.getShipCells()){
							if (addCells)
								result.add(sc);
						}
					}
				}
				return result;
			}

			/**
			 * The opposite selection: only ships with no visible cell.
			 */
			private ArrayList<ShipCell> getOwnNonVisibleCells() {
				ArrayList<ShipCell> result = new ArrayList<ShipCell>();
				for (Ship s : shipsOpponent) {
					if (!s.isDead()){
						boolean addCells = true;
						for (ShipCell sc : s.getShipCells()){
							if (sc.isVisible())
								addCells = false;
						}
						for (ShipCell sc : s.getShipCells()){
							if (addCells)
								result.add(sc);
						}
					}
				}
				return result;
			}

		}
		 
		/**
		 * Snaps the mountain to the unscaled cell grid, then shifts it 0.05 px right and down; the
		 * cell index is taken before the shift. For example, with 40 px cells, x 95 becomes 80 and
		 * column 2.
		 */
		private void fitMountain(Mountain mountain) {
			float realX = mountain.getX();
			float realY = mountain.getY();
			float boardCellWidth = board.getCellWidth(false);
			float boardCellHeight = board.getCellHeight(false);
			realX = (int) (realX / boardCellWidth) * boardCellWidth;
			realY = (int) (realY / boardCellHeight) * boardCellHeight;
			float cellX = realX / boardCellWidth;
			float cellY = realY / boardCellHeight;

			realX = (float) (realX + 0.05);
			realY = (float) (realY + 0.05);

			mountain.setX(realX);
			mountain.setY(realY);
			mountain.setxCell((int) cellX);
			mountain.setyCell((int) cellY);
		}
		
		/**
		 * Snaps the ship to the unscaled grid and keeps it on the board. Negative x becomes 0, a
		 * ship hanging over the right edge is pulled back into the last columns, and y is kept
		 * between the board's top and bottom. For example, with 40 px cells and 15 columns, a
		 * 3-cell ship at x 530 snaps to 520; 520 + 120 is past 600, so x becomes 480, then 480.09,
		 * which is column 12.
		 */
		private void fitShip(Ship ship) {
			float realX = ship.getX();
			float realY = ship.getY();
			float boardCellWidth = board.getCellWidth(false);
			float boardCellHeight = board.getCellHeight(false);
			float boardY = board.getY();
			realX = (int) (realX / boardCellWidth) * boardCellWidth;
			realY = (int) (realY / boardCellHeight) * boardCellHeight;
			if (realX < 0)
				realX = 0;
			if (((ship.getNumCellsX() * board.getCellWidth(false)) + realX) > board
					.getBoardWidth(false))
				realX = (float) ((board.getNumberOfXCells() - ship
						.getNumCellsX()) * board.getCellWidth(false));
			if (((ship.getNumCellsY() * board.getCellHeight(false)) + realY) > (board
					.getBoardHeight(false) + boardY))
				realY = (float) ((board.getNumberOfYCells() - ship
						.getNumCellsY()) * board.getCellHeight(false));
			if (realY < boardY)
				realY = boardY;

			realX = (float) (realX + 0.09);
			realY = (float) (realY + 0.09);

			float cellX = realX / boardCellWidth;
			float cellY = realY / boardCellHeight;

			ship.setX(realX);
			ship.setY(realY);
			ship.setxCell((int) cellX);
			ship.setyCell((int) cellY);
		}

		/**
		 * True when no opponent ship is alive, including when the list is empty. Before startGame
		 * the opponent has no ships, so onDraw only checks for a win outside placement, and
		 * onPause neither saves nor finishes during placement.
		 */
		public boolean isPlayer1Winner() {
			boolean result = true;
			for (Ship s : shipsOpponent) {
				if (!s.isDead()) {
					result = false;
					break;
				}
			}
			return result;
		}

		/**
		 * True when the player has no live ship left.
		 */
		public boolean isOpponentWinner() {
			boolean result = true;
			for (Ship s : shipsPlayer1) {
				if (!s.isDead()) {
					result = false;
					break;
				}
			}
			return result;
		}

		/**
		 * Runs a fresh IA and keeps its card slot and target cell for moveOpponent. The IA must
		 * have chosen a card, because its ID is read directly.
		 */
		public void getOpponentCardID() {
			IA ia = new IA(difficulty);
			ia.decideMovement();
			cardIDOpp = ia.cardToUse.getID();
			System.out.println("cardIDOPP =============== " + cardIDOpp);
			opponentDestinyCellX = ia.cellXToMove;
			opponentDestinyCellY = ia.cellYToMove;
		}

		/**
		 * Shows the chosen card 2 px inside its target cell and puts the turn message on the
		 * control board. For ammo, the view first scrolls to the target.
		 */
		public void moveOpponent() {
			if (cardIDOpp > 0) {
				Card c = cardOpponent[cardIDOpp - 1];
				c.setX(0);
				c.setY(0);
				float endX = board.getXPosCell(opponentDestinyCellX);
				float endY = board.getYPosCell(opponentDestinyCellY);
				cardIDOpp = c.getID();
				if (c.getClass() == Ammo.class)
					centerScreenToPosition((int) endX, (int) endY);
				c.setX((int) (endX + 2));
				c.setY((int) (endY + 2));
				controlBoard.setText(R.string.enemigojuegacon,
						R.string.tocaparacontinuar, cardPlayer1, 24, 18, true);
				controlBoard.paintCard(c);
			}
		}

		/**
		 * Picks a random top-left cell from 0 to (columns - width - 2), e.g. 0 to 10 for a 3-cell
		 * mountain on 15 columns, with the same formula for rows. i only advances once the
		 * mountain overlaps no other mountain and no ship of either fleet, so each mountain is
		 * retried until it fits. Leaves startMode true, and startGame then resets it.
		 */
		private void placeMountainsRandom() {
			int i = 0;
			while (i < mountains.size()){
				Mountain m = mountains.get(i);
				int rndX =
						(int) (Math.random() * (board.getNumberOfXCells() - m.getNumCellsX() - 1));
				int rndY = 
						(int) (Math.random() * (board.getNumberOfYCells() - m.getNumCellsY() - 1));
				
				m.setX(board.getCellWidth(false) * rndX);
				m.setY(board.getCellHeight(false) * rndY);
				fitMountain(m);
				if (!m.checkIsAnyMountainUnder(mountains) && !m.checkIsAnyShipUnder(shipsOpponent) && !m.checkIsAnyShipUnder(shipsPlayer1))
					i++;
			}
			startMode = true;
		}
		private void placeShipsPlayer() {
			placeShipsRandom(shipsPlayer1, shipsOpponent);
		}

		/**
		 * The player's fleet is passed as the other list, so the enemy ships avoid it.
		 */
		private void placeShipsOpponent() {
			placeShipsRandom(shipsOpponent, shipsPlayer1);
		}

		/**
		 * Places each ship at a random cell that fits on the board, and retries that ship until it
		 * overlaps no ship of either list and no mountain. The new layout is flagged for
		 * repainting. startMode is cleared during the loop and set true at the end.
		 */
		private void placeShipsRandom(ArrayList<Ship> ships,
				ArrayList<Ship> shipsOpp) {
			startMode = false;
			shipsHasBeenMoved = true;
			int i = 0;
			while (i < ships.size()) {

				Ship location = ships.get(i);
				int rx = (int) (Math.random() * (board.getNumberOfXCells() - location
						.getNumCellsX()));
				int ry = (int) (Math.random() * (board.getNumberOfYCells() - location
						.getNumCellsY()));

				location.setX(board.getCellWidth(false) * rx);
				location.setY(board.getCellHeight(false) * ry);
				fitShip(location);

				location.paintShips(shipsOpp, board, true);
				if (!location.checkIsAnyShipUnder(ships) && !location.checkIsAnyShipUnder(shipsOpp) && !location.checkIsAnyMountainUnder(mountains))
					i++;

			}
			startMode = true;
		}

		private void placeShipsRandom(Ship location, ArrayList<Ship> ships,
				ArrayList<Ship> shipsOpp) {
			shipsHasBeenMoved = true;
			boolean free = false;

			while (!free) {
				int rx = (int) (Math.random() * board.getNumberOfXCells() - location
						.getNumCellsX());
				int ry = (int) (Math.random() * (board.getNumberOfYCells() - location
						.getNumCellsY()));
				location.setX(board.getCellWidth(false) * rx);
				location.setY(board.getCellHeight(false) * ry);
				fitShip(location);

				if (!location.checkIsAnyShipUnder(ships) && !location.checkIsAnyShipUnder(shipsOpp) && !location.checkIsAnyMountainUnder(mountains))
					free = true;

			}
		}

		/**
		 * Finds a free random spot for the ship, puts the ship back at its old position, and asks
		 * Refresco to glide it there, ending 2 px inside the new cell. The end of the glide calls
		 * pickNewCard. The raw x can come out negative, and fitShip turns that into column 0.
		 */
		private void moveShipRandom(Ship location, ArrayList<Ship> ships,
				ArrayList<Ship> shipsOpp) {
			shipsHasBeenMoved = true;
			float originalX = location.getX();
			float originalY = location.getY();
			boolean free = false;

			while (!free) {
				int rx = (int) (Math.random() * board.getNumberOfXCells() - location
						.getNumCellsX());
				int ry = (int) (Math.random() * (board.getNumberOfYCells() - location
						.getNumCellsY()));
				location.setX(board.getCellWidth(false) * rx);
				location.setY(board.getCellHeight(false) * ry);
				fitShip(location);

				if (!location.checkIsAnyShipUnder(ships) && !location.checkIsAnyShipUnder(shipsOpp) && !location.checkIsAnyMountainUnder(mountains))
					free = true;

				if (free) {
					// animate the ship from its old position to the new one
					float realX = location.getX();
					float realY = location.getY();
					location.setX(originalX);
					location.setY(originalY);
					float flecha = 2;
					refresh.startMovingShip(originalX, originalY, realX + flecha,
							realY + flecha, location);
				}
			}
		}

		/**
		 * Draws in two layers: first the board, ships and mountains scaled by mScaleFactor, then
		 * the control board and cards unscaled. It is driven both by touches and by the Refresco
		 * thread's postInvalidate. It is also where the opponent's turn starts and where the end
		 * of the match is detected.
		 */
		@Override
		protected void onDraw(Canvas canvas) {
			int cont = 0;
			if (!stopMode) {
				// Each redraw counts toward hiding the zoom controls. At Refresco's idle tick of
				// 200 to 400 ms, 26 redraws take about 5 to 10 s, and touches make it sooner.
				contHideZoom++;
				if (contHideZoom > 25) {
					contHideZoom = 0;
					showHideZoomControls(true);
				}
				canvas.save();
				canvas.scale(mScaleFactor, mScaleFactor);
				canvas.drawBitmap(board.getBitmap(false, null), board.getX(),
						board.getY(), null);

				// Normally each ship is drawn from its own bitmap, and enemy ships are drawn only
				// when visible.
				if (!shipsHasBeenMoved) {
					for (Ship s : shipsPlayer1) {
						canvas.drawBitmap(s.getBitmap(), s.getX(),
								s.getY(), null);
					}
					for (Ship s : shipsOpponent) {
						if (s.isVisible()){
							canvas.drawBitmap(s.getBitmap(), s.getX(),
									s.getY(), null);
						}
					}
				} else {
					// print the board with the ships
					canvas.drawBitmap(board.getBitmap(true, shipsPlayer1), board.getX(),
							board.getY(), null);
					
					// After a placement or a resolved card, the board bitmap is rebuilt with the
					// player's ships baked in, and each fleet is painted against the other. The
					// flag is then cleared, so this runs once per change.
					for (Ship s : shipsOpponent) {
						s.paintShips(shipsPlayer1, board, true);
					}
					for (Ship s : shipsPlayer1) {
						s.paintShips(shipsOpponent, board, false);
					}

					shipsHasBeenMoved = false;
				}

				// repaint the selected ship on top

				if (shipID > 0 && !shipsHasBeenMoved) {
					// Relies on shipID - 1 being the ship's index in shipsPlayer1.
					Ship s = shipsPlayer1.get(shipID - 1);
					canvas.drawBitmap(s.getBitmap(), s.getX(),
							s.getY(), null);
				}

				// Mountains appear only after placement.
				if (!startMode) {
					for (Mountain m : mountains) {
						canvas.drawBitmap(m.getBitmap(), m.getX(), m.getY(), null);
					}
				}

				canvas.restore();
				canvas.save();
				canvas.scale(1f, 1f);

				canvas.drawBitmap(controlBoard.getBitmap(),
						controlBoard.getX(), controlBoard.getY(), null);
				
				// The score shown is the number of live opponent ships.
				for (Ship s : shipsOpponent){
					if (!s.isDead())
						cont++;
				}
				controlBoard.setScore(Integer.toString(cont), 20, mode);

				if (!startMode) {
					for (Card c : cardPlayer1) {
						if (c.isVisible()) {
							canvas.drawBitmap(c.getBitmap(), c.getX(), c.getY(),
									null);
						}
					}
				}

				// The opponent's played card is drawn while its ID is set, and ammo is drawn
				// whatever its visible flag says.
				if (cardIDOpp > 0) {
					Card c = cardOpponent[cardIDOpp - 1];
					System.out.println("ENEMY CARD     ID " + (cardIDOpp - 1) + " " + cardOpponent.length);

					if (c.isVisible() || c.getClass() == Ammo.class) {
						canvas.drawBitmap(c.getBitmap(),
								c.getX(), c.getY(),
								null);
					}
				}

				canvas.restore();

				// The opponent's move starts from a redraw. pickNewCard sets movingOpponent when
				// the player's card is spent, and the flag is cleared first so the move runs once.
				// A sunk opponent fleet does not move: the win is noticed below instead.
				if (!playersTurn && movingOpponent && !finishMode && !isPlayer1Winner()){
					movingOpponent = false;
					getOpponentCardID();
					moveOpponent();
					actionUp();
				}

				// Checked only after placement, since an empty opponent fleet counts as beaten.
				// The player's win is tested first, and finishMode stops both checks on later
				// redraws.
				if(!startMode && !finishMode){
					if(isPlayer1Winner()){
						//win
						finishGame(true, mode, level);
						finishMode = true;
					}
					if(isOpponentWinner()){
						finishGame(false, mode, level);
						finishMode = true;
						return;
					}
				}

			}
		}

		/**
		 * Pixel version, used while dragging a card. It converts the point to a cell, shifting
		 * half a card left when zoomed in and one card height up. A mountain blocks ammo when it
		 * sits in the row next to the target on the shooter's side: below (y + 1) when
		 * parseToEnemy is true, as for the player's shots, and above (y - 1) otherwise. Non-ammo
		 * cards and mountain-passing ammo are never blocked.
		 */
		private boolean isAForbiddenCell(float posiX, float posiY, Card card,
				boolean parseToEnemy) {
			boolean mountainCell = false;

			float ajuste = -0.5f;
			float realX = posiX + ajuste;

			if (mScaleFactor > 1)
				realX = realX - card.getCardWidth() / 2.0f;

			float realY = posiY - card.getCardHeight();
			int cellX = board.getXCell(realX);
			int cellY;
			if (card.getClass() == Ammo.class) {
				Ammo a = (Ammo) card;
				if (!a.isPassMountains()) {
					if (parseToEnemy) {
						cellY = board.getYCell(realY) + 1;
					} else {
						cellY = board.getYCell(realY) - 1;
					}
					if (board.isMountainInCell(mountains, cellX, cellY)) {
						mountainCell = true;
					}
				}
			}
			return mountainCell;
		}

		/**
		 * Same rule on cell indices, used when a shot explodes.
		 */
		private boolean isAForbiddenCell(int cellX, int cellY, Card card,
				boolean parseToEnemy) {
			boolean mountainCell = false;

			if (card.getClass() == Ammo.class) {
				Ammo a = (Ammo) card;
				if (!a.isPassMountains()) {
					 
					if (parseToEnemy) {
						cellY = cellY + 1;
					} else {
						cellY = cellY - 1;
					}
					if (board.isMountainInCell(mountains, cellX, cellY)) {
						mountainCell = true;
					}
				}
			}
			return mountainCell;
		}

		/**
		 * Mountain test on cell indices that does not depend on a card; the IA uses it to find
		 * covered cells.
		 */
		private boolean isAForbiddenCell(int cellX, int cellY,
				boolean parseToEnemy) {

			if (parseToEnemy) {
				cellY = cellY + 1;
			} else {
				cellY = cellY - 1;
			}
			boolean mountainCell = false;
			if (board.isMountainInCell(mountains, cellX, cellY)) {
				mountainCell = true;
			}

			return mountainCell;
		}

		private void vibrate(long milisecs) {
			if (withVibration)
				vibratorService.vibrate(milisecs);
		}

		/**
		 * Input is ignored while an animation runs. Any touch dismisses a pending control-board
		 * message and does nothing else. Otherwise, DOWN picks a card (outside placement) or a
		 * ship (during placement), MOVE drags it or pans the view, and UP hands over to actionUp.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			boolean result = false;
			final int eventaction = ev.getAction();
			float X = ev.getX();
			float Y = ev.getY();

			// The touch point in content coordinates, used for the mountain test while a card is
			// dragged.
			float realX = X + this.getScrollX();
			float realY = Y + this.getScrollY();

			if (!refresh.ammoMoving && !refresh.shipMoving) {
				String text = controlBoard.getText();
				if (text != "") {
					controlBoard.deleteText(cardPlayer1);
					return false;
				}

				switch (eventaction) {
					case MotionEvent.ACTION_DOWN:
						shipsHasBeenMoved = false;
						// double tap toggles the zoom controls
						if (System.currentTimeMillis()
							- whenTouched < 300) {
							// A second DOWN within 300 ms toggles the zoom controls and snaps the
							// zoom.
							showHideZoomControls(false);
						} else {
							// A single tap: its time is kept for double-tap detection, and its
							// position becomes the origin for panning.
							whenTouched = System.currentTimeMillis();
							
							scrollY = ev.getY();
							scrollX = ev.getX();
				
							cardID = 0;
							if (!startMode){
								for (Card c : cardPlayer1) {
									// Only the first card under the finger is taken. It switches
									// to its touched look, with a short vibration.
									if (c.isTouched(X, Y, getScrollX(),
											getScrollY(), mScaleFactor)) {
				
										cardID = c.getID();
										c.setBitmapTouch();
										vibrate(50);
										break;
									}
								}
							}
				
							shipID = 0;
							for (Ship s : shipsPlayer1) {
								// Ships can only be picked during placement, and the start
								// position is kept for actionUp.
								if (startMode
										&& s.isTouched(X, Y, getScrollX(),
												getScrollY(), mScaleFactor)) {
									vibrate(50);
									shipID = s.getID();
				
									originalPosX = s.getX();
									originalPosY = s.getY();
									break;
								}
							}
				
						}
						break;
					case MotionEvent.ACTION_MOVE:
						// A picked ship follows the finger during placement, a picked card follows
						// it after placement, and with neither picked the view pans.
						if (shipID > 0) {
							Ship s = shipsPlayer1.get(shipID - 1);
							if (startMode)
								s.move(X, Y, getScrollX(), getScrollY(),
										mScaleFactor, null);
						} else if (cardID > 0) {
							if (!startMode) {
								Card c = cardPlayer1[cardID - 1];
								float ajusteX = 8;
								float ajusteY = 8;
								// At zoom 1 the card is offset to the next cell boundary. For
								// example, with 40 px cells, scroll 0, touch x 100 and a 30 px
								// card, (100 + 15) % 40 = 35, so ajusteX is 5. At other zooms a
								// fixed 8 px is used.
								if (mScaleFactor == 1) {
									float cw = board.getCellWidth(true);
									ajusteX = cw - ((getScrollX() + X + (c.getCardWidth() / 2.0f)) % cw);
									float ch = board.getCellHeight(true);
									ajusteY = ch - ((getScrollY() + Y) % ch);
								}
				
								
								// The blocked state is passed to move along with the new position
								// and is kept in correctMovement for actionUp.
								boolean position = isAForbiddenCell(ajusteX/mScaleFactor + realX,
										ajusteY/mScaleFactor + realY, c, true);
								c.move(X, Y, getScrollX(),
										getScrollY(), mScaleFactor, ajusteX,
										ajusteY, position);
								if (position)
									correctMovement = false;
								else
									correctMovement = true;
							}
						} else {
							int currentY = (int) ev.getY();
							int currentX = (int) ev.getX();
							// Scrolling by the previous position minus the current one moves the
							// content with the finger. The control board is then pinned to the
							// screen bottom again.
							scrollBy((int) scrollX - currentX, (int) scrollY
									- currentY);
							scrollY = currentY;
							scrollX = currentX;
							fitControlBoard();
						}
						break;
					case MotionEvent.ACTION_UP:
						result = actionUp();
						break;
				}

				// Every event handled here is consumed and triggers a redraw.
				invalidate();// REFRESCO
				result = true;
			}

			return result;
		}

		/**
		 * Ends a turn. It refreshes the score, deals a new card from the same deck into the slot
		 * just played, and hands the turn over; after the player's turn, movingOpponent makes the
		 * next onDraw start the opponent's move. It is called from actionUp for instant cards and
		 * from the Refresco thread when an animation ends. The played slot must still be set:
		 * cardID on the player's turn, cardIDOpp on the opponent's.
		 */
		public void pickNewCard() {
			int contboats = 0;
			for (Ship s : shipsOpponent) {
				if (!s.isDead())
					contboats++;
			}
			controlBoard.setScore(Integer.toString(contboats), 20, mode);

			if (playersTurn) {

				cardPlayer1[cardID - 1] = deck.getRandomCard(cardID);
				cardPlayer1[cardID - 1].setVisible(true);
				cardID = 0;
				fitControlBoard();
				playersTurn = false;
				movingOpponent = true;
			} else {
				cardOpponent[cardIDOpp - 1] = deckIA.getRandomCard(cardIDOpp);
				cardOpponent[cardIDOpp - 1].setVisible(true);
				cardIDOpp = 0;
				playersTurn = true;
			}

		}

		/**
		 * Resolves a release: a dragged ship is dropped, a dragged card is played, or a pan is
		 * tidied up. onDraw also calls it to play the opponent's card. It returns false only while
		 * an animation runs or when a card is dropped back onto the control board.
		 */
		private boolean actionUp() {
			if (!refresh.ammoMoving && !refresh.shipMoving) {
				// A drag that ended on a cell blocked by a mountain cancels both card selections,
				// so nothing is played.
				if (!correctMovement) {
					cardID = 0;
					cardIDOpp = 0;
				}
				if (shipID > 0) {
					Ship s = shipsPlayer1.get(shipID - 1);
					s.setBitmapNoTouch();
					fitShip(s);

					// A dropped ship that lands on any ship or mountain goes back to where the
					// drag started.
					boolean anyShipUnder = s.checkIsAnyShipUnder(shipsPlayer1) 
							|| s.checkIsAnyShipUnder(shipsOpponent)
							|| s.checkIsAnyMountainUnder(mountains);
					if (anyShipUnder) {
						s.setX(originalPosX);
						s.setY(originalPosY);
						fitShip(s);
					}
					shipsHasBeenMoved = true;
				} else if (cardID > 0 || cardIDOpp > 0) {
					if (cardID > 0) {
						// A card released over the control board is not played; it goes back into
						// the hand layout.
						if (controlBoard.getRectangle().contains(
								(int) cardPlayer1[cardID - 1].getX(),
								(int) cardPlayer1[cardID - 1].getY())) {
							cardID = 0;
							fitControlBoard();
							return false;
						}
					}

					Card cardToUse;

					if (playersTurn)
						cardToUse = cardPlayer1[cardID - 1];
					else
						cardToUse = cardOpponent[cardIDOpp - 1];

					cardToUse.setBitmapNoTouch();
					ArrayList<Ship> ships;
					if (playersTurn)
						ships = shipsPlayer1;
					else
						ships = shipsOpponent;

					float cpx = cardToUse.getXDestiny();
					float cpy = cardToUse.getYDestiny();
					// Ammo launches from the middle of the control board for the player and from
					// the top centre of the board for the opponent. The turn passes when the
					// animation ends.
					if (cardToUse.getClass() == Ammo.class) {
						if (playersTurn){
							refresh.startMovingAmmo(controlBoard.getX() + (controlBoard.getBoardWidth() / 2),
									controlBoard.getY(), cpx, cpy, cardPlayer1[cardID - 1]);
						} else {
							refresh.startMovingAmmo(board.getX() + (board.getBoardWidth(true) / 2),
									board.getY(), cpx, cpy, cardOpponent[cardIDOpp - 1]);
						}
					} else if (cardToUse.getClass() == Shield.class) {
						// Shield, med kit and telescope act on the first ship of the current side
						// under the drop point. When no ship is under it, the card stays in the
						// hand, the turn does not pass, and fitControlBoard puts the card back in
						// its place.
						for (Ship s : ships) {
							if (cardToUse.isShipUnder(cpx, cpy, s, mScaleFactor)) {
								s.setShield(true);
								pickNewCard();
								shipsHasBeenMoved = true;
								break;
							}
							fitControlBoard();
						}
					}

					else if (cardToUse.getClass() == MedKit.class) {
						MedKit cardMedKit = (MedKit) cardToUse;
						for (Ship s : ships) {
							if (cardToUse.isShipUnder(cpx, cpy, s,
									mScaleFactor)) {
								// A dynamic kit hides the card, heals the ship and relocates it,
								// and the turn passes when the glide ends. A static kit only heals
								// and passes the turn at once.
								if (cardMedKit.isDynamic()){
									cardMedKit.setVisible(false);
									s.increaseLife(cardMedKit.getLifeIncrement());
									moveShipRandom(s, shipsPlayer1, shipsOpponent);

								}else {
									s.increaseLife(cardMedKit.getLifeIncrement());
									pickNewCard();
									shipsHasBeenMoved = true;
								}
								
								break;
							}
							fitControlBoard();
						}
					} else if (cardToUse.getClass() == Unit.class) {
						Unit cardUnit = (Unit) cardToUse;
						// A unit appears at a random cell. The raw cell can be negative or past
						// the far edge, and fitShip then pulls it onto the board. Its ID is the
						// list size plus one, so it matches its index.
						Point p = new Point(

						(int) (Math.random() * board.getNumberOfXCells() - (cardUnit
								.getNumCellsXItem() - 1)),
								(int) (Math.random() * board.getNumberOfYCells() - (cardUnit
										.getNumCellsYItem() - 1))
						);
						float newX = p.x * board.getCellWidth(true);
						float newY = p.y * board.getCellHeight(true);
						Ship newShip;
						if (playersTurn) {
							newShip = new Ship(mContext,
									cardUnit.drawableItem,
									cardUnit.drawableItemTouch,
									cardUnit.drawableItemDead, newX,
									newY, cardUnit.numCellsXItem,
									cardUnit.numCellsYItem,
									cardUnit.drawableAnim1Item,
									cardUnit.drawableAnim2Item,
									cardUnit.visibleItem, dip, board,
									shipsPlayer1.size() + 1);
							shipsPlayer1.add(newShip);
						} else {
							newShip = new Ship(mContext,
									cardUnit.drawableItem,
									cardUnit.drawableItemTouch,
									cardUnit.drawableItemDead, newX,
									newY, cardUnit.numCellsXItem,
									cardUnit.numCellsYItem,
									cardUnit.drawableAnim1Item,
									cardUnit.drawableAnim2Item,
									cardUnit.visibleItem, dip, board,
									shipsOpponent.size() + 1);
							shipsOpponent.add(newShip);
							newShip.paintShips(shipsPlayer1, board, true);
						}
						fitShip(newShip);
						boolean ok = false;
						// Rerolls the position until the unit overlaps no ship and no mountain.
						while (!ok) {
							if (!newShip.checkIsAnyShipUnder(shipsPlayer1) 
									&& !newShip.checkIsAnyShipUnder(shipsOpponent)
									&& !newShip.checkIsAnyMountainUnder(mountains))
								ok = true;
							else
								ok = false;
							if (!ok) {
								Point p2 = new Point(
										(int) (Math.random()
												* board.getNumberOfXCells() - (cardUnit
												.getNumCellsXItem() - 1)),
										(int) (Math.random()
												* board.getNumberOfYCells() - (cardUnit
												.getNumCellsYItem() - 1))
								);
								p2.x = (int) (p2.x * board
										.getCellWidth(true));
								p2.y = (int) (p2.y * board
										.getCellHeight(true));
								newShip.setX(p2.x);
								newShip.setY(p2.y);
								fitShip(newShip);
								newShip.paintShips(shipsPlayer1, board, true);
							}
						}
						pickNewCard();
						shipsHasBeenMoved = true;
					}

					else if (cardToUse.getClass() == Telescope.class) {
						for (Ship s : ships) {
							if (cardToUse.isShipUnder(cpx, cpy, s, mScaleFactor)) {
								// The telescope raises the ship's visibility distance by one.
								s.setVisibilityDistance(s
										.getVisibilityDistance() + 1);
								pickNewCard();
								shipsHasBeenMoved = true;
								break;
							}
							fitControlBoard();
						}
					}

				} else {
					// After a pan, snaps the board and clamps the scroll.
					fitBoard();
					fitControlBoard();
				}
				return true;
			} else {
				return false;
			}
		}

		/**
		 * Snaps the board's y to a whole number of scaled cell heights and keeps the scroll
		 * between 0 and the content size minus the screen size. For example, a 600 px wide board
		 * on a 480 px display allows a horizontal scroll of 0 to 120. The vertical limit matches
		 * the constructor's initial scroll.
		 */
		private void fitBoard() {
			float boardY = board.getY();
			float cellh = board.getCellHeight(true);
			int nc = (int) (boardY / cellh);
			boardY = nc * cellh;
			board.setY(boardY);

			if (getScrollX() < 0)
				scrollTo(0, getScrollY());
			if (getScrollY() < 0)
				scrollTo(getScrollX(), 0);
			int topeX, topeY;
			topeX = (int) (board.getBoardWidth(true) - display.getWidth());
			if (getScrollX() > topeX)
				scrollTo(topeX, getScrollY());
			topeY = (int) (board.getBoardHeight(true) - display.getHeight());
			topeY = topeY + (int) (controlBoard.getBoardHeight())
					+ dip.getDipHeight(10);
			if (getScrollY() > topeY)
				scrollTo(getScrollX(), topeY);
		}

		/**
		 * Scrolls so the point sits 100 dip from the left and 150 dip from the top, then clamps
		 * the scroll and pins the control board again.
		 */
		private void centerScreenToPosition(int x, int y) {
			int baseX = dip.getDipWidth(100);
			int baseY = dip.getDipHeight(150);

			scrollTo(x - baseX, y - baseY);
			fitBoard();
			fitControlBoard();
		}

		/**
		 * The control board is drawn in content coordinates, so the scroll offset is added to keep
		 * it pinned 10 dip above the bottom of the screen. Cards whose getVisibility is
		 * View.VISIBLE are laid out left to right from 12 dip in, 29% of the way down the board, 8
		 * dip apart. For example, at 1 px per dip, 60 px cards sit at x 12, 80 and 148.
		 */
		private void fitControlBoard() {
			float controlBoardY = display.getHeight()
					- controlBoard.getBoardHeight()
					- dip.getDipHeight(10)
					+ getScrollY();
			controlBoard.setY(controlBoardY);

			float controlBoardX = 0 + getScrollX();
			controlBoard.setX(controlBoardX);

			//Initial position for the player card
			float posCardX = controlBoardX + dip.getDipHeight(12);
			float posCardY = controlBoardY + (0.29f * controlBoard.getBoardHeight());

			for (Card c : cardPlayer1) {
				if (c.getVisibility() == View.VISIBLE) {
					c.setBitmapCard();
					c.setX(posCardX);
					c.setY(posCardY);
					posCardX = posCardX + c.getCardWidth() + dip.getDipHeight(8);
				}
			}
		}

	}

	/**
	 * Reads user options from the "settings" preferences file. Difficulty defaults to 1 and
	 * vibration to on.
	 */
	public class Settings {

		public int getDifficulty() {
			SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
			return settings.getInt("difficulty", 1);
		}

		public boolean getVibration() {
			SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
			return settings.getBoolean("vibration", true);
		}
	}

	/**
	 * Deletes the save and records progress on a win. It then opens FinishGame with the result,
	 * the mode and the unlock message, which is empty on a loss or when nothing new was won, and
	 * closes this screen.
	 */
	protected void finishGame(boolean win, int mode, int level) {
		drawView.deleteGameState();
		Intent intent = new Intent(GameField2.this, FinishGame.class);
		String levelUnlock = "";
		if (win) {
			intent.putExtra("win", true);
			levelUnlock = saveGameMaxWon(mode, level);
		} else {
			intent.putExtra("win", false);

		}
		intent.putExtra("mode", mode);
		intent.putExtra("levelUnlock", levelUnlock);
		System.out.println(levelUnlock);
		startActivity(intent);
		GameField2.this.finish();
	}

	/**
	 * Updates the record of the highest mode and level won and returns the matching unlock
	 * message. A win in a higher mode records that mode with level 1 and returns the level-1
	 * message. A higher level in the same mode raises maxlevel. Anything else returns an empty
	 * string. For example, with maxmode 1 and maxlevel 2, a win at mode 1 level 3 stores level 3
	 * and returns oceandesbloqueado4.
	 */
	private String saveGameMaxWon(int mode, int level) {
		String result = "";
		SharedPreferences settings = getSharedPreferences("progress", MODE_PRIVATE);
		int maxmode = settings.getInt("maxmode", 1);
		int maxlevel = settings.getInt("maxlevel", 0);
		int levelUnlock = 0;
		SharedPreferences.Editor editor = settings.edit();
		// The file is cleared first, and then both keys are always written back, so no other key
		// survives in it.
		editor.clear();
		if (mode > maxmode) {
			editor.putInt("maxmode", mode);
			levelUnlock = 1;
			maxlevel = 0;
			level = 1;
		} else {
			editor.putInt("maxmode", maxmode);
		}
		// A win in an earlier mode leaves the record of the later mode as it is.
		if (mode >= maxmode && level > maxlevel) {
			editor.putInt("maxlevel", level);
			levelUnlock = level;
		} else {
			editor.putInt("maxlevel", maxlevel);
		}
		editor.commit();

		// Mode 2 has messages for levels 1 to 3. Every other mode has messages for levels 1 to 4,
		// where 4 returns piratedesbloqueado1.
		switch (mode) {
		case 2:
			switch (levelUnlock) {
			case 1:
				result = this.getResources().getString(
						R.string.piratedesbloqueado2);
				break;
			case 2:
				result = this.getResources().getString(
						R.string.piratedesbloqueado3);
				break;
			case 3:
				result = this.getResources().getString(
						R.string.piratedesbloqueado4);
				break;

			}
			break;
		default:
			switch (levelUnlock) {
			case 1:
				result = this.getResources().getString(
						R.string.oceandesbloqueado2);
				break;
			case 2:
				result = this.getResources().getString(
						R.string.oceandesbloqueado3);
				break;
			case 3:
				result = this.getResources().getString(
						R.string.oceandesbloqueado4);
				break;
			case 4:
				result = this.getResources().getString(
						R.string.piratedesbloqueado1);
				break;

			}
			break;
		}
		return result;
	}

	/**
	 * Leaving the screen mid-match stops drawing, saves the match, frees bitmaps and views, and
	 * finishes the activity, so the match continues only through a resume launch. Nothing happens
	 * once the match is over, or during placement, when the empty opponent fleet counts as beaten.
	 * Any exception is printed and the pause goes on.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		try {
			if (!drawView.isPlayer1Winner() && !drawView.isOpponentWinner()) {

				drawView.stopGame();
				drawView.saveGame();
				for (Ship s : drawView.shipsOpponent)
					s.releaseBitmap();

				for (Ship s : drawView.shipsPlayer1)
					s.releaseBitmap();
				for (Card c : drawView.cardPlayer1)
					c.releaseBitmap();
				for (Card c : drawView.cardOpponent)
					c.releaseBitmap();
				controlBoard.releaseBitmap();
				board.releaseBitmap();
				drawView.deck.releaseBitmap();
				drawView.deckIA.releaseBitmap();

				unbindDrawables(findViewById(R.id.Board1));
				unbindDrawables(drawView);


				Runtime.getRuntime().gc();

				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The animation threads end with the screen, so they no longer hold it.
		drawView.refreshThread.interrupt();
		// Each ship's animation is stopped as well.
		for (Ship s : drawView.shipsPlayer1)
			s.stopAnimation();
		for (Ship s : drawView.shipsOpponent)
			s.stopAnimation();
	}

	/**
	 * Recursively detaches background drawables from their views and empties every view group.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	/**
	 * With forceHide the controls are only hidden. Otherwise they toggle and the zoom snaps: below
	 * 1, or at 1.6 and above, it goes to 1, and from 1 up to 1.6 it goes to 1.6. Repeated double
	 * taps therefore alternate the zoom between 1 and 1.6.
	 */
	protected void showHideZoomControls(boolean forceHide) {
		ZoomControls zoomControls = (ZoomControls) findViewById(R.id.zoomControls1);
		if (forceHide) {
			zoomControls.setVisibility(View.INVISIBLE);
		} else {
			if (zoomControls.getVisibility() == View.VISIBLE) {
				zoomControls.setVisibility(View.INVISIBLE);
			} else {
				zoomControls.setVisibility(View.VISIBLE);
			}
			if (!(drawView.mScaleFactor < 1.0f)) {
				if (!(drawView.mScaleFactor < 1.6f)) {
					drawView.setScale(1f - drawView.mScaleFactor);
				} else {
					drawView.setScale(1.6f - drawView.mScaleFactor);
				}

			} else {
				drawView.setScale(1f - drawView.mScaleFactor);
			}
		}
	}
}
