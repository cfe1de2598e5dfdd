/*
 * Rule checks on real game objects, using a 15 by 20 board laid out for a 320-wide, 470-high
 * screen. They cover the hit shapes of ammo cards as a Deck deals them, ship damage under shields,
 * the progress and unlock messages saved on wins, and which cells the opponent's AI aims at.
 * Private methods and the nested IA class are reached through reflection.
 */
package es.privotix.david.oceanbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Point;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The rules the board's jobs rest on, with the cards as the decks deal them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final Board board = new Board(context, 15, 20, new Dip(470, 320));

	@Before
	public void acceptSounds() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	private Ammo ammo(int mode, int level, int number) {
		// Each call builds a fresh deck. The first argument to getCard is 1, matching Game.give,
		// which passes slot + 1.
		return (Ammo) new Deck(context, true, board, mode, level).getCard(1, number);
	}

	private static HashSet<Point> points(int... xy) {
		HashSet<Point> set = new HashSet<Point>();
		for (int i = 0; i < xy.length; i += 2)
			set.add(new Point(xy[i], xy[i + 1]));
		return set;
	}

	/** Checks the bombs fall on distinct cells of the shape, as many as the ammo has. */
	private static void assertBombs(Ammo ammo, int bombs, HashSet<Point> shape) {
		// Bomb placement is random within the shape, so 30 rounds are drawn. Each round checks the
		// count, that no cell repeats, and that every cell lies in the shape.
		for (int round = 0; round < 30; round++) {
			ArrayList<Point> hit = ammo.getExplosionPoints(5, 5);
			assertEquals(bombs, hit.size());
			assertEquals(bombs, new HashSet<Point>(hit).size());
			assertTrue(shape.containsAll(hit));
		}
	}

	@Test
	public void explosionShapesAndBombCounts() {
		assertEquals(points(5, 5), new HashSet<Point>(ammo(1, 1, 0).getExplosionPoints(5, 5)));
		assertEquals(points(5, 5, 6, 5), new HashSet<Point>(ammo(1, 1, 19).getExplosionPoints(5, 5)));
		assertEquals(points(5, 5, 6, 5, 7, 5), new HashSet<Point>(ammo(2, 1, 9).getExplosionPoints(5, 5)));
		assertBombs(ammo(1, 1, 14), 2, points(5, 5, 6, 5, 5, 6, 6, 6));
		HashSet<Point> square = points(4, 4, 5, 4, 6, 4, 4, 5, 5, 5, 6, 5, 4, 6, 5, 6, 6, 6);
		assertBombs(ammo(1, 1, 12), 4, square);
		assertBombs(ammo(1, 2, 22), 6, square);
		assertBombs(ammo(2, 1, 20), 4, square);

		// Card 27 hits all 15 cells of row 7 in x order, from 0 to 14.
		ArrayList<Point> row = ammo(1, 1, 27).getExplosionPoints(5, 7);
		assertEquals(15, row.size());
		for (int x = 0; x < 15; x++)
			assertEquals(new Point(x, 7), row.get(x));
	}

	@Test
	public void damageRespectsShieldsUnlessTheAmmoIsAntiShield() {
		Ship ship = new Ship(context, R.drawable.barcom2, R.drawable.barcom2g, R.drawable.barcom2dead, 0, 0,
				2, 1, R.drawable.barcom21, R.drawable.barcom22, true, new Dip(470, 320), board, 1);
		ship.setxCell(3);
		ship.setyCell(4);
		float w = board.getCellWidth(false), h = board.getCellHeight(false);
		ship.setShield(true);
		// The ship covers cells 3,4 and 4,4. With a shield, a plain hit changes nothing. An
		// anti-shield hit (last argument true) removes the shield and kills the cell. damage
		// returns true only for the hit that sinks the ship, and false for a miss or a hit on a
		// ship already dead.
		assertFalse(ship.damage(3, 4, w, h, R.drawable.explosion, false));
		assertEquals(1, ship.getShipCells()[0].getLife());

		assertFalse(ship.damage(3, 4, w, h, R.drawable.explosion, true));
		assertFalse(ship.isShield());
		assertEquals(0, ship.getShipCells()[0].getLife());
		assertEquals(1, ship.getShipCells()[1].getLife());

		assertFalse(ship.damage(9, 9, w, h, R.drawable.explosion, false));
		assertTrue(ship.damage(4, 4, w, h, R.drawable.explosion, false));
		assertTrue(ship.isDead());
		assertFalse(ship.damage(4, 4, w, h, R.drawable.explosion, false));
		assertEquals(0, ship.getShipCells()[1].getLife());
	}

	@Test
	public void winsRecordProgressAndNameWhatTheyUnlock() throws Exception {
		GameField2 game = Robolectric.buildActivity(GameField2.class).get();
		Method save = GameField2.class.getDeclaredMethod("saveGameMaxWon", int.class, int.class);
		save.setAccessible(true);
		List<String> unlocked = new ArrayList<String>();
		// Repeat wins and wins below the current maximum return "". Progress keeps the highest
		// mode and level won (2 and 3 here), while each message names the level that win opens.
		int[][] wins = { { 1, 1 }, { 1, 1 }, { 1, 2 }, { 1, 3 }, { 1, 4 }, { 2, 1 }, { 2, 2 }, { 1, 3 }, { 2, 1 }, { 2, 3 } };
		for (int[] win : wins)
			unlocked.add((String) save.invoke(game, win[0], win[1]));
		assertEquals(Arrays.asList(game.getString(R.string.oceandesbloqueado2), "",
				game.getString(R.string.oceandesbloqueado3), game.getString(R.string.oceandesbloqueado4),
				game.getString(R.string.piratedesbloqueado1), game.getString(R.string.piratedesbloqueado2),
				game.getString(R.string.piratedesbloqueado3), "", "", game.getString(R.string.piratedesbloqueado4)), unlocked);
		assertEquals(2, ScreensTest.prefs("progress").getInt("maxmode", 0));
		assertEquals(3, ScreensTest.prefs("progress").getInt("maxlevel", 0));
	}

	@Test
	public void opponentRowShotsLeaveOutRowsWhereItsOwnShipsLive() throws Exception {
		Game game = Game.fromLevelScreen(1, 1);
		game.randomAndStart();
		ArrayList<Ship> opponent = game.ships(false);
		for (int k = 0; k < opponent.size(); k++) {
			// Opponent ships sit in column 10 on rows 0 to 6. Of the player's ships, only two stay
			// alive and visible: one on row 3, a row that holds an opponent ship, and one on row
			// 15.
			opponent.get(k).setxCell(10);
			opponent.get(k).setyCell(k);
		}
		ArrayList<Ship> player = game.ships(true);
		for (Ship s : player)
			for (ShipCell c : s.getShipCells())
				c.setLife(0);
		Ship sharedRow = player.get(0), ownRow = player.get(1);
		sharedRow.setxCell(12);
		sharedRow.setyCell(3);
		ownRow.setxCell(2);
		ownRow.setyCell(15);
		for (Ship s : new Ship[] { sharedRow, ownRow })
			for (ShipCell c : s.getShipCells()) {
				c.setLife(1);
				c.setVisible(true);
			}

		Class<?> ia = Class.forName(GameField2.class.getName() + "$DrawView$IA");
		// IA is an inner class of DrawView, so its constructor takes the enclosing view first,
		// then the int.
		Constructor<?> make = ia.getDeclaredConstructor(game.view.getClass(), int.class);
		make.setAccessible(true);
		Method cells = ia.getDeclaredMethod("getEnemyVisibleCells", int.class, boolean.class, boolean.class,
				boolean.class, boolean.class);
		cells.setAccessible(true);
		@SuppressWarnings("unchecked")
		ArrayList<ShipCell> targets = (ArrayList<ShipCell>) cells.invoke(make.newInstance(game.view, 1), 0, false, true, true, true);
		// Only the row-15 ship's cells come back, in cell order; the cells on row 3, which it
		// shares with an opponent ship, are left out.
		assertEquals(Arrays.asList(ownRow.getShipCells()), targets);
	}
}
