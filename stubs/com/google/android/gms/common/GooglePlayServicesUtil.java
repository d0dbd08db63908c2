// Stand-in for Google Play services on the device: present when the advertisingId system property
// is set.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
	public static int isGooglePlayServicesAvailable(Context context) {
		return (System.getProperty("advertisingId") != null) ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING;
	}
}
