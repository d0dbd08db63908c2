// Stand-in for the Corona runtime and host: require("plugin.X") loads plugin.X.LuaLoader; main runs
// a Lua file, then the queued tasks, then tells the runtime listeners that it exits.
package com.ansca.corona;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedList;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.OneArgFunction;

public class CoronaRuntime {
	static final HashMap<LuaState, CoronaRuntime> sRuntimes = new HashMap<LuaState, CoronaRuntime>();
	final LinkedList<CoronaRuntimeTask> fTasks = new LinkedList<CoronaRuntimeTask>();
	private final LuaState fLuaState = new LuaState();

	public CoronaRuntime() {
		CoronaEnvironment.sActivity = new CoronaActivity();
		sRuntimes.put(fLuaState, this);
		LuaTable searchers = fLuaState.getGlobals().get("package").get("searchers").checktable();
		searchers.set(searchers.length() + 1, new OneArgFunction() {
			@Override
			public LuaValue call(LuaValue name) {
				try {
					// The loader's invoke gets the module name as argument 1.
					return fLuaState.toLua((JavaFunction) Class.forName(name + ".LuaLoader").getDeclaredConstructor().newInstance());
				} catch (ReflectiveOperationException e) {
					return valueOf("\n\tno class '" + name + ".LuaLoader'");
				}
			}
		});
	}

	public LuaState getLuaState() {
		return fLuaState;
	}

	/** Runs the Lua chunk, then the queued tasks until none is left. */
	public void run(String script) {
		fLuaState.getGlobals().load(script, "main").call();
		while (!fTasks.isEmpty()) {
			fTasks.poll().executeUsing(this);
		}
	}

	public static void main(String[] args) throws Exception {
		CoronaRuntime runtime = new CoronaRuntime();
		runtime.run(new String(Files.readAllBytes(Paths.get(args[0]))));
		for (CoronaRuntimeListener listener : CoronaEnvironment.sListeners) {
			listener.onExiting(runtime);
		}
	}
}
