// Stand-in for Corona's CoronaRuntimeTaskDispatcher: queues tasks for the runtime of a Lua state.
package com.ansca.corona;

import com.naef.jnlua.LuaState;

public class CoronaRuntimeTaskDispatcher {
	private final CoronaRuntime fRuntime;

	public CoronaRuntimeTaskDispatcher(LuaState L) {
		fRuntime = CoronaRuntime.sRuntimes.get(L);
	}

	/** The runtime runs the task later, as Corona does on its own thread. */
	public void send(CoronaRuntimeTask task) {
		fRuntime.fTasks.add(task);
	}
}
