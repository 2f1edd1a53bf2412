/*
 * Stand-in for the in-app billing service: the app's listener for billing answers, called on the
 * handler's thread.
 */
package com.beldavan.billing;

import android.app.Activity;
import android.os.Handler;

public abstract class PurchaseObserver {
	private final Activity activity;
	private final Handler handler;

	public PurchaseObserver(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public abstract void onBillingSupported(boolean supported);

	public abstract void onPurchaseStateChange(BillingConsts.PurchaseState purchaseState, String productId,
			int quantity, long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseResponse(BillingRequestService.RequestPurchase request,
			BillingConsts.ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(BillingRequestService.RestoreTransactions request,
			BillingConsts.ResponseCode responseCode);

	void postPurchaseStateChange(final BillingConsts.PurchaseState purchaseState, final String productId,
			final int quantity, final long purchaseTime, final String developerPayload) {
		handler.post(new Runnable() {
			public void run() {
				onPurchaseStateChange(purchaseState, productId, quantity, purchaseTime, developerPayload);
			}
		});
	}
}
