// Stand-in for the Google IAP plugin's IabHelper: its two listener interfaces.
package plugin.google.iap.v3.util;

public class IabHelper {
	public interface OnIabPurchaseFinishedListener {
		public void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface QueryInventoryFinishedListener {
		public void onQueryInventoryFinished(IabResult result, Inventory inv);
	}
}
