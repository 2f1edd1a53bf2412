package com.beldavan.moetoss2;

import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * Sends the screens' page views and events to the analytics tracker.
 */
public class Analytics {
	private final GoogleAnalyticsTracker tracker;

	public Analytics(GoogleAnalyticsTracker tracker, Context context) {
		this.tracker = tracker;
	}

	public void trackPageView(String page) {
		tracker.trackPageView("/" + page);
	}

	public void trackEvent(String category, String action, String label, int value) {
		tracker.trackEvent(category, action, label, value);
	}
}
