/*
 * Shows the end-of-game screen: it reads a win flag, a game mode and an unlock message from the
 * launching intent, then sets the matching result text, picture, background and sound, and closes
 * when OK is pressed. The MediaPlayer is created and started in onCreate, stopped by the OK button
 * and released in onDestroy, so the field has to be set before either of those runs.
 */
package es.privotix.david.oceanbattle;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FinishGame extends Activity{

	private MediaPlayer mp = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		// getExtras is used directly, so the starting intent must carry extras. A missing win or
		// mode reads as false or 0.
		Bundle extras = getIntent().getExtras();
		boolean win = extras.getBoolean("win");
		int mode = extras.getInt("mode");
		String levelUnlock = extras.getString("levelUnlock");
		
		setContentView(R.layout.finish);
				
		ImageView imgWin = (ImageView)findViewById(R.id.imgWin);
		TextView txtWhatHappened = (TextView)findViewById(R.id.txtWhatHappened);
		TextView txtLevelUnlock = (TextView)findViewById(R.id.txtLevelUnlock);
		
		txtLevelUnlock.setText(levelUnlock);
		
		LinearLayout layoutThis = (LinearLayout)findViewById(R.id.layoutFinish);
		
							
		if (win){
			// The picture set here is replaced by the mode branch below, which picks the final win
			// or lose image.
			imgWin.setImageDrawable(getResources().getDrawable(R.drawable.win));
			mp = MediaPlayer.create(this, R.raw.youwin);						
			txtWhatHappened.setText(getResources().getString(R.string.hasganado));			
		}else{
			mp = MediaPlayer.create(this, R.raw.youlose);
			txtWhatHappened.setText(getResources().getString(R.string.hasperdido));
		}
		
		mp.start(); //Start the win or lose sound from the raw folder
		
		// Mode 1 gets the gray background. Every other value, including 0 from a missing extra,
		// takes the brown background and the pwin picture on a win.
		if (mode==1){
			layoutThis.setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundgray));
			if (win){
				imgWin.setImageResource(R.drawable.win);
			}else{
				imgWin.setImageResource(R.drawable.lose);
			}
		}else{
			layoutThis.setBackgroundDrawable(getResources().getDrawable(R.drawable.backgroundbrown));
			if (win){
				imgWin.setImageResource(R.drawable.pwin);
			}else{
				imgWin.setImageResource(R.drawable.lose);
			}
		}
		
		Button btnOK = (Button)findViewById(R.id.btnOK);
		btnOK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The player is stopped here, just before the activity closes; onDestroy releases it.
				mp.stop();
				finish();
			}
		});
		
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mp.release();
	}
}
