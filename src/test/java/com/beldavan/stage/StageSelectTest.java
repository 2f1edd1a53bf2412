/*
 * Robolectric tests of the stage-select screen. They cover the first-visit ticket bonus and the
 * digit images for points, tickets and lives. They cover the paging through seven stages with
 * their locks, challenger pages 101 and 102 unlocked by stored records, and spending points on a
 * locked page. They also cover the fifteen-win rule for the second costume, the locked gallery,
 * button navigation and an offer-wall reward. Images are compared by the resource id Robolectric
 * records for each drawable, and page, scene, stage and costume are read from Global.
 */
package com.beldavan.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.beldavan.AppRun;
import com.beldavan.database.DatabaseAdapter;
import com.beldavan.game.GameActivity;
import com.beldavan.moetoss2.Global;
import com.beldavan.moetoss2.R;
import com.beldavan.more.More2Activity;
import com.beldavan.settings.SettingsActivity;
import com.beldavan.shop.ShopActivity;

import net.metaps.sdk.Factory;
import net.metaps.sdk.TapHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StageSelectTest {

	/**
	 * Robolectric records the resource id each drawable was built from. An absent drawable counts
	 * as 0, so an empty view fails the comparison instead of throwing.
	 */
	private static int shown(Drawable drawable) {
		return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
	}

	private static int image(StageSelectActivity stage, int id) {
		return shown(((ImageView) stage.findViewById(id)).getDrawable());
	}

	/**
	 * The character portrait is the background of HelpBackground, not an ImageView drawable.
	 */
	private static int portrait(StageSelectActivity stage) {
		return shown(stage.findViewById(R.id.HelpBackground).getBackground());
	}

	/**
	 * Clicks a button of the newest alert dialog, then idles so the work it triggers has run
	 * before the next assertion.
	 */
	private static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		AppRun.idle();
	}

	@Test
	public void firstVisitBonusAddsTwoTickets() {
		AppRun run = AppRun.start();
		AppRun.click(run.screen(), "buttonStart");
		StageSelectActivity stage = run.next();
		AlertDialog bonus = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(bonus.isShowing());
		// Accepting the bonus gives 2 tickets, shown as 0 in the tens image and 2 in the ones
		// image.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, stage.dbAdapter.GetTicket());
		assertEquals(R.drawable.num0, image(stage, R.id.imageView_ticketnum10));
		assertEquals(R.drawable.num2, image(stage, R.id.imageView_ticketnum1));
	}

	@Test
	public void secondVisitHasNoBonus() {
		AppRun run = AppRun.start();
		run.toStageSelect();
		AppRun.click(run.screen(), "buttonSetting");
		AppRun.click(run.next(), "buttontitle");
		// Clearing the record before the second visit means null proves that this visit raised no
		// dialog.
		ShadowAlertDialog.reset();
		run.next();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void pointsTicketsAndLivesShowAsDigits() {
		StageSelectActivity stage = AppRun.start(db -> {
			db.pointUpdate(12345);
			db.KakinUpdate(3, 9);
		}).toStageSelect();
		int[] digits = {R.id.ImageView_num10000, R.id.ImageView_num1000, R.id.ImageView_num100,
				R.id.ImageView_num10, R.id.ImageView_num1};
		for (int i = 0; i < digits.length; i++) {
			// 12345 points give num1 to num5 from the ten-thousands image down to ones; the check
			// relies on num1 + i naming the drawable for digit i + 1.
			assertEquals(R.drawable.num1 + i, image(stage, digits[i]));
		}
		// With 9 stored under kind 3, lives show the digits 1 and 2.
		assertEquals(R.drawable.num1, image(stage, R.id.imageView_lifenum10));
		assertEquals(R.drawable.num2, image(stage, R.id.imageView_lifenum1));
	}

	@Test
	public void arrowsCycleTheSevenPagesWithTheirLocks() {
		StageSelectActivity stage = AppRun.start().toStageSelect();
		int[] portraits = {R.drawable.chara2_lock, R.drawable.chara3_lock, R.drawable.chara4_lock,
				R.drawable.chara5_lock, R.drawable.chara6_lock, R.drawable.chara7_lock, R.drawable.chara1};
		int[] names = {R.drawable.box_name2, R.drawable.box_name3, R.drawable.box_name4, R.drawable.box_name5,
				R.drawable.box_name6, R.drawable.box_name7, R.drawable.box_name1};
		for (int i = 0; i < portraits.length; i++) {
			// Starting from page 1, step i lands on page i + 2 for the first six steps, all
			// locked, and step 6 wraps back to unlocked page 1.
			AppRun.click(stage, "btn_Right");
			assertEquals(portraits[i], portrait(stage));
			assertEquals(names[i], image(stage, R.id.imageView_Name));
			assertEquals(i < 6 ? R.drawable.button_play_lock : R.drawable.button_play,
					image(stage, R.id.ImageView_play));
			if (i == 2) {
				// Locked page 4: back to the first costume, Play offers the page again.
				AppRun.click(stage, "btn_cos2");
				// Play on the locked page (step 2) must offer the same 300-point price.
				AppRun.click(stage, "btn_cos1");
				AppRun.click(stage, "buttonStartGame");
				assertEquals("USE 300POINT", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			}
		}
		assertEquals(1, Global.page);
		AppRun.click(stage, "btn_Left");
		assertEquals("101 is locked: left stays on page 1", 1, Global.page);
	}

	@Test
	public void unlockedChallengersJoinTheCycle() {
		StageSelectActivity stage = AppRun.start(db -> {
			// Records for 101 and 102 with 8 and 10 wins put both pages before page 1 when moving
			// left.
			db.StageUpdate(101, "true", "true", 8, 0);
			db.StageUpdate(102, "true", "true", 10, 0);
		}).toStageSelect();
		AppRun.click(stage, "btn_Left");
		assertEquals(101, Global.page);
		assertEquals(R.drawable.chara101, portrait(stage));
		AppRun.click(stage, "btn_Left");
		assertEquals(102, Global.page);
		assertEquals(R.drawable.chara102_9, portrait(stage));
		AppRun.click(stage, "btn_Right");
		assertEquals(101, Global.page);
	}

	@Test
	public void playOnTheOpenStageStartsTheGame() {
		AppRun run = AppRun.start();
		AppRun.click(run.toStageSelect(), "buttonStartGame");
		// Scene 2 is the game, and next() must be the GameActivity.
		assertEquals(2, Global.scene);
		// A surprise challenger (101 or 102) may take the place of the chosen stage.
		assertTrue(Global.nowstage == 1 || Global.nowstage == 101 || Global.nowstage == 102);
		assertTrue(run.next() instanceof GameActivity);
	}

	/** With these points stored, says Yes to the offer for locked page 2. */
	private static StageSelectActivity challengePageTwo(AppRun run) {
		// One step right reaches locked page 2; Play offers it for 300 points and the test
		// accepts.
		StageSelectActivity stage = run.toStageSelect();
		AppRun.click(stage, "btn_Right");
		AppRun.click(stage, "buttonStartGame");
		assertEquals("USE 300POINT", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		answer(DialogInterface.BUTTON_POSITIVE);
		return stage;
	}

	@Test
	public void lockedPageSpendsPointsOnYes() {
		StageSelectActivity stage = challengePageTwo(AppRun.start(db -> db.pointUpdate(500)));
		// 500 - 300 leaves 200, the game scene is set and stage select is finishing.
		assertEquals(200, stage.dbAdapter.getPoint());
		assertEquals(2, Global.scene);
		assertTrue(Global.nowstage == 2 || Global.nowstage == 101 || Global.nowstage == 102);
		assertTrue(stage.isFinishing());
	}

	@Test
	public void lockedPageWithTooFewPointsLeadsToTheShop() {
		AppRun run = AppRun.start(db -> db.pointUpdate(299));
		StageSelectActivity stage = challengePageTwo(run);
		// 299 is one short of the 300-point price, so nothing is spent, and accepting the "lack"
		// dialog opens the shop.
		assertEquals(299, stage.dbAdapter.getPoint());
		assertEquals("Lack of points", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(run.next() instanceof ShopActivity);
	}

	@Test
	public void secondCostumeNeedsFifteenWins() {
		// 14 wins on stage 1, one below the 15 needed.
		StageSelectActivity stage = AppRun.start(db -> db.StageUpdate(1, "true", "true", 14, 0)).toStageSelect();
		AppRun.click(stage, "btn_cos2");
		assertEquals(R.drawable.chara1b_lock, portrait(stage));
		AppRun.click(stage, "buttonStartGame");
		assertEquals("15numbers Win", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// The refusal keeps the screen open.
		assertFalse(stage.isFinishing());
	}

	@Test
	public void secondCostumeOpensAfterFifteenWins() {
		AppRun run = AppRun.start(db -> {
			db.StageUpdate(1, "true", "true", 15, 0);
			db.StageUpdate(201, "true", "true", 6, 0);
		});
		StageSelectActivity stage = run.toStageSelect();
		AppRun.click(stage, "btn_cos2");
		// With 15 wins the plain portrait shows, and Play starts stage 1 exactly, in costume 2.
		assertEquals(R.drawable.chara1b, portrait(stage));
		AppRun.click(stage, "buttonStartGame");
		assertEquals(2, Global.scene);
		assertEquals(1, Global.nowstage);
		assertEquals(2, Global.costume);
	}

	@Test
	public void galleryWithoutThePurchaseLeadsToTheShop() {
		AppRun run = AppRun.start();
		StageSelectActivity stage = run.toStageSelect();
		// Without the gallery purchase the button shows its lock, and accepting the dialog leads
		// to the shop.
		assertEquals(R.drawable.button_gallery_lock, image(stage, R.id.ImageView08));
		AppRun.click(stage, "buttonGallery");
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(run.next() instanceof ShopActivity);
	}

	@Test
	public void buttonsReachTheirScenes() {
		AppRun run = AppRun.start();
		// Each button sets its scene number before its screen is taken: 10 for records, 6 for the
		// shop.
		AppRun.click(run.toStageSelect(), "buttonRecord");
		assertEquals(10, Global.scene);
		run.next();
		AppRun.click(run.screen(), "buttonStage");
		AppRun.click(run.next(), "buttonShop");
		assertEquals(6, Global.scene);
		AppRun.click(run.next(), "buttontitle");
		AppRun.click(run.next(), "buttonSetting");
		assertTrue(run.next() instanceof SettingsActivity);
	}

	@Test
	public void backReturnsToTheTitle() {
		AppRun run = AppRun.start();
		StageSelectActivity stage = run.toStageSelect();
		// Back sets scene 1 and returns to the plain title.
		stage.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		stage.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(1, Global.scene);
		assertTrue(run.next() instanceof com.beldavan.title.TitleActivity);
	}

	@Test
	public void moreOpensTheInfoPage() {
		StageSelectActivity stage = AppRun.start().toStageSelect();
		AppRun.click(stage, "buttonMore");
		// The info page is read with started(), and the scene becomes 4.
		assertTrue(AppRun.started(stage) instanceof More2Activity);
		assertEquals(4, Global.scene);
	}

	@Test
	public void deliveredRewardAddsItsPoints() {
		StageSelectActivity stage = AppRun.start(db -> db.pointUpdate(100)).toStageSelect();
		// The screen registered this receiver with Factory; a reward of 50 on top of 100 stored
		// points gives 150.
		Factory.getReceiver().retrieve(50, new TapHistory("offer", "7", 0, "com.example.offer", "install"));
		DatabaseAdapter db = stage.dbAdapter;
		assertEquals(150, db.getPoint());
	}
}
