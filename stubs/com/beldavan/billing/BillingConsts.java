/*
 * Stand-in for the in-app billing service: its response codes and purchase states.
 */
package com.beldavan.billing;

public class BillingConsts {
	public enum ResponseCode {
		RESULT_OK, RESULT_USER_CANCELED
	}

	public enum PurchaseState {
		PURCHASED, CANCELED, REFUNDED
	}
}
