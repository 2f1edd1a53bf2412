/*
 * Runs the stage-select screen: it shows one page per stage (1 to 7, 101 and 102) with character
 * art, lock state, an optional second costume and image digits for points, tickets and lives, and
 * it leaves by setting Global.scene (and Global.nowstage for play) before finish(). Unlock state
 * lives in the numberset bit set, which StageUpdate fills from the database and which pageupdate,
 * the arrow and costume buttons and the start paths all read, so StageUpdate has to run first.
 * Global.page and Global.costume choose what pageupdate draws. Each redraw replaces the layout and
 * calls PointUpdate, which also caches the point total that dialogcreate spends. Starting a stage
 * can be diverted at random to stage 101 or 102 through rand.
 */
package com.beldavan.stage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.adwhirl.AdWhirlLayout;
import com.beldavan.database.DatabaseAdapter;
import com.beldavan.moetoss2.CustomEvents;
import com.beldavan.moetoss2.Global;
import com.beldavan.moetoss2.R;
import com.beldavan.more.More2Activity;

import net.metaps.sdk.Factory;

import java.util.BitSet;
import java.util.Random;

public class StageSelectActivity extends Activity {
	/**
	 * Unlock flags indexed by stage number. Bits 1 to 7, 101 and 102 are stages, and stage + 200
	 * marks the second costume of a page (201, 204 and 301 for the pages that have costume cases).
	 * Only StageUpdate sets bits and nothing here clears them. java.util.BitSet grows past its
	 * initial size of 30 when a bit such as 101 or 301 is set.
	 */
	private BitSet numberset = new BitSet(30);
	private ImageView left;
	private ImageView right;
	private ImageView num1;
	private ImageView num10;
	private ImageView num100;
	private ImageView num1000;
	private ImageView num10000;
	private ImageView ticket1;
	private ImageView ticket10;
	private ImageView life10;
	private ImageView life1;
	private ImageView name;
	private ImageView play;
	private ImageView gallely;
	/**
	 * Background panel holding the character art. It is looked up again after every setContentView
	 * in pageupdate, because the old reference points into the replaced layout.
	 */
	private LinearLayout helpImage;

	/**
	 * Opened in onCreate and closed in onDestroy; reads of points, stages, win counts and tickets
	 * on this screen go through it.
	 */
	DatabaseAdapter dbAdapter;
	/**
	 * Point total as last loaded by PointUpdate. dialogcreate compares against and deducts from
	 * this cached value instead of asking the database again.
	 */
	private int point;
	/**
	 * Preferences file that holds the first-launch flag. The editor is kept in a field so the
	 * bonus dialog's OK listener can write through it after onCreate has returned.
	 */
	private SharedPreferences preference;
	private Editor editor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// requestWindowFeature has to come before the first setContentView, which is why the
		// window setup sits above the layout choice.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Hardware volume keys control the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// A kakin_Ad_flg of 1 picks the _perfect layout and skips the AdWhirl setup. Any other
		// value loads the plain layout and attaches a new CustomEvents to its AdWhirlLayout.
		if (Global.kakin_Ad_flg == 1) {
			setContentView(R.layout.stageselect_perfect);
		} else {
			setContentView(R.layout.stageselect);
			AdWhirlLayout adWhirlLayout = (AdWhirlLayout) findViewById(R.id.AdWhirlLayout);
			CustomEvents customEvents = new CustomEvents(this);
			adWhirlLayout.setAdWhirlInterface(customEvents);
		}
		// The left arrow starts blank. pageupdate later replaces the whole layout and decides both
		// arrows again for the current page.
		left = (ImageView) this.findViewById(R.id.imageView_Left);
		left.setImageDrawable(null);
		Global.analytics.trackPageView("Help");
		dbAdapter = new DatabaseAdapter(this);
		dbAdapter.open();
		// オファーウォールのリワード受け取り
		Global.stageSelectActivity = this;
		Factory.initialize(this, new RewardReceiver());
		// Must run before pageupdate and before any start button, since all of them read
		// numberset, which stays empty until this call loads the unlocked stages.
		StageUpdate();

		// 初回起動フラグに値が無い場合はダイアログを表示
		preference = getSharedPreferences("Preference Name", MODE_PRIVATE);
		editor = preference.edit();

		// The bonus's OK stores the flag, so the dialog comes back until the bonus is taken.
		if (!preference.getBoolean("Launched", false)) {
			Global.sp.play(Global.soundId[2], 2, 2, 0, 0, 1);
			firstdialog();
		}

