/*
 * Lets the player choose ocean (mode 1) or pirate (mode 2). It passes the choice as the "mode"
 * extra to the screen named in the "nextActivity" extra, then closes itself. The pirate button is
 * enabled only when the saved progress shows maxlevel 4 or maxmode 2.
 */
package es.privotix.david.oceanbattle;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.ads.AdView;

public class ModeSelector extends Activity {

	String nextActivity;
	private AdView adView;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.selectmode);

		adView = (AdView) this.findViewById(R.id.adView);

		Bundle b = this.getIntent().getExtras();
		// Only "GalleryCard" and "LevelSelector" are handled by the open methods; with any other
		// value both buttons do nothing, and a missing extra makes equals fail.
		nextActivity = b.getString("nextActivity");

		Button btnSelectOcean = (Button) findViewById(R.id.btnSelectOcean);
		Button btnSelectPirate = (Button) findViewById(R.id.btnSelectPirate);

		btnSelectOcean.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				openOcean();
			}
		});

		btnSelectPirate.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				openPirate();
			}
		});

		enableButtons();

	}

	@Override    
	protected void onDestroy() {        
		// The ad view is released before the activity's own teardown.
		adView.destroy();
		super.onDestroy();    
	}

	/**
	 * finish() after startActivity keeps this chooser out of the back stack.
	 */
	private void openOcean() {

		if (nextActivity.equals("GalleryCard")) {
			Intent intent1 = new Intent(this, GalleryCard.class);
			intent1.putExtra("mode", 1);
			startActivity(intent1);
			finish();
		} else if (nextActivity.equals("LevelSelector")) {
			Intent intent1 = new Intent(this, LevelSelector.class);
			intent1.putExtra("mode", 1);
			startActivity(intent1);
			finish();
		}
	}

	private void openPirate() {

		if (nextActivity.equals("GalleryCard")) {
			Intent intent1 = new Intent(this, GalleryCard.class);
			intent1.putExtra("mode", 2);
			startActivity(intent1);
			finish();
		} else if (nextActivity.equals("LevelSelector")) {
			Intent intent1 = new Intent(this, LevelSelector.class);
			intent1.putExtra("mode", 2);
			startActivity(intent1);
			finish();
		}
	}

	private void enableButtons() {

		Button btnSelectPirate = (Button) findViewById(R.id.btnSelectPirate);

		SharedPreferences userProgress = this.getSharedPreferences("progress", MODE_PRIVATE);

		int maxmode = userProgress.getInt("maxmode", 1);
		// The default here is 1, not the 0 used by LevelSelector; both are below 4, so with no
		// saved progress the pirate button stays disabled. Example: maxmode 1 and maxlevel 4
		// enable it, the same point at which LevelSelector unlocks level 2-1.
		int maxlevel = userProgress.getInt("maxlevel", 1);

		if (maxlevel == 4 || maxmode == 2)
			btnSelectPirate.setEnabled(true);
		else
			btnSelectPirate.setEnabled(false);
	}

}
