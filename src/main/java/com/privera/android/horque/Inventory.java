/*
 * In-memory store of SKU details keyed by product ID and purchases keyed by SKU. Adding an entry
 * with an existing key replaces the earlier one. The ID getters return new lists, so callers can
 * change them without touching the maps.
 */
package com.privera.android.horque;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inventory
{
	Map<String, SkuDetails> skuDetailsById;
	Map<String, Purchase> purchasesById;
	
	Inventory()
	{
		skuDetailsById = new HashMap<String, SkuDetails>();
		purchasesById = new HashMap<String, Purchase>();
	}
	
	public Purchase getPurchase(String sku)
	{
		return purchasesById.get(sku);
	}
	
	List<String> getPurchaseIds()
	{
		return new ArrayList<String>(purchasesById.keySet());
	}
	
	/**
	 * Collects the SKUs of the purchases whose item type equals the given one; the result is empty
	 * if none match.
	 */
	List<String> getPurchaseIdsByType(String type)
	{
		List<String> skuList = new ArrayList<String>();
		for(Purchase purchase : purchasesById.values())
		{
			if(purchase.getItemType().equals(type))
			{
				skuList.add(purchase.getSku());
			}
		}
		
		return skuList;
	}
	
	void addSkuDetails(SkuDetails details)
	{
		skuDetailsById.put(details.getProductId(), details);
	}
	
	void addPurchase(Purchase purchase)
	{
		purchasesById.put(purchase.getSku(), purchase);
	}
}
