/*
 * Starts the given AnimationDrawable when run; a null drawable makes run throw.
 */
package es.privotix.david.oceanbattle;

import android.graphics.drawable.AnimationDrawable;

public class Starter implements Runnable{

	private AnimationDrawable animationDrawable = null;
	
	public Starter(AnimationDrawable animationDrawable) {
		this.animationDrawable = animationDrawable;
	}

	@Override
	public void run() {
		this.animationDrawable.start();
	}

}
