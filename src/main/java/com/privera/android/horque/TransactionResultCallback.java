/*
 * Callback that reports a transaction's billing result with its purchase.
 */
package com.privera.android.horque;

public interface TransactionResultCallback
{
    public void onTransactionResult(BillingResult result, Purchase item);
}
