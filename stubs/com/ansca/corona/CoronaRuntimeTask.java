// Stand-in for Corona's CoronaRuntimeTask: work that the runtime runs on its own turn.
package com.ansca.corona;

public interface CoronaRuntimeTask {
	public void executeUsing(CoronaRuntime runtime);
}
