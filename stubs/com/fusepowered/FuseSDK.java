// Stand-in for the Fuse ad service: no ad network behind it, it answers each call at once.
package com.fusepowered;

import android.content.Context;

import com.fusepowered.util.VerifiedPurchase;

import java.util.ArrayList;
import java.util.HashMap;

public class FuseSDK {
	/** A purchase registered with Fuse; price and currency are null when none was given. */
	public record Registered(VerifiedPurchase purchase, Double price, String currency) {
	}

	public static final ArrayList<Registered> registered = new ArrayList<Registered>();
	private static FuseSDKListener sListener;

	/** The listener of the last session, through which a test plays the ad network's callbacks. */
	public static FuseSDKListener getListener() {
		return sListener;
	}

	public static void startSession(String appKey, Context context, HashMap<String, String> options, FuseSDKListener listener) {
		sListener = listener;
		listener.sessionStartReceived();
	}

	/** Every zone has a blank ad. */
	public static void preloadAdForZoneID(String zone) {
		sListener.adAvailabilityResponse(true, 0);
	}

	public static void showAdForZoneID(String zone, HashMap<String, String> options) {
		sListener.adDidShow(1, 2);
		sListener.adWillClose();
	}

	public static void registerInAppPurchase(VerifiedPurchase purchase) {
		registered.add(new Registered(purchase, null, null));
	}

	public static void registerInAppPurchase(VerifiedPurchase purchase, double price, String currency) {
		registered.add(new Registered(purchase, price, currency));
	}
}
