// Stand-in for Corona's CoronaEnvironment: the activity and the runtime listeners.
package com.ansca.corona;

import java.util.ArrayList;

public class CoronaEnvironment {
	static CoronaActivity sActivity;
	static final ArrayList<CoronaRuntimeListener> sListeners = new ArrayList<CoronaRuntimeListener>();

	public static CoronaActivity getCoronaActivity() {
		return sActivity;
	}

	public static void addRuntimeListener(CoronaRuntimeListener listener) {
		sListeners.add(listener);
	}
}
