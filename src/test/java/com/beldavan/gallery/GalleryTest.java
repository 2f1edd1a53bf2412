/*
 * Tests the bought gallery view. Each test stores stage results, marks purchase kind 1 as bought,
 * reaches stage select, optionally clicks choices there and opens the gallery. It then reads which
 * drawable the view's bmpstg bitmap came from. Taps step through pictures, and further tests cover
 * the drawing thread on a surface that gives no canvas and Back returning to stage select with
 * Global.gallery_perfectView cleared.
 */
package com.beldavan.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.beldavan.AppRun;
import com.beldavan.database.DatabaseAdapter;
import com.beldavan.moetoss2.Global;
import com.beldavan.moetoss2.R;
import com.beldavan.stage.StageSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
	private AppRun run;

	/** With the gallery bought, opens the gallery from stage select after choosing there. */
	private Gallery_perfectView open(Consumer<DatabaseAdapter> stored, String... choices) {
		// andThen runs the caller's setup first and then marks the gallery bought, so every test
		// sees the perfect view.
		run = AppRun.start(stored.andThen(db -> db.KakinUpdate(1, 1)));
		StageSelectActivity stage = run.toStageSelect();
		for (String choice : choices) {
			AppRun.click(stage, choice);
		}
		AppRun.click(stage, "buttonGallery");
		assertEquals(8, Global.scene);
		assertTrue(run.next() instanceof GalleryActivity);
		return Global.gallery_perfectView;
	}

	private static int shown(Gallery_perfectView view) {
		// Robolectric records the resource each bitmap was decoded from, which identifies the
		// picture shown.
		return shadowOf(view.bmpstg).getCreatedFromResId();
	}

	private static void tap(Gallery_perfectView view) {
		// Sends an ACTION_UP at (100, 100) straight to onTouchEvent, bypassing dispatch.
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
	}

	@Test
	public void clearedStageStepsBackThroughItsPictures() {
		Gallery_perfectView view = open(db -> db.StageUpdate(1, "true", "true", 1, 0));
		// Stage 1 needs 5 wins, since charamap[1] is 5. The view starts at picture 5, each tap
		// steps down to 1, and the next tap wraps back to 5.
		int[] pictures = {R.drawable.chara1_5, R.drawable.chara1_4, R.drawable.chara1_3, R.drawable.chara1_2,
				R.drawable.chara1_1, R.drawable.chara1_5};
		for (int picture : pictures) {
			assertEquals(picture, shown(view));
			tap(view);
		}
	}

	@Test
	public void clearedSecondCostumeShowsItsOwnPictures() {
		// The second costume's clear is stored under stage 201. It opens at picture 6, matching
		// charamapb[1] = 6.
		Gallery_perfectView view = open(db -> {
			db.StageUpdate(1, "true", "true", 15, 0);
			db.StageUpdate(201, "true", "true", 1, 0);
		}, "btn_cos2");
		assertEquals(R.drawable.chara1b_6, shown(view));
		tap(view);
		assertEquals(R.drawable.chara1b_5, shown(view));
	}

	@Test
	public void unclearedStageShowsItsLock() {
		Gallery_perfectView view = open(db -> { });
		Activity gallery = run.screen();
		// getIdentifier returns 0 for an unknown name, so this proves the lock picture exists
		// before comparing it.
		int lock = gallery.getResources().getIdentifier("chara1_lock", "drawable", gallery.getPackageName());
		assertTrue(lock != 0);
		assertEquals(lock, shown(view));
		tap(view);
		// A tap does not move an uncleared stage off its lock.
		assertEquals(lock, shown(view));
	}

	@Test
	public void drawingWithoutACanvasLastsUntilTheSurfaceGoes() throws InterruptedException {
		Gallery_perfectView view = open(db -> { });
		List<Throwable> thrown = new CopyOnWriteArrayList<>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// The drawing thread's uncaught exceptions are collected here, so the final check fails on
		// any of them.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
		try {
			view.surfaceCreated(view.getHolder()); // this host's surface gives no canvas
			// Gives the thread time to run its loop against the missing canvas before the surface
			// is destroyed.
			Thread.sleep(200);
			view.surfaceDestroyed(view.getHolder());
		} finally {
			// Restores the previous handler so later tests are unaffected.
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		assertEquals(List.of(), thrown);
	}

	@Test
	public void backReturnsToStageSelectAndReleasesThePicture() {
		open(db -> { });
		Activity gallery = run.screen();
		gallery.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		gallery.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(run.next() instanceof StageSelectActivity);
		// Leaving the gallery clears the shared view reference.
		assertNull(Global.gallery_perfectView);
	}
}
