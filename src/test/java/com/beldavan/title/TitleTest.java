/*
 * Robolectric tests of the title screen: its https info view, its buttons, the info page chosen by
 * locale, the exit question and the update check. For the update check, a local UpdateInfoServer
 * serves a version number, and its address is handed to the app through the "update.server" system
 * property. The dialog must appear for 229, not for 228, and not when the address has nothing
 * listening. tearDown clears the property and stops any server so no test leaks either into the
 * next.
 */
package com.beldavan.title;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.beldavan.AppRun;
import com.beldavan.moetoss2.Global;
import com.beldavan.moetoss2.R;
import com.beldavan.more.More2Activity;
import com.beldavan.settings.SettingsActivity;
import com.beldavan.stage.StageSelectActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.HashSet;
import java.util.Set;

import updateserver.UpdateInfoServer;

@RunWith(RobolectricTestRunner.class)
public class TitleTest {
	/**
	 * Stopped in tearDown when still set, so a test that stops the server itself sets this field
	 * to null.
	 */
	private UpdateInfoServer server;

	@After
	public void tearDown() {
		System.clearProperty("update.server");
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void startOpensTheTitleWithItsInfoOverHttps() {
		Activity title = AppRun.start().screen();
		assertTrue(title instanceof TitleActivity);
		assertTrue(shadowOf((WebView) title.findViewById(R.id.webView1)).getLastLoadedUrl().startsWith("https://"));
	}

	@Test
	public void startLeadsToStageSelect() {
		AppRun run = AppRun.start();
		AppRun.click(run.screen(), "buttonStart");
		assertEquals(4, Global.scene);
		assertTrue(run.next() instanceof StageSelectActivity);
	}

	@Test
	public void settingsLeadsToSettings() {
		AppRun run = AppRun.start();
		AppRun.click(run.screen(), "buttonSetting");
		assertTrue(run.next() instanceof SettingsActivity);
	}

	@Test
	public void infoOpensTheEnglishPage() {
		String page = infoPage();
		assertTrue(page.startsWith("https://") && page.endsWith("moe_en.php"));
	}

	@Test
	@Config(qualifiers = "ja-rJP")
	public void infoOpensTheJapanesePageInJapan() {
		assertTrue(infoPage().endsWith("moe_jp.php"));
	}

	private String infoPage() {
		Activity title = AppRun.start().screen();
		AppRun.click(title, "viewButton");
		More2Activity more = AppRun.started(title);
		// The analytics tracker only logs here, so exactly one "/More2" page view must appear in
		// its log tag.
		assertEquals(1, ShadowLog.getLogsForTag("GoogleAnalyticsTracker").stream()
				.filter(log -> log.msg.equals("page view /More2")).count());
		return shadowOf((WebView) more.findViewById(R.id.webView_more)).getLastLoadedUrl();
	}

	@Test
	public void backAsksAndOkEndsTheApp() {
		AppRun run = AppRun.start();
		// Only key down is sent; the exit question must already show after it.
		run.screen().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// OK starts no further screen and finishes the main activity.
		assertNull(run.next());
		assertTrue(run.main.get().isFinishing());
	}

	@Test
	public void newerVersionShowsTheUpdateDialog() throws Exception {
		assertNotNull(updateDialogWhenServed(229));
	}

	@Test
	public void sameVersionShowsNoDialog() throws Exception {
		assertNull(updateDialogWhenServed(228));
	}

	@Test
	public void noServerStaysSilent() throws Exception {
		// A server is started only to obtain a URL and then stopped, so the update check finds
		// nothing listening there.
		server = new UpdateInfoServer(0, 229);
		String url = server.url();
		server.stop();
		server = null;
		System.setProperty("update.server", url);
		assertNull(updateDialogAfterCheck());
	}

	private AlertDialog updateDialogWhenServed(int newest) throws Exception {
		server = new UpdateInfoServer(0, newest);
		System.setProperty("update.server", server.url());
		return updateDialogAfterCheck();
	}

	/** Opens the title, waits for its update check to end and returns the dialog it showed. */
	private AlertDialog updateDialogAfterCheck() throws InterruptedException {
		// Threads present before the start are noted. New threads with the default "Thread-" name
		// are joined for up to 10 seconds each, which waits for the background check, and idle()
		// then runs what that check posted.
		Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
		AppRun.start();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
				thread.join(10000);
			}
		}
		AppRun.idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
