package es.privotix.david.oceanbattle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Instructions screen. Its cards button opens the mode choice on its way to the card gallery.
 */
public class Help extends Activity {

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);

		Button btnCards = (Button) findViewById(R.id.btnCards);
		btnCards.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent1 = new Intent(Help.this, ModeSelector.class);
				intent1.putExtra("nextActivity", "GalleryCard");
				startActivity(intent1);
			}
		});
	}
}
