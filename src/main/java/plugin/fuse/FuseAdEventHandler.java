/*
 * Receives Fuse SDK callbacks and turns the ad, session and offer callbacks into Lua events
 * through the EventManager, leaving the remaining callbacks empty. Session start and session login
 * error also pass the init state to the loader's setInit before any event is sent. Each forwarding
 * callback checks for a null EventManager first, so a handler built without one sends nothing and
 * only updates the init state.
 */
package plugin.fuse;

import com.fusepowered.FuseError;
import com.fusepowered.FuseSDKListener;
import com.fusepowered.IAPOfferInfo;
import com.fusepowered.RewardedInfo;
import com.fusepowered.VGOfferInfo;
import com.fusepowered.util.Player;

import java.util.ArrayList;
import java.util.Date;

class FuseAdEventHandler implements FuseSDKListener {

	private LuaLoader fLoader;
	private EventManager fEventManager;
	
	public FuseAdEventHandler(LuaLoader loader,EventManager eventManager) {		
		fLoader = loader;
		fEventManager = eventManager;
	}
	
	@Override
	public void accountLoginComplete(int amount, String currency) { }

	@Override
	public void accountLoginError(String message, FuseError error) { }

	@Override
	public void adAvailabilityResponse(boolean adAvailable,int errorCode) {
		// Availability maps to a "loaded" event: success when an ad is available, failure with an
		// empty response when errorCode is 0, or failure with "Error " plus the code, so a code of
		// 3 becomes "Error 3".
		if (fEventManager != null) {
			if (adAvailable) {
				fEventManager.dispatchAdLoadedEvent();
			}
			else if (errorCode == 0) {
				fEventManager.dispatchAdFailedToLoadEvent("");
			}
			else {
				fEventManager.dispatchAdFailedToLoadEvent("Error " + errorCode);			
			}
		}
	}
	
	@Override
	public void adDidShow(int networkId,int mediaType) {
		if (fEventManager != null) {
			fEventManager.dispatchAdDidShowEvent(networkId,mediaType,false);
		}
	}

	@Override
	public void adFailedToDisplay() {
		if (fEventManager != null) {
			// A display failure reuses the did-show event with the error flag set, and the zero
			// ids are never pushed to Lua because that event drops them on error.
			fEventManager.dispatchAdDidShowEvent(0,0,true);
		}		
	}

	@Override
	public void adWillClose() {
		if (fEventManager != null) {
			fEventManager.dispatchAdClosedEvent();
		}
	}
	
	@Override
	public void didRecieveGCMRegistrationToken(String token) {}

	@Override
	public void friendAccepted(String fuseId, FuseError error) { }

	@Override
	public void friendAdded(String fuseId, FuseError error) { }

	@Override
	public void friendRejected(String fuseId, FuseError error) { }

	@Override
	public void friendRemoved(String fuseId, FuseError error) { }

	@Override
	public void friendsListError(FuseError error) { }

	@Override
	public void friendsListUpdated(ArrayList<Player> friends) { }

	@Override
	public void friendsMigrated(String fuseId, FuseError error) { }

	@Override
	public void gameConfigurationReceived() { }

	@Override
	public void notificationAction(String action) { }

	@Override
	public void notificationWillClose() { }

	@Override
	public void purchaseVerification(int iapOfferid, String productId, String purchaseReceipt) { }

	@Override
	public void rewardedAdCompleteWithObject(RewardedInfo reward) { 
		if (fEventManager != null) {
			// Reward, virtual goods and IAP offers each reach Lua as a "completed" event whose
			// type names the offer kind and whose payload is the offer object.
			fEventManager.dispatchCompletedWithObject("rewarded",reward);
		}		
	}
			
	@Override
	public void sessionLoginError(FuseError error) {	
		// setInit is called outside the null check, so fLoader must be non-null for both session
		// callbacks.
		fLoader.setInit(false);
		if (fEventManager != null) {
			// A null error gives a null response, which the event then turns into an empty string.
			String response = (error != null) ? error.toString() : null;
			fEventManager.dispatchInitErrorEvent(response);
		}
	}
	
	@Override
	public void sessionStartReceived() {
		fLoader.setInit(true);
		if (fEventManager != null) {
			fEventManager.dispatchInitEvent();
		}
	}

	@Override
	public void timeUpdated(Date time) {  }

	@Override
	public void virtualGoodsOfferAcceptedWithObject(VGOfferInfo vgOffer) { 
		if (fEventManager != null) {
			fEventManager.dispatchCompletedWithObject("virtualGoodsOffer",vgOffer);
		}		
	}

	@Override
	public void IAPOfferAcceptedWithObject(IAPOfferInfo iapOffer) {
		if (fEventManager != null) {
			fEventManager.dispatchCompletedWithObject("iapOffer",iapOffer);
		}	
	}

}
