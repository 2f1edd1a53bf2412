/*
 * Shows the achievements screen with the _perfect layouts, marks each goal already met and rewards
 * any goal met since the last reward. The flow matches AchiveActivity except that no ad layout is
 * set up. onCreate loads the four records into static Global fields, scans the stage rows from
 * GetStageGame and counts the qualifying goals in clearAcive. If that count is above the stored
 * GetAchive value, openAlertDialog_point offers 250 points per new goal, and OK saves the points
 * and the count. Global.scene receives 4 or 9 when the screen is left.
 */
package com.beldavan.Achive;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavan.database.DatabaseAdapter;
import com.beldavan.moetoss2.Analytics;
import com.beldavan.moetoss2.Global;
import com.beldavan.moetoss2.R;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class Achive_PerfectActivity extends Activity {
	Analytics tracker;
	DatabaseAdapter dbAdapter;
	ImageView stageImage;
	LinearLayout linearLayoutAd;// AD
	EditText username;
	TextView textView1;
	
	/**
	 * The number of goals met on this visit, from 0 up to 13: seven stage ids, three play counts
	 * and three streak levels.
	 */
	int clearAcive=0;
  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      
      // フルスクリーン・スクリーンON
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must run before setContentView, or Android throws when the content is already set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		if(Global.country.equals("JP")){
			setContentView(R.layout.achive_jp_perfect);
		}else{
	      setContentView(R.layout.achive_perfect);
		}
             
      // Opened here and closed only in onDestroy, since the OK handler of the reward dialog uses
      // it later.
      dbAdapter = new DatabaseAdapter(this);
      dbAdapter.open();
      
	  // GoogleAnalyticsのトラッキング開始
	  tracker = new Analytics(GoogleAnalyticsTracker.getInstance(), Achive_PerfectActivity.this );
	  tracker.trackPageView("Achive");
	  
	  Cursor cursor = dbAdapter.GetRecord();
	  cursor.moveToFirst();
	  
	  // An empty result resets the static Global records to 0, so no record goal is marked from
	  // values left by an earlier screen.
	  if(cursor.getCount() > 0){
		  Global.record_rock = cursor.getInt( 0 );
		  Global.record_paper = cursor.getInt( 1 );
		  Global.record_scissors = cursor.getInt( 2 );
		  Global.record_winningstreak = cursor.getInt( 3 );
	  }else{
		  //初回ロード時の場合
		  Global.record_rock = 0;
		  Global.record_paper = 0;
		  Global.record_scissors = 0;
		  Global.record_winningstreak = 0;
	  }
	  cursor.close();
	  
      //ステージDBデータのロード
		cursor = dbAdapter.GetStageGame();
		cursor.moveToFirst();
		
		// Column 0 is a stage id and column 1 its count; ids other than 1 to 6 and 101 are passed
		// over.
		for( int i=0; i<cursor.getCount(); i++){
			switch(cursor.getInt( 0 )){
			case 1:
				// Example: row (101, 10) marks imageViewStage101 and adds one; row (101, 9) does
				// nothing.
				if(cursor.getInt( 1 ) >= 10){
					stageImage = (ImageView) findViewById(R.id.imageViewStage1);
					stageImage.setImageResource(R.drawable.hard_clear);
					clearAcive++;
				}
				break;
			case 2:
				if(cursor.getInt( 1 ) >= 10){
					stageImage = (ImageView) findViewById(R.id.imageViewStage2);
					stageImage.setImageResource(R.drawable.hard_clear);
					clearAcive++;
				}
				break;
			case 3:
				if(cursor.getInt( 1 ) >= 10){
					stageImage = (ImageView) findViewById(R.id.imageViewStage3);
					stageImage.setImageResource(R.drawable.hard_clear);
					clearAcive++;
				}
				break;
			case 4:
				if(cursor.getInt( 1 ) >= 10){
					stageImage = (ImageView) findViewById(R.id.imageViewStage4);
					stageImage.setImageResource(R.drawable.hard_clear);
					clearAcive++;
				}
				break;	
			case 5:
				if(cursor.getInt( 1 ) >= 10){
					stageImage = (ImageView) findViewById(R.id.imageViewStage5);
					stageImage.setImageResource(R.drawable.hard_clear);
					clearAcive++;
				}
				break;
			case 6:
				if(cursor.getInt( 1 ) >= 10){
					stageImage = (ImageView) findViewById(R.id.imageViewStage6);
					stageImage.setImageResource(R.drawable.hard_clear);
					clearAcive++;
				}
				break;
			case 101:
				if(cursor.getInt( 1 ) >= 10){
					stageImage = (ImageView) findViewById(R.id.imageViewStage101);
					stageImage.setImageResource(R.drawable.hard_clear);
					clearAcive++;
				}
				break;
			}
			// Moves on each pass so that every row is visited once.
			cursor.moveToNext();
		}
		cursor.close();
		
		
		//じゃんけんレコード系
		if(Global.record_rock >= 500){
			// Each of the three play counts is its own goal at 500 or more.
			stageImage = (ImageView) findViewById(R.id.imageViewClearRock);
			stageImage.setImageResource(R.drawable.hard_clear);
			clearAcive++;
		}
		if(Global.record_paper >= 500){
			stageImage = (ImageView) findViewById(R.id.imageViewClearPapers);
			stageImage.setImageResource(R.drawable.hard_clear);
			clearAcive++;
		}
		if(Global.record_scissors >= 500){
			stageImage = (ImageView) findViewById(R.id.imageViewClearScissors);
			stageImage.setImageResource(R.drawable.hard_clear);
			clearAcive++;
		}
		// A streak of 5 marks the first two levels and adds 2; only a streak of 10 or more reaches
		// the third.
		if(Global.record_winningstreak >= 3){
			stageImage = (ImageView) findViewById(R.id.imageViewWinningStreak1);
			stageImage.setImageResource(R.drawable.hard_clear);
			clearAcive++;
			if(Global.record_winningstreak >= 5){
				stageImage = (ImageView) findViewById(R.id.imageViewWinningStreak2);
				stageImage.setImageResource(R.drawable.hard_clear);
				clearAcive++;
				if(Global.record_winningstreak >= 10){
					stageImage = (ImageView) findViewById(R.id.imageViewWinningStreak3);
					stageImage.setImageResource(R.drawable.hard_clear);
					clearAcive++;
				}
			}
		}
		
		// Example: stored 4 and 6 reached now offers 2 goals and 500 points; with no increase no
		// dialog appears.
		if(dbAdapter.GetAchive() < clearAcive){
			openAlertDialog_point();
		}
		
  }


  /**
   * Stores scene 4 and ends this activity; buttonRecord does the same with 9.
   */
  public void buttonStage(View v){
	  Global.scene = 4;
	  finish();
  }
  public void buttonRecord(View v){
	  Global.scene = 9;
	  finish();
  }
  
  @Override
  public void onDestroy() {
	  // Closing before super.onDestroy releases the adapter opened in onCreate.
	  dbAdapter.close();
	  super.onDestroy();
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
		// The back key-down also stores scene 4 before the default handling in super runs.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				Global.scene = 4;
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}
  
	/**
	 * Cancelable: a dismissal without OK saves nothing, so the reward is offered again later.
	 */
	private void openAlertDialog_point() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		if(Global.country.equals("JP")){
			alertDialogBuilder.setTitle(""+(clearAcive  - dbAdapter.GetAchive())+"つのアチーブを終了しました。\n"+((clearAcive  - dbAdapter.GetAchive()) * 250)+"ポイントプレゼント");
	    
			alertDialogBuilder.setPositiveButton(" Ok ", new DialogInterface.OnClickListener() {
				@Override
		        public void onClick(DialogInterface dialog, int which) {	        	
					// pointUpdate must come first: GetAchive still returns the old count here,
					// while after AchiveUpdate the difference would be 0.
					dbAdapter.pointUpdate(dbAdapter.getPoint() + ((clearAcive  - dbAdapter.GetAchive())* 250));
					dbAdapter.AchiveUpdate(clearAcive);
				}
			});
      alertDialogBuilder.setCancelable(true);
      AlertDialog alertDialog = alertDialogBuilder.create();
      alertDialog.show();
  	}else{
  		// English title with the same goal count and the same 250-point rate.
  		alertDialogBuilder.setTitle(""+(clearAcive  - dbAdapter.GetAchive())+"Achive End \n Present"+((clearAcive  - dbAdapter.GetAchive()) * 250)+"POINT ");
		    
		    alertDialogBuilder.setPositiveButton(" Ok ", new DialogInterface.OnClickListener() {
				@Override
		        public void onClick(DialogInterface dialog, int which) {	        	
					dbAdapter.pointUpdate(dbAdapter.getPoint() + ((clearAcive  - dbAdapter.GetAchive())* 250));
					dbAdapter.AchiveUpdate(clearAcive);
				}
			});

	      alertDialogBuilder.setCancelable(true);
	      AlertDialog alertDialog = alertDialogBuilder.create();
	      alertDialog.show();
  	}
	}
}
