/*
 * Exposes init, load and show to Lua and forwards them to the Fuse SDK. invoke answers require()
 * with a table of three wrappers that each call back into this loader, so they share its event
 * manager, its Fuse listener fHandler and the fInit flag. init must come first: it gives the event
 * manager a dispatcher and a listener reference, flushes queued events, then starts the session.
 * Until setInit(true), load and show only raise error events.
 */
package plugin.fuse;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaLua;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.fusepowered.FuseSDK;
import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.lang.reflect.Field;

public class LuaLoader implements JavaFunction, CoronaRuntimeListener {
	private class InitWrapper implements NamedJavaFunction {
		@Override
		public String getName() {
			return "init";
		}
		
		@Override
		public int invoke(LuaState L) {
			return init(L);
		}
	}

	private class LoadWrapper implements NamedJavaFunction {
		@Override
		public String getName() {
			return "load";
		}
		
		@Override
		public int invoke(LuaState L) {
			return load(L);
		}
	}

	private class ShowWrapper implements NamedJavaFunction {
		@Override
		public String getName() {
			return "show";
		}
		
		@Override
		public int invoke(LuaState L) {
			return show(L);
		}
	}

	private final static String NOT_STARTED = "The Fuse session has not started";

	private EventManager fEventManager;
	private FuseAdEventHandler fHandler;
	/**
	 * False for each new loader; init itself never sets it.
	 */
	private boolean fInit = false;

	static {
		// Every finished Google Play purchase is reported to Fuse, once for the whole app.
		IapListener.register();
	}

	public LuaLoader() {
		fEventManager = new EventManager();
		fHandler = new FuseAdEventHandler(this, fEventManager);
		CoronaEnvironment.addRuntimeListener(this);
	}

	/** init(appKey, listener): events reach the listener from here on, queued ones first. */
	public int init(LuaState L) {
		// Null when argument 1 is neither a string nor a number; passed on unchecked.
		String appKey = L.toString(1);
		// Setup must come before DispatchQueue: errors from an earlier load or show wait in the
		// queue until a dispatcher and a listener reference exist.
		fEventManager.Setup(new CoronaRuntimeTaskDispatcher(L), CoronaLua.newRef(L, 2));
		fEventManager.DispatchQueue();
		// Started after the flush, so its events follow those queued errors.
		FuseSDK.startSession(appKey, CoronaEnvironment.getCoronaActivity(), null, fHandler);
		return 0;
	}

	/** load(zone): asks Fuse for an ad in the zone. */
	public int load(LuaState L) {
		if (fInit) {
			FuseSDK.preloadAdForZoneID(L.toString(1));
		}
		else {
			fEventManager.dispatchErrorEvent(NOT_STARTED);
		}
		return 0;
	}

	/** show(zone): shows the zone's ad. */
	public int show(LuaState L) {
		if (fInit) {
			FuseSDK.showAdForZoneID(L.toString(1), null);
		}
		else {
			// Unlike load, reports through dispatchAdWillCloseError.
			fEventManager.dispatchAdWillCloseError(NOT_STARTED);
		}
		return 0;
	}

	/** Whether the Fuse session has started. */
	public void setInit(boolean init) {
		fInit = init;
	}

	/** Pushes exactly one value: nil, a string, number or boolean, or a table of public fields. */
	public static void PushSimpleObject(LuaState L, Object object) {
		if (object == null) {
			L.pushNil();
		}
		else if (object instanceof String) {
			L.pushString((String) object);
		}
		else if (object instanceof Number) {
			// Widened to double, so a long beyond 2^53 loses precision.
			L.pushNumber(((Number) object).doubleValue());
		}
		else if (object instanceof Boolean) {
			L.pushBoolean((Boolean) object);
		}
		else {
			L.newTable();
			// Public fields only, inherited and static ones included, each pushed recursively and
			// then popped into the table under its name.
			for (Field field : object.getClass().getFields()) {
				try {
					PushSimpleObject(L, field.get(object));
				} catch (IllegalAccessException e) {
					// Storing nil leaves that key absent from the table.
					L.pushNil();
				}
				L.setField(-2, field.getName());
			}
		}
	}

	/** Called when this plugin is being loaded via the Lua require() function. */
	@Override
	public int invoke(LuaState L) {
		NamedJavaFunction[] luaFunctions = new NamedJavaFunction[] { 
			new InitWrapper(),
			new LoadWrapper(),
			new ShowWrapper()
		};
		
		// The library name comes from the first argument that require() passes in.
		String libName = L.toString( 1 );
		// register leaves the module table on top, the one value returned.
		L.register(libName, luaFunctions);
		
		// Returning 1 indicates that the Lua require() function will return the above Lua library.
		return 1;
	}

	@Override
	public void onExiting(CoronaRuntime runtime) {
		fEventManager.end(runtime);
	}
}
