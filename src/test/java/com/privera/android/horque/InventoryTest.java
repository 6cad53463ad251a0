/*
 * Plain JUnit tests of Inventory lookups and SkuDetails parsing; no Android runtime is needed.
 */
package com.privera.android.horque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.json.JSONException;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class InventoryTest
{
	@Test
	public void keysItemsByTheirParsedIdsAndAnswersLookups() throws JSONException
	{
		Inventory inventory = new Inventory();
		// SkuDetails are keyed by the productId inside the JSON, not by the sku argument.
		SkuDetails details = new SkuDetails("argument-sku", "{\"productId\":\"coins\",\"price\":\"$1\"}");
		inventory.addSkuDetails(details);
		assertSame(details, inventory.skuDetailsById.get("coins"));
		assertNull(inventory.skuDetailsById.get("argument-sku"));
		
		Purchase first = new Purchase("inapp", "{\"productId\":\"coins\"}");
		Purchase replacement = new Purchase("inapp", "{\"productId\":\"coins\"}");
		inventory.addPurchase(first);
		// A second purchase with the same id replaces the first.
		inventory.addPurchase(replacement);
		inventory.addPurchase(new Purchase("subs", "{\"productId\":\"vip\"}"));
		assertSame(replacement, inventory.getPurchase("coins"));
		assertNull(inventory.getPurchase("gems"));
		// Lookup by type returns only the ids of purchases of that item type.
		assertEquals(Arrays.asList("vip"), inventory.getPurchaseIdsByType("subs"));
		
		List<String> ids = inventory.getPurchaseIds();
		Collections.sort(ids);
		assertEquals(Arrays.asList("coins", "vip"), ids);
		// getPurchaseIds returns a new list each time, so clearing it leaves the inventory
		// unchanged.
		ids.clear();
		assertEquals(2, inventory.getPurchaseIds().size());
	}
	
	@Test
	public void skuDetailsNeedAJsonObjectAndDefaultMissingFieldsToEmpty() throws JSONException
	{
		// Missing fields read as empty strings, while a JSON array in place of an object throws
		// JSONException.
		SkuDetails details = new SkuDetails("sku", "{}");
		assertEquals("", details.getProductId());
		assertEquals("", details.getPrice());
		assertEquals("", details.getTitle());
		try
		{
			new SkuDetails("sku", "[\"not an object\"]");
			fail();
		}
		catch(JSONException expected)
		{
		}
	}
}
