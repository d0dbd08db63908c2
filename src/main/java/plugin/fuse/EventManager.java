/*
 * Builds Corona "adsRequest" events with provider "fuse" and delivers them to one Lua listener
 * through a runtime task dispatcher. Each public or protected dispatch method wraps its data in an
 * EventToDispatch, whose PushValues fills the fields of the event table. If Setup has not yet
 * supplied both a dispatcher and a listener, the event is queued, and it is only sent when
 * DispatchQueue runs later. After end releases the listener reference, new events queue again.
 */
package plugin.fuse;

import com.ansca.corona.CoronaLua;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.naef.jnlua.LuaState;

import java.util.LinkedList;
import java.util.ListIterator;

public class EventManager {

	private final static String PROVIDER_NAME = "fuse";
	
	private final static String PREPARE = "prepare";
	private final static String COMPLETED = "completed";
	private final static String INIT = "init";
	private final static String LOADED = "loaded";
	private final static String INTERSTITIAL = "interstitial";
	private final static String SHOWN = "shown";
		
	private CoronaRuntimeTaskDispatcher fDispatcher;	
	private LinkedList<EventToDispatch> messageQueue = new LinkedList<EventToDispatch>();
	/**
	 * Lua registry reference to the listener; REFNIL means none is set, which makes dispatchEvent
	 * queue the event instead of sending it.
	 */
	private int fListener = CoronaLua.REFNIL;
	
	/**
	 * Implementations write their fields into the event table at stack index event, after the
	 * provider field has already been set.
	 */
	private interface EventToDispatch {
		public void PushValues(LuaState L, int event);
	}
	private class PayloadEventToDispatch implements EventToDispatch {

		private Object fPayload;
		private String fType;
		
		public PayloadEventToDispatch(String type, Object payload) {
			fPayload = payload;
			fType = type;
		}
		
		@Override
		public void PushValues(LuaState L, int event) {
			L.pushBoolean(false);
			L.setField(event, "isError");
			
			L.pushString("");
			L.setField(event, "response");
									
			// A null type falls back to "interstitial", while phase is always "completed" and the
			// payload object goes through PushSimpleObject.
			L.pushString((fType != null) ? fType : INTERSTITIAL);
			L.setField(event, "type");
			
			L.pushString(COMPLETED);
			L.setField(event, "phase");
									
			L.pushString("");
			L.setField(event,"zone");
			
			LuaLoader.PushSimpleObject(L, fPayload);
			L.setField(event, "payload");
		}		
	}
	private class DidShowEventToDispatch implements EventToDispatch {		

		private int fNetworkId;
		private int fMediaType;
		private boolean fIsError;
		
		public DidShowEventToDispatch(int networkId, int mediaType,boolean isError) {
			fNetworkId = networkId;
			fMediaType = mediaType;
			fIsError = isError;
		}
		
		@Override
		public void PushValues(LuaState L, int event) {
			L.pushBoolean(fIsError);
			L.setField(event, "isError");
			
			L.pushString("");
			L.setField(event, "response");
									
			L.pushString(INTERSTITIAL);
			L.setField(event, "type");
			
			L.pushString(PREPARE);
			L.setField(event, "phase");
									
			L.pushString("");
			L.setField(event,"zone");
			
			// On error the event carries no networkId or mediaType fields.
			if (!fIsError) {
				L.pushInteger(fNetworkId);
				L.setField(event,"networkId");
				
				L.pushInteger(fMediaType);
				L.setField(event, "mediaType");
			}
		}		
	}
	private class OldEventToDispatch implements EventToDispatch {		

		private boolean fIsError;
		private String fResponse;
		private String fPhase;
		private String fType;
		private String fZone;
		
		public OldEventToDispatch(boolean isError,String response,String phase,String type,String zone) {
			fIsError = isError;
			fResponse = response;
			fPhase = phase;
			fType = type;
			fZone = zone;
		}
		
		@Override
		public void PushValues(LuaState L, int event) {
			// Null response, phase and zone become empty strings, and a null type becomes
			// "interstitial".
			L.pushBoolean(fIsError);
			L.setField(event, "isError");
			
			L.pushString((fResponse == null) ? "" : fResponse);
			L.setField(event, "response");				
			
			L.pushString((fType == null) ? INTERSTITIAL : fType);
			L.setField(event, "type");
			
			L.pushString((fPhase == null) ? "" : fPhase);
			L.setField(event, "phase");									
			
			L.pushString((fZone == null) ? "" : fZone);
			L.setField(event,"zone");
		}		
	}
	
