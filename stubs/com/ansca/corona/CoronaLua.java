// Stand-in for Corona's CoronaLua: listener references and events.
package com.ansca.corona;

import com.naef.jnlua.LuaState;

public class CoronaLua {
	public static final int REFNIL = -1;

	public static int newRef(LuaState L, int index) {
		return L.ref(index);
	}

	public static void deleteRef(LuaState L, int ref) {
		L.unref(ref);
	}

	/** Pushes a table whose name is the event's name. */
	public static void newEvent(LuaState L, String name) {
		L.newTable();
		L.pushString(name);
		L.setField(-2, "name");
	}

	/** Calls the referenced listener with the event on top of the stack. */
	public static void dispatchEvent(LuaState L, int ref, int nresults) {
		L.pushRef(ref);
		L.insert(-2);
		L.call(1, nresults);
	}
}
