/*
 * Stand-in for the in-app billing service: hands purchase states to the registered observer. The
 * stand-in service never completes a purchase, so a state arrives only when a caller delivers one.
 */
package com.beldavan.billing;

public class ResponseHandler {
	private static PurchaseObserver purchaseObserver;

	public static synchronized void register(PurchaseObserver observer) {
		purchaseObserver = observer;
	}

	public static synchronized void purchaseResponse(BillingConsts.PurchaseState purchaseState, String productId,
			int quantity, long purchaseTime, String developerPayload) {
		if (purchaseObserver != null) {
			purchaseObserver.postPurchaseStateChange(purchaseState, productId, quantity, purchaseTime,
					developerPayload);
		}
	}
}
