/*
 * Builds a full-screen record screen from the local database. onCreate picks a layout by
 * Global.country, opens the DatabaseAdapter, and copies the rock, paper and scissors totals into
 * shared Global fields. It then walks the per-stage rows, writes each stage's wins and losses into
 * its TextView, closes the adapter and attaches the ad layout callback. Leaving by the title
 * button or the back key sets Global.scene to 4 while the screen closes.
 */
package com.beldavan.record;

import android.app.Activity;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;
import com.beldavan.database.DatabaseAdapter;
import com.beldavan.moetoss2.Analytics;
import com.beldavan.moetoss2.CustomEvents;
import com.beldavan.moetoss2.Global;
import com.beldavan.moetoss2.R;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class RecordActivity extends Activity implements Runnable{
	DatabaseAdapter dbAdapter;
	Analytics tracker;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// Any country other than "JP" gets the default layout, so both layouts must define every
		// view id looked up below, or findViewById returns null.
		if (Global.country.equals("JP"))
		{
			setContentView(R.layout.records_jp);
		}else{
			setContentView(R.layout.records);
		}
        dbAdapter = new DatabaseAdapter(this);
        // Opened here and closed once both cursors have been read; no other method of this class
        // uses the adapter.
        dbAdapter.open();
		tracker = new Analytics(GoogleAnalyticsTracker.getInstance(),this);//Google Analytics
		tracker.trackPageView("Record");
	    // FORCE_NOT_FULLSCREEN is cleared first because it would otherwise override the FULLSCREEN
	    // flag added next.
	    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//全画面表示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//画面OFFにさせない。
        //スマートフォン用
        setVolumeControlStream(AudioManager.STREAM_MUSIC);//音量変更に音量変更（メディア用）を対応させる。

		//じゃんけん成績をデータベースからとる
		Cursor cursor = dbAdapter.GetRecord();
		// Only the first row is read; its columns 0, 1 and 2 hold the rock, paper and scissors
		// totals.
		cursor.moveToFirst();
		if(cursor.getCount() > 0)
		{
			Global.record_rock=cursor.getInt(0);
			Global.record_paper=cursor.getInt(1);
			Global.record_scissors=cursor.getInt(2);
		}else{
			Global.record_rock=0;
			Global.record_paper=0;
			Global.record_scissors=0;
		}
		cursor.close();

		tvstage1 = (TextView)findViewById(R.id.text_Game_Stage1);
		tvstage2 = (TextView)findViewById(R.id.text_Game_Stage2);
		tvstage3 = (TextView)findViewById(R.id.text_Game_Stage3);
		tvstage4 = (TextView)findViewById(R.id.text_Game_Stage4);
		tvstage5 = (TextView)findViewById(R.id.text_Game_Stage5);
		tvstage6 = (TextView)findViewById(R.id.text_Game_Stage6);
		tvstage7 = (TextView)findViewById(R.id.text_Game_Stage7);
		tvstage101 = (TextView)findViewById(R.id.text_Game_Stage101);
		tvstage102 = (TextView)findViewById(R.id.text_Game_Stage102);

		//じゃんけん成績
		tvrock = (TextView)findViewById(R.id.text_record_rock);
		tvpaper = (TextView)findViewById(R.id.text_record_paper);
		tvscissors = (TextView)findViewById(R.id.text_record_scissors);

		// Each stage row holds the stage number in column 0, wins in column 1 and losses in column
		// 2; for a row (3, 5, 2) the stage 3 view shows "WIN:5 LOSE:2".
		cursor = dbAdapter.GetStageGame();
		cursor.moveToFirst();
		// The loop runs getCount times and advances with moveToNext at the end of each pass, so
		// the moveToFirst above is needed to start on the first row; a stage number matching no
		// case changes no view.
		for(int i=0;i<cursor.getCount();i++)
		{
			switch(cursor.getInt(0))
			{
				case 1:
					tvstage1.setText("WIN:" + String.valueOf(cursor.getInt(1)) + " LOSE:" + String.valueOf(cursor.getInt(2)));
				break;
				case 2:
					tvstage2.setText("WIN:" + String.valueOf(cursor.getInt(1)) + " LOSE:" + String.valueOf(cursor.getInt(2)));
				break;
				case 3:
					tvstage3.setText("WIN:" + String.valueOf(cursor.getInt(1)) + " LOSE:" + String.valueOf(cursor.getInt(2)));
				break;
				case 4:
					tvstage4.setText("WIN:" + String.valueOf(cursor.getInt(1)) + " LOSE:" + String.valueOf(cursor.getInt(2)));
				break;
				case 5:
					tvstage5.setText("WIN:" + String.valueOf(cursor.getInt(1)) + " LOSE:" + String.valueOf(cursor.getInt(2)));
				break;
				case 6:
					tvstage6.setText("WIN:" + String.valueOf(cursor.getInt(1)) + " LOSE:" + String.valueOf(cursor.getInt(2)));
				break;
				case 7:
					tvstage7.setText("WIN:" + String.valueOf(cursor.getInt(1)) + " LOSE:" + String.valueOf(cursor.getInt(2)));
				break;
				case 8:
					tvstage8.setText("WIN:" + String.valueOf(cursor.getInt(1)) + " LOSE:" + String.valueOf(cursor.getInt(2)));
				break;
				case 9:
					tvstage9.setText("WIN:" + String.valueOf(cursor.getInt(1)) + " LOSE:" + String.valueOf(cursor.getInt(2)));
				break;
				case 10:
					tvstage10.setText("WIN:" + String.valueOf(cursor.getInt(1)) + " LOSE:" + String.valueOf(cursor.getInt(2)));
				break;
				case 101:
					tvstage101.setText("WIN:" + String.valueOf(cursor.getInt(1)) + " LOSE:" + String.valueOf(cursor.getInt(2)));
				break;
				case 102:
					tvstage102.setText("WIN:" + String.valueOf(cursor.getInt(1)) + " LOSE:" + String.valueOf(cursor.getInt(2)));
				break;
			}
			cursor.moveToNext();
		}
		//じゃんけん成績
		tvrock.setText(String.valueOf(Global.record_rock));
		tvpaper.setText(String.valueOf(Global.record_paper));
		tvscissors.setText(String.valueOf(Global.record_scissors));

		cursor.close();
		// The adapter is closed before the ad setup; the text views keep the values already
		// written.
		dbAdapter.close();
		//Plug In用

		AdWhirlLayout adWhirlLayout = (AdWhirlLayout) findViewById(R.id.AdWhirlLayout);
		// The ad layout's callback object is built with this activity as its argument.
		adWhirlLayout.setAdWhirlInterface(new CustomEvents(this));
	}
	public void buttontitle(View v)
	{
        // Plays sound entry 0 with both channel volumes at 2.0, priority 0, loop 0 so it plays
        // once, and rate 1.
        Global.sp.play(
                Global.soundId[0],
                2.0F,
                2.0F,
                0,
                0,
                1);
		// Global.scene is set before finish so it already holds 4 when this activity goes away.
		Global.scene = 4;
    	finish();
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

			int action = event.getAction();
			// Only the key-down event acts, so one press sets the scene once; the event still goes
			// to super so the default back handling runs.
			if (action == KeyEvent.ACTION_DOWN) {
				switch(event.getKeyCode()) {
				case KeyEvent.KEYCODE_BACK:
					Global.scene = 4;
					break;
				}
			}
	        return super.dispatchKeyEvent(event);
	}
	//プライベート変数
	private TextView tvstage1;
	private TextView tvstage2;
	private TextView tvstage3;
	private TextView tvstage4;
	private TextView tvstage5;
	private TextView tvstage6;
	private TextView tvstage7;
	private TextView tvstage8;
	private TextView tvstage9;
	private TextView tvstage10;
	private TextView tvstage101;
	private TextView tvstage102;
	private TextView tvrock;
	private TextView tvpaper;
	private TextView tvscissors;

	@Override
	public void run() {
			
	}
}
