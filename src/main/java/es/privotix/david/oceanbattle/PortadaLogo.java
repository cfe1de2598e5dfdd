package es.privotix.david.oceanbattle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class PortadaLogo extends Activity {
	/** Duración en milisegundos que se mostrará el splash */
	private final int DURACION_SPLASH = 2000; // 2 segundos
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.portadalogo);

		// The Handler posts to the thread that created it. finish() keeps the splash out of the
		// back stack once Welcome opens.
		handler.postDelayed(new Runnable() {
			public void run() {
				// Cuando pasen los 2 segundos, pasamos a la actividad principal de la aplicación
				Intent intent = new Intent(PortadaLogo.this, Welcome.class);
				PortadaLogo.this.startActivity(intent);
				PortadaLogo.this.finish();
			};
		}, DURACION_SPLASH);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A splash left before the two seconds pass opens no menu.
		handler.removeCallbacksAndMessages(null);
	}
}
