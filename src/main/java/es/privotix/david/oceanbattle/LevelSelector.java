/*
 * Shows a level picker for the mode passed in the launching intent's "mode" extra. It has eight
 * tabs, one for each mode-and-level pair. The ocean and pirate buttons reveal the tab host and
 * jump to the matching tab, and each tab's play button starts the game with that pair and closes
 * this screen. Before any click, the saved progress decides which play buttons are disabled and
 * which lock labels show. The mode extra then shows only the ocean row (1) or only the pirate row
 * (2); any other value leaves both rows as the layout defines them.
 */
package es.privotix.david.oceanbattle;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

public class LevelSelector extends Activity {
	/**
	 * Read once in onCreate from the intent extras, so the launching intent must carry extras;
	 * only 1 and 2 change which row is shown.
	 */
	int mode;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.selectlevel);

		Bundle b = getIntent().getExtras();
		mode = b.getInt("mode");


		final TabHost tabs = (TabHost)findViewById(android.R.id.tabhost);
		// A TabHost looked up by id needs setup() before addTab, or adding tabs fails.
		tabs.setup();


		// Tabs are added in the order 11, 12, 13, 14, 21, 22, 23, 24, so indices 0-3 are ocean
		// levels and 4-7 are pirate levels; the buttons below select tabs by these indices, not by
		// tag.
		TabHost.TabSpec spec = tabs.newTabSpec("mitab11");
		spec.setContent(R.id.tab11);
		spec.setIndicator("tab11");
		tabs.addTab(spec);

		spec = tabs.newTabSpec("mitab12");
		spec.setContent(R.id.tab12);
		spec.setIndicator("tab12");
		tabs.addTab(spec);

		spec = tabs.newTabSpec("mitab31");
		spec.setContent(R.id.tab13);
		spec.setIndicator("tab13");
		tabs.addTab(spec);

		spec = tabs.newTabSpec("mitab14");
		spec.setContent(R.id.tab14);
		spec.setIndicator("tab14");
		tabs.addTab(spec);

		spec = tabs.newTabSpec("mitab21");
		spec.setContent(R.id.tab21);
		spec.setIndicator("tab21");
		tabs.addTab(spec);

		spec = tabs.newTabSpec("mitab22");
		spec.setContent(R.id.tab22);
		spec.setIndicator("tab22");
		tabs.addTab(spec);

		spec = tabs.newTabSpec("mitab23");
		spec.setContent(R.id.tab23);
		spec.setIndicator("tab23");
		tabs.addTab(spec);

		spec = tabs.newTabSpec("mitab24");
		spec.setContent(R.id.tab24);
		spec.setIndicator("tab24");
		tabs.addTab(spec);

		
		// Locks are applied only here, at creation, so progress saved while this screen is open
		// shows up only when the activity is created again.
		enablePlayButtons();
		

		// The tab host only becomes visible through one of these eight buttons; each one maps to
		// the tab index of its level, for example the third pirate button to index 6.
		Button btnOcean1 = (Button) findViewById(R.id.btnOcean1);
		btnOcean1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tabs.setVisibility(View.VISIBLE);
				tabs.setCurrentTab(0);
			}
		});

		Button btnOcean2 = (Button) findViewById(R.id.btnOcean2);
		btnOcean2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tabs.setVisibility(View.VISIBLE);
				tabs.setCurrentTab(1);
			}
		});

		Button btnOcean3 = (Button) findViewById(R.id.btnOcean3);
		btnOcean3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tabs.setVisibility(View.VISIBLE);
				tabs.setCurrentTab(2);
			}
		});

		Button btnOcean4 = (Button) findViewById(R.id.btnOcean4);
		btnOcean4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tabs.setVisibility(View.VISIBLE);
				tabs.setCurrentTab(3);
			}
		});

		Button btnPirate1 = (Button) findViewById(R.id.btnPirate1);
		btnPirate1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tabs.setVisibility(View.VISIBLE);
				tabs.setCurrentTab(4);
			}
		});

		Button btnPirate2 = (Button) findViewById(R.id.btnPirate2);
		btnPirate2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tabs.setVisibility(View.VISIBLE);
				tabs.setCurrentTab(5);
			}
		});

		Button btnPirate3 = (Button) findViewById(R.id.btnPirate3);
		btnPirate3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tabs.setVisibility(View.VISIBLE);
				tabs.setCurrentTab(6);
			}
		});

		Button btnPirate4 = (Button) findViewById(R.id.btnPirate4);
		btnPirate4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tabs.setVisibility(View.VISIBLE);
				tabs.setCurrentTab(7);
			}
		});

		// Play button "XY" starts mode X at level Y. A button disabled by enablePlayButtons never
		// fires its listener.
		Button btnPlay11 = (Button) findViewById(R.id.btnPlay11);
		btnPlay11.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playGame(1,1);
			}
		});	
		
		Button btnPlay12 = (Button) findViewById(R.id.btnPlay12);
		btnPlay12.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playGame(1,2);
			}
		});

		Button btnPlay13 = (Button) findViewById(R.id.btnPlay13);
		btnPlay13.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playGame(1,3);
			}
		});	
		
		Button btnPlay14 = (Button) findViewById(R.id.btnPlay14);
		btnPlay14.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playGame(1,4);
			}
		});	
		
		Button btnPlay21 = (Button) findViewById(R.id.btnPlay21);
		btnPlay21.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playGame(2,1);
			}
		});	
		
		Button btnPlay22 = (Button) findViewById(R.id.btnPlay22);
		btnPlay22.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playGame(2,2);
			}
		});		
		
		Button btnPlay23 = (Button) findViewById(R.id.btnPlay23);
		btnPlay23.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playGame(2,3);
			}
		});	
		
		Button btnPlay24 = (Button) findViewById(R.id.btnPlay24);
		btnPlay24.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playGame(2,4);
			}
		});	
		
		
		LinearLayout layoutOcean = (LinearLayout)findViewById(R.id.layoutOcean);
		LinearLayout layoutPirate = (LinearLayout)findViewById(R.id.layoutPirate);
		// The other row is set to GONE, not INVISIBLE, so it takes no space in the layout.
		if (mode == 1) {
			layoutOcean.setVisibility(View.VISIBLE);
			layoutPirate.setVisibility(View.GONE);
		} else if (mode == 2) {
			layoutOcean.setVisibility(View.GONE);
			layoutPirate.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * The mode parameter shadows the field and comes from the pressed button. resume=false asks
	 * for a new game, and finish() removes this screen, so Back from the game skips it.
	 */
	private void playGame(int mode, int level) {

		Intent intent1 = new Intent(this, GameField2.class);
		intent1.putExtra("resume", false);
		intent1.putExtra("mode", mode);
		intent1.putExtra("level", level);
		startActivity(intent1);
		finish();
	}
	
	/**
	 * Missing keys default to maxmode 1 and maxlevel 0, so a new player can play only 1-1; button
	 * 1-1 is never disabled here. Example with maxmode 1 and maxlevel 1: 1-3, 1-4 and all of row 2
	 * are locked, leaving 1-1 and 1-2.
	 */
	private void enablePlayButtons() {
		SharedPreferences userProgress = this.getSharedPreferences("progress", MODE_PRIVATE);

		int maxmode = userProgress.getInt("maxmode", 1);
		int maxlevel = userProgress.getInt("maxlevel", 0);

		Button btnPlay12 = (Button) findViewById(R.id.btnPlay12);
		Button btnPlay13 = (Button) findViewById(R.id.btnPlay13);
		Button btnPlay14 = (Button) findViewById(R.id.btnPlay14);
		Button btnPlay21 = (Button) findViewById(R.id.btnPlay21);
		Button btnPlay22 = (Button) findViewById(R.id.btnPlay22);
		Button btnPlay23 = (Button) findViewById(R.id.btnPlay23);
		Button btnPlay24 = (Button) findViewById(R.id.btnPlay24);
		
		TextView txtPlay12 = (TextView) findViewById(R.id.textViewwin12);
		TextView txtPlay13 = (TextView) findViewById(R.id.textViewwin13);
		TextView txtPlay14 = (TextView) findViewById(R.id.textViewwin14);
		TextView txtPlay21 = (TextView) findViewById(R.id.textViewwin21);
		TextView txtPlay22 = (TextView) findViewById(R.id.textViewwin22);
		TextView txtPlay23 = (TextView) findViewById(R.id.textViewwin23);
		TextView txtPlay24 = (TextView) findViewById(R.id.textViewwin24);
		

		// All labels are hidden first, so a label is visible exactly when its button has just been
		// disabled.
		txtPlay12.setVisibility(View.INVISIBLE);		
		txtPlay13.setVisibility(View.INVISIBLE);
		txtPlay14.setVisibility(View.INVISIBLE);
		txtPlay21.setVisibility(View.INVISIBLE);
		txtPlay22.setVisibility(View.INVISIBLE);
		txtPlay23.setVisibility(View.INVISIBLE);
		txtPlay24.setVisibility(View.INVISIBLE);
		
		System.out.println("mode.  "+maxmode+"   level:   "+maxlevel);
		
		if (maxmode == 1) {
			
			// In ocean progress, 2-1 opens only once maxlevel reaches 4; 2-2 to 2-4 stay locked
			// whatever the level.
			if (maxlevel < 4) {
				btnPlay21.setEnabled(false);
				txtPlay21.setVisibility(View.VISIBLE);
			}
			
			btnPlay22.setEnabled(false);
			txtPlay22.setVisibility(View.VISIBLE);
			btnPlay23.setEnabled(false);
			txtPlay23.setVisibility(View.VISIBLE);
			btnPlay24.setEnabled(false);
			txtPlay24.setVisibility(View.VISIBLE);
			
			// Values with no case, such as 3 or 4 and above, lock nothing in row 1.
			switch (maxlevel) {

			case 0: 
				
				btnPlay12.setEnabled(false);
				btnPlay13.setEnabled(false);
				btnPlay14.setEnabled(false);

				txtPlay12.setVisibility(View.VISIBLE);
				txtPlay13.setVisibility(View.VISIBLE);
				txtPlay14.setVisibility(View.VISIBLE);

				break;
				
			case 1:
				
				btnPlay13.setEnabled(false);
				btnPlay14.setEnabled(false);

				txtPlay13.setVisibility(View.VISIBLE);
				txtPlay14.setVisibility(View.VISIBLE);

				break;
				
			case 2:

				btnPlay14.setEnabled(false);

				txtPlay14.setVisibility(View.VISIBLE);

				break;
				
			}
			
		} else {
			
			// Any maxmode other than 1 lands here: row 1 and levels 2-1 and 2-2 are never locked.
			// maxlevel 1 locks 2-3 and 2-4, maxlevel 2 locks only 2-4, and 0 or 3 and above lock
			// nothing.
			switch (maxlevel) {

			case 1:
				
				btnPlay23.setEnabled(false);
				btnPlay24.setEnabled(false);

				txtPlay23.setVisibility(View.VISIBLE);
				txtPlay24.setVisibility(View.VISIBLE);

				break;
				
			case 2:
				
				btnPlay24.setEnabled(false);

				txtPlay24.setVisibility(View.VISIBLE);

				break;
				
			}
		}
		
	}
	
	
	
}
