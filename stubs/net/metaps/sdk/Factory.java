/*
 * Stand-in for the metaps offer-wall service: it keeps the receiver the app registers. The
 * service grants no reward by itself; whoever delivers one calls the registered receiver.
 */
package net.metaps.sdk;

import android.app.Activity;

public class Factory {
	private static Receiver receiver;

	public static void initialize(Activity activity, Receiver receiver) {
		Factory.receiver = receiver;
	}

	public static Receiver getReceiver() {
		return receiver;
	}
}
