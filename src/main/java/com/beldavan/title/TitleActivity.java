/*
 * Runs the title screen: onCreate sets up a fullscreen window, picks a random background, opens
 * the database, records a page view, copies the stored user name into Global.name, loads a
 * country-dependent page into a WebView and starts a background update check. Buttons navigate by
 * writing a number into Global.scene and finishing, so whatever reads Global.scene after this
 * activity ends picks the next screen. The adapter opened in onCreate serves the button handlers
 * and is closed in onDestroy.
 */
package com.beldavan.title;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.adwhirl.AdWhirlLayout;
import com.beldavan.android.utility.ServerConnectCheck;
import com.beldavan.android.utility.UpdateNotification;
import com.beldavan.database.DatabaseAdapter;
import com.beldavan.moetoss2.CustomEvents;
import com.beldavan.moetoss2.Global;
import com.beldavan.moetoss2.R;
import com.beldavan.more.More2Activity;

import java.util.Random;

public class TitleActivity extends Activity implements Runnable{
	public static final String PURCHASE_DIALOG_TEXT = "Do you purchase extra Points?\nIt might take time to add extra Points after purchase.";
	public static final String PURCHASE_DIALOG_TITLE = "Paid Point";
	DatabaseAdapter dbAdapter;
	LinearLayout webviewback;
	LinearLayout linearLayoutAd;
	EditText username;
	boolean webviewflg;
	int webviewheight;
	LinearLayout bg;
	WebView webView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Window windows = getWindow();
		windows.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Window features must be requested before setContentView adds content, so this call has
		// to stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.main);
		
		bg = (LinearLayout)findViewById(R.id.backgraound);
		// rand(3) yields 0, 1 or 2 and only 1 selects bg_title_p, so that background shows about
		// one time in three.
		if(rand(3) == 1){
			bg.setBackgroundResource(R.drawable.bg_title_p);
		}
		else{
			bg.setBackgroundResource(R.drawable.bg_title);
		}
		
		dbAdapter = new DatabaseAdapter(this);
		dbAdapter.open();
		
		Global.analytics.trackPageView("Title");
		
		Global.name = dbAdapter.textUsername(); 
		
		webView=(WebView)findViewById(R.id.webView1);
		// Colour 0 is fully transparent, letting the chosen background show behind the page.
		webView.setBackgroundColor(0);
		webView.getSettings().setJavaScriptEnabled(true);
		// Only the country code JP loads the Japanese page; any other code, even an empty one,
		// gets the English page.
		if(getResources().getConfiguration().locale.getCountry().equals("JP")){
			//日本
			webView.loadUrl("https://appinfo.example/app_info/000_moe/moe_jp.php");
		}
		else{
			//日本以外
			webView.loadUrl("https://appinfo.example/app_info/000_moe/moe_en.php");
		}
		
		// run() does the network check on this thread so onCreate is not blocked by it.
		Thread th = new Thread(this);
        th.start();
        
        AdWhirlLayout adWhirlLayout = (AdWhirlLayout)findViewById(R.id.AdWhirlLayout);
        adWhirlLayout.setAdWhirlInterface(new CustomEvents(this));
		
	}
	
	public void buttonPerfect(View v){
		dbAdapter.KakinUpdate(0,1);
	}
	
	public void buttonStart(View v){
		// Plays the first loaded sound once (loop 0, rate 1) before storing scene 4 and closing
		// this screen.
		Global.sp.play(Global.soundId[0], 2, 2, 0, 0, 1);
		Global.scene = 4;
		finish();
	}
	
	public void viewButton(View v){
		Intent intent = new Intent(this, More2Activity.class);
		startActivity(intent);
	}
	
	public void buttonSetting(View v){
		Global.sp.play(Global.soundId[0], 2, 2, 0, 0, 1);
		Global.scene = 7;
		finish();
	}
	
	private void openAlertDialog_btBack(){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Exit the app ?");
		alertDialogBuilder.setPositiveButton(" Ok ", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Global.scene = 11;
				finish();
			}
		});
		alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		// Back closes the dialog the same way Cancel does, leaving Global.scene unchanged.
		alertDialogBuilder.setCancelable(true);
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	@Override
	public void onDestroy() {
		dbAdapter.close();
		super.onDestroy();
	}

	//戻るボタン
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
	    if (event.getAction() == KeyEvent.ACTION_DOWN) {
	        switch (event.getKeyCode()) {
	        // The down event of back opens the exit dialog and returns without calling super, so
	        // default back handling never gets that event; other keys and actions go to super.
	        case KeyEvent.KEYCODE_BACK:
	        	openAlertDialog_btBack();
	            return false;
	        default:
	            break;
	        }
	    }
	    return super.dispatchKeyEvent(event);
	}

	@Override
	public void run() {
		try 
	 	{
			String code = "228";
				    			 	
			// Any exception from the connectivity check or the update dialog is swallowed, ending
			// the thread quietly with the screen unchanged.
			if (ServerConnectCheck.ServerConnect()) { UpdateNotification.showUpdateDialogIfNecessary(code, this); }
			  
				} catch (Exception e) {}
	 	}
	
	private static int rand(int max) {
	  long rand_seed = System.currentTimeMillis(); //乱数のシード(種)
	  Random rnd = new Random ( rand_seed ); 
	  // A fresh Random is seeded from the clock on each call; >>> 1 clears the sign bit so the
	  // remainder lies in 0..max-1, e.g. max 3 gives 0, 1 or 2, while max 0 would throw
	  // ArithmeticException.
	  return ( rnd.nextInt() >>> 1 ) % max;
	}
}
