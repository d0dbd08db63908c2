// Stand-in for JNLua's JavaFunction: a Java function that Lua can call.
package com.naef.jnlua;

public interface JavaFunction {
	/** Returns how many values on top of the stack it returns to Lua. */
	public int invoke(LuaState L);
}
