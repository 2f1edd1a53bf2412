/*
 * Works as a hub for the screens. onCreate opens the database once, copies the name, purchase
 * flags, settings and stored time into Global, creates the analytics wrapper and loads four
 * sounds. onResume then starts the screen numbered by Global.scene. A screen returns control by
 * setting the scene and finishing, which resumes this activity and launches the next one. The
 * adapter stays open until onDestroy.
 */
package com.beldavan.moetoss2;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;

import com.beldavan.Achive.AchiveActivity;
import com.beldavan.Achive.Achive_PerfectActivity;
import com.beldavan.database.DatabaseAdapter;
import com.beldavan.gallery.GalleryActivity;
import com.beldavan.game.GameActivity;
import com.beldavan.record.RecordActivity;
import com.beldavan.record.Record_PerfectActivity;
import com.beldavan.settings.SettingsActivity;
import com.beldavan.shop.ShopActivity;
import com.beldavan.stage.StageSelectActivity;
import com.beldavan.title.TitleActivity;
import com.beldavan.title.Title_PerfectActivity;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * The launcher. It fills Global once, then on every resume starts the screen that Global.scene
 * names; each screen sets the scene and finishes to come back here.
 */
public class MainActivity extends Activity {
	DatabaseAdapter dbAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		dbAdapter = new DatabaseAdapter(this);
		dbAdapter.open();

		// Scene 0 makes the first onResume open the title.
		Global.scene = 0;
		// The country code of the configured locale, which is empty when the locale has no region.
		Global.country = getResources().getConfiguration().locale.getCountry();
		Global.name = dbAdapter.textUsername();

		// 課金フラグ
		Global.kakin_Ad_flg = dbAdapter.GetKakin(0);
		Global.kakin_GALLERY_flg = dbAdapter.GetKakin(1);
		Global.kakin_Point2x_flg = dbAdapter.GetKakin(2);
		Global.kakin_ballUp = dbAdapter.GetKakin(3);
		Global.kakin_ticket = dbAdapter.GetKakin(4);
		Global.kakin_chara1 = dbAdapter.GetKakin(20);

		Cursor cursor = dbAdapter.GetSetting();
		// If the row is missing, these fields keep their default of 0.
		if (cursor.moveToFirst()) {
			Global.setting_BGM = cursor.getInt(0);
			Global.setting_SE = cursor.getInt(1);
			Global.setting_Laser = cursor.getInt(2);
		}
		cursor.close();
		cursor = dbAdapter.GetRecord();
		if (cursor.moveToFirst()) {
			// Only the time column is copied from the record row here.
			Global.time = cursor.getLong(4);
		}
		cursor.close();

		Global.analytics = new Analytics(GoogleAnalyticsTracker.getInstance(), this);

		// 効果音
		Global.sp = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		Global.soundId[0] = Global.sp.load(this, R.raw.button, 1);
		Global.soundId[1] = Global.sp.load(this, R.raw.buttondame, 1);
		Global.soundId[2] = Global.sp.load(this, R.raw.oshirase, 1);
		Global.soundId[3] = Global.sp.load(this, R.raw.page, 1);
	}

	@Override
	public void onResume() {
		super.onResume();
		Class<?> next;
		// For example, after the shop sets scene 6 and finishes, this resume starts ShopActivity.
		// Scenes 3 and 5 have no case, so like 11 they finish the app.
		switch (Global.scene) {
		case 0:
		case 1:
			// When purchase kind 0 is set to 1, the title, record and achievement scenes use their
			// Perfect variants.
			next = Global.kakin_Ad_flg == 1 ? Title_PerfectActivity.class : TitleActivity.class;
			break;
		case 2:
			next = GameActivity.class;
			break;
		case 4:
			next = StageSelectActivity.class;
			break;
		case 6:
			next = ShopActivity.class;
			break;
		case 7:
			next = SettingsActivity.class;
			break;
		case 8:
			next = GalleryActivity.class;
			break;
		case 9:
			next = Global.kakin_Ad_flg == 1 ? Record_PerfectActivity.class : RecordActivity.class;
			break;
		case 10:
			next = Global.kakin_Ad_flg == 1 ? Achive_PerfectActivity.class : AchiveActivity.class;
			break;
		default:
			// 11: アプリ終了
			finish();
			return;
		}
		// This activity does not finish here, so it stays beneath the started screen and resumes
		// when that screen finishes.
		startActivity(new Intent(this, next));
	}

	@Override
	public void onDestroy() {
		dbAdapter.close();
		super.onDestroy();
	}
}