	private void DispatchSingleEvent(EventToDispatch e) 
	{
		// Copies the listener now, so the task uses the reference that was current at send time
		// even if end resets fListener before the task runs.
		final int listener = fListener;
		CoronaRuntimeTask task = new CoronaRuntimeTask() {
			@Override
			public void executeUsing(CoronaRuntime runtime) {
				try {
					LuaState L = runtime.getLuaState();
					// newEvent pushes a fresh table named "adsRequest"; getTop gives its absolute
					// stack index, so every setField keeps targeting that table as values are
					// pushed and popped.
					CoronaLua.newEvent(L, "adsRequest");
					int event = L.getTop();

					L.pushString(PROVIDER_NAME);
					L.setField(event, "provider");

					e.PushValues(L, event);

					CoronaLua.dispatchEvent(L, listener, 0);
				}
				catch (Exception ex) {
					// Exceptions from building or dispatching the event are printed inside the
					// task rather than thrown to the runtime.
					ex.printStackTrace();						
				}
			}
		};
		// send queues the task for the Corona runtime, which later runs it with its own Lua state.
		fDispatcher.send(task);
	}
	private void dispatchEvent(EventToDispatch dispatch) {
		if ((fDispatcher != null) && (fListener != CoronaLua.REFNIL)) {
			DispatchSingleEvent(dispatch);
		}	
		else {
			// add appends, so DispatchQueue sends queued events oldest first.
			messageQueue.add(dispatch);
		}
	}
	private void dispatchEvent(boolean isError,String response,String phase) {
		// Shorthand for an interstitial event with an empty zone.
		dispatchEvent(isError,response,phase,INTERSTITIAL,"");
	}
	private void dispatchEvent(boolean isError,String response,String phase,String type,String zone) {
		dispatchEvent(new OldEventToDispatch(isError,response,phase,type,zone));
	}
	protected void DispatchQueue() {	
		// Sends nothing and keeps the queue while not set up; otherwise it turns each queued event
		// into its own task, oldest first, and then empties the queue.
		if ((fDispatcher != null) && (fListener != CoronaLua.REFNIL)) {
			ListIterator<EventToDispatch> i = messageQueue.listIterator();
			while (i.hasNext()) {
				DispatchSingleEvent(i.next());
			}
			messageQueue.clear();
		}		
	}
	
	/**
	 * Does not flush the queue itself, so callers must run DispatchQueue afterwards to deliver
	 * events raised before setup.
	 */
	public void Setup(CoronaRuntimeTaskDispatcher dispatcher,int listener) {
		fDispatcher = dispatcher;
		fListener = listener;
	}
	
	protected void dispatchAdClosedEvent(){
		dispatchEvent(false,"",SHOWN);
	}
	public void dispatchAdDidShowEvent(int networkId, int mediaType,boolean isError){
		dispatchEvent(new DidShowEventToDispatch(networkId,mediaType,isError));
	}
	protected void dispatchAdFailedToLoadEvent(String error){
		dispatchEvent(true,error,LOADED);
	}
	protected void dispatchAdLoadedEvent(){
		dispatchEvent(false,"",LOADED);
	}	
	protected void dispatchAdWillCloseError(String error){
		dispatchEvent(true,error,SHOWN);
	}
	protected void dispatchCompletedWithObject(String type,Object payload) {
		dispatchEvent(new PayloadEventToDispatch(type,payload));
	}
	protected void dispatchErrorEvent(String error){
		// An empty phase marks an error that is not tied to init, load or show.
		dispatchEvent(true,error,"");
	}
	protected void dispatchInitErrorEvent(String error){
		dispatchEvent(true,error,INIT);
	}
	protected void dispatchInitEvent(){
		dispatchEvent(false,"",INIT);
	}
	protected void end(CoronaRuntime runtime) {		
		// Deleting the reference and resetting to REFNIL means later events are queued rather than
		// sent to a released listener.
		CoronaLua.deleteRef(runtime.getLuaState(), fListener);
		fListener = CoronaLua.REFNIL;		
	}

}
