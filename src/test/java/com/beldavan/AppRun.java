package com.beldavan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.beldavan.database.DatabaseAdapter;
import com.beldavan.moetoss2.Global;
import com.beldavan.moetoss2.MainActivity;
import com.beldavan.stage.StageSelectActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.function.Consumer;

/**
 * Runs the app from its launcher the way the system would: each screen the launcher starts is
 * created, and when a screen finishes it is destroyed and the launcher resumes.
 */
public class AppRun {
	public final ActivityController<MainActivity> main;
	private ActivityController<? extends Activity> screen;

	private AppRun() {
		main = Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** Starts the app with a fresh process's shared state and opens the first screen. */
	public static AppRun start() {
		Global.page = 1;
		Global.costume = 1;
		Global.nowstage = 0;
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		AppRun run = new AppRun();
		run.follow();
		return run;
	}

	/** Starts the app over data stored beforehand, as a later start of the app would find it. */
	public static AppRun start(Consumer<DatabaseAdapter> stored) {
		DatabaseAdapter db = new DatabaseAdapter(RuntimeEnvironment.getApplication());
		db.open();
		stored.accept(db);
		db.close();
		return start();
	}

	/** Goes from the title through Start to stage select, taking the first-visit bonus. */
	public StageSelectActivity toStageSelect() {
		click(screen(), "buttonStart");
		StageSelectActivity stage = next();
		AlertDialog bonus = ShadowAlertDialog.getLatestAlertDialog();
		if (bonus != null && bonus.isShowing()) {
			bonus.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
		}
		return stage;
	}

	/** The screen now shown. */
	@SuppressWarnings("unchecked")
	public <T extends Activity> T screen() {
		return (T) screen.get();
	}

	/** Opens the screen the launcher asked for last. */
	public <T extends Activity> T follow() {
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("the launcher started no screen");
		}
		main.pause();
		screen = Robolectric.buildActivity(classOf(intent), intent).setup();
		return screen();
	}

	/** After the shown screen finished: it closes, the launcher resumes and the next one opens. */
	public <T extends Activity> T next() {
		idle();
		if (!screen.get().isFinishing()) {
			throw new AssertionError(screen.get().getClass().getSimpleName() + " did not finish");
		}
		screen.pause().stop().destroy();
		main.resume();
		return main.get().isFinishing() ? null : follow();
	}

	/** The shown screen goes behind one it started, which then closes again. */
	public void coverAndReturn() {
		screen.pause().resume();
	}

	/** Opens a screen that the shown one started directly. */
	public static <T extends Activity> T started(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(AppRun.<T>classOf(intent), intent).setup().get();
	}

	/** Clicks the view whose layout binds it to the screen's handler of this name. */
	public static void click(Activity activity, String handler) {
		View view = find(activity.getWindow().getDecorView(), handler);
		if (view == null) {
			throw new AssertionError("no view calls " + handler);
		}
		view.performClick();
		idle();
	}

	private static View find(View view, String handler) {
		View.OnClickListener listener = shadowOf(view).getOnClickListener();
		if (listener != null && handler.equals(handlerOf(listener))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), handler);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String handlerOf(View.OnClickListener listener) {
		try {
			Field name = listener.getClass().getDeclaredField("mMethodName");
			name.setAccessible(true);
			return (String) name.get(listener);
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> Class<T> classOf(Intent intent) {
		try {
			return (Class<T>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
