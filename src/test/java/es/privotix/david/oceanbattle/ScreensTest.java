/*
 * Robolectric tests for the activities other than the board. Each activity is opened with the
 * intent the game would send and its buttons are clicked. The tests then check the next started
 * activity, its extras, whether the screen is finishing, and the stored preferences. The static
 * helpers here are also used by Game and GameTest. The splash and promotion screens run on timers,
 * which idle drives by advancing the main looper's clock.
 */
package es.privotix.david.oceanbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The screens around the board, each opened the way the game opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

	@Before
	public void acceptSounds() {
		// As in GameTest, every sound source gets media info, so loading sounds does not fail.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup takes the activity through create, start and resume, so onResume has already run
		// by the time it is returned.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Intent intent(Class<?> type) {
		return new Intent(RuntimeEnvironment.getApplication(), type);
	}

	static Intent next(Activity activity, Class<?> expected) {
		// next takes the oldest queued started intent and fails unless it targets the expected
		// class. Calls must therefore consume starts in the order they happened.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), started.getComponent().getClassName());
		return started;
	}

	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Activity.MODE_PRIVATE);
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void splashOpensTheMenuAfterTwoSeconds() {
		PortadaLogo splash = open(PortadaLogo.class, intent(PortadaLogo.class));
		// Checking at 1900 ms and then 100 ms later pins the delay to 2 seconds.
		idle(1900);
		assertNull(shadowOf(splash).getNextStartedActivity());
		idle(100);
		next(splash, Welcome.class);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void menuShowsThePromotionOnceAndOpensEachScreen() {
		Welcome menu = open(Welcome.class, intent(Welcome.class));
		// The promotion is the first queued start, so it is consumed before any button is clicked.
		next(menu, AutoPubli.class);
		menu.findViewById(R.id.btnPlay).performClick();
		assertEquals("LevelSelector", next(menu, ModeSelector.class).getStringExtra("nextActivity"));
		menu.findViewById(R.id.btnHelp).performClick();
		next(menu, Help.class);
		menu.findViewById(R.id.btnConfig).performClick();
		next(menu, Config.class);
		menu.findViewById(R.id.btnMore).performClick();
		next(menu, More.class);
		// Nothing else is queued, so the promotion was started only once.
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void continueIsEnabledOnlyWhileAGameIsSavedAndResumesIt() {
		Welcome menu = open(Welcome.class, intent(Welcome.class));
		Button btnContinue = (Button) menu.findViewById(R.id.btnContinue);
		assertFalse(btnContinue.isEnabled());
		prefs("general").edit().putInt("mode", 2).putInt("level", 3).commit();
		// A fresh menu is opened because the enabled state is set when the menu resumes.
		menu = open(Welcome.class, intent(Welcome.class));
		btnContinue = (Button) menu.findViewById(R.id.btnContinue);
		assertTrue(btnContinue.isEnabled());
		// The promotion's start is dropped first.
		shadowOf(menu).getNextStartedActivity();
		btnContinue.performClick();
		Intent game = next(menu, GameField2.class);
		assertTrue(game.getBooleanExtra("resume", false));
		assertEquals(2, game.getIntExtra("mode", 0));
		assertEquals(3, game.getIntExtra("level", 0));
	}

	@Test
	public void helpShowsTheInstructionsAndOpensTheGalleryModeChoice() {
		Help help = open(Help.class, intent(Help.class));
		// isShown on the window's decor view requires the button and all its parents to be
		// visible.
		assertTrue(help.getWindow().getDecorView().findViewById(R.id.btnCards).isShown());
		help.findViewById(R.id.btnCards).performClick();
		Intent choice = next(help, ModeSelector.class);
		assertEquals("GalleryCard", choice.getStringExtra("nextActivity"));
		ModeSelector modes = open(ModeSelector.class, choice);
		modes.findViewById(R.id.btnSelectOcean).performClick();
		assertEquals(1, next(modes, GalleryCard.class).getIntExtra("mode", 0));
	}

	@Test
	public void piratesOpenOnlyOnceProgressAllowsIt() {
		Intent choice = intent(ModeSelector.class).putExtra("nextActivity", "LevelSelector");
		ModeSelector modes = open(ModeSelector.class, choice);
		// With no progress stored, pirates are locked; after the fourth ocean level is recorded,
		// they open.
		assertFalse(modes.findViewById(R.id.btnSelectPirate).isEnabled());
		modes.findViewById(R.id.btnSelectOcean).performClick();
		assertEquals(1, next(modes, LevelSelector.class).getIntExtra("mode", 0));
		// Picking a mode finishes the selector, and the chosen mode travels as an int extra.
		assertTrue(modes.isFinishing());

		prefs("progress").edit().putInt("maxmode", 1).putInt("maxlevel", 4).commit();
		modes = open(ModeSelector.class, choice);
		assertTrue(modes.findViewById(R.id.btnSelectPirate).isEnabled());
		modes.findViewById(R.id.btnSelectPirate).performClick();
		assertEquals(2, next(modes, LevelSelector.class).getIntExtra("mode", 0));
	}

	@Test
	public void levelsBeyondProgressAreLockedAndPlayStartsANewGame() {
		prefs("progress").edit().putInt("maxmode", 1).putInt("maxlevel", 1).commit();
		LevelSelector levels = open(LevelSelector.class, intent(LevelSelector.class).putExtra("mode", 1));
		// With progress 1,1, level 2 can be played and its win label is hidden. Level 3 is locked
		// with the label shown, and pirate level 1 is locked.
		assertEquals(View.VISIBLE, levels.findViewById(R.id.layoutOcean).getVisibility());
		assertEquals(View.GONE, levels.findViewById(R.id.layoutPirate).getVisibility());
		assertTrue(levels.findViewById(R.id.btnPlay12).isEnabled());
		assertEquals(View.INVISIBLE, levels.findViewById(R.id.textViewwin12).getVisibility());
		assertFalse(levels.findViewById(R.id.btnPlay13).isEnabled());
		assertEquals(View.VISIBLE, levels.findViewById(R.id.textViewwin13).getVisibility());
		assertFalse(levels.findViewById(R.id.btnPlay21).isEnabled());

		// btnOcean2 brings level 2's play button on screen.
		levels.findViewById(R.id.btnOcean2).performClick();
		assertTrue(levels.findViewById(R.id.btnPlay12).isShown());
		levels.findViewById(R.id.btnPlay12).performClick();
		Intent game = next(levels, GameField2.class);
		// The default here is true, so false proves that the extra was sent as false.
		assertFalse(game.getBooleanExtra("resume", true));
		assertEquals(1, game.getIntExtra("mode", 0));
		assertEquals(2, game.getIntExtra("level", 0));
		assertTrue(levels.isFinishing());
	}

	@Test
	public void resultScreenTellsTheOutcomeAndClosesOnOk() {
		Intent won = intent(FinishGame.class).putExtra("win", true).putExtra("mode", 1)
				.putExtra("levelUnlock", "Nivel 2 del océano desbloqueado");
		FinishGame finish = open(FinishGame.class, won);
		// The outcome text comes from the "win" flag, and the unlock text is shown just as it was
		// passed.
		assertEquals(finish.getString(R.string.hasganado),
				((TextView) finish.findViewById(R.id.txtWhatHappened)).getText().toString());
		assertEquals("Nivel 2 del océano desbloqueado",
				((TextView) finish.findViewById(R.id.txtLevelUnlock)).getText().toString());
		finish.findViewById(R.id.btnOK).performClick();
		assertTrue(finish.isFinishing());

		Intent lost = intent(FinishGame.class).putExtra("win", false).putExtra("mode", 2).putExtra("levelUnlock", "");
		finish = open(FinishGame.class, lost);
		assertEquals(finish.getString(R.string.hasperdido),
				((TextView) finish.findViewById(R.id.txtWhatHappened)).getText().toString());
	}

	@Test
	public void settingsShowTheStoredValuesAndOnlyOkStoresChanges() {
		prefs("settings").edit().putInt("difficulty", 2).putBoolean("vibration", false).commit();
		Config config = open(Config.class, intent(Config.class));
		RadioGroup difficulty = (RadioGroup) config.findViewById(R.id.rdgDifficulty);
		RadioGroup vibrate = (RadioGroup) config.findViewById(R.id.rdgVibrate);
		// Stored values preselect the radio buttons: difficulty 2 and vibration off.
		assertEquals(R.id.rbtDiff2, difficulty.getCheckedRadioButtonId());
		assertEquals(R.id.rbtVibrOff, vibrate.getCheckedRadioButtonId());

		difficulty.check(R.id.rbtDiff0);
		// Cancel closes without storing, so difficulty stays 2.
		config.findViewById(R.id.btnCancel).performClick();
		assertTrue(config.isFinishing());
		assertEquals(2, prefs("settings").getInt("difficulty", -1));

		config = open(Config.class, intent(Config.class));
		((RadioGroup) config.findViewById(R.id.rdgDifficulty)).check(R.id.rbtDiff0);
		((RadioGroup) config.findViewById(R.id.rdgVibrate)).check(R.id.rbtVibrOn);
		config.findViewById(R.id.btnOK).performClick();
		assertTrue(config.isFinishing());
		assertEquals(0, prefs("settings").getInt("difficulty", -1));
		assertTrue(prefs("settings").getBoolean("vibration", false));
	}

	@Test
	public void galleryShowsTheModesCardsAndDescribesTheSelectedOne() {
		GalleryCard gallery = open(GalleryCard.class, intent(GalleryCard.class).putExtra("mode", 2));
		Gallery cards = (Gallery) gallery.findViewById(R.id.gallery);
		assertEquals(17, cards.getAdapter().getCount());
		// As on a phone, the selection reaches the listener after the next layout.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		cards.setSelection(3);
		idle(100);
		assertEquals(gallery.getString(R.string.pabordaje),
				((TextView) gallery.findViewById(R.id.txtName)).getText().toString());
		assertEquals(gallery.getString(R.string.pcartaabordaje),
				((TextView) gallery.findViewById(R.id.txtDescCard)).getText().toString());
		// The selected card is laid out wider than 64 dips; on a 320-wide reference,
		// getDipWidth(64) = 64 * 320 / 320 = 64.
		assertTrue(cards.getSelectedView().getLayoutParams().width > new Dip(480, 320).getDipWidth(64));
	}

	@Test
	public void moreGamesLinksRespondToTaps() {
		More more = open(More.class, intent(More.class));
		for (int id : new int[] { R.id.txtLinkOcean, R.id.txtLinkCardsScoba }) {
			TextView link = (TextView) more.findViewById(id);
			// A link reacts to taps only with LinkMovementMethod set; its first URLSpan must use
			// https.
			assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
			URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
			assertTrue(spans[0].getURL().startsWith("https://"));
		}
	}

	@Test
	public void promotionShowsOneOfSixAndClosesAfterFiveSeconds() {
		AutoPubli publi = open(AutoPubli.class, intent(AutoPubli.class));
		int shown = 0;
		for (int id : new int[] { R.id.txtPubli1, R.id.txtPubli2, R.id.txtPubli3, R.id.txtPubli4, R.id.txtPubli5, R.id.txtPubli6 })
			if (publi.findViewById(id).getVisibility() == View.VISIBLE)
				shown++;
		// Exactly one of the six promotion texts is visible. The screen stays open at 4900 ms and
		// is finishing at 5000.
		assertEquals(1, shown);
		idle(4900);
		assertFalse(publi.isFinishing());
		idle(100);
		assertTrue(publi.isFinishing());
	}

	@Test
	public void promotionClosesWhenTheCornerMarkIsTouched() {
		AutoPubli publi = open(AutoPubli.class, intent(AutoPubli.class));
		ViewGroup root = (ViewGroup) publi.findViewById(R.id.layoutPubli);
		View field = root.getChildAt(0);
		// A touch near the top-left corner does not close the promotion, while one 30 px in from
		// the right edge and 25 px down does.
		field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
		assertFalse(publi.isFinishing());
		float x = field.getWidth() - 30, y = 25;
		field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		assertTrue(publi.isFinishing());
	}
}
