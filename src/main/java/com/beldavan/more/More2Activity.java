/*
 * Shows a full-screen WebView with JavaScript enabled, loading a Japanese or an English info page
 * based on the device locale's country, and reports a "More2" page view to the shared analytics
 * object on every resume.
 */
package com.beldavan.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;

import com.beldavan.moetoss2.Global;
import com.beldavan.moetoss2.R;

public class More2Activity extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//全画面表示
	  setContentView(R.layout.more);
	  // インスタンス作成
	  WebView webView = (WebView)findViewById(R.id.webView_more);
	  // JavaScriptを有効に
	  webView.getSettings().setJavaScriptEnabled(true);
	  // Only the country code "JP" selects the Japanese page; every other country gets the English
	  // one.
	  if(getResources().getConfiguration().locale.getCountry().equals("JP"))
	  {
		  webView.loadUrl("https://apps.example/app_info/000_moe/moe_jp.php");
	  }else{
		  webView.loadUrl("https://apps.example/app_info/000_moe/moe_en.php");
	  }
	}
	@Override
	public void onResume() {
		super.onResume();
		Global.analytics.trackPageView("More2");
	}

}