		// Fills the digit views of the layout set above and loads point. pageupdate then replaces
		// the layout and calls PointUpdate again for its new views, unless Global.page matches
		// none of its cases, in which case these views stay on screen.
		PointUpdate();
		// /コスチューム用
		pageupdate();
	}

	@Override
	public void onDestroy() {
		// Pairs with the open in onCreate; nothing in this class reopens the adapter.
		dbAdapter.close();
		super.onDestroy();
	}

	/**
	 * Play button. With the second costume chosen, it needs at least 15 recorded wins for the page
	 * and the page + 200 bit; otherwise it needs the page's own bit. Unlocked paths set
	 * Global.nowstage and Global.scene = 2 and then finish, while locked paths open a dialog
	 * instead.
	 */
	public void buttonStartGame(View v) {
		Global.sp.play(Global.soundId[0], 2, 2, 0, 0, 1);
		if (Global.costume == 2) {

			int count = 0;
			// count ends as column 1 of the first row, since the cursor stays on that row for
			// every pass. With no rows the loop does not run and count stays 0, so the 15-win
			// dialog shows.
			Cursor c = dbAdapter.GetStageGame(Global.page);

			c.moveToFirst();

			for (int i = 0; i < c.getCount(); i++) {
				count = c.getInt(1);
			}
			c.close();

			// Example: 14 wins shows the win dialog. 15 or more moves on to the check of bit page
			// + 200.
			if (count >= 15) {

				if (numberset.get(Global.page + 200)) {
					Global.analytics.trackEvent("StageSelect", // カテゴリ名
							"Click", // イベントアクション（押す、離すなどのユーザの操作)
							"GamePlay_Challenge_" + Global.page, // 任意のタグ
							1 // 値
					);
					Global.nowstage = Global.page;
					Global.scene = 2;
					finish();
				} else {
					// Second costume won but not unlocked: opens the point dialog with the page's
					// price from Global.usepoint, the same price a locked stage uses.
					dialogcreate(Global.usepoint[Global.page], Global.page);
				}
			} else {
				dialogcreate_costume(15);
			}
		} else {
			if (numberset.get(Global.page)) {

				// Each random check calls rand(15), which yields 0 to 14, so a check hits about
				// once in 15. With 101 unlocked, a hit on 5 sends the player to 102 if 102 is
				// still locked, or to the page otherwise. A miss plays the page and is logged
				// without the Challenge tag.
				if (numberset.get(101)) {
					if (rand(15) == 5) {

						if (!numberset.get(102)) {
							Global.analytics.trackEvent("StageSelect", // カテゴリ名
									"Click", // イベントアクション（押す、離すなどのユーザの操作)
									"GamePlay_Challenge_102", // 任意のタグ
									1 // 値
							);
							StageUpdate();
							Global.nowstage = 102;
							Global.scene = 2;
							finish();
						} else {

							Global.analytics.trackEvent("StageSelect", // カテゴリ名
									"Click", // イベントアクション（押す、離すなどのユーザの操作)
									"GamePlay_Challenge_" + Global.page, // 任意のタグ
									1 // 値
							);
							StageUpdate();
							Global.nowstage = Global.page;
							Global.scene = 2;
							finish();
						}
					} else {
						Global.analytics.trackEvent("StageSelect", // カテゴリ名
								"Click", // イベントアクション（押す、離すなどのユーザの操作)
								"GamePlay_" + Global.page, // 任意のタグ
								1 // 値
						);
						Global.nowstage = Global.page;
						Global.scene = 2;
						finish();
					}
				} else {
					// With 101 still locked, a draw of 8 plays stage 101. Otherwise a separate
					// draw of 14 plays 102 if it is locked, or the page if not, and anything else
					// plays the page. Example: draws of 3 and then 14 with 102 locked give
					// nowstage 102.
					if (rand(15) == 8) {
						Global.analytics.trackEvent("StageSelect", // カテゴリ名
								"Click", // イベントアクション（押す、離すなどのユーザの操作)
								"GamePlay_Challenge_1", // 任意のタグ
								1 // 値
						);
						Global.nowstage = 101;
						Global.scene = 2;
						finish();
					} else if (rand(15) == 14) {

						if (!numberset.get(102)) {
							Global.analytics.trackEvent("StageSelect", // カテゴリ名
									"Click", // イベントアクション（押す、離すなどのユーザの操作)
									"GamePlay_Challenge_102", // 任意のタグ
									1 // 値
							);
							StageUpdate();
							Global.nowstage = 102;
							Global.scene = 2;
							finish();
						} else {

							Global.analytics.trackEvent("StageSelect", // カテゴリ名
									"Click", // イベントアクション（押す、離すなどのユーザの操作)
									"GamePlay_Challenge_" + Global.page, // 任意のタグ
									1 // 値
							);
							StageUpdate();
							Global.nowstage = Global.page;
							Global.scene = 2;
							finish();
						}
					} else {
						Global.analytics.trackEvent("StageSelect", // カテゴリ名
								"Click", // イベントアクション（押す、離すなどのユーザの操作)
								"GamePlay_Challenge_" + Global.page, // 任意のタグ
								1 // 値
						);
						Global.nowstage = Global.page;
						Global.scene = 2;
						finish();
					}
				}
			} else {
				// Locked page: asks whether to spend Global.usepoint[page] points. The page is
				// also passed as the stage, so the dialog's listener can use it after this method
				// has returned.
				dialogcreate(Global.usepoint[Global.page], Global.page);
			}
		}

	}

	/**
	 * The gallery opens only when kakin_GALLERY_flg is 1, with nowstage set to the page shown.
	 * Otherwise the error dialog offers the shop and the second sound plays.
	 */
	public void buttonGallery(View v) {
		if (Global.kakin_GALLERY_flg == 1) {
			Global.sp.play(Global.soundId[0], 2, 2, 0, 0, 1);
			Global.nowstage = Global.page;
			Global.scene = 8;
			finish();
		} else {
			Errordialog2();

			Global.sp.play(Global.soundId[1], 2, 2, 0, 0, 1);
		}
	}

	/**
	 * Leaves with scene 10; no stage is chosen, and Global.page and Global.costume keep their
	 * values.
	 */
	public void buttonRecord(View v) {
		Global.sp.play(Global.soundId[0], 2, 2, 0, 0, 1);
		Global.scene = 10;
		finish();
	}

	/**
	 * Starts More2Activity on top without finish, so this screen is kept and Global.scene is left
	 * unchanged.
	 */
	public void buttonMore(View v) {
		Global.sp.play(Global.soundId[0], 2, 2, 0, 0, 1);
		Intent i = new Intent(StageSelectActivity.this, More2Activity.class);
		startActivity(i);
	}

	/**
	 * Leaves with scene 6, the same value that the Shop buttons in dialogcreate and both error
	 * dialogs set.
	 */
	public void buttonShop(View v) {
		Global.sp.play(Global.soundId[0], 2, 2, 0, 0, 1);
		Global.scene = 6;
		finish();
	}

	/**
	 * Leaves with scene 7; page and costume choice stay as they are.
	 */
	public void buttonSetting(View v) {
		Global.sp.play(Global.soundId[0], 2, 2, 0, 0, 1);
		Global.scene = 7;
		finish();

	}

	/**
	 * Only the back key's down event is acted on, and only to set scene 1. The event still goes to
	 * super, so the platform's default back handling runs. Up events and other keys pass through
	 * untouched.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				Global.scene = 1;
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Resets to the first costume and then steps forward. 102 goes to 101 if 101 is unlocked,
	 * otherwise to 1. Pages 1 to 6 go up by one, and 7 and 101 both wrap to 1. With 101 unlocked
	 * the cycle is therefore 102, 101, 1, 2 … 7, 1. Every branch plays the same sound and redraws.
	 */
	public void btn_Right(View v) {
		Global.costume = 1;
		if (Global.page == 102) {
			if (numberset.get(101)) {
				Global.sp.play(Global.soundId[3], 2, 2, 0, 0, 1);
				Global.page = 101;
				pageupdate();
			} else {
				Global.sp.play(Global.soundId[3], 2, 2, 0, 0, 1);
				Global.page = 1;
				pageupdate();
			}
		} else if (Global.page < 7) {
			Global.sp.play(Global.soundId[3], 2, 2, 0, 0, 1);
			Global.page++;
			pageupdate();
		} else {
			Global.sp.play(Global.soundId[3], 2, 2, 0, 0, 1);
			Global.page = 1;
			pageupdate();
		}
	}

	/**
	 * Resets to the first costume and steps the other way. From 101 it goes to 102 only if 102 is
	 * unlocked; otherwise nothing happens and no sound plays. Pages 2 to 7 go down by one, and 102
	 * also takes that branch and becomes 101. Page 1 goes to 101 if unlocked, else to 102 if
	 * unlocked, else it stays silently.
	 */
	public void btn_Left(View v) {
		Global.costume = 1;
		if (Global.page == 101) {
			if (numberset.get(102)) {
				Global.sp.play(Global.soundId[3], 2, 2, 0, 0, 1);
				Global.page = 102;
				pageupdate();
			}
		} else if (Global.page > 1) {
			Global.sp.play(Global.soundId[3], 2, 2, 0, 0, 1);
			Global.page--;
			pageupdate();
		} else {
			if (numberset.get(101)) {
				Global.sp.play(Global.soundId[3], 2, 2, 0, 0, 1);
				Global.page = 101;
				pageupdate();
			} else {
				if (numberset.get(102)) {
					Global.sp.play(Global.soundId[3], 2, 2, 0, 0, 1);
					Global.page = 102;
					pageupdate();
				}
			}
		}

	}

	/**
	 * Switches the art back to the first costume, but only pages 1, 4 and 101 have cases. Other
	 * pages, and a locked page 1, leave the art and Global.costume unchanged. A locked page 4
	 * shows its lock art and locked play button, and page 101 shows its normal art whether or not
	 * bit 101 is set.
	 */
	public void btn_cos1(View v) {

		if (numberset.get(Global.page)) {
			switch (Global.page) {
			case 1:
				play = (ImageView) findViewById(R.id.ImageView_play);
				play.setImageResource(R.drawable.button_play);
				helpImage.setBackgroundResource(R.drawable.chara1);
				Global.costume = 1;
				break;
			case 4:
				play = (ImageView) findViewById(R.id.ImageView_play);
				play.setImageResource(R.drawable.button_play);
				helpImage.setBackgroundResource(R.drawable.chara4);
				Global.costume = 1;
				break;
			case 101:
				helpImage.setBackgroundResource(R.drawable.chara101);
				Global.costume = 1;
				break;
			}
		} else {
			switch (Global.page) {
			case 4:
				play = (ImageView) findViewById(R.id.ImageView_play);
				play.setImageResource(R.drawable.button_play_lock);
				helpImage.setBackgroundResource(R.drawable.chara4_lock);
				Global.costume = 1;
				break;
			case 101:
				helpImage.setBackgroundResource(R.drawable.chara101);
				Global.costume = 1;
				break;

			}
		}
	}

	/**
	 * Shows the second costume for pages 1, 4 and 101, using lock art (and, for 1 and 4, the
	 * locked play button) when bit page + 200 is clear. The costume = 1 lines in case 101 are
	 * overwritten by the last line, so Global.costume is 2 after every call, on any page.
	 */
	public void btn_cos2(View v) {
		if (numberset.get(Global.page + 200)) {
			switch (Global.page) {
			case 1:
				helpImage.setBackgroundResource(R.drawable.chara1b);
				break;
			case 4:
				helpImage.setBackgroundResource(R.drawable.chara4b);

				break;
			case 101:
				helpImage.setBackgroundResource(R.drawable.chara101b);
				Global.costume = 1;
				break;
			}
		} else {
			switch (Global.page) {
			case 1:
				play = (ImageView) findViewById(R.id.ImageView_play);
				play.setImageResource(R.drawable.button_play_lock);
				helpImage.setBackgroundResource(R.drawable.chara1b_lock);
				break;
			case 4:
				play = (ImageView) findViewById(R.id.ImageView_play);
				play.setImageResource(R.drawable.button_play_lock);
				helpImage.setBackgroundResource(R.drawable.chara4b_lock);
				break;
			case 101:
				helpImage.setBackgroundResource(R.drawable.chara101b_lock);
				Global.costume = 1;
				break;
			}

		}

		Global.costume = 2;

	}

	/**
	 * Rebuilds the screen for Global.page by calling setContentView again. Every view reference is
	 * therefore looked up anew, and each case ends with PointUpdate to fill the new digit views.
	 * Pages 1, 4 and 101 use the costume layouts and then apply second-costume art when
	 * Global.costume is 2. A page value that matches no case leaves the current layout as it is.
	 */
	public void pageupdate() {
		switch (Global.page) {
		case 1:
			if (Global.kakin_Ad_flg == 1) {
				setContentView(R.layout.stageselect_costume_perfect);
			} else {
				setContentView(R.layout.stageselect_costume);
				AdWhirlLayout adWhirlLayout = (AdWhirlLayout) findViewById(R.id.AdWhirlLayout);
				CustomEvents customEvents = new CustomEvents(this);
				adWhirlLayout.setAdWhirlInterface(customEvents);
			}
			// The left arrow image is cleared unless 101 is unlocked. Clearing the image does not
			// disable the view, so btn_Left still runs on a press.
			if (!numberset.get(101)) {
				left = (ImageView) this.findViewById(R.id.imageView_Left);
				left.setImageDrawable(null);
			}

			helpImage = (LinearLayout) findViewById(R.id.HelpBackground);
			// Page 1 gets its normal art without a check of bit 1, unlike pages 2 to 7.
			helpImage.setBackgroundResource(R.drawable.chara1);
			name = (ImageView) findViewById(R.id.imageView_Name);
			name.setImageResource(R.drawable.box_name1);
			if (Global.kakin_GALLERY_flg != 1) {
				gallely = (ImageView) findViewById(R.id.ImageView08);
				gallely.setImageResource(R.drawable.button_gallery_lock);
			}
			// Example: page 1 with costume 2 and bit 201 clear shows chara1b_lock and the locked
			// play button; with bit 201 set it shows chara1b.
			if (Global.costume == 2) {
				if (numberset.get(Global.page + 200)) {
					helpImage.setBackgroundResource(R.drawable.chara1b);
				} else {
					play = (ImageView) findViewById(R.id.ImageView_play);
					play.setImageResource(R.drawable.button_play_lock);
					helpImage.setBackgroundResource(R.drawable.chara1b_lock);
				}
			}
			PointUpdate();
			break;
		case 2:
			if (Global.kakin_Ad_flg == 1) {
				setContentView(R.layout.stageselect_perfect);
			} else {
				setContentView(R.layout.stageselect);
				AdWhirlLayout adWhirlLayout = (AdWhirlLayout) findViewById(R.id.AdWhirlLayout);
				CustomEvents customEvents = new CustomEvents(this);
				adWhirlLayout.setAdWhirlInterface(customEvents);
			}
			helpImage = (LinearLayout) findViewById(R.id.HelpBackground);
			// Pages 2, 3, 5, 6 and 7 share this shape: plain layout, then lock art plus locked
			// play button when the page's own bit is clear. They have no second-costume branch.
			if (numberset.get(Global.page)) {
				helpImage.setBackgroundResource(R.drawable.chara2);
			} else {
				play = (ImageView) findViewById(R.id.ImageView_play);
				play.setImageResource(R.drawable.button_play_lock);
				helpImage.setBackgroundResource(R.drawable.chara2_lock);
			}
			name = (ImageView) findViewById(R.id.imageView_Name);
			name.setImageResource(R.drawable.box_name2);
			if (Global.kakin_GALLERY_flg != 1) {
				gallely = (ImageView) findViewById(R.id.ImageView08);
				gallely.setImageResource(R.drawable.button_gallery_lock);
			}
			PointUpdate();
			break;
		case 3:
			if (Global.kakin_Ad_flg == 1) {
				setContentView(R.layout.stageselect_perfect);
			} else {
				setContentView(R.layout.stageselect);
				AdWhirlLayout adWhirlLayout = (AdWhirlLayout) findViewById(R.id.AdWhirlLayout);
				CustomEvents customEvents = new CustomEvents(this);
				adWhirlLayout.setAdWhirlInterface(customEvents);
			}
			helpImage = (LinearLayout) findViewById(R.id.HelpBackground);
			if (numberset.get(Global.page)) {
				helpImage.setBackgroundResource(R.drawable.chara3);
			} else {
				play = (ImageView) findViewById(R.id.ImageView_play);
				play.setImageResource(R.drawable.button_play_lock);
				helpImage.setBackgroundResource(R.drawable.chara3_lock);
			}
			name = (ImageView) findViewById(R.id.imageView_Name);
			name.setImageResource(R.drawable.box_name3);
			if (Global.kakin_GALLERY_flg != 1) {
				gallely = (ImageView) findViewById(R.id.ImageView08);
				gallely.setImageResource(R.drawable.button_gallery_lock);
			}
			PointUpdate();
			break;
		case 4:
			if (Global.kakin_Ad_flg == 1) {
				setContentView(R.layout.stageselect_costume_perfect);
			} else {
				setContentView(R.layout.stageselect_costume);
				AdWhirlLayout adWhirlLayout = (AdWhirlLayout) findViewById(R.id.AdWhirlLayout);
				CustomEvents customEvents = new CustomEvents(this);
				adWhirlLayout.setAdWhirlInterface(customEvents);

			}
			helpImage = (LinearLayout) findViewById(R.id.HelpBackground);
			if (numberset.get(Global.page)) {
				helpImage.setBackgroundResource(R.drawable.chara4);
			} else {
				play = (ImageView) findViewById(R.id.ImageView_play);
				play.setImageResource(R.drawable.button_play_lock);
				helpImage.setBackgroundResource(R.drawable.chara4_lock);
			}
			name = (ImageView) findViewById(R.id.imageView_Name);
			name.setImageResource(R.drawable.box_name4);
			if (Global.kakin_GALLERY_flg != 1) {
				gallely = (ImageView) findViewById(R.id.ImageView08);
				gallely.setImageResource(R.drawable.button_gallery_lock);
			}
			if (Global.costume == 2) {
				if (numberset.get(Global.page + 200)) {
					helpImage.setBackgroundResource(R.drawable.chara4b);
				} else {
					play = (ImageView) findViewById(R.id.ImageView_play);
					play.setImageResource(R.drawable.button_play_lock);
					helpImage.setBackgroundResource(R.drawable.chara4b_lock);
				}
			}
			PointUpdate();
			break;
		case 5:
			if (Global.kakin_Ad_flg == 1) {
				setContentView(R.layout.stageselect_perfect);
			} else {
				setContentView(R.layout.stageselect);
				AdWhirlLayout adWhirlLayout = (AdWhirlLayout) findViewById(R.id.AdWhirlLayout);
				CustomEvents customEvents = new CustomEvents(this);
				adWhirlLayout.setAdWhirlInterface(customEvents);

			}
			helpImage = (LinearLayout) findViewById(R.id.HelpBackground);
			if (numberset.get(Global.page)) {
				helpImage.setBackgroundResource(R.drawable.chara5);
			} else {
				play = (ImageView) findViewById(R.id.ImageView_play);
				play.setImageResource(R.drawable.button_play_lock);
				helpImage.setBackgroundResource(R.drawable.chara5_lock);
			}
			name = (ImageView) findViewById(R.id.imageView_Name);
			name.setImageResource(R.drawable.box_name5);
			if (Global.kakin_GALLERY_flg != 1) {
				gallely = (ImageView) findViewById(R.id.ImageView08);
				gallely.setImageResource(R.drawable.button_gallery_lock);
			}
			PointUpdate();
			break;
		case 6:
			if (Global.kakin_Ad_flg == 1) {
				setContentView(R.layout.stageselect_perfect);
			} else {
				setContentView(R.layout.stageselect);
				AdWhirlLayout adWhirlLayout = (AdWhirlLayout) findViewById(R.id.AdWhirlLayout);
				CustomEvents customEvents = new CustomEvents(this);
				adWhirlLayout.setAdWhirlInterface(customEvents);

			}
			helpImage = (LinearLayout) findViewById(R.id.HelpBackground);
			if (numberset.get(Global.page)) {
				helpImage.setBackgroundResource(R.drawable.chara6);
			} else {
				play = (ImageView) findViewById(R.id.ImageView_play);
				play.setImageResource(R.drawable.button_play_lock);
				helpImage.setBackgroundResource(R.drawable.chara6_lock);
			}
			name = (ImageView) findViewById(R.id.imageView_Name);
			name.setImageResource(R.drawable.box_name6);
			if (Global.kakin_GALLERY_flg != 1) {
				gallely = (ImageView) findViewById(R.id.ImageView08);
				gallely.setImageResource(R.drawable.button_gallery_lock);
			}
			PointUpdate();
			break;
		case 7:
			if (Global.kakin_Ad_flg == 1) {
				setContentView(R.layout.stageselect_perfect);
			} else {
				setContentView(R.layout.stageselect);
				AdWhirlLayout adWhirlLayout = (AdWhirlLayout) findViewById(R.id.AdWhirlLayout);
				CustomEvents customEvents = new CustomEvents(this);
				adWhirlLayout.setAdWhirlInterface(customEvents);
			}
			// Page 7 is the highest numbered page, so its right arrow image is cleared; btn_Right
			// still wraps from 7 to 1 on a press.
			right = (ImageView) this.findViewById(R.id.ImageView_Right);
			right.setImageDrawable(null);

			helpImage = (LinearLayout) findViewById(R.id.HelpBackground);
			if (numberset.get(Global.page)) {
				helpImage.setBackgroundResource(R.drawable.chara7);
			} else {
				play = (ImageView) findViewById(R.id.ImageView_play);
				play.setImageResource(R.drawable.button_play_lock);
				helpImage.setBackgroundResource(R.drawable.chara7_lock);
			}

			name = (ImageView) findViewById(R.id.imageView_Name);
			name.setImageResource(R.drawable.box_name7);
			if (Global.kakin_GALLERY_flg != 1) {
				gallely = (ImageView) findViewById(R.id.ImageView08);
				gallely.setImageResource(R.drawable.button_gallery_lock);
			}
			PointUpdate();
			break;
		case 101:
			if (Global.kakin_Ad_flg == 1) {
				setContentView(R.layout.stageselect_costume_perfect);
			} else {
				setContentView(R.layout.stageselect_costume);
				AdWhirlLayout adWhirlLayout = (AdWhirlLayout) findViewById(R.id.AdWhirlLayout);
				CustomEvents customEvents = new CustomEvents(this);
				adWhirlLayout.setAdWhirlInterface(customEvents);
			}
			// On 101 the left arrow image is cleared unless 102 is unlocked, which matches
			// btn_Left: from 101 it moves only to an unlocked 102.
			if (!numberset.get(102)) {
				left = (ImageView) this.findViewById(R.id.imageView_Left);
				left.setImageDrawable(null);
			}
			helpImage = (LinearLayout) findViewById(R.id.HelpBackground);
			helpImage.setBackgroundResource(R.drawable.chara101);
			name = (ImageView) findViewById(R.id.imageView_Name);
			name.setImageResource(R.drawable.box_name101);
			if (Global.kakin_GALLERY_flg != 1) {
				gallely = (ImageView) findViewById(R.id.ImageView08);
				gallely.setImageResource(R.drawable.button_gallery_lock);
			}
			if (Global.costume == 2) {
				if (numberset.get(Global.page + 200)) {
					helpImage.setBackgroundResource(R.drawable.chara101b);
				} else {
					play = (ImageView) findViewById(R.id.ImageView_play);
					play.setImageResource(R.drawable.button_play_lock);
					helpImage.setBackgroundResource(R.drawable.chara101b_lock);
				}
			}
			PointUpdate();
			break;

		case 102:
			if (Global.kakin_Ad_flg == 1) {
				setContentView(R.layout.stageselect_perfect);
			} else {
				setContentView(R.layout.stageselect);
				AdWhirlLayout adWhirlLayout = (AdWhirlLayout) findViewById(R.id.AdWhirlLayout);
				CustomEvents customEvents = new CustomEvents(this);
				adWhirlLayout.setAdWhirlInterface(customEvents);
			}
			// Page 102 always clears the left arrow image. btn_Left still handles a press here and
			// moves to 101 through its page > 1 branch.
			left = (ImageView) this.findViewById(R.id.imageView_Left);
			left.setImageDrawable(null);
			helpImage = (LinearLayout) findViewById(R.id.HelpBackground);
			// Stage 102 shows its art with no lock check and no costume branch.
			helpImage.setBackgroundResource(R.drawable.chara102_9);
			name = (ImageView) findViewById(R.id.imageView_Name);
			name.setImageResource(R.drawable.box_name102);
			if (Global.kakin_GALLERY_flg != 1) {
				gallely = (ImageView) findViewById(R.id.ImageView08);
				gallely.setImageResource(R.drawable.button_gallery_lock);
			}
			PointUpdate();
			break;

		}
	}

	/**
	 * Tells how many wins the second costume needs, in Japanese or English.
	 */
	public void dialogcreate_costume(int win) {

		// A Global.country of "JP" picks the Japanese text; any other code gets the English text.
		// The Yes listener is empty, so the dialog only closes and no state changes.
		if (Global.country.equals("JP")) {
			new AlertDialog.Builder(this)
					.setTitle("ま～だだよ")
					.setMessage("ここで遊ぶには私に" + win + "回勝利してね♪")
					// message
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).show();
		} else {
			new AlertDialog.Builder(this)
					.setTitle("Error")
					.setMessage(win + "numbers Win")
					// message
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).show();
		}
		return;
	}

	/**
	 * Point-spending dialog. On Yes with point >= usepoint, it deducts, writes the new total to
	 * the database, copies the database value into "pref"/"Point", picks a stage and finishes with
	 * scene 2. Too few points opens Errordialog. Shop sets scene 6 and finishes, and No only
	 * closes. Always returns true. Example: 500 points at price 300 leave 200, 300 at 300 leave 0,
	 * and 299 at 300 shows the error. The parameters are final so the anonymous listeners can read
	 * them.
	 */
	public boolean dialogcreate(final int usepoint, final int stage) {
		if (Global.country.equals("JP")) {
			new AlertDialog.Builder(this)
					.setTitle("このステージに挑戦しますか？")
					.setMessage("USE " + usepoint + "POINT")
					// message
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Relies on the cached point field, so PointUpdate must have
									// run since the last change to the stored total.
									if (point >= usepoint) {
										point = point - usepoint;
										dbAdapter.pointUpdate(point);
										SharedPreferences sp = getSharedPreferences(
												"pref",
												Context.MODE_PRIVATE);
										Editor ed = sp.edit();
										// The preference value is read back through
										// dbAdapter.getPoint rather than taken from point, so it
										// holds whatever the database stored.
										ed.putInt("Point",
												dbAdapter.getPoint());
										ed.commit();
										// Scene 4 is replaced by 2 before finish on every path of
										// this listener.
										Global.scene = 4;
										// Japanese-text branch. With 101 unlocked, the chosen
										// stage plays directly. Otherwise a draw of 7 plays 101, a
										// separate draw of 14 plays 102 if it is locked or the
										// page if not, and anything else plays the chosen stage.
										if (numberset.get(101)) {
											Global.analytics
													.trackEvent(
															"StageSelect", // カテゴリ名
															"Click", // イベントアクション（押す、離すなどのユーザの操作)
															"GamePlay_Challenge_"
																	+ stage, // 任意のタグ
															1 // 値
													);
											StageUpdate();
											Global.nowstage = stage;
										} else {
											if (rand(15) == 7) {

												Global.analytics
														.trackEvent(
																"StageSelect", // カテゴリ名
																"Click", // イベントアクション（押す、離すなどのユーザの操作)
																"GamePlay_Challenge_101", // 任意のタグ
																1 // 値
														);
												StageUpdate();
												Global.nowstage = 101;

											} else if (rand(15) == 14) {
												if (!numberset.get(102)) {
													Global.analytics
															.trackEvent(
																	"StageSelect", // カテゴリ名
																	"Click", // イベントアクション（押す、離すなどのユーザの操作)
																	"GamePlay_Challenge_102", // 任意のタグ
																	1 // 値
															);
													StageUpdate();
													Global.nowstage = 102;
												} else {
													Global.analytics
															.trackEvent(
																	"StageSelect", // カテゴリ名
																	"Click", // イベントアクション（押す、離すなどのユーザの操作)
																	"GamePlay_Challenge_"
																			+ Global.page, // 任意のタグ
																	1 // 値
															);
													StageUpdate();
													Global.nowstage = Global.page;
												}
											} else {
												Global.analytics
														.trackEvent(
																"StageSelect", // カテゴリ名
																"Click", // イベントアクション（押す、離すなどのユーザの操作)
																"GamePlay_Challenge_"
																		+ stage, // 任意のタグ
																1 // 値
														);
												StageUpdate();
												Global.nowstage = stage;
											}

										}
										Global.scene = 2;
										finish();
									} else {
										// 戻るダイアログへ遷移
										Errordialog();
									}

								}
							})

					.setNeutralButton("Shop",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Global.scene = 6;
									finish();
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).show();
		} else {
			new AlertDialog.Builder(this)
					.setTitle("Do you want to challenge in this stage?")
					.setMessage("USE " + usepoint + "POINT")
					// message
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									if (point >= usepoint) {
										point = point - usepoint;
										dbAdapter.pointUpdate(point);
										SharedPreferences sp = getSharedPreferences(
												"pref",
												Context.MODE_PRIVATE);
										Editor ed = sp.edit();
										ed.putInt("Point",
												dbAdapter.getPoint());
										ed.commit();
										Global.scene = 4;
										// English-text branch: follows buttonStartGame's draws
										// instead. With 101 unlocked, a draw of 5 may send the
										// player to 102. Without 101, a draw of 8 sends to 101 and
										// a draw of 14 may send to 102. The stage picked for the
										// same draws therefore depends on Global.country. Callers
										// pass Global.page as stage, so both names give the same
										// number here.
										if (numberset.get(101)) {
											if (rand(15) == 5) {
												if (!numberset.get(102)) {
													Global.analytics
															.trackEvent(
																	"StageSelect", // カテゴリ名
																	"Click", // イベントアクション（押す、離すなどのユーザの操作)
																	"GamePlay_Challenge_102", // 任意のタグ
																	1 // 値
															);
													StageUpdate();
													Global.nowstage = 102;
													Global.scene = 2;
													finish();
												} else {
													Global.analytics
															.trackEvent(
																	"StageSelect", // カテゴリ名
																	"Click", // イベントアクション（押す、離すなどのユーザの操作)
																	"GamePlay_Challenge_"
																			+ Global.page, // 任意のタグ
																	1 // 値
															);
													StageUpdate();
													Global.nowstage = Global.page;
													Global.scene = 2;
													finish();
												}
											} else {
												Global.analytics.trackEvent(
														"StageSelect", // カテゴリ名
														"Click", // イベントアクション（押す、離すなどのユーザの操作)
														"GamePlay_" + Global.page, // 任意のタグ
														1 // 値
												);
												Global.nowstage = Global.page;
												Global.scene = 2;
												finish();
											}

										} else {
											if (rand(15) == 8) {
												Global.analytics
														.trackEvent(
																"StageSelect", // カテゴリ名
																"Click", // イベントアクション（押す、離すなどのユーザの操作)
																"GamePlay_Challenge_1", // 任意のタグ
																1 // 値
														);
												Global.nowstage = 101;
												Global.scene = 2;
												finish();
											} else if (rand(15) == 14) {
												if (!numberset.get(102)) {
													Global.analytics
															.trackEvent(
																	"StageSelect", // カテゴリ名
																	"Click", // イベントアクション（押す、離すなどのユーザの操作)
																	"GamePlay_Challenge_102", // 任意のタグ
																	1 // 値
															);
													StageUpdate();
													Global.nowstage = 102;
													Global.scene = 2;
													finish();
												} else {
													Global.analytics
															.trackEvent(
																	"StageSelect", // カテゴリ名
																	"Click", // イベントアクション（押す、離すなどのユーザの操作)
																	"GamePlay_Challenge_"
																			+ Global.page, // 任意のタグ
																	1 // 値
															);
													StageUpdate();
													Global.nowstage = Global.page;
													Global.scene = 2;
													finish();
												}
											} else {
												Global.analytics.trackEvent(
														"StageSelect", // カテゴリ名
														"Click", // イベントアクション（押す、離すなどのユーザの操作)
														"GamePlay_Challenge_"
																+ Global.page, // 任意のタグ
														1 // 値
												);
												Global.nowstage = Global.page;
												Global.scene = 2;
												finish();
											}
										}
										Global.scene = 2;
										finish();
									} else {
										// 戻るダイアログへ遷移
										Errordialog();
									}

								}
							})

					.setNeutralButton("Shop",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									Global.scene = 6;
									finish();
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).show();
		}
		return true;
	}

	/**
	 * Returns 0 to num - 1 from a new Random seeded with the current time plus free memory. The
	 * >>> 1 clears the sign bit so % never yields a negative value. Example: nextInt() of -2
	 * becomes 2147483647, and 2147483647 % 15 is 7. A num of 0 throws ArithmeticException.
	 */
	private static int rand(int num) {
		long seed = System.currentTimeMillis()
				+ Runtime.getRuntime().freeMemory();
		Random rand = new Random(seed);
		return (rand.nextInt() >>> 1) % num;
	}

	/**
	 * The two bonus tickets are added, and the first-visit flag stored, only when OK is pressed. The
	 * count is reread from the database before adding, so the stored value is the base. For
	 * example, 3 stored becomes 5 and shows as 05.
	 */
	public void firstdialog() {
		if (Global.country.equals("JP")) {

			new AlertDialog.Builder(this)
					.setTitle("初回ログインボーナス")
					.setMessage("コンティニューチケットを二枚プレゼント")
					// message
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

									Global.kakin_ticket = dbAdapter
											.GetTicket();
									Global.kakin_ticket = Global.kakin_ticket + 2;
									dbAdapter.KakinUpdate(4,
											Global.kakin_ticket);
									// 初回起動フラグをtrueで書き込み
									editor.putBoolean("Launched", true);
									// commit writes the flag to storage before returning, so a
									// later onCreate sees it and skips the dialog.
									editor.commit();

									Global.sp.play(Global.soundId[0], 2, 2, 0,
											0, 1);
									// Redraws the digits so the ticket count shows the new
									// Global.kakin_ticket at once. It draws on whatever layout is
									// current when OK is pressed.
									PointUpdate();
								}
							}).show();
		} else {
			new AlertDialog.Builder(this)
					.setTitle("Login first bonus")
					.setMessage("Continue present a piece of the ticket")
					// message
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

									Global.kakin_ticket = dbAdapter
											.GetTicket();
									Global.kakin_ticket = Global.kakin_ticket + 2;
									dbAdapter.KakinUpdate(4,
											Global.kakin_ticket);
									// 初回起動フラグをtrueで書き込み
									editor.putBoolean("Launched", true);
									editor.commit();

									Global.sp.play(Global.soundId[0], 2, 2, 0,
											0, 1);
									PointUpdate();
								}
							}).show();
		}
		return;
	}

	/**
	 * Shown when the gallery is not bought, with Japanese text whatever Global.country holds. OK
	 * leaves for the shop with scene 6.
	 */
	public void Errordialog2() {
		new AlertDialog.Builder(this)
				.setTitle("ギャラリーがないよ～")
				.setMessage("SHOPで買ってね")
				// message
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								Global.scene = 6;
								finish();

							}
						}).show();
	}

	/**
	 * Shown when dialogcreate finds too few points. OK leaves for the shop with scene 6 rather
	 * than returning to this page.
	 */
	public void Errordialog() {
		new AlertDialog.Builder(this)
				.setTitle("ERROR")
				.setMessage("Lack of points")
				// message
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								Global.scene = 6;
								finish();

							}
						}).show();
	}

	/**
	 * Reads every stage row, where column 0 is the stage number as text and column 1 the text
	 * "true" when unlocked. Only positive stage numbers set a bit, and no bit is ever cleared, so
	 * repeated calls only add. Example: ("4","true") sets bit 4, ("0","true") and ("5","false")
	 * are skipped, and a non-numeric column 0 throws NumberFormatException.
	 */
	public void StageUpdate() {
		Cursor c = dbAdapter.GetStage();
		int stage;
		c.moveToFirst();
		for (int i = 0; i < c.getCount(); i++) {
			stage = Integer.parseInt(c.getString(0));
			if (c.getString(1).equals("true") && stage > 0) {
				numberset.set(stage, true);
			}
			c.moveToNext();
		}
		c.close();

	}

	public void PointUpdate() {

		// Reloading here also refreshes the cached total that dialogcreate spends.
		point = dbAdapter.getPoint();
		// Looked up on every call because pageupdate may have replaced the layout since the last
		// call.
		num1 = (ImageView) this.findViewById(R.id.ImageView_num1);
		num10 = (ImageView) this.findViewById(R.id.ImageView_num10);
		num100 = (ImageView) this.findViewById(R.id.ImageView_num100);
		num1000 = (ImageView) this.findViewById(R.id.ImageView_num1000);
		num10000 = (ImageView) this.findViewById(R.id.ImageView_num10000);

		ticket1 = (ImageView) this.findViewById(R.id.imageView_ticketnum1);
		ticket10 = (ImageView) this.findViewById(R.id.imageView_ticketnum10);
		life10 = (ImageView) this.findViewById(R.id.imageView_lifenum10);
		life1 = (ImageView) this.findViewById(R.id.imageView_lifenum1);

		// --チケット--//
		switch (Global.kakin_ticket / 10) {
		case 0:
			ticket10.setImageResource(R.drawable.num0);
			break;
		case 1:
			ticket10.setImageResource(R.drawable.num1);
			break;
		case 2:
			ticket10.setImageResource(R.drawable.num2);
			break;
		case 3:
			ticket10.setImageResource(R.drawable.num3);
			break;
		case 4:
			ticket10.setImageResource(R.drawable.num4);
			break;
		case 5:
			ticket10.setImageResource(R.drawable.num5);
			break;
		case 6:
			ticket10.setImageResource(R.drawable.num6);
			break;
		case 7:
			ticket10.setImageResource(R.drawable.num7);
			break;
		case 8:
			ticket10.setImageResource(R.drawable.num8);
			break;
		case 9:
			ticket10.setImageResource(R.drawable.num9);
			break;
		default:
			break;
		}
		switch (Global.kakin_ticket % 10) {
		case 0:
			ticket1.setImageResource(R.drawable.num0);
			break;
		case 1:
			ticket1.setImageResource(R.drawable.num1);
			break;
		case 2:
			ticket1.setImageResource(R.drawable.num2);
			break;
		case 3:
			ticket1.setImageResource(R.drawable.num3);
			break;
		case 4:
			ticket1.setImageResource(R.drawable.num4);
			break;
		case 5:
			ticket1.setImageResource(R.drawable.num5);
			break;
		case 6:
			ticket1.setImageResource(R.drawable.num6);
			break;
		case 7:
			ticket1.setImageResource(R.drawable.num7);
			break;
		case 8:
			ticket1.setImageResource(R.drawable.num8);
			break;
		case 9:
			ticket1.setImageResource(R.drawable.num9);
			break;
		default:
			break;
		}
		// --ライフ--//
		switch ((Global.kakin_ballUp + 3) / 10) {
		case 0:
			life10.setImageResource(R.drawable.num0);
			break;
		case 1:
			life10.setImageResource(R.drawable.num1);
			break;
		case 2:
			life10.setImageResource(R.drawable.num2);
			break;
		case 3:
			life10.setImageResource(R.drawable.num3);
			break;
		case 4:
			life10.setImageResource(R.drawable.num4);
			break;
		case 5:
			life10.setImageResource(R.drawable.num5);
			break;
		case 6:
			life10.setImageResource(R.drawable.num6);
			break;
		case 7:
			life10.setImageResource(R.drawable.num7);
			break;
		case 8:
			life10.setImageResource(R.drawable.num8);
			break;
		case 9:
			life10.setImageResource(R.drawable.num9);
			break;
		default:
			break;
		}
		switch ((Global.kakin_ballUp + 3) % 10) {
		case 0:
			life1.setImageResource(R.drawable.num0);
			break;
		case 1:
			life1.setImageResource(R.drawable.num1);
			break;
		case 2:
			life1.setImageResource(R.drawable.num2);
			break;
		case 3:
			life1.setImageResource(R.drawable.num3);
			break;
		case 4:
			life1.setImageResource(R.drawable.num4);
			break;
		case 5:
			life1.setImageResource(R.drawable.num5);
			break;
		case 6:
			life1.setImageResource(R.drawable.num6);
			break;
		case 7:
			life1.setImageResource(R.drawable.num7);
			break;
		case 8:
			life1.setImageResource(R.drawable.num8);
			break;
		case 9:
			life1.setImageResource(R.drawable.num9);
			break;
		default:
			break;
		}
		// --ポイント--//
		switch (point / 10000) {
		case 0:
			num10000.setImageResource(R.drawable.num0);
			break;
		case 1:
			num10000.setImageResource(R.drawable.num1);
			break;
		case 2:
			num10000.setImageResource(R.drawable.num2);
			break;
		case 3:
			num10000.setImageResource(R.drawable.num3);
			break;
		case 4:
			num10000.setImageResource(R.drawable.num4);
			break;
		case 5:
			num10000.setImageResource(R.drawable.num5);
			break;
		case 6:
			num10000.setImageResource(R.drawable.num6);
			break;
		case 7:
			num10000.setImageResource(R.drawable.num7);
			break;
		case 8:
			num10000.setImageResource(R.drawable.num8);
			break;
		case 9:
			num10000.setImageResource(R.drawable.num9);
			break;
		default:
			break;
		}
		// point - point / 10000 * 10000 equals point % 10000 for non-negative totals. Example:
		// 12345 leaves 2345, and dividing by 1000 gives 2.
		switch ((point - point / 10000 * 10000) / 1000) {
		case 0:
			num1000.setImageResource(R.drawable.num0);
			break;
		case 1:
			num1000.setImageResource(R.drawable.num1);
			break;
		case 2:
			num1000.setImageResource(R.drawable.num2);
			break;
		case 3:
			num1000.setImageResource(R.drawable.num3);
			break;
		case 4:
			num1000.setImageResource(R.drawable.num4);
			break;
		case 5:
			num1000.setImageResource(R.drawable.num5);
			break;
		case 6:
			num1000.setImageResource(R.drawable.num6);
			break;
		case 7:
			num1000.setImageResource(R.drawable.num7);
			break;
		case 8:
			num1000.setImageResource(R.drawable.num8);
			break;
		case 9:
			num1000.setImageResource(R.drawable.num9);
			break;
		default:
			break;
		}
		// Same pattern one place lower. Example: 12345 - 12000 = 345, and 345 / 100 gives 3.
		switch ((point - point / 1000 * 1000) / 100) {
		case 0:
			num100.setImageResource(R.drawable.num0);
			break;
		case 1:
			num100.setImageResource(R.drawable.num1);
			break;
		case 2:
			num100.setImageResource(R.drawable.num2);
			break;
		case 3:
			num100.setImageResource(R.drawable.num3);
			break;
		case 4:
			num100.setImageResource(R.drawable.num4);
			break;
		case 5:
			num100.setImageResource(R.drawable.num5);
			break;
		case 6:
			num100.setImageResource(R.drawable.num6);
			break;
		case 7:
			num100.setImageResource(R.drawable.num7);
			break;
		case 8:
			num100.setImageResource(R.drawable.num8);
			break;
		case 9:
			num100.setImageResource(R.drawable.num9);
			break;
		default:
			break;
		}
		// Example: 12345 - 12300 = 45, and 45 / 10 gives 4.
		switch ((point - point / 100 * 100) / 10) {
		case 0:
			num10.setImageResource(R.drawable.num0);
			break;
		case 1:
			num10.setImageResource(R.drawable.num1);
			break;
		case 2:
			num10.setImageResource(R.drawable.num2);
			break;
		case 3:
			num10.setImageResource(R.drawable.num3);
			break;
		case 4:
			num10.setImageResource(R.drawable.num4);
			break;
		case 5:
			num10.setImageResource(R.drawable.num5);
			break;
		case 6:
			num10.setImageResource(R.drawable.num6);
			break;
		case 7:
			num10.setImageResource(R.drawable.num7);
			break;
		case 8:
			num10.setImageResource(R.drawable.num8);
			break;
		case 9:
			num10.setImageResource(R.drawable.num9);
			break;
		default:
			break;
		}
		// Example: 12345 % 10 gives 5, completing 1, 2, 3, 4, 5 across the five views.
		switch (point % 10) {
		case 0:
			num1.setImageResource(R.drawable.num0);
			break;
		case 1:
			num1.setImageResource(R.drawable.num1);
			break;
		case 2:
			num1.setImageResource(R.drawable.num2);
			break;
		case 3:
			num1.setImageResource(R.drawable.num3);
			break;
		case 4:
			num1.setImageResource(R.drawable.num4);
			break;
		case 5:
			num1.setImageResource(R.drawable.num5);
			break;
		case 6:
			num1.setImageResource(R.drawable.num6);
			break;
		case 7:
			num1.setImageResource(R.drawable.num7);
			break;
		case 8:
			num1.setImageResource(R.drawable.num8);
			break;
		case 9:
			num1.setImageResource(R.drawable.num9);
			break;
		default:
			break;
		}
	}

}
