// Stand-in for Google Play services' AdvertisingIdClient: the device's id and flag come from the
// advertisingId and limitAdTracking system properties.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
	public static final class Info {
		private final String fId;
		private final boolean fLimitAdTracking;

		Info(String id, boolean limitAdTracking) {
			fId = id;
			fLimitAdTracking = limitAdTracking;
		}

		public String getId() {
			return fId;
		}

		public boolean isLimitAdTrackingEnabled() {
			return fLimitAdTracking;
		}
	}

	public static Info getAdvertisingIdInfo(Context context) throws IOException {
		String id = System.getProperty("advertisingId");
		if (id == null) {
			throw new IOException("Google Play services are missing");
		}
		return new Info(id, Boolean.getBoolean("limitAdTracking"));
	}
}
