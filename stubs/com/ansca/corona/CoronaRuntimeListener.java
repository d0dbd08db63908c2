// Stand-in for Corona's CoronaRuntimeListener: told when the runtime exits.
package com.ansca.corona;

public interface CoronaRuntimeListener {
	public void onExiting(CoronaRuntime runtime);
}
