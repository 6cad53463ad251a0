/*
 * Holds one purchase's item type, raw JSON and the product id parsed from it; Inventory keys
 * purchases by that parsed id, not by any sku passed in.
 */
package com.privera.android.horque;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase
{
	String itemType;
	String sku;
	String json;
	
	/**
	 * Parsed like SkuDetails: throws if the text is not a JSON object; a missing productId is an
	 * empty string.
	 */
	public Purchase(String itemType, String jsonPurchaseInfo) throws JSONException
	{
		this.itemType = itemType;
		json = jsonPurchaseInfo;
		JSONObject object = new JSONObject(json);
		sku = object.optString("productId");
	}
	
	public String getItemType()
	{
		return itemType;
	}
	
	public String getSku()
	{
		return sku;
	}
}
