/*
 * Shows a fullscreen gallery screen. onCreate registers the activity in Global, opens the database
 * and sets a Gallery_perfectView as content, then overlays an ad layout unless Global.kakin_Ad_flg
 * is 1. onDestroy closes the database and clears the shared Global references. A back press sets
 * Global.scene to 4 before the default key handling runs.
 */
package com.beldavan.gallery;

import android.app.Activity;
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

public class GalleryActivity extends Activity{

	DatabaseAdapter dbAdapter;
	LinearLayout linearLayoutAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

    	// The view built below reads Global.gallery_Activity.dbAdapter in its constructor, so this
    	// assignment and the open() must both come before setContentView.
    	Global.gallery_Activity = this;

    	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// requestWindowFeature has to run before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		//データーベースを開く
        this.dbAdapter = new DatabaseAdapter(this);
        this.dbAdapter.open();

        Global.analytics.trackPageView("Gallery");

        setContentView(new Gallery_perfectView(this));

        //AdwhirlLayout追加
        if(Global.kakin_Ad_flg != 1){
				//レイアウトファイルからレイアウト取り出し
				View adv=View.inflate(this,R.layout.ad,null);
				//レイアウトに追加
				addContentView(adv,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
				//レイアウトファイルの処理を行う
				AdWhirlLayout adWhirlLayout = (AdWhirlLayout) findViewById(R.id.AdWhirlLayout);
				// The CustomEvents handler is given this activity.
				adWhirlLayout.setAdWhirlInterface(new CustomEvents(this));
		}

	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// The database is closed only here, after the view has finished its reads in its
		// constructor.
		dbAdapter.close();

		// Dropping the bitmap reference before the view reference lets the picture be collected
		// even if something else still holds the view.
		Global.gallery_perfectView.bmpstg = null;

		Global.gallery_perfectView = null;

    	Global.gallery_Activity = null;
	}

	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_DOWN) {
            switch(event.getKeyCode()) {
            //戻るキーが押された場合
            case KeyEvent.KEYCODE_BACK:
            	// The event still goes on to super, so the default back handling runs after the
            	// scene is set.
            	Global.scene = 4;
            	break;
            default:
                break;
            }
        }

        return super.dispatchKeyEvent(event);
	}

}
