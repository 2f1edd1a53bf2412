/*
 * Robolectric tests that walk the app from the title screen to the settings screen through AppRun
 * and check the settings screen's behaviour. They check that its radio buttons show the stored
 * sound settings and that choices made there are saved. They also check that its voice and more
 * buttons open their pages and that leaving goes to stage select. Settings travel between runs in
 * the shared Global fields and the database, so a second AppRun.start is used to see what was
 * saved.
 */
package com.beldavan.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.beldavan.AppRun;
import com.beldavan.database.DatabaseAdapter;
import com.beldavan.game.GameView;
import com.beldavan.moetoss2.Global;
import com.beldavan.moetoss2.R;
import com.beldavan.more.More2Activity;
import com.beldavan.stage.StageSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Clicks the settings button on the screen AppRun currently shows, then returns the activity
	 * AppRun reports as started next.
	 */
	private static SettingsActivity open(AppRun run) {
		AppRun.click(run.screen(), "buttonSetting");
		return run.next();
	}

	@Test
	public void radioButtonsShowTheStoredSettings() {
		SettingsActivity settings = open(AppRun.start(db -> {
			// Stored value 1 must check the OFF button and 0 the ON button, as the assertions
			// below show.
			Global.setting_BGM = 1;
			Global.setting_SE = 0;
			db.SettingUpdate();
		}));
		assertEquals(R.id.bgm_OFF, ((RadioGroup) settings.findViewById(R.id.radiogroupbgm)).getCheckedRadioButtonId());
		assertEquals(R.id.SE_ON, ((RadioGroup) settings.findViewById(R.id.radiogroupSE)).getCheckedRadioButtonId());
		assertEquals("Settings", settings.getTitle().toString());
	}

	@Test
	public void soundsTurnedOffStayOffInTheGame() throws Exception {
		AppRun run = AppRun.start();
		SettingsActivity settings = open(run);
		((RadioButton) settings.findViewById(R.id.bgm_OFF)).performClick();
		((RadioButton) settings.findViewById(R.id.SE_OFF)).performClick();
		// Leaving through the title button ends the settings screen, and next() consumes the
		// screen it starts.
		AppRun.click(settings, "buttontitle");
		run.next();

		// A fresh start reads the settings back from storage, so 1 for both values shows that both
		// OFF choices were saved.
		run = AppRun.start();
		assertEquals(1, Global.setting_BGM);
		assertEquals(1, Global.setting_SE);
		AppRun.click(run.toStageSelect(), "buttonStartGame");
		run.next();
		// With both sounds off, the game view has no media player and its 12 sound ids all stay 0;
		// soundId is read by reflection.
		assertNull(Global.gameView.mp);
		Field soundId = GameView.class.getDeclaredField("soundId");
		soundId.setAccessible(true);
		assertArrayEquals(new int[12], (int[]) soundId.get(Global.gameView));
	}

	@Test
	public void systemVoiceOpensItsPage() {
		SettingsActivity settings = open(AppRun.start());
		AppRun.click(settings, "SysytemVoice");
		// Robolectric records the browser intent instead of launching it, and the test reads that
		// record back.
		Intent browser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.game-site.example/vanpaia.html", browser.getDataString());
		assertEquals(4, Global.scene);
	}

	@Test
	public void moreOpensTheInfoPageAndSettingsKeepWorking() {
		AppRun run = AppRun.start();
		SettingsActivity settings = open(run);
		AppRun.click(settings, "buttonmore");
		assertTrue(AppRun.started(settings) instanceof More2Activity);
		// Once the info page has covered the settings screen and control has returned, a radio
		// choice must still be saved.
		run.coverAndReturn();
		((RadioButton) settings.findViewById(R.id.SE_OFF)).performClick();
		AppRun.click(settings, "buttontitle");
		assertTrue(run.next() instanceof StageSelectActivity);
		// A new start reloads the settings, and SE 1 proves the OFF choice made after returning
		// was stored.
		AppRun.start();
		assertEquals(1, Global.setting_SE);
	}

	@Test
	public void backReturnsToStageSelect() {
		AppRun run = AppRun.start();
		SettingsActivity settings = open(run);
		// A full press, down then up, is sent so the screen sees it whichever key callback handles
		// back.
		settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(run.next() instanceof StageSelectActivity);
	}
}
