/*
 * Registers Google Play billing purchases with the Fuse SDK once they finish. register adds one
 * instance to the billing plugin's purchase listeners. Each finished purchase triggers an
 * inventory query for its SKU, and the query callback registers the purchase with FuseSDK, priced
 * from the matching SKU details when they are found.
 */
package plugin.fuse;

import com.fusepowered.FuseSDK;
import com.fusepowered.util.VerifiedPurchase;

import java.util.HashSet;
import java.util.Iterator;

import plugin.google.iap.v3.PurchaseFinishedListener;
import plugin.google.iap.v3.util.IabHelper;
import plugin.google.iap.v3.util.IabResult;
import plugin.google.iap.v3.util.Inventory;
import plugin.google.iap.v3.util.Purchase;
import plugin.google.iap.v3.util.SkuDetails;

public class IapListener implements IabHelper.OnIabPurchaseFinishedListener {
	
	public static void register() {
		PurchaseFinishedListener.addListener(new IapListener());
	}

	@Override
	public void onIabPurchaseFinished(IabResult purchaseResult, final Purchase info) {
		// Nothing is registered when the purchase info is null.
		if (info != null) {
			HashSet<String> productIDs = new HashSet<String>();
			productIDs.add(info.getSku());
			plugin.google.iap.v3.LuaLoader.queryInventoryAsync(productIDs, new IabHelper.QueryInventoryFinishedListener() {
				@Override
				public void onQueryInventoryFinished(IabResult result, Inventory inv) {
					// Built inside the query callback from the captured final purchase, whatever
					// the query result, so a failed query still registers the purchase.
					VerifiedPurchase vp = new VerifiedPurchase(info.getPurchaseState().toString(), info.getToken(), info.getSku(), info.getOrderId(), info.getPurchaseTime(), info.getDeveloperPayload());
					boolean priced = false;
					if (inv != null && inv.getAllSkuDetails() != null) {
						Iterator<SkuDetails> iter = inv.getAllSkuDetails().iterator();
						while (iter.hasNext()) {
							SkuDetails detail = iter.next();
							if (detail.getSku().equals(info.getSku())) {
								// Prices are in micro-units, e.g. 1990000 becomes 1.99.
								FuseSDK.registerInAppPurchase(vp, detail.getPriceAmountMicros() / 1000000.0, detail.getPriceCurrencyCode());
								priced = true;
							}
						}
					}
					if (!priced) {
						// Without details for this SKU, the purchase is registered without a price.
						FuseSDK.registerInAppPurchase(vp);
					}
				}
			});
		}
	}
	
}
