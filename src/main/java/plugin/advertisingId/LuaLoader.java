/*
 * Exposes two Lua functions, getAdvertisingId and isTrackingEnabled, that ask Google Play services
 * for the device's advertising info and push one result each onto the Lua stack. Requiring the
 * plugin runs invoke, which registers both wrapper objects under the module name. Each wrapper
 * forwards its Lua call to the matching method on the enclosing LuaLoader instance.
 */
package plugin.advertisingId;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class LuaLoader implements JavaFunction {
	private class GetAdvertisingIdWrapper implements NamedJavaFunction {
		@Override
		public String getName() {
			return "getAdvertisingId";
		}
		
		@Override
		public int invoke(LuaState L) {
			return getAdvertisingId(L);
		}
	}

	private class IsTrackingEnabledWrapper implements NamedJavaFunction {
		@Override
		public String getName() {
			return "isTrackingEnabled";
		}
		
		@Override
		public int invoke(LuaState L) {
			return isTrackingEnabled(L);
		}
	}

	public int getAdvertisingId(LuaState L) {
		// Stays empty when there is no Corona activity, when Play services report anything but
		// SUCCESS, or when the lookup throws, so Lua always receives a string.
		String advertId = "";
		CoronaActivity coronaActivity = CoronaEnvironment.getCoronaActivity();

		if (coronaActivity != null) {
			if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(coronaActivity) == ConnectionResult.SUCCESS) {
				try {
					AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(coronaActivity);
					advertId = info.getId();
					} catch (Exception e) {
					} 
			}
		}
		
		L.pushString(advertId);
		return 1;
	}
	
	public int isTrackingEnabled(LuaState L) {
		boolean enabled = false;
		CoronaActivity coronaActivity = CoronaEnvironment.getCoronaActivity();
		
		if (coronaActivity != null) {
			if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(coronaActivity) == ConnectionResult.SUCCESS) {
				try {
					AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(coronaActivity);
					enabled = info.isLimitAdTrackingEnabled();
					} catch (Exception e) {
					} 
			}
		}
		
		// Pushes the inverse of the limit-ad-tracking flag, so true means tracking is allowed;
		// because enabled starts false, a missing activity, unavailable services or a thrown
		// exception also yield true.
		L.pushBoolean(!enabled);
		return 1;
	}

	public LuaLoader() {
    }

	/** Called when this plugin is being loaded via the Lua require() function. */
    @Override
    public int invoke(LuaState L) {
		NamedJavaFunction[] luaFunctions = new NamedJavaFunction[] { 
			new GetAdvertisingIdWrapper(),
			new IsTrackingEnabledWrapper()
		};
		
		// Stack index 1 holds the module name that require passed in, so the library table is
		// registered under that name.
		String libName = L.toString( 1 );
		L.register(libName, luaFunctions);
		
		 // Returning 1 indicates that the Lua require() function will return the above Lua library.
        return 1;
    }
	
}
