/*
 * Exercises the launcher screen and the dialogs it raises at start, against the versions server
 * that is started before each test and stopped after it. launch resolves the package's launch
 * intent the way the system would and builds that activity fully. nextStarted drains the main
 * looper before it reads the next activity the app asked to start. The tests cover the Play and
 * More games buttons with the banner, the web screen's progress bar, the update dialog, the vote
 * prompt counted across starts, starting with the server down, and records that must raise no
 * dialog.
 */
package com.alralio.animals4kidsadvanced;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alralio.gameutils.DialogManagements;
import com.google.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import versionsserver.VersionsServer;

@RunWith(RobolectricTestRunner.class)
public class Animals4KidsActivityMainTest {
	/**
	 * The store address that the OK button of both the update dialog and the vote dialog must
	 * open.
	 */
	private static final String URL = "market://details?id=com.alralio.animals4kidsadvanced";
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		server = VersionsServer.start();
	}

	@After
	public void stopServer() {
		// A test that stops the server itself clears this field, so it is not stopped a second
		// time.
		if (server != null) {
			server.stop(0);
		}
	}

	/** Starts the launcher activity as Android would: the package's launch intent, resolved from the manifest. */
	static Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class named by the manifest's launcher entry is loaded by name, so the test follows
		// whichever activity the manifest points at.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	private static Intent nextStarted() {
		// Clicks post their work to the main looper; idling it first makes sure the start request
		// is recorded before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void startScreenShowsButtonsAndBannerAndPlayStartsTheGame() throws Exception {
		Activity activity = launch();
		Button play = activity.findViewById(R.id.boton_1);
		assertEquals("Play", play.getText().toString());
		assertEquals("More games", ((Button) activity.findViewById(R.id.boton_2)).getText().toString());
		LinearLayout layout = activity.findViewById(R.id.mainLayout);
		// The banner must be the last child of the main layout.
		assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);

		play.performClick();
		Intent started = nextStarted();
		assertEquals("com.alralio.animals4kidsadvanced.Animals4KidsActivityGame", started.getComponent().getClassName());
		// Play starts the game activity, and its view extra names the game view to show.
		assertEquals("Animals4KidsViewGame", started.getStringExtra("view"));
	}

	@Test
	public void moreGamesOpensTheWebPageWithTheProgressBarUpUntilItLoads() throws Exception {
		launch().findViewById(R.id.boton_2).performClick();
		Intent started = nextStarted();
		assertEquals("com.alralio.animals4kidsadvanced.Animals4KidsViewWeb", started.getComponent().getClassName());
		Activity web = Robolectric.buildActivity(Animals4KidsViewWeb.class, started).setup().get();
		WebView webView = web.findViewById(R.id.webView1);
		String url = shadowOf(webView).getLastLoadedUrl();
		View progress = web.findViewById(R.id.progressBar1);
		// Animals4KidsViewWeb appends the intent's action extra to the server path, so More games
		// must send the page name more.
		assertEquals("https://www.versions-host.example/android/more", url);
		// The engine's part: the page starts, then finishes.
		shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
		// When the page starts the bar shows, and when it finishes the bar is set to GONE, so it
		// no longer takes up space.
		assertEquals(View.VISIBLE, progress.getVisibility());
		shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
		assertEquals(View.GONE, progress.getVisibility());
	}

	@Test
	public void firstStartOfTheDayShowsTheUpdateDialogWhoseOkOpensTheUrl() throws Exception {
		launch();
		// On the first launch with the server's record, the dialog carries the server's title and
		// message.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("New version", shadowOf(dialog).getTitle().toString());
		assertEquals("A new version with more animals is ready.", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent browse = nextStarted();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		// OK sends an ACTION_VIEW intent whose data is the store URL.
		assertEquals(URL, browse.getDataString());
	}

	@Test
	public void laterStartsAskForAVoteEveryVecesRunsUntilVoted() throws Exception {
		launch();
		// Shown-dialog counts build up over all launches in a test: the first start shows the
		// update dialog, the second adds none, and the third adds the vote prompt.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		launch();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		launch();
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		AlertDialog vote = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Vote me", shadowOf(vote).getTitle().toString());
		vote.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(URL, nextStarted().getDataString());
		for (int start = 0; start < 3; start++) {
			launch();
		}
		// Once the vote's OK has opened the store, three more launches add no dialog, so a vote
		// already cast ends the prompting.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void withoutTheServerNoDialogShowsAndTheStartScreenOpens() throws Exception {
		// With the server stopped before launch, the version check cannot reach it; the start
		// screen must still open and no dialog may show.
		server.stop(0);
		server = null;
		Activity activity = launch();
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		assertEquals("Play", ((Button) activity.findViewById(R.id.boton_1)).getText().toString());
	}

	@Test
	public void anEmptyRecordOrAVoteIntervalOfZeroShowsNoDialog() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The checks run on a bare activity, with the server's records for empty and novote;
		// neither record may lead to a dialog.
		new DialogManagements(activity, "empty", activity).doChecks();
		new DialogManagements(activity, "novote", activity).doChecks();
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}
}
