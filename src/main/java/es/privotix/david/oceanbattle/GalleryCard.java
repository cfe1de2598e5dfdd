/*
 * Lists the cards of one game mode in a Gallery and shows the name and description of the selected
 * card above or below it. It enlarges the selected card and shrinks the previous one back. The
 * mode extra picks the background and, through ImageAdapter, which card set is shown. The listener
 * asks the same adapter for the name and description at the position the Gallery reports.
 */
package es.privotix.david.oceanbattle;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GalleryCard extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cards);
		
		int mode = getIntent().getExtras().getInt("mode");		
				
		final TextView txtName = (TextView)findViewById(R.id.txtName);
		final TextView txtCardDesc = (TextView)findViewById(R.id.txtDescCard);		
						
		Display display = getWindowManager().getDefaultDisplay();
		// Dip is given the screen height first, then the width. The same instance sizes the cards
		// in both the adapter and the listener.
		final Dip dip = new Dip(display.getHeight(),display.getWidth());
		
		final ImageAdapter imageAdapter = new ImageAdapter(this, dip, mode);
		
		LinearLayout layoutCards = (LinearLayout)findViewById(R.id.layoutCards);
		
						
		// Only modes 1 and 2 set a background here. Any other value keeps whatever the layout
		// defines.
		if (mode==1){			
			layoutCards.setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundgray));			
		}else if (mode==2){			
			layoutCards.setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundbrown));			
		}
		
		Gallery gallery = (Gallery) findViewById(R.id.gallery);
		gallery.setAdapter(imageAdapter);		
			
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			//To change size if selected
			View lastSelectedView = null;
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
			                int position, long id) {
			            // show the selected View
				txtName.setText(imageAdapter.getCardName(position));
				txtCardDesc.setText(imageAdapter.getCardDesc(position));
				// lastSelectedView is a field of the listener, so it persists across selections.
				// The 64 by 96 size matches what ImageAdapter gives every new card view.
				if (lastSelectedView!=null){	
					// Shrink the previously selected card back to normal size
					lastSelectedView.setLayoutParams(new Gallery.LayoutParams(dip.getDipWidth(64), dip.getDipHeight(96)));
				}
				
				view.setLayoutParams(new Gallery.LayoutParams(dip.getDipWidth(100), dip.getDipHeight(150)));
				
				lastSelectedView = view;
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}
	

}
