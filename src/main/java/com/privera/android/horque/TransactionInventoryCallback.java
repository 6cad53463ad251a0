/*
 * Callback that delivers a billing result together with the inventory.
 */
package com.privera.android.horque;

public interface TransactionInventoryCallback
{
	void onTransactionInventory(BillingResult result, Inventory inventory);
}
