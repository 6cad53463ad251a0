/*
 * Callback that receives loaded purchases together with any billing errors.
 */
package com.privera.android.horque;

import java.util.List;

public interface InventoryRefreshCallback
{
	public void onInventoryLoaded(List<Purchase> purchases, List<BillingResult> errors);
}
