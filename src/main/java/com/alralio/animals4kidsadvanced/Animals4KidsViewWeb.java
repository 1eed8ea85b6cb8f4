package com.alralio.animals4kidsadvanced;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Shows the server's page named after the "action" extra, with the progress bar up while it loads.
 */
public class Animals4KidsViewWeb extends Activity {
	// Mismo servidor y ruta que consulta DialogManagements
	private static final String URL_PAGES = "https://www.versions-host.example/android/";

	/**
	 * Each page start shows the bar and each finish hides it, so a redirect or a second load
	 * brings it back until that load finishes.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webviews);
		final ProgressBar progressBar = this.findViewById(R.id.progressBar1);
		WebView webView = this.findViewById(R.id.webView1);
		// Mostramos la barra mientras carga la pagina y la ocultamos al terminar
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
			}
		});
		// An action of "more" loads .../android/more; with no extra the concatenation appends
		// "null".
		webView.loadUrl(URL_PAGES + getIntent().getStringExtra("action"));
	}
}
