/*
 * Tests the achievement and record screens through the launcher. Each test stores results before
 * the app starts, walks from the title to stage select, and opens the achievement screen with its
 * Record button. The checks cover which marks show the clear picture, the one-time point award
 * dialog, the Perfect variants when ad removal is bought, the Japanese layout, the record texts,
 * and the buttons and Back key that lead back to stage select.
 */
package com.beldavan.Achive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavan.AppRun;
import com.beldavan.database.DatabaseAdapter;
import com.beldavan.moetoss2.Global;
import com.beldavan.moetoss2.R;
import com.beldavan.record.RecordActivity;
import com.beldavan.stage.StageSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.Consumer;

/** The achievement and record screens over stored results. */
@RunWith(RobolectricTestRunner.class)
public class AchiveTest {

	/** Stage 2 at 12 wins and 3 losses, rock played 500 times, a best streak of 5. */
	private static final Consumer<DatabaseAdapter> RESULTS = db -> {
		// Stores stage 2 as cleared with 12 wins. Stage 1 keeps its seeded row.
		db.StageUpdate(2, "true", "true", 12, 3);
		// RecordUpdate copies these Global fields, so they must be set before it runs.
		Global.record_rock = 500;
		Global.record_paper = 7;
		Global.record_scissors = 9;
		Global.record_winningstreak = 5;
		db.RecordUpdate();
	};

	private static AppRun toAchive(Consumer<DatabaseAdapter> stored) {
		AppRun run = AppRun.start(stored);
		// The reset drops dialogs from the title and stage select, so the latest dialog afterwards
		// belongs to the achievement screen.
		AppRun.click(run.toStageSelect(), "buttonRecord");
		ShadowAlertDialog.reset();
		run.next();
		return run;
	}

	private static boolean marked(Activity screen, int id) {
		Drawable mark = ((ImageView) screen.findViewById(id)).getDrawable();
		// A mark counts only when its drawable was created from hard_clear. An ImageView with no
		// drawable reads as unmarked.
		return mark != null && shadowOf(mark).getCreatedFromResId() == R.drawable.hard_clear;
	}

	private static int points() {
		// A fresh adapter reads the database file itself, showing what was committed rather than
		// any copy held in Global.
		DatabaseAdapter db = new DatabaseAdapter(RuntimeEnvironment.getApplication());
		int point = db.getPoint();
		db.close();
		return point;
	}

	@Test
	public void achievementsMarkTheGoalsAndPayOnce() {
		AppRun run = toAchive(RESULTS);
		Activity achive = run.screen();
		assertTrue(achive instanceof AchiveActivity);
		assertTrue(marked(achive, R.id.imageViewStage2));
		assertTrue(marked(achive, R.id.imageViewClearRock));
		assertTrue(marked(achive, R.id.imageViewWinningStreak1));
		assertTrue(marked(achive, R.id.imageViewWinningStreak2));
		// With these results, stage 1, the paper goal and the third streak goal stay unmarked.
		assertTrue(!marked(achive, R.id.imageViewStage1) && !marked(achive, R.id.imageViewClearPapers)
				&& !marked(achive, R.id.imageViewWinningStreak3));
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		// The title counts four goals reached, matching the four marks asserted above.
		assertEquals("4Achive End \n Present1000POINT ", shadowOf(offer).getTitle().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.idle();
		// Accepting the offer stores the award in the database.
		assertEquals(1000, points());

		// Leaving and reopening the screen with the same results shows no dialog, so the award is
		// paid only once.
		AppRun.click(achive, "buttonStage");
		AppRun.click(run.next(), "buttonRecord");
		ShadowAlertDialog.reset();
		run.next();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void perfectScreenCountsTheStageMarks() {
		// Setting purchase kind 0 to 1 makes the launcher pick Achive_PerfectActivity.
		AppRun run = toAchive(RESULTS.andThen(db -> db.KakinUpdate(0, 1)));
		Activity achive = run.screen();
		assertTrue(achive instanceof Achive_PerfectActivity);
		assertTrue(marked(achive, R.id.imageViewStage2));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.idle();
		assertEquals(1000, points());
	}

	@Test
	@Config(qualifiers = "ja-rJP")
	public void japanUsesTheJapaneseLayout() {
		Activity achive = toAchive(RESULTS).screen();
		assertTrue(marked(achive, R.id.imageViewStage2));
		// Under the ja-JP qualifiers, the title opens with Japanese text while the marks still
		// work.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().startsWith("4つ"));
	}

	@Test
	public void recordsShowTheStageResultsAndHandTotals() {
		AppRun run = toAchive(RESULTS);
		AppRun.click(run.screen(), "buttonRecord");
		// The achievement screen's Record button sets scene 9 before finishing.
		assertEquals(9, Global.scene);
		Activity records = run.next();
		assertTrue(records instanceof RecordActivity);
		assertEquals("WIN:12 LOSE:3", ((TextView) records.findViewById(R.id.text_Game_Stage2)).getText().toString());
		// Stage 1 shows its seeded 0 wins and 0 losses.
		assertEquals("WIN:0 LOSE:0", ((TextView) records.findViewById(R.id.text_Game_Stage1)).getText().toString());
		assertEquals("500", ((TextView) records.findViewById(R.id.text_record_rock)).getText().toString());
		assertEquals("7", ((TextView) records.findViewById(R.id.text_record_paper)).getText().toString());
		assertEquals("9", ((TextView) records.findViewById(R.id.text_record_scissors)).getText().toString());
	}

	@Test
	public void perfectRecordsShowTheSameResults() {
		AppRun run = toAchive(RESULTS.andThen(db -> db.KakinUpdate(0, 1)));
		AppRun.click(run.screen(), "buttonRecord");
		Activity records = run.next();
		assertTrue(records.getClass().getSimpleName(), records instanceof com.beldavan.record.Record_PerfectActivity);
		assertEquals("WIN:12 LOSE:3", ((TextView) records.findViewById(R.id.text_Game_Stage2)).getText().toString());
	}

	@Test
	public void buttonsAndBackReturnToStageSelect() {
		AppRun run = toAchive(db -> { });
		// From the achievement screen, Stage leads to stage select, Record back to achievements,
		// Record again to the record screen, and buttontitle to stage select with scene 4.
		AppRun.click(run.screen(), "buttonStage");
		AppRun.click(run.next(), "buttonRecord");
		AppRun.click(run.next(), "buttonRecord");
		AppRun.click(run.next(), "buttontitle");
		assertEquals(4, Global.scene);
		Activity stage = run.next();
		assertTrue(stage instanceof StageSelectActivity);
		AppRun.click(stage, "buttonRecord");
		Activity achive = run.next();
		// Sends both halves of a Back press, as a real key would.
		achive.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		achive.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(run.next() instanceof StageSelectActivity);
	}
}
