/*
 * Robolectric tests that play GameField2 through the Game helper. Each test opens a level from its
 * play button, usually places ships with Random and Start, then plays cards by dragging them onto
 * board cells. The tests then check ship lives, cleared cells, the hand, the turn flag and the
 * result screen. Private state is read and sometimes forced by reflection; for example,
 * playersTurn is set back to true so that one test can play several cards without waiting out the
 * opponent. Shots and moves are waited out with awaitShot or awaitStill, and native graphics mode
 * lets Game draw the view onto a bitmap.
 */
package es.privotix.david.oceanbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ZoomControls;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The board, played from a level's play button to the result screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {

	@Before
	public void acceptSounds() {
		// Every data source gets media info (1000 ms long, no preparation delay), so the shadow
		// player accepts the sounds the game loads instead of rejecting unknown sources.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	private static String cells(Ship ship) {
		// The position string lists each occupied cell as "x-y" followed by " , ", e.g. "5-6 , 6-6
		// , " for a two-cell ship, which makes positions easy to compare.
		return ship.getCellsPosition();
	}

	private static boolean overlaps(ArrayList<Ship> ships) {
		// Each ship is asked whether any ship of the same list lies under it, and one true answer
		// is enough.
		for (Ship s : ships)
			if (s.checkIsAnyShipUnder(ships))
				return true;
		return false;
	}

	/** The finger holds a ship by its bottom centre, with the ship enlarged while it is held. */
	private static void dragShip(Game game, Ship ship, int cellX, int cellY) {
		float[] at = game.onScreen(ship);
		float zoom = game.board().getmScaleFactor();
		float cellW = game.board().getCellWidth(false), cellH = game.board().getCellHeight(false);
		// The target is the cell's corner inset by 0.2 cells, plus half the ship's width enlarged
		// by 1.3 across and its full enlarged height down. Both are scaled by zoom and shifted by
		// scroll. At zoom 1 and cellX 5, x = 5.2 * cellW + 0.65 * shipWidth - scrollX.
		float x = ((cellX + 0.2f) * cellW + ship.getShipWidth() * 1.3f / 2) * zoom - game.view.getScrollX();
		float y = ((cellY + 0.2f) * cellH + ship.getShipHeight() * 1.3f) * zoom - game.view.getScrollY();
		game.drag(at[0], at[1], x, y);
	}

	/** Live ship animation and board refresh threads, over every game started so far. */
	private static int animationThreads() {
		int count = 0;
		// Stack frames are counted, not threads: a frame of a run method in a class ending in
		// ".Ship" or "$Refresco" anywhere in a thread's stack adds one.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
			for (StackTraceElement frame : stack)
				if (frame.getMethodName().equals("run") && (frame.getClassName().endsWith(".Ship")
						|| frame.getClassName().endsWith("$Refresco")))
					count++;
		return count;
	}

	@Test
	public void placementDragsAndSnapsShipsThenStartPlacesTheOpponent() {
		Game game = Game.fromLevelScreen(1, 1);
		// The first touch only clears the control board's message and returns false, so the view
		// does not consume it.
		assertFalse(game.touch(MotionEvent.ACTION_DOWN, 160, 200));
		assertEquals("", game.activity.controlBoard.getText());

		Ship ship = game.ships(true).get(0);
		dragShip(game, ship, 5, 6);
		// Dropped at cell (5,6), the two-cell ship snaps to the cells 5-6 and 6-6, and its x
		// becomes the left edge of column 5 plus 0.09.
		assertEquals("5-6 , 6-6 , ", cells(ship));
		assertEquals(5 * game.board().getCellWidth(false) + 0.09f, ship.getX(), 0.01f);

		Ship other = game.ships(true).get(1);
		String before = cells(other);
		// Dropping the second ship onto 6,6, which the first ship now covers, is refused, and the
		// ship keeps its old cells.
		dragShip(game, other, 6, 6);
		assertEquals(before, cells(other));

		game.activity.findViewById(R.id.btRandom).performClick();
		assertFalse(overlaps(game.ships(true)));
		game.activity.findViewById(R.id.btStart).performClick();
		// Start adds seven opponent ships clear of the player's; at level 1 no mountains are
		// placed and the Start button is hidden.
		assertEquals(7, game.ships(false).size());
		ArrayList<Ship> all = new ArrayList<Ship>(game.ships(true));
		all.addAll(game.ships(false));
		assertFalse(overlaps(all));
		assertEquals(0, ((ArrayList<?>) game.state("mountains")).size());
		assertFalse((Boolean) game.state("startMode"));
		assertEquals(View.GONE, game.activity.findViewById(R.id.btStart).getVisibility());
	}

	@Test
	public void aShipDraggedOnAZoomedBoardLandsUnderTheFinger() {
		Game game = Game.fromLevelScreen(1, 1);
		game.touch(MotionEvent.ACTION_DOWN, 160, 200);
		// Child 1 of the ZoomControls is the zoom-in button and child 0 is zoom-out; the test
		// relies on five presses landing the scale exactly at 2.0.
		View zoomIn = ((ZoomControls) game.activity.findViewById(R.id.zoomControls1)).getChildAt(1);
		for (int i = 0; i < 5; i++)
			zoomIn.performClick();
		assertEquals(2.0f, game.board().getmScaleFactor(), 0.001f);
		Ship ship = game.ships(true).get(6);
		dragShip(game, ship, 5, 6);
		// The four-cell ship still snaps from column 5 on row 6 at zoom 2, which shows that
		// dragShip's zoom and scroll conversion matches the view's own.
		assertEquals("5-6 , 6-6 , 7-6 , 8-6 , ", cells(ship));
	}

	@Test
	public void leavingTheBoardEndsItsAnimationThreads() {
		// The count is taken first, so threads still alive from earlier tests in the same JVM do
		// not break the comparison.
		int before = animationThreads();
		Game game = Game.fromLevelScreen(1, 1);
		game.randomAndStart();
		assertEquals(before + 15, animationThreads());
		// Pause, stop and destroy is the sequence of leaving the screen. The loop then gives the
		// threads up to five seconds to end before the final check.
		game.controller.pause().stop().destroy();
		long limit = System.currentTimeMillis() + 5000;
		while (animationThreads() > before && System.currentTimeMillis() < limit)
			Game.sleep(50);
		assertEquals(before, animationThreads());
	}

	@Test
	public void fromLevelThreeStartAlsoPlacesFiveMountainsClearOfShips() {
		// Mode 2, level 3 is used because mountains appear only from level 3.
		Game game = Game.fromLevelScreen(2, 3);
		game.randomAndStart();
		@SuppressWarnings("unchecked")
		ArrayList<Mountain> mountains = (ArrayList<Mountain>) game.state("mountains");
		assertEquals(5, mountains.size());
		for (Mountain m : mountains) {
			assertFalse(m.checkIsAnyMountainUnder(mountains));
			assertFalse(m.checkIsAnyShipUnder(game.ships(true)));
			assertFalse(m.checkIsAnyShipUnder(game.ships(false)));
		}
	}

	@Test
	public void theBoardScrollsAndZooms() {
		Game game = Game.fromLevelScreen(1, 1);
		game.randomAndStart();
		float top = game.view.getScrollY();
		// A drag of -60 moves the finger 60 px down and scrolls the view 60 px up. The control
		// board follows the scroll, staying 10 dips above the bottom of the visible area: height -
		// boardHeight - dip(10) + scrollY.
		game.scrollBy(-60);
		assertEquals(top - 60, game.view.getScrollY(), 0);
		assertEquals(game.view.getHeight() - game.activity.controlBoard.getBoardHeight()
				- game.activity.dip.getDipHeight(10) + game.view.getScrollY(), game.activity.controlBoard.getY(), 0.01f);

		ZoomControls zoom = (ZoomControls) game.activity.findViewById(R.id.zoomControls1);
		assertEquals(View.INVISIBLE, zoom.getVisibility());
		// The pause clears the double-tap window. Down, up and down then count as a double tap,
		// which shows the zoom controls and sets the scale to 1.6.
		Game.sleep(320);
		game.touch(MotionEvent.ACTION_DOWN, 160, 150);
		game.touch(MotionEvent.ACTION_UP, 160, 150);
		game.touch(MotionEvent.ACTION_DOWN, 160, 150);
		assertEquals(View.VISIBLE, zoom.getVisibility());
		assertEquals(1.6f, game.board().getmScaleFactor(), 0.001f);

		View zoomIn = zoom.getChildAt(1), zoomOut = zoom.getChildAt(0);
		for (int i = 0; i < 4; i++)
			zoomIn.performClick();
		assertEquals(2.2f, game.board().getmScaleFactor(), 0.001f);
		zoomOut.performClick();
		assertEquals(2.0f, game.board().getmScaleFactor(), 0.001f);
	}

	@Test
	public void anAmmoCardHitsTheShipUnderItDealsANewCardAndPassesTheTurn() {
		Game game = Game.fromLevelScreen(1, 1);
		game.randomAndStart();
		Ship target = game.ships(false).get(0);
		ShipCell cell = target.getShipCells()[0];
		// Card 0 of the deck bursts on the single cell it lands on, as RulesTest shows, so exactly
		// this cell is hit.
		game.give(2, 0);
		Card played = game.hand()[2];
		game.playCard(2, cell.getCellXOnBoard(), cell.getCellYOnBoard());
		// moving() is true right after the drop, which shows the ammo animation started from the
		// drop itself. awaitShot polls without drawing, so the opponent does not get to play.
		assertTrue(game.moving());
		game.awaitShot();
		assertEquals(0, cell.getLife());
		// The hit cell is left clear on the board, slot 2 is dealt a new visible card, and the
		// turn passes.
		assertTrue(game.board().isAClearCell(new Point(cell.getCellXOnBoard(), cell.getCellYOnBoard())));
		assertNotSame(played, game.hand()[2]);
		assertTrue(game.hand()[2].isVisible());
		assertFalse(game.playersTurn());
	}

	@Test
	public void theOpponentPlaysOnTheNextDrawAndHandsTheTurnBack() {
		Game game = Game.fromLevelScreen(2, 2);
		game.randomAndStart();
		// Card 13 dropped on an own ship gives it a shield at once, without an animation, and the
		// turn passes.
		game.give(0, 13);
		Ship own = game.ships(true).get(0);
		game.playCard(0, own.getxCell(), own.getyCell());
		assertTrue(own.isShield());
		assertFalse(game.playersTurn());
		// The hand is cloned before the opponent moves, so the later slot-by-slot comparison sees
		// replacements instead of the same array.
		Card[] opponentHand = ((Card[]) game.state("cardOpponent")).clone();
		// awaitStill draws the view, and the opponent plays during a draw; afterwards the message
		// names the opponent's play and asks for a touch.
		game.awaitStill();
		assertTrue(game.playersTurn());
		assertEquals(game.activity.getString(R.string.enemigojuegacon) + " "
				+ game.activity.getString(R.string.tocaparacontinuar), game.activity.controlBoard.getText());
		int replaced = 0;
		Card[] now = (Card[]) game.state("cardOpponent");
		for (int i = 0; i < now.length; i++)
			if (now[i] != opponentHand[i])
				replaced++;
		// Exactly one opponent slot changes, which means the opponent played and was re-dealt one
		// card.
		assertEquals(1, replaced);
	}

	@Test
	public void shieldMedkitsTelescopeAndUnitCardsActOnOwnShips() {
		Game game = Game.fromLevelScreen(1, 2);
		game.randomAndStart();
		ArrayList<Ship> own = game.ships(true);

		Ship ship = own.get(1);
		// A cell is damaged first so the medkit card (9) has something to restore, which it does
		// immediately.
		ship.getShipCells()[0].setLife(0);
		game.give(1, 9);
		game.playCard(1, ship.getxCell(), ship.getyCell());
		assertEquals(ShipCell.MAX_LIFE, ship.getShipCells()[0].getLife());
		assertFalse(game.playersTurn());

		// Forcing the turn back lets the next card be played without drawing through the
		// opponent's turn.
		Game.set(game.view, "playersTurn", true);
		ship = own.get(2);
		game.give(1, 18);
		game.playCard(1, ship.getxCell(), ship.getyCell());
		// Card 18 on an own ship raises its visibility distance to 2.
		assertEquals(2, ship.getVisibilityDistance());

		Game.set(game.view, "playersTurn", true);
		game.give(1, 17);
		// Card 17 dropped on the empty cell 7,10 adds an eighth own ship that overlaps none.
		// playCard first scrolls to the lower half because the row is 10 or more.
		game.playCard(1, 7, 10);
		assertEquals(8, own.size());
		assertFalse(overlaps(own));

		Game.set(game.view, "playersTurn", true);
		ship = own.get(3);
		ship.getShipCells()[1].setLife(0);
		// Card 10 on a damaged ship starts an animation. Only after it ends is the cell back to
		// full life, with the ships still apart and the turn passed.
		game.give(1, 10);
		game.playCard(1, ship.getxCell(), ship.getyCell());
		assertTrue(game.moving());
		game.awaitShot();
		assertEquals(ShipCell.MAX_LIFE, ship.getShipCells()[1].getLife());
		assertFalse(overlaps(own));
		assertFalse(game.playersTurn());
	}

	@Test
	public void aCardDroppedBackOnTheControlBoardOrBesideTheShipsStaysInTheHand() {
		Game game = Game.fromLevelScreen(1, 2);
		game.randomAndStart();
		game.give(4, 0);
		Card card = game.hand()[4];
		float x = card.getCenterX() - game.view.getScrollX(), y = card.getCenterY() - game.view.getScrollY();
		// A drop 40 px below the card's centre lands back on the control board, so the card stays,
		// nothing animates and the turn is kept.
		game.drag(x, y, x, y + 40);
		assertSame(card, game.hand()[4]);
		assertFalse(game.moving());
		assertTrue(game.playersTurn());
		// The pause keeps the press from being a double tap; while it is held, the card is drawn
		// at two cell widths.
		Game.sleep(320);
		game.touch(MotionEvent.ACTION_DOWN, card.getCenterX() - game.view.getScrollX(), card.getCenterY() - game.view.getScrollY());
		assertEquals(card.cellWidth * 2, card.getCardWidth(), 0);
		game.touch(MotionEvent.ACTION_UP, card.getCenterX() - game.view.getScrollX(), card.getCenterY() - game.view.getScrollY());

		game.give(4, 7);
		card = game.hand()[4];
		// The search scans row by row over the 15 by 20 board for the first cell with no own ship.
		// Card 7 dropped there is refused and stays in the hand.
		int freeX = 0, freeY = 0;
		search: for (freeY = 0; freeY < 20; freeY++)
			for (freeX = 0; freeX < 15; freeX++)
				if (!game.board().isShipInCell(game.ships(true), freeX, freeY))
					break search;
		game.playCard(4, freeX, freeY);
		assertSame(card, game.hand()[4]);
		assertTrue(game.playersTurn());
	}

	@Test
	public void aMountainOnTheShootersSideStopsAmmoThatCannotPassIt() {
		Game game = Game.fromLevelScreen(1, 3);
		game.randomAndStart();
		@SuppressWarnings("unchecked")
		ArrayList<Mountain> mountains = (ArrayList<Mountain>) game.state("mountains");
		MountainCell m = null;
		// The loop keeps the last mountain cell found that is not on row 0 and has no mountain two
		// rows below. The cells straight above and below it can then take the two opponent ships.
		for (Mountain each : mountains)
			for (MountainCell c : each.getMountainCells())
				if (c.getCellYOnBoard() > 0 && !game.board().isMountainInCell(mountains, c.getCellXOnBoard(), c.getCellYOnBoard() + 2))
					m = c;
		// One opponent ship sits just above the mountain, another just below it.
		Ship above = game.ships(false).get(0), below = game.ships(false).get(1);
		above.setxCell(m.getCellXOnBoard());
		above.setyCell(m.getCellYOnBoard() - 1);
		below.setxCell(m.getCellXOnBoard());
		below.setyCell(m.getCellYOnBoard() + 1);

		game.give(0, 0);
		game.playCard(0, m.getCellXOnBoard(), m.getCellYOnBoard() - 1);
		game.awaitShot();
		// The shot aimed above the mountain leaves that ship's cell at life 1, while the second
		// shot, below the mountain, takes the other ship's cell to 0.
		assertEquals(1, above.getShipCells()[0].getLife());

		Game.set(game.view, "playersTurn", true);
		game.give(0, 0);
		game.playCard(0, m.getCellXOnBoard(), m.getCellYOnBoard() + 1);
		game.awaitShot();
		assertEquals(0, below.getShipCells()[0].getLife());
	}

	@Test
	public void fromLevelFourShotsAlsoHitTheShootersOwnShips() {
		for (int level : new int[] { 2, 4 }) {
			Game game = Game.fromLevelScreen(1, level);
			game.randomAndStart();
			// From level 3 a mountain just above an own cell shelters it from its own side's shots.
			@SuppressWarnings("unchecked")
			ArrayList<Mountain> mountains = (ArrayList<Mountain>) game.state("mountains");
			ShipCell cell = null;
			// The loop keeps the last own cell with no mountain in the row above, so the mountain
			// shelter cannot explain the result at level 4. Level 2 has no mountains at all.
			for (Ship s : game.ships(true))
				for (ShipCell c : s.getShipCells())
					if (!game.board().isMountainInCell(mountains, c.getCellXOnBoard(), c.getCellYOnBoard() - 1))
						cell = c;
			game.give(0, 0);
			game.playCard(0, cell.getCellXOnBoard(), cell.getCellYOnBoard());
			game.awaitShot();
			// The player's own shot leaves its cell at life 1 on level 2 but takes it to 0 on
			// level 4.
			assertEquals(level == 4 ? 0 : 1, cell.getLife());
		}
	}

	@Test
	public void sinkingTheLastOpponentShipOpensTheResultScreenAsAWin() {
		Game game = Game.fromLevelScreen(1, 1);
		game.randomAndStart();
		ShipCell last = game.ships(false).get(0).getShipCells()[0];
		// Every opponent cell but one is zeroed, so a single shot ends the game.
		for (Ship s : game.ships(false))
			for (ShipCell c : s.getShipCells())
				if (c != last)
					c.setLife(0);
		game.give(0, 0);
		game.playCard(0, last.getCellXOnBoard(), last.getCellYOnBoard());
		game.awaitShot();
		// The extra draw lets the view notice the win and start FinishGame. The win then records
		// maxlevel 1 and finishes the board.
		game.draw();
		Intent result = ScreensTest.next(game.activity, FinishGame.class);
		assertTrue(result.getBooleanExtra("win", false));
		assertEquals(game.activity.getString(R.string.oceandesbloqueado2), result.getStringExtra("levelUnlock"));
		assertEquals(1, ScreensTest.prefs("progress").getInt("maxlevel", 0));
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void losingTheLastOwnShipOpensTheResultScreenAsALoss() {
		Game game = Game.fromLevelScreen(2, 1);
		game.randomAndStart();
		// Zeroing every own cell is enough: the next draw detects the loss and passes mode 2 on to
		// the result screen.
		for (Ship s : game.ships(true))
			for (ShipCell c : s.getShipCells())
				c.setLife(0);
		game.draw();
		Intent result = ScreensTest.next(game.activity, FinishGame.class);
		assertFalse(result.getBooleanExtra("win", true));
		assertEquals(2, result.getIntExtra("mode", 0));
	}

	@Test
	public void aGameLeftRightAfterStartCanBeContinued() {
		Game game = Game.fromLevelScreen(1, 1);
		game.randomAndStart();
		// Pausing right after Start both saves the game and finishes the activity.
		game.controller.pause();
		assertTrue(game.activity.isFinishing());
		Welcome menu = ScreensTest.open(Welcome.class, ScreensTest.intent(Welcome.class));
		// The menu queues AutoPubli when it is created; that intent is discarded so next() finds
		// the one sent by Continue.
		shadowOf(menu).getNextStartedActivity();
		menu.findViewById(R.id.btnContinue).performClick();
		Game resumed = new Game(ScreensTest.next(menu, GameField2.class));
		assertEquals(7, resumed.ships(false).size());
		assertFalse((Boolean) resumed.state("startMode"));
	}

	@Test
	public void continueRebuildsShipsLivesShieldsSightMountainsClearedCellsAndHand() {
		Game game = Game.fromLevelScreen(2, 3);
		game.randomAndStart();
		Ship hurt = game.ships(true).get(3);
		hurt.getShipCells()[2].setLife(0);
		hurt.setShield(true);
		hurt.setVisibilityDistance(2);
		game.ships(false).get(6).getShipCells()[0].setLife(0);
		game.board().clearACell(4, 7);
		game.board().clearACell(9, 12);
		game.controller.pause();

		// The intent is built the way Welcome's Continue builds it, but with mode and level given
		// directly.
		Game resumed = new Game(new Intent(game.activity, GameField2.class).putExtra("resume", true)
				.putExtra("mode", 2).putExtra("level", 3));
		for (int side = 0; side < 2; side++) {
			ArrayList<Ship> before = game.ships(side == 0), after = resumed.ships(side == 0);
			assertEquals(before.size(), after.size());
			for (int i = 0; i < before.size(); i++) {
				assertEquals(cells(before.get(i)), cells(after.get(i)));
				for (int c = 0; c < before.get(i).getShipCells().length; c++)
					assertEquals(before.get(i).getShipCells()[c].getLife(), after.get(i).getShipCells()[c].getLife());
			}
		}
		Ship rebuilt = resumed.ships(true).get(3);
		assertTrue(rebuilt.isShield());
		assertEquals(2, rebuilt.getVisibilityDistance());
		@SuppressWarnings("unchecked")
		ArrayList<Mountain> mountains = (ArrayList<Mountain>) resumed.state("mountains");
		assertEquals(5, mountains.size());
		assertTrue(resumed.board().isAClearCell(new Point(9, 12)));
		// Exactly two clear cells come back: the two cleared before the pause.
		assertEquals(2, resumed.board().getClearCells().size());
		for (int i = 0; i < 6; i++)
			assertEquals(game.hand()[i].getCardNumber(), resumed.hand()[i].getCardNumber());
	}
}
