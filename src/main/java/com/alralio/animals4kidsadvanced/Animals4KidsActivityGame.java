package com.alralio.animals4kidsadvanced;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * Activity that hosts one game canvas plus a bottom-aligned banner ad; exactly one of av or avad
 * is non-null after onCreate, chosen by package name.
 */
public class Animals4KidsActivityGame extends Activity {

	// Lo iniciaremos con las constantes de las unidades publicitarias para
	// admob (dependiendo si es placentera o avanzada)
	private static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	private static final String MY_AD_UNIT_ID_AD = "YOUR_AD_UNIT_ID_ADVANCED";
	// Lienzos que dibujan dependiendo de si es placentera o avanzado
	private Animals4KidsViewGame av = null;
	private Animals4KidsViewGameAdvanced avad = null;
	// El anuncio, que se destruye con la actividad
	private AdView admobView;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pedimos pantalla completa
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Buscamos los anuncios
		// Determinamos el tamanyo de la pantalla para el anuncio el relativo
		AdSize banner_size = AdSize.BANNER;
		int mCanvasWidth = getApplicationContext().getResources()
				.getDisplayMetrics().widthPixels;
		// Wider screens get a larger banner: 730 px or more uses the leaderboard size, 702 to 729
		// px the IAB banner, anything narrower the standard banner.
		if (mCanvasWidth >= 730) {
			banner_size = AdSize.IAB_LEADERBOARD;
		} else if (mCanvasWidth >= 702) {
			banner_size = AdSize.IAB_BANNER;
		}

		// Takes the text after the first "x" in the ad size's string form; the part before "_" is
		// parsed below as an integer and handed to the view as the banner height, so a size string
		// without "x" or with a non-numeric height throws here.
		String tmp = banner_size.toString().split("x")[1];
		// Creamos la layout que utilizaremos para poner el lienzo y los
		// anuncios
		RelativeLayout layout = new RelativeLayout(this);
		// Construimos el anuncio con la unidad correspondiente al tipo de juego
		// Only the exact package "com.alralio.animals4kids" gets the basic view; every other package
		// name, including this one, gets the advanced view.
		if ("com.alralio.animals4kids".equals(getApplicationContext().getPackageName())) {
			admobView = new AdView(this, banner_size, MY_AD_UNIT_ID);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			admobView.setLayoutParams(lp);
			// Creamos la instancia del juego para el lienzo
			av = new Animals4KidsViewGame(getApplicationContext(),
					Integer.parseInt(tmp.split("_")[0]));
			layout.addView(av);
		} else {
			admobView = new AdView(this, banner_size, MY_AD_UNIT_ID_AD);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			admobView.setLayoutParams(lp);
			// Creamos la instancia del juego para el lienzo
			avad = new Animals4KidsViewGameAdvanced(getApplicationContext(),
					Integer.parseInt(tmp.split("_")[0]));
			layout.addView(avad);
		}
		// Añadimos el anuncio y cargamos los anuncios sin poner más parametros
		// que los
		// normales
		layout.addView(admobView);
		// The ad view is added after the canvas so it is drawn on top of it at the bottom edge.
		admobView.loadAd(new AdRequest());
		setContentView(layout);
	}

	/**
	 * Releases the view's resources when hidden; onRestart and onResume rebuild them, so these
	 * calls must stay paired.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (av != null) {
			av.doGarbage();
		} else if (avad != null) {
			avad.doGarbage();
		}
		System.gc();
	}

	/**
	 * Runs before onResume, so initialize is called twice on a restart; initialize has to tolerate
	 * being called again.
	 */
	@Override
	public void onRestart() {
		super.onRestart();
		if (av != null) {
			av.initialize(getApplicationContext());
		} else if (avad != null) {
			avad.initialize(getApplicationContext());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (av != null) {
			av.initialize(getApplicationContext());
		} else if (avad != null) {
			avad.initialize(getApplicationContext());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		admobView.destroy();
	}

	/**
	 * Pauses only the drawing thread; its loop exits once the mode drops to pause or below.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (av != null) {
			av.getThread().pause();
		} else if (avad != null) {
			avad.getThread().pause();
		}
	}
}
