/*
 * Stand-in for the ad banner service's view, which is not rebuilt here. Layouts can hold it, but
 * it shows no ad and opens no connection.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** There is no ad to release. */
	public void destroy() {
	}
}
