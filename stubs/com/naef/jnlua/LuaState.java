// Stand-in for JNLua's LuaState: a stack of values over LuaJ's Globals, index 1 at the bottom and
// negative indices counting from the top.
package com.naef.jnlua;

import java.util.ArrayList;
import java.util.HashMap;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;

public class LuaState {
	private final Globals fGlobals = JsePlatform.standardGlobals();
	private final HashMap<Integer, LuaValue> fRefs = new HashMap<Integer, LuaValue>();
	private int fLastRef = 0;
	private ArrayList<LuaValue> fStack = new ArrayList<LuaValue>();

	public Globals getGlobals() {
		return fGlobals;
	}

	public int getTop() {
		return fStack.size();
	}

	private int position(int index) {
		return (index > 0) ? index - 1 : fStack.size() + index;
	}

	private void push(LuaValue value) {
		fStack.add(value);
	}

	private LuaValue pop() {
		return fStack.remove(fStack.size() - 1);
	}

	public void pushNil() {
		push(LuaValue.NIL);
	}

	public void pushBoolean(boolean value) {
		push(LuaValue.valueOf(value));
	}

	public void pushInteger(int value) {
		push(LuaValue.valueOf(value));
	}

	public void pushNumber(double value) {
		push(LuaValue.valueOf(value));
	}

	public void pushString(String value) {
		push(LuaValue.valueOf(value));
	}

	public void newTable() {
		push(new LuaTable());
	}

	/** Sets t[key] to the top value, t being at index, and pops the value. */
	public void setField(int index, String key) {
		fStack.get(position(index)).set(key, pop());
	}

	/** Moves the top value to index. */
	public void insert(int index) {
		fStack.add(position(index), pop());
	}

	/** Null unless the value at index is a string or a number. */
	public String toString(int index) {
		LuaValue value = fStack.get(position(index));
		return value.isstring() ? value.tojstring() : null;
	}

	/**
	 * Unlike JNLua, whose ref pops the top value into the table at index and returns its key, this
	 * stub copies the value at index into its own map and leaves the stack unchanged.
	 */
	public int ref(int index) {
		fRefs.put(++fLastRef, fStack.get(position(index)));
		return fLastRef;
	}

	public void unref(int ref) {
		fRefs.remove(ref);
	}

	public void pushRef(int ref) {
		push(fRefs.getOrDefault(ref, LuaValue.NIL));
	}

	/** Calls the function below the nargs arguments on top, and pushes nresults of its results. */
	public void call(int nargs, int nresults) {
		LuaValue[] args = new LuaValue[nargs];
		for (int i = nargs - 1; i >= 0; i--) {
			args[i] = pop();
		}
		Varargs results = pop().invoke(args);
		// A negative nresults pushes nothing here, whereas JNLua's MULTRET (-1) pushes every
		// result.
		for (int i = 1; i <= nresults; i++) {
			push(results.arg(i));
		}
	}

	/** Makes a table of the functions, stores it as package.loaded[name] and pushes it. */
	public void register(String name, NamedJavaFunction[] functions) {
		LuaTable module = new LuaTable();
		for (NamedJavaFunction function : functions) {
			module.set(function.getName(), toLua(function));
		}
		fGlobals.get("package").get("loaded").set(name, module);
		push(module);
	}

	/** A Lua function that gives the JavaFunction only its own arguments and returns its top N values. */
	public LuaValue toLua(final JavaFunction function) {
		return new VarArgFunction() {
			@Override
			public Varargs invoke(Varargs args) {
				ArrayList<LuaValue> caller = fStack;
				fStack = new ArrayList<LuaValue>();
				for (int i = 1; i <= args.narg(); i++) {
					push(args.arg(i));
				}
				try {
					int n = function.invoke(LuaState.this);
					return LuaValue.varargsOf(fStack.subList(fStack.size() - n, fStack.size()).toArray(new LuaValue[n]));
				} finally {
					fStack = caller;
				}
			}
		};
	}
}
