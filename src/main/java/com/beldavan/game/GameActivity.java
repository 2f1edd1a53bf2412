/*
 * Runs the game screen. onCreate makes the window fullscreen, routes volume keys to the music
 * stream, registers the activity in Global, opens the database and sets a GameView as content. It
 * overlays an ad unless Global.kakin_Ad_flg is 1, loads the saved points into Global.gameView and
 * records the start time. onDestroy adds the play time, writes points, tickets and records, then
 * closes the database and frees bitmaps and sound players. A back press opens a confirm dialog.
 * Its Ok button, and gameover(), set Global.scene to 4 and finish the activity.
 */
package com.beldavan.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.adwhirl.AdWhirlLayout;
import com.beldavan.database.DatabaseAdapter;
import com.beldavan.moetoss2.CustomEvents;
import com.beldavan.moetoss2.Global;
import com.beldavan.moetoss2.R;

import java.util.Random;

public class GameActivity extends Activity{

	DatabaseAdapter dbAdapter;
	LinearLayout linearLayoutAd;
	long starttime;	//ゲームスタートした時間

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// requestWindowFeature has to run before the setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		//BGM SE用 音量ボタン
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// This is set before the GameView is built, and onDestroy clears it.
		Global.gameActivity = this;

		this.dbAdapter = new DatabaseAdapter(this);
        this.dbAdapter.open();

		setContentView(new GameView(this));
		//レイアウトファイルからレイアウト取り出し
		if(Global.kakin_Ad_flg != 1){
			View adv=View.inflate(this,R.layout.ad,null);
				//レイアウトに追加
			addContentView(adv,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		}

		Global.analytics.trackPageView("Game");
				//レイアウトファイルの処理を行う
		if(Global.kakin_Ad_flg != 1){
			AdWhirlLayout adWhirlLayout = (AdWhirlLayout) findViewById(R.id.AdWhirlLayout);
			adWhirlLayout.setAdWhirlInterface(new CustomEvents(this));
		}

		//DBからポイント取得
		Global.gameView.point = dbAdapter.getPoint();

		// onDestroy subtracts this value to get the play time of this session.
		starttime = System.currentTimeMillis();	//ゲームが始まった時間を記録

		Global.commentflg = 1;

	}

	@Override
	public void onDestroy(){
		super.onDestroy();

		// Adds this game's play time in milliseconds to the running total.
		Global.time += System.currentTimeMillis() - starttime;	//プレイした時間を記録

		//ゲーム終了時、プレイ時間の記録とポイントの記録
		dbAdapter.pointUpdate(Global.gameView.point);
		// Global.kakin_ticket is saved together with the points, before the database is closed.
		dbAdapter.KakinUpdate(4, Global.kakin_ticket);
		dbAdapter.RecordUpdate();

		// The close must stay after all three updates, or they would run on a closed database.
		dbAdapter.close();

		// recycle frees each bitmap's pixel memory. The null checks skip images that were never
		// loaded.
		if(Global.gameView.background != null){
			Global.gameView.background.recycle();
		}

		if(Global.gameView.bmp != null){
			Global.gameView.bmp.recycle();
		}

		if(Global.gameView.button[0] != null){
			Global.gameView.button[0].recycle();
		}
		if(Global.gameView.button[1] != null){
			Global.gameView.button[1].recycle();
		}
		if(Global.gameView.button[2] != null){
			Global.gameView.button[2].recycle();
		}
		if(Global.gameView.chara[0] != null){
			Global.gameView.chara[0].recycle();
		}
		if(Global.gameView.chara[1] != null){
			Global.gameView.chara[1].recycle();
		}
		if(Global.gameView.chara[2] != null){
			Global.gameView.chara[2].recycle();
		}

		// The music player is released and cleared only when Global.setting_BGM is 0. Any other
		// value leaves it untouched.
		if(Global.setting_BGM == 0){
			Global.gameView.mp.release();
			Global.gameView.mp = null;
		}
		if(Global.setting_SE == 0){
			Global.gameView.sp.release();
			Global.gameView.sp = null;
		}
		// Clearing these references stops Global from holding the finished activity and its view.
		Global.gameView = null;
		Global.gameActivity = null;
		System.gc();
	}

	//キーイベントを無効にする
	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_DOWN) {
            switch(event.getKeyCode()) {
            //戻るキーが押された場合
            case KeyEvent.KEYCODE_BACK :
            	openAlertDialog_btBack();

            	// The key-down is consumed here without calling super, so leaving the game depends
            	// on the dialog's Ok button.
            	return false;
            default:
                break;
            }
        }

        return super.dispatchKeyEvent(event);
	}

	/*
	 * アラームを目に見えるようにする
	 */
	public void openAlertDialog_btBack() {
		/************************************************************************
		 * 確認ダイアログのセット
		 ************************************************************************/
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("resign game ?");
		alertDialogBuilder.setPositiveButton(" Ok ",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The score is added before the scene changes and the activity finishes, and
				// onDestroy then saves points and records.
				dbAdapter.addScore();
				Global.scene = 4;
				finish();
			}});
		alertDialogBuilder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}});
		// Back or a touch outside the dialog dismisses it, the same as Cancel.
		alertDialogBuilder.setCancelable(true);
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	//常用関数実装
	private static int rand(int num)
	{
        // A new Random is seeded on each call from the clock plus free memory.
        long seed = System.currentTimeMillis()+Runtime.getRuntime().freeMemory();
        Random rand = new Random(seed);

        // The unsigned shift clears the sign bit, so the result falls in 0 to num-1. For example,
        // -6 becomes 2147483645, and with num 10 the result is 5. A num of 0 throws
        // ArithmeticException.
        return (rand.nextInt()>>>1)%num;

	}

	/**
	 * Same exit as the dialog's Ok button, but no score is added.
	 */
	public void gameover(){
		Global.scene = 4;
		finish();
	}

}
