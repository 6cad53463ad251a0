/*
 * Callback that reports a purchase together with its billing result.
 */
package com.privera.android.horque;

public interface PurchaseCallback
{
	void onPurchased(Purchase purchase, BillingResult result);
}
