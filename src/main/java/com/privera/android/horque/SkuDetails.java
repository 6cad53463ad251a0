/*
 * SKU details parsed from a JSON string, keeping the raw text for toString. The constructor throws
 * JSONException for malformed JSON, and missing keys become empty strings through optString.
 * Inventory keys these objects by productId rather than by the separate sku field.
 */
package com.privera.android.horque;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails
{
	String sku;
	String productId;
	String type;
	String price;
	String title;
	String description;
	String json;
	
	public SkuDetails(String sku, String jsonDetails) throws JSONException
	{
		this.sku = sku;
		json = jsonDetails;
		JSONObject object = new JSONObject(json);
		productId = object.optString("productId");
		type = object.optString("type");
		price = object.optString("price");
		title = object.optString("title");
		description = object.optString("description");
	}
	
	public String getProductId()
	{
		return productId;
	}
	
	public String getPrice()
	{
		return price;
	}
	
	public String getTitle()
	{
		return title;
	}

	@Override
	public String toString()
	{
		return "SkuDetails:" + json;
	}
}
