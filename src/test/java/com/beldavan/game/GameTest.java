/*
 * Drives GameView's state machine from outside. A test stores data, walks to stage select, starts
 * a game and calls surfaceCreated itself so the drawing thread runs. It then polls the static
 * GameView.scene until an expected state is reached. Touches are scaled from the 480x800 layout to
 * the real screen, and reflection reads or sets private fields such as the character's hand, the
 * lives and init. After each test the surface is destroyed to stop the thread, and results are
 * checked in the view, in Global or in the stored tables.
 */
package com.beldavan.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.beldavan.AppRun;
import com.beldavan.database.DatabaseAdapter;
import com.beldavan.moetoss2.Global;
import com.beldavan.stage.StageSelectActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.function.Consumer;

/**
 * Plays stage rounds through the real view and its drawing thread. The character's hand is
 * random, so each round sets it after the player's choice to get the result the test needs.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * These values are stored into yourhand. Against the player's rock, 2 makes the player win, 1
	 * ties and 0 loses.
	 */
	private static final int WIN = 2, TIE = 1, LOSE = 0; // the character's hand against rock

	private AppRun run;
	private GameActivity game;
	private GameView view;
	private int stage;

	private void open(Consumer<DatabaseAdapter> stored) {
		run = AppRun.start(stored);
		AppRun.click(run.toStageSelect(), "buttonStartGame");
		game = run.next();
		view = Global.gameView;
		stage = Global.nowstage;
		// scene is static and outlives earlier tests. Setting it to -1, which matches no scene,
		// stops await from accepting a stale value before the thread sets its own.
		GameView.scene = -1;
		view.surfaceCreated(view.getHolder());
		await(GameView.S_TITLE);
	}

	private void open() {
		open(db -> { });
	}

	@After
	public void stopDrawing() {
		if (view != null) {
			view.surfaceDestroyed(view.getHolder());
		}
	}

	/** Waits until the drawing thread has entered one of these scenes, and returns it. */
	private int await(int... scenes) {
		// Polls every 5 ms for up to 5 s, then fails with the scene it last saw.
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			int now = GameView.scene;
			// A scene is accepted only once the view's init field is negative, so the test does
			// not act while that field is still 0 or above.
			if ((Integer) get("init") < 0) {
				for (int scene : scenes) {
					if (now == scene) {
						return now;
					}
				}
			}
			sleep();
		}
		throw new AssertionError("scene stayed " + GameView.scene);
	}

	private static void sleep() {
		try {
			Thread.sleep(5);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Touches the 480x800 game surface at this point. */
	private void touch(float x, float y) {
		DisplayMetrics metrics = view.getDisplayMetrics();
		// For example, on a 1080x1920 screen the point (130, 700) becomes (292.5, 1680).
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				x * metrics.widthPixels / 480f, y * metrics.heightPixels / 800f, 0));
	}

	/** From the hand choice: the player shows rock, the character the given hand. */
	private int round(int yourhand) {
		// Plays rock, then waits for either judging scene: the first call or the call after a tie.
		touch(130, 700);
		await(GameView.S_HANTEI, GameView.S_HANTEI2);
		set("yourhand", yourhand);
		touch(240, 400);
		// Returns whichever result scene follows: win, loss, the second call after a tie, stage
		// clear or game over.
		return await(GameView.S_WIN, GameView.S_LOSE, GameView.S_SELECT2, GameView.S_CLEARTOUCH,
				GameView.S_GAMEOVERTOUCH);
	}

	private void toHandChoice() {
		touch(240, 400);
		await(GameView.S_SELECT);
	}

	private void loseEveryLife() {
		toHandChoice();
		// Rounds repeat while a loss still leaves lives. The last loss goes to S_GAMEOVERTOUCH
		// instead of S_LOSE, which ends the loop.
		while (round(LOSE) == GameView.S_LOSE) {
			toHandChoice();
		}
		assertEquals(GameView.S_GAMEOVERTOUCH, GameView.scene);
	}

	/** A private field of the view, for the state the screen shows only as pictures. */
	private static Field field(String name) throws NoSuchFieldException {
		Field field = GameView.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	private Object get(String name) {
		try {
			return field(name).get(view);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private void set(String name, int value) {
		try {
			field(name).setInt(view, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Leaves the game screen after it finished, and returns the screen the launcher opens. */
	private Object leave() {
		// Waits up to 5 s for the game to finish itself, then stops the drawing thread before the
		// launcher moves on.
		long end = System.currentTimeMillis() + 5000;
		while (!game.isFinishing() && System.currentTimeMillis() < end) {
			sleep();
		}
		view.surfaceDestroyed(view.getHolder());
		// Clearing view keeps the @After hook from destroying the surface a second time.
		view = null;
		return run.next();
	}

	/** The stored row of the stage played: open, clear, wins, losses. */
	private String[] stageRow() {
		DatabaseAdapter db = new DatabaseAdapter(RuntimeEnvironment.getApplication());
		// Scans every stage row for the open and clear strings, then reads wins and losses for the
		// stage. moveToFirst assumes that row exists.
		Cursor c = db.GetStage();
		String[] row = new String[4];
		while (c.moveToNext()) {
			if (c.getInt(0) == stage) {
				row[0] = c.getString(1);
				row[1] = c.getString(2);
			}
		}
		c.close();
		c = db.GetStageGame(stage);
		c.moveToFirst();
		row[2] = c.getString(1);
		row[3] = c.getString(2);
		c.close();
		db.close();
		return row;
	}

	@Test
	public void tapLeavesTheStartPicture() {
		open();
		touch(240, 400);
		await(GameView.S_SELECT);
	}

	@Test
	public void handButtonPlaysARound() {
		open();
		toHandChoice();
		touch(130, 700);
		await(GameView.S_HANTEI);
		// Choosing a hand updates Global's count at once.
		assertEquals(1, Global.record_rock);
	}

	@Test
	public void winAddsTenPointsAndLowersTheWinsNeeded() {
		open(db -> db.pointUpdate(100));
		// The view's own count of wins still needed, which one win lowers by one.
		int needed = (Integer) get("charamap");
		toHandChoice();
		assertEquals(GameView.S_WIN, round(WIN));
		// 100 stored points plus 10 for the win gives 110.
		assertEquals(110, view.point);
		assertEquals(needed - 1, get("charamap"));
	}

	@Test
	public void winAddsTwentyWithThePointPurchase() {
		open(db -> db.KakinUpdate(2, 1));
		toHandChoice();
		round(WIN);
		// With purchase kind 2 bought, a win adds 20 instead of 10, starting from 0.
		assertEquals(20, view.point);
	}

	@Test
	public void tieGoesToTheSecondCall() {
		open();
		toHandChoice();
		assertEquals(GameView.S_SELECT2, round(TIE));
		touch(130, 700);
		await(GameView.S_HANTEI2);
	}

	@Test
	public void lossCostsALife() {
		open();
		toHandChoice();
		assertEquals(GameView.S_LOSE, round(LOSE));
		// Play starts with three lives, so one loss leaves 2.
		assertEquals(2, get("zanki"));
	}

	@Test
	public void lastNeededWinClearsTheStage() {
		open();
		toHandChoice();
		while (round(WIN) == GameView.S_WIN) {
			toHandChoice();
		}
		assertEquals(GameView.S_CLEARTOUCH, GameView.scene);
		touch(240, 400);
		assertTrue(leave() instanceof StageSelectActivity);
		// The stored row after the clear: open and cleared, with wins and losses read back as
		// text.
		assertArrayEquals(new String[] {"true", "true", "1", "0"}, stageRow());
	}

	@Test
	public void restartSpendsATicketAndRefillsTheLives() {
		open();
		int tickets = Global.kakin_ticket;
		loseEveryLife();
		// (240, 510) is the restart choice on the game-over prompt. It spends one ticket and sets
		// the lives back to 3.
		touch(240, 510);
		await(GameView.S_SELECT);
		assertEquals(tickets - 1, Global.kakin_ticket);
		assertEquals(3, get("zanki"));
	}

	@Test
	public void runningOutOfTimeEndsTheGame() {
		open();
		loseEveryLife();
		// Touches (240, 100) until the game-over prompt gives way, sleeping between touches so the
		// thread can react.
		while (GameView.scene == GameView.S_GAMEOVERTOUCH) {
			touch(240, 100);
			sleep();
		}
		await(GameView.S_GAMEOVER);
		touch(240, 400);
		assertTrue(leave() instanceof StageSelectActivity);
		// The row after the lost game: not open, not cleared, 0 wins and 1 loss.
		assertArrayEquals(new String[] {"false", "false", "0", "1"}, stageRow());
	}

	@Test
	public void resignSavesTheScoreAndReturnsToStageSelect() {
		open();
		toHandChoice();
		round(WIN);
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Accepting the resign dialog saves the score and finishes the game screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(leave() instanceof StageSelectActivity);
		// Opens the file directly because DatabaseAdapter has no getter for scores.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				RuntimeEnvironment.getApplication().getDatabasePath("moetoss2.db").getPath(), null, 0);
		Cursor c = db.rawQuery("SELECT score FROM score", null);
		assertTrue(c.moveToFirst());
		// The single win is worth 10 points.
		assertEquals(10, c.getInt(0));
		c.close();
		db.close();
	}

	@Test
	public void leavingStoresPointsTicketsHandsStreakAndTime() {
		open(db -> db.pointUpdate(50));
		toHandChoice();
		round(WIN);
		toHandChoice();
		round(LOSE);
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		leave();
		DatabaseAdapter db = new DatabaseAdapter(RuntimeEnvironment.getApplication());
		// 50 stored points plus 10 for the one win.
		assertEquals(60, db.getPoint());
		assertEquals(2, db.GetTicket());
		Cursor c = db.GetRecord();
		c.moveToFirst();
		// Rock was played in both rounds. The streak column holds 1, from the single win before
		// the loss.
		assertEquals(2, c.getInt(0));
		assertEquals(1, c.getInt(3));
		assertTrue(c.getLong(4) > 0);
		c.close();
		db.close();
	}
}
