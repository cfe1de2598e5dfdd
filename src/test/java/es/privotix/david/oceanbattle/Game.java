package es.privotix.david.oceanbattle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays GameField2 the way a player and the phone's screen do: touches go to its board view, and
 * the screen's part is played by drawing that view onto a canvas now and then.
 */
class Game {
	final ActivityController<GameField2> controller;
	final GameField2 activity;
	final View view;
	private final Canvas canvas;

	Game(Intent intent) {
		controller = Robolectric.buildActivity(GameField2.class, intent).setup();
		activity = controller.get();
		view = (View) get(activity, "drawView");
		canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
	}

	/** Starts a level from its play button on the level screen, as a player does. */
	static Game fromLevelScreen(int mode, int level) {
		LevelSelector levels = ScreensTest.open(LevelSelector.class,
				ScreensTest.intent(LevelSelector.class).putExtra("mode", mode));
		levels.findViewById(levels.getResources().getIdentifier("btnPlay" + mode + level, "id",
				levels.getPackageName())).performClick();
		return new Game(shadowOf(levels).getNextStartedActivity());
	}

	static Object get(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void set(Object owner, String name, Object value) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			f.set(owner, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	Object state(String name) {
		return get(view, name);
	}

	@SuppressWarnings("unchecked")
	ArrayList<Ship> ships(boolean player) {
		return (ArrayList<Ship>) state(player ? "shipsPlayer1" : "shipsOpponent");
	}

	Card[] hand() {
		return (Card[]) state("cardPlayer1");
	}

	Board board() {
		return activity.board;
	}

	boolean moving() {
		Object refresh = state("refresh");
		return (Boolean) get(refresh, "ammoMoving") || (Boolean) get(refresh, "shipMoving");
	}

	/** Runs what the main thread has queued and draws the screen once. */
	void draw() {
		shadowOf(Looper.getMainLooper()).idle();
		view.draw(canvas);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for a shot or a ship move to end, drawing as the screen would. */
	void awaitStill() {
		long limit = System.currentTimeMillis() + 30000;
		do {
			sleep(100);
			draw();
			assertTrue("the animation did not end in time", System.currentTimeMillis() < limit);
		} while (moving());
		draw();
	}

	boolean touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** A press, a drag to (toX, toY) and a release; a pause first keeps it from being a double tap. */
	void drag(float fromX, float fromY, float toX, float toY) {
		sleep(320);
		if (!"".equals(activity.controlBoard.getText()))
			touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2);
		touch(MotionEvent.ACTION_MOVE, toX, toY);
		touch(MotionEvent.ACTION_UP, toX, toY);
	}

	static Object call(Object owner, String name) {
		try {
			java.lang.reflect.Method m = owner.getClass().getDeclaredMethod(name);
			m.setAccessible(true);
			return m.invoke(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Puts card number n of the player's deck in hand slot i, as the deck deals it. */
	void give(int slot, int number) {
		Card card = ((Deck) state("deck")).getCard(slot + 1, number);
		card.setVisible(true);
		hand()[slot] = card;
		call(view, "fitControlBoard");
	}

	/** The first touch clears the control board's message; then Random and Start. */
	void randomAndStart() {
		touch(MotionEvent.ACTION_DOWN, 160, 200);
		activity.findViewById(R.id.btRandom).performClick();
		activity.findViewById(R.id.btStart).performClick();
		draw();
	}

	/** Drags the board with nothing selected: the view scrolls by dy (clamped to the board). */
	void scrollBy(int dy) {
		drag(160, 150, 160, 150 - dy);
	}

	/** Waits, without drawing, for a shot or ship move to end. */
	void awaitShot() {
		long limit = System.currentTimeMillis() + 30000;
		while (moving()) {
			sleep(50);
			assertTrue("the animation did not end in time", System.currentTimeMillis() < limit);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	boolean playersTurn() {
		return (Boolean) state("playersTurn");
	}

	/** Screen point of a ship's centre. */
	float[] onScreen(Ship ship) {
		float zoom = board().getmScaleFactor();
		return new float[] { ship.getCenterX() * zoom - view.getScrollX(), ship.getCenterY() * zoom - view.getScrollY() };
	}

	/**
	 * Drags the card in hand slot (ID - 1) so that it is dropped on the board cell (cellX, cellY),
	 * at zoom 1. The card is drawn above the finger, about three and a half cells higher.
	 */
	void playCard(int slot, int cellX, int cellY) {
		Card card = hand()[slot];
		scrollBy((cellY < 10 ? 0 : 1000) - view.getScrollY());
		float cellW = board().getCellWidth(true), cellH = board().getCellHeight(true);
		float x = (cellX + 1.5f) * cellW - card.cellWidth - view.getScrollX();
		float y = (cellY + 3.5f) * cellH - view.getScrollY();
		drag(card.getCenterX() - view.getScrollX(), card.getCenterY() - view.getScrollY(), x, y);
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
