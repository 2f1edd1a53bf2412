/*
 * Stand-in for the in-app billing service. No billing service can be reached here, so it answers
 * unpaid: every purchase or restore request is refused as not supported.
 */
package com.beldavan.billing;

import android.content.Context;
import android.util.Log;

public class BillingRequestService {
	private static final String TAG = "BillingRequestService";

	public static class RequestPurchase {
		public final String mProductId;

		public RequestPurchase(String productId) {
			mProductId = productId;
		}
	}

	public static class RestoreTransactions {
	}

	private Context context;

	public void setContext(Context context) {
		this.context = context;
	}

	public boolean doRequestPurchase(String productId, String developerPayload) {
		Log.i(TAG, "purchase of " + productId + " refused: billing unavailable");
		return false;
	}

	public boolean doRestoreTransactions() {
		Log.i(TAG, "restore refused: billing unavailable");
		return false;
	}
}
