// Stand-in for the Google IAP plugin's Inventory: the SKU details that a query found.
package plugin.google.iap.v3.util;

import java.util.List;

public class Inventory {
	private final List<SkuDetails> fSkuDetails;

	public Inventory(List<SkuDetails> skuDetails) {
		fSkuDetails = skuDetails;
	}

	public List<SkuDetails> getAllSkuDetails() {
		return fSkuDetails;
	}
}
