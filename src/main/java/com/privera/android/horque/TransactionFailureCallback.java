/*
 * Callback that reports a failed transaction through its billing result.
 */
package com.privera.android.horque;

public interface TransactionFailureCallback {
	void onTransactionFailed(BillingResult result);
}
