package com.alralio.animals4kidsadvanced;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.alralio.gameutils.DialogManagements;

/**
 * Start screen: one button opens the game, another opens the web view, and a banner ad is appended
 * to the main layout.
 */
public class Animals4KidsActivityMain extends Activity {
	// Conjunto de constantes que nos hara falta para los anuncios
	private static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	private static final String MY_AD_UNIT_ID_AD = "YOUR_AD_UNIT_ID_ADVANCED";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Eliminamos barra superior y todo modo pantalla completa
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);
		// Buscamos el boton 1 con ello al menos abrira la actividad donde se
		// encuentra el juego
		Button button_1 = this.findViewById(R.id.boton_1);
		button_1.setOnClickListener(new ArkandroidListener(
				"Animals4KidsActivityGame", "Animals4KidsViewGame"));
		// Ahora buscamos el boton 2 que con ello nos mostrara la ventana para
		// obtener mas juegos
		Button button_2 = this.findViewById(R.id.boton_2);
		button_2.setOnClickListener(new ArkandroidWebViewListener("more"));
		// Ahora buscamos los anuncios
		// Determinamos el tamanyo de la pantalla para el anuncio el relativo
		String app;
		AdSize banner_size = AdSize.BANNER;
		AdView admobView;
		int mCanvasWidth = getApplicationContext().getResources()
				.getDisplayMetrics().widthPixels;
		// Same width thresholds as the game screen: 730 px or more leaderboard, 702 to 729 px IAB
		// banner, otherwise standard banner.
		if (mCanvasWidth >= 730) {
			banner_size = AdSize.IAB_LEADERBOARD;
		} else if (mCanvasWidth >= 702) {
			banner_size = AdSize.IAB_BANNER;
		}
		// Construimos el anuncio con la unidad correspondiente al tipo de juego
		if ("com.alralio.animals4kids".equals(getApplicationContext().getPackageName())) {
			admobView = new AdView(this, banner_size, MY_AD_UNIT_ID);
			app = "animalskids";
		}else{
			admobView = new AdView(this, banner_size, MY_AD_UNIT_ID_AD);
			app = "animalskidsadvanced";
		}
		LinearLayout layout = this.findViewById(R.id.mainLayout);
		layout.addView(admobView);
		admobView.loadAd(new AdRequest());
		// Comprobamos las versiones y mostramos los dialogos que correspondan
		DialogManagements manejoVersiones = new DialogManagements(
				getApplicationContext(),app, Animals4KidsActivityMain.this);
		manejoVersiones.doChecks();
	}

	/**
	 * Starts an activity whose class name is the package name plus "." plus the given simple name,
	 * passing the view name as the "view" extra.
	 */
	private class ArkandroidListener implements View.OnClickListener {
		String clase, view;

		/**
		 * @param clase
		 *            La clase a la que queremos llamar para que se inicie una
		 *            instancia no de la que estamos llamando, dentro del mismo
		 *            package
		 * 
		 * @param view
		 *            El lienzo con el que trabaja
		 */
		public ArkandroidListener(String clase, String view) {
			this.clase = clase;
			this.view = view;
		}

		@Override
		public void onClick(View v) {
			// se compone el nombre del paquete con la carpeta y el nombre de la
			// clase donde se encuentra nuestra clase
			Intent myIntent = new Intent();
			// The class is resolved inside this app's own package, so the given name must match an
			// activity declared there.
			myIntent.setClassName(Animals4KidsActivityMain.this.getPackageName(), Animals4KidsActivityMain.this
					.getPackageName()
					+ "." + this.clase);
			// NEW_TASK is required because the activity is started from the application context,
			// not from the activity.
			myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			myIntent.putExtra("view", this.view);
			getApplicationContext().startActivity(myIntent);
		}
	}

	/**
	 * With the action "market" this opens a store page; any other action starts
	 * Animals4KidsViewWeb and passes the action as the "action" extra.
	 */
	private class ArkandroidWebViewListener implements View.OnClickListener {
		String action;

		/**
		 * @param accion
		 *            La acción a realizar en la vista
		 * 
		 */
		public ArkandroidWebViewListener(String accion) {
			this.action = accion;
		}

		@Override
		public void onClick(View v) {
			// Depende de la acción llamara a una cosa o a otra
			if (this.action.equals("market")) {
				Intent browse = new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=com.alralio.english4spanishkidspremium"));
				startActivity(browse);
			} else {
				Intent myIntent = new Intent();
				myIntent.setClassName(Animals4KidsActivityMain.this.getPackageName(), Animals4KidsActivityMain.this
						.getPackageName()
						+ "." + "Animals4KidsViewWeb");
				myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				myIntent.putExtra("action", this.action);
				getApplicationContext().startActivity(myIntent);
			}

		}
	}
}
