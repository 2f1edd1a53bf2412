/*
 * Shows a fullscreen, screen-on settings screen whose layout is chosen from Global.country and
 * Global.kakin_Ad_flg. It loads the BGM, SE and Laser values from the first row of the settings
 * cursor into Global fields, and binds two radio groups to the SE and BGM values. The radio
 * listeners change only the Global fields, while onPause calls dbAdapter.SettingUpdate() and
 * closes the adapter. The title button, the voice button and the Back key each set Global.scene to
 * 4 before the activity goes away.
 */
package com.beldavan.settings;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.beldavan.database.DatabaseAdapter;
import com.beldavan.moetoss2.Analytics;
import com.beldavan.moetoss2.Global;
import com.beldavan.moetoss2.R;
import com.beldavan.more.More2Activity;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class SettingsActivity extends Activity {

    private Analytics tracker;

    RadioGroup radioGroupSE;
    RadioGroup radioGroupBGM;
    RadioGroup radioGroupback;

    LinearLayout linearLayoutAd;

    DatabaseAdapter dbAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // fullscreen
        Window window = getWindow();
        // Clears the force-not-fullscreen flag before adding FLAG_FULLSCREEN so the two flags do
        // not both stay set on the window.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Screen ON
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // ソフトキーボード非表示
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setTitle("Settings");

        // Picks one of four layouts: country "JP" with kakin_Ad_flg 1 gives setting_jp_perfect,
        // while "JP" with any other flag value, such as 0, gives setting_jp; other countries get
        // setting_perfect or setting the same way.
        if (Global.country.equals("JP")){
            if (Global.kakin_Ad_flg==1){
                setContentView(R.layout.setting_jp_perfect);
            }
            else {
                setContentView(R.layout.setting_jp);
            }
        }
        else{
            if (Global.kakin_Ad_flg==1){
                setContentView(R.layout.setting_perfect);
            }
            else {
                setContentView(R.layout.setting);
            }
        }

        // ＤＢアダプタ生成
        dbAdapter = new DatabaseAdapter(this);
        dbAdapter.open();
        // This first cursor is closed without being read; the values come from the second
        // GetSetting() call below.
        dbAdapter.GetSetting().close();

        // アナリティクス
        tracker = new Analytics(GoogleAnalyticsTracker.getInstance(), this);
        tracker.trackPageView("Setting");

        Cursor cursor = dbAdapter.GetSetting();
        cursor.moveToFirst();
        // An empty result falls back to 0 for all three values, which the switches below show as
        // ON. Columns 0, 1 and 2 hold BGM, SE and Laser in that order.
        if (cursor.getCount()>0){
            Global.setting_BGM= cursor.getInt(0);
            Global.setting_SE= cursor.getInt(1);
            Global.setting_Laser= cursor.getInt(2);
        }
        else{
            Global.setting_BGM= 0;
            Global.setting_SE= 0;
            Global.setting_Laser= 0;
        }
        cursor.close();

        //-----------------------------------------------
        // 効果音
        //-----------------------------------------------
        radioGroupSE  = (RadioGroup)findViewById(R.id.radiogroupSE);
        // 0 checks ON and 1 checks OFF; any other stored value leaves neither button checked.
        switch(Global.setting_SE){
            case 0:
                radioGroupSE.check(R.id.SE_ON);
                break;
            case 1:
                radioGroupSE.check(R.id.SE_OFF);
                break;
        }
        // Attached after the initial check() so that call does not run it; a checked id outside
        // the two buttons leaves setting_SE unchanged.
        radioGroupSE.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId){
                    case R.id.SE_ON:
                        Global.setting_SE = 0;
                        break;
                    case R.id.SE_OFF:
                        Global.setting_SE = 1;
                        break;
                }
            }
        });

        //-----------------------------------------------
        // BGM
        //-----------------------------------------------
        radioGroupBGM  = (RadioGroup)findViewById(R.id.radiogroupbgm);
        switch(Global.setting_BGM){
            case 0:
                radioGroupBGM.check(R.id.bgm_ON);
                break;
            case 1:
                radioGroupBGM.check(R.id.bgm_OFF);
                break;
        }
        // Same mapping as the SE group, 0 for ON and 1 for OFF, written to Global.setting_BGM.
        radioGroupBGM.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId){
                    case R.id.bgm_ON:
                        Global.setting_BGM = 0;
                        break;
                    case R.id.bgm_OFF:
                        Global.setting_BGM = 1;
                        break;
                }
            }
        });
    }

    // システムボイスボタン
    public void SysytemVoice(View view){
        // Sets scene 4, opens the page through ACTION_VIEW, then finishes this activity.
        Global.scene=4;
        Uri uri = Uri.parse("http://www.game-site.example/vanpaia.html");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
        finish();
    }
    public void buttontitle(View view){
        Global.sp.play(Global.soundId[0], 2.0F, 2.0F, 0, 0, 1.0F);
        Global.scene=4; finish();
    }
    // 他のアプリ
    public void buttonmore(View view){
        // More2Activity opens on top and this activity is not finished, so onPause still runs and
        // writes the settings.
        Intent i = new Intent(this, More2Activity.class);
        startActivity(i);
    }
    public void onPause() {
        super.onPause();

        // Runs on every pause, including when More2Activity or the viewer covers the screen, and
        // closes the adapter opened in onCreate.
        dbAdapter.SettingUpdate();
        dbAdapter.close();
    }

	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
		// Only ACTION_DOWN is checked so scene is set once per press; the event still goes to the
		// superclass, which handles Back as usual.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
	            Global.scene=4;break;
			}
		}
		return super.dispatchKeyEvent(event);
	}
}
