// Stand-in for the Google IAP plugin's PurchaseFinishedListener: hands each finished purchase to
// every added listener.
package plugin.google.iap.v3;

import java.util.ArrayList;

import plugin.google.iap.v3.util.IabHelper;
import plugin.google.iap.v3.util.IabResult;
import plugin.google.iap.v3.util.Purchase;

public class PurchaseFinishedListener {
	private static final ArrayList<IabHelper.OnIabPurchaseFinishedListener> sListeners = new ArrayList<IabHelper.OnIabPurchaseFinishedListener>();

	public static void addListener(IabHelper.OnIabPurchaseFinishedListener listener) {
		sListeners.add(listener);
	}

	/** The stand-in store sells nothing by itself: only a test's call finishes a purchase. */
	public static void finishPurchase(Purchase purchase) {
		for (IabHelper.OnIabPurchaseFinishedListener listener : sListeners) {
			listener.onIabPurchaseFinished(new IabResult(), purchase);
		}
	}
}
