/*
 * Shows a full-screen promotional panel chosen at random from six, and closes itself after
 * milesecsToClose milliseconds or when the close icon is tapped. onCreate inflates the layout,
 * puts a drawing view beneath it for the close icon, then chooses the panel. The panel choice
 * needs the content view already set because it looks views up by id. The inner view draws only
 * the close icon and turns a tap on it into finish.
 */
package es.privotix.david.oceanbattle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AutoPubli extends Activity {
	
	private Display display;
	private Dip dip;
	protected ScreenField screenField;
	
	TextView txtPubli1=null;
	TextView txtPubli2=null;
	TextView txtPubli3=null;
	TextView txtPubli4=null;
	TextView txtPubli5=null;
	TextView txtPubli6=null;
	
	FrameLayout layoutPubli=null;
	
	/**
	 * Delay before the activity finishes on its own; 5000 gives five seconds.
	 */
	int milesecsToClose=5000;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		display= getWindowManager().getDefaultDisplay();
		dip= new Dip(display.getHeight(), display.getWidth());
		ViewGroup dlgView = (ViewGroup)((LayoutInflater) getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.autopubli, null);
		
		screenField= new ScreenField(this, dip);
		// Inserted at index 0, so it is drawn before the inflated layout's own children and
		// appears behind them.
		dlgView.addView(screenField,0);
		setContentView(dlgView);
			
		// Must follow setContentView, since findViewById only finds views in the content already
		// set.
		selectRandomPubli();
		
		txtPubli1=(TextView) findViewById(R.id.txtPubli1);
		txtPubli2=(TextView) findViewById(R.id.txtPubli2);
		txtPubli3=(TextView) findViewById(R.id.txtPubli3);
		txtPubli4=(TextView) findViewById(R.id.txtPubli4);
		txtPubli5=(TextView) findViewById(R.id.txtPubli5);
		txtPubli6=(TextView) findViewById(R.id.txtPubli6);
		
		// LinkMovementMethod makes links inside each text clickable.
		txtPubli1.setMovementMethod(LinkMovementMethod.getInstance());
		txtPubli2.setMovementMethod(LinkMovementMethod.getInstance());
		txtPubli3.setMovementMethod(LinkMovementMethod.getInstance());
		txtPubli4.setMovementMethod(LinkMovementMethod.getInstance());
		txtPubli5.setMovementMethod(LinkMovementMethod.getInstance());
		txtPubli6.setMovementMethod(LinkMovementMethod.getInstance());
			
		// The Handler posts to the thread running onCreate, so finish runs there once the delay
		// passes.
		Handler handler = new Handler(); 
	    handler.postDelayed(new Runnable() { 
	         @Override
	         public void run() { 
	        	finish(); 
	         } 
	    }, milesecsToClose); 
	}
	
	private void selectRandomPubli(){
		int n=6;
		layoutPubli=(FrameLayout)findViewById(R.id.layoutPubli);
		// Math.random() is in [0,1), so times 6 truncates to 0..5 and adding 1 gives 1..6; each
		// case unhides its text and sets the matching background.
		int rndNumber = (int)(Math.random() * (n)) + 1;
		switch (rndNumber){
			case 1:
				txtPubli1=(TextView) findViewById(R.id.txtPubli1);
				txtPubli1.setVisibility(View.VISIBLE);
				layoutPubli.setBackgroundResource(R.drawable.publicardbrisca);
				break;
			case 2:
				txtPubli2=(TextView) findViewById(R.id.txtPubli2);
				txtPubli2.setVisibility(View.VISIBLE);
				layoutPubli.setBackgroundResource(R.drawable.publiyourowninvaders);
				break;
			case 3:
				txtPubli3=(TextView) findViewById(R.id.txtPubli3);
				txtPubli3.setVisibility(View.VISIBLE);
				layoutPubli.setBackgroundResource(R.drawable.publicardescoba);
				break;
			case 4:
				txtPubli4=(TextView) findViewById(R.id.txtPubli4);
				txtPubli4.setVisibility(View.VISIBLE);
				layoutPubli.setBackgroundResource(R.drawable.publicardtute);
				break;
			case 5:
				txtPubli5=(TextView) findViewById(R.id.txtPubli5);
				txtPubli5.setVisibility(View.VISIBLE);
				layoutPubli.setBackgroundResource(R.drawable.publielescondite);
				break;
			case 6:
				txtPubli6=(TextView) findViewById(R.id.txtPubli6);
				txtPubli6.setVisibility(View.VISIBLE);
				layoutPubli.setBackgroundResource(R.drawable.publipokerescoba);
				break;
		}
	}
	
	private void finishPubli(){
		this.finish();
	}

	
	private class ScreenField extends View {
		private ControlObject closeX=null;
		
		public ScreenField(Context context, Dip dip) {
			super(context);
			 setFocusable(true);
			 closeX= new ControlObject(context, dip, R.drawable.aspa, 0.14f);
			 // Top-right placement: screen width minus icon width minus a 10-unit margin from dip,
			 // and 10 units down.
			 closeX.setX(dip.getScreenWidth()-closeX.getControlWidth()-dip.getDipWidth(10));
			 closeX.setY(dip.getDipHeight(10));
		}
		
		@Override
		 public boolean onTouchEvent(MotionEvent event) {
		    int eventaction = event.getAction(); 
		    float X = event.getX(); 
		    float Y = event.getY();
		    switch (eventaction ) { 
	         case MotionEvent.ACTION_DOWN:
	        	 if (closeX.isTouched(X, Y)){
	        		 finishPubli();
	        	 }
	        	 break; 
		    }
		   return true;
		}
		
		 @Override
		 protected void onDraw(Canvas canvas) {
			 super.onDraw(canvas);
			 canvas.save();
		 
			//pintamos los objetos de control
			canvas.drawBitmap(closeX.getBitmap(), closeX.getX(), closeX.getY(), null);
			 
			canvas.restore();
		 }
		
	}

}
