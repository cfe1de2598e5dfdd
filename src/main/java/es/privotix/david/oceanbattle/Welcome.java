/*
 * Main menu activity that wires five buttons to other screens and, when it is created, also starts
 * the promotion screen. Play goes through ModeSelector with a "nextActivity" extra that names the
 * screen to open once a mode is picked. Continue builds a GameField2 intent from the "mode" and
 * "level" ints in the "general" preferences, with "resume" set. onResume checks those preferences
 * each time the menu returns to the front.
 */
package es.privotix.david.oceanbattle;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Main menu. Continue resumes the game that GameField2 saved in the "general" preferences, and
 * is enabled only while one is saved there.
 */
public class Welcome extends Activity {

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main0);

		Button btnPlay = (Button) findViewById(R.id.btnPlay);
		btnPlay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent1 = new Intent(Welcome.this, ModeSelector.class);
				// ModeSelector reads this extra to decide where the mode choice leads: here the
				// level list, while Help sends "GalleryCard".
				intent1.putExtra("nextActivity", "LevelSelector");
				startActivity(intent1);
			}
		});

		Button btnContinue = (Button) findViewById(R.id.btnContinue);
		btnContinue.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The preferences are read at click time, not in onCreate, so a game saved after
				// the menu was built is the one resumed. If "level" is absent while "mode" is
				// present, level falls back to 1.
				SharedPreferences general = getSharedPreferences("general", MODE_PRIVATE);
				Intent intent1 = new Intent(Welcome.this, GameField2.class);
				intent1.putExtra("resume", true);
				intent1.putExtra("mode", general.getInt("mode", 1));
				intent1.putExtra("level", general.getInt("level", 1));
				startActivity(intent1);
			}
		});

		Button btnHelp = (Button) findViewById(R.id.btnHelp);
		btnHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Welcome.this, Help.class));
			}
		});

		Button btnConfig = (Button) findViewById(R.id.btnConfig);
		btnConfig.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Welcome.this, Config.class));
			}
		});

		Button btnMore = (Button) findViewById(R.id.btnMore);
		btnMore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Welcome.this, More.class));
			}
		});

		// The promotion is shown once, when the menu is created.
		startActivity(new Intent(this, AutoPubli.class));
	}

	@Override
	protected void onResume() {
		super.onResume();
		Button btnContinue = (Button) findViewById(R.id.btnContinue);
		// Only the presence of "mode" counts, so a stored "level" with no "mode" leaves Continue
		// disabled. Running this in onResume keeps the button current after another screen saved a
		// game.
		btnContinue.setEnabled(getSharedPreferences("general", MODE_PRIVATE).contains("mode"));
	}
}
