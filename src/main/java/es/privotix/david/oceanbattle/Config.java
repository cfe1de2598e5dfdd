/*
 * Lets the user set difficulty and vibration in the private "settings" preferences file. The radio
 * groups are filled from the stored values when the screen opens. OK saves the checked buttons and
 * closes the screen, and Cancel closes it without writing anything.
 */
package es.privotix.david.oceanbattle;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

public class Config extends Activity{
  @Override
  protected void onCreate(Bundle savedInstanceState){
      super.onCreate(savedInstanceState);
      setContentView(R.layout.config);
      
      displaySettings();
      Button btnOK = (Button) findViewById(R.id.btnOK);       
      btnOK.setOnClickListener(new View.OnClickListener() {            
           @Override            
           public void onClick(View view) {
        	   saveSettings();
        	   finish();
           }
        });
        
      Button btnCancel = (Button) findViewById(R.id.btnCancel);       
      btnCancel.setOnClickListener(new View.OnClickListener() {            
           @Override            
           public void onClick(View view) {
        	  finish();
           }
        });
  }
  
  private void displaySettings(){
	  SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
	  // Difficulty is stored as 0, 1 or 2. A missing key or any other value shows level 1.
	  int result = preferences.getInt("difficulty", 1);
	  RadioGroup rbAux;
	  rbAux = (RadioGroup) findViewById(R.id.rdgDifficulty);
	  switch (result) {
		  case 0:
			  rbAux.check(R.id.rbtDiff0);
			  break;
			  
		  case 1:
			  rbAux.check(R.id.rbtDiff1);
			  break;
			  
		  case 2:
			  rbAux.check(R.id.rbtDiff2);
			  break;	  
		  default:
			  rbAux.check(R.id.rbtDiff1);
			  break;
	  }
	  
	  // Vibration is on when the key is missing.
	  boolean resultb = preferences.getBoolean("vibration", true);
	  rbAux = (RadioGroup) findViewById(R.id.rdgVibrate);
	  if (!resultb){
		  rbAux.check(R.id.rbtVibrOff);
	  }
	  else {
		  rbAux.check(R.id.rbtVibrOn);
	  }
  }
  
  private void saveSettings(){
	  SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
	  SharedPreferences.Editor editor = preferences.edit();
	  // clear wipes every key in "settings", so only the keys written below are kept after commit.
	  editor.clear();
	  RadioGroup rbAux;
	  int value;
	  boolean valueB;
	  rbAux = (RadioGroup) findViewById(R.id.rdgDifficulty);
	  // A group with nothing checked falls to the default branch and saves level 1.
	  switch (rbAux.getCheckedRadioButtonId()) {
		  case R.id.rbtDiff0:
			  value = 0;
			  break;
			  
		  case R.id.rbtDiff1:
			  value = 1;
			  break;
			   
		  case R.id.rbtDiff2:
			  value = 2;
			  break;
		  default:
			  value = 1;
			  break;
	  }
	  editor.putInt("difficulty", value);
	  
	  rbAux = (RadioGroup) findViewById(R.id.rdgVibrate);
	  switch (rbAux.getCheckedRadioButtonId()) {
	  	 case R.id.rbtVibrOn:
	  		 valueB = true;
	  		 break;
	  	 case R.id.rbtVibrOff:
	  		 valueB = false;
	  		 break;
	  	 default:
	  		 valueB = true;
	  }
	  editor.putBoolean("vibration", valueB);
	  // Sound is saved with the same value as vibration, so the two settings always match after a
	  // save.
	  editor.putBoolean("sound", valueB);
	  // commit writes to storage synchronously before finish runs.
	  editor.commit();
  }
  
}
