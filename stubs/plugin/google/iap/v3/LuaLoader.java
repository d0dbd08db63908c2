// Stand-in for the Google IAP plugin's LuaLoader and Play billing: answers inventory queries from a
// catalogue that only a test's call fills.
package plugin.google.iap.v3;

import java.util.ArrayList;
import java.util.Set;

import plugin.google.iap.v3.util.IabHelper;
import plugin.google.iap.v3.util.IabResult;
import plugin.google.iap.v3.util.Inventory;
import plugin.google.iap.v3.util.SkuDetails;

public class LuaLoader {
	private static final ArrayList<SkuDetails> sCatalogue = new ArrayList<SkuDetails>();

	public static void addSkuDetails(SkuDetails details) {
		sCatalogue.add(details);
	}

	/** Answers with the details held for the asked SKUs, or a null inventory while the catalogue is empty. */
	public static void queryInventoryAsync(Set<String> skus, IabHelper.QueryInventoryFinishedListener listener) {
		Inventory inventory = null;
		if (!sCatalogue.isEmpty()) {
			ArrayList<SkuDetails> details = new ArrayList<SkuDetails>();
			for (SkuDetails detail : sCatalogue) {
				if (skus.contains(detail.getSku())) {
					details.add(detail);
				}
			}
			inventory = new Inventory(details);
		}
		listener.onQueryInventoryFinished(new IabResult(), inventory);
	}
}
