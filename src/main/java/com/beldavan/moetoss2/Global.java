/*
 * Holds static state shared by every screen: the scene number that MainActivity switches on,
 * purchase flags, settings, hand records, references to live screens and views, and per-stage
 * tables of wins needed and unlock cost. Nothing here is synchronized, and the values last only as
 * long as the process. Whatever must persist is written back through DatabaseAdapter.
 */
package com.beldavan.moetoss2;

import android.media.SoundPool;

import com.beldavan.gallery.GalleryActivity;
import com.beldavan.gallery.Gallery_perfectView;
import com.beldavan.game.GameActivity;
import com.beldavan.game.GameView;
import com.beldavan.shop.ShopActivity;
import com.beldavan.stage.StageSelectActivity;

/**
 * State shared by all screens. MainActivity fills it from the database once and starts the
 * screen that scene names each time it resumes.
 */
public class Global {
	public static Analytics analytics;
	public static String name;
	public static String country;

	// 効果音 0:ボタン 1:ブー 2:お知らせ 3:ページ
	public static SoundPool sp;
	/**
	 * Indexed by the sound numbers listed above and filled by MainActivity's SoundPool loads.
	 */
	public static int[] soundId = new int[4];

	/**
	 * MainActivity.onResume reads this to choose the next screen. Values it does not list end the
	 * app.
	 */
	public static int scene;

	// 課金フラグ
	public static int kakin_Ad_flg;
	public static int kakin_GALLERY_flg;
	public static int kakin_Point2x_flg;
	public static int kakin_ballUp;
	public static int kakin_ticket;
	public static int kakin_chara1;

	public static GameActivity gameActivity;
	public static GameView gameView;
	public static int commentflg;
	public static long time;

	// 設定 0:ON 1:OFF
	public static int setting_BGM;
	public static int setting_SE;
	public static int setting_Laser;

	public static int record_rock;
	public static int record_paper;
	public static int record_scissors;
	public static int record_winningstreak;

	public static int nowstage;
	public static int page = 1;
	public static int costume = 1;

	// ステージ番号ごとのクリアに必要な勝利数(=絵の枚数)、bは二着目
	public static int[] charamap = new int[103];
	public static int[] charamapb = new int[103];
	// ロック中のステージに挑戦するポイント
	public static int[] usepoint = new int[103];
	static {
		charamap[1] = 5; charamap[2] = 9; charamap[3] = 6; charamap[4] = 6; charamap[5] = 8;
		charamap[6] = 7; charamap[7] = 8; charamap[101] = 8; charamap[102] = 10;
		charamapb[1] = 6; charamapb[4] = 7; charamapb[5] = 6; charamapb[101] = 8;
		// The loop variable shadows the static page field only inside this block. After it runs,
		// usepoint[7] is 300 while usepoint[8] stays 0.
		for (int page : new int[] {1, 2, 3, 4, 5, 6, 7, 101, 102}) {
			usepoint[page] = 300;
		}
	}

	public static StageSelectActivity stageSelectActivity;
	public static ShopActivity shopActivity;
	public static GalleryActivity gallery_Activity;
	public static Gallery_perfectView gallery_perfectView;
}
