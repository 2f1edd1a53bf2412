package com.beldavan.moetoss2;

import android.app.Activity;
import android.util.Log;

import com.adwhirl.AdWhirlLayout.AdWhirlInterface;

/**
 * The app's answer to the ad layout's custom events.
 */
public class CustomEvents implements AdWhirlInterface {
	private final Activity activity;

	public CustomEvents(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void adWhirlGeneric() {
		Log.i("CustomEvents", "adWhirlGeneric: " + activity.getClass().getSimpleName());
	}
}
