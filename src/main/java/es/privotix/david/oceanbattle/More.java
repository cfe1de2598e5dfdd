/*
 * Shows a screen with two text views whose links respond to touches.
 */
package es.privotix.david.oceanbattle;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class More extends Activity {
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moregames2);

		TextView txtLinkOcean = (TextView) findViewById(R.id.txtLinkOcean);
		// Without LinkMovementMethod, link spans in the text are drawn but touching them does
		// nothing.
		txtLinkOcean.setMovementMethod(LinkMovementMethod.getInstance());
		TextView txtLinkCards = (TextView) findViewById(R.id.txtLinkCardsScoba);
		txtLinkCards.setMovementMethod(LinkMovementMethod.getInstance());


	}

}
