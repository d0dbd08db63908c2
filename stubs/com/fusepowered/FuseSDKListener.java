// Stand-in for the Fuse SDK's FuseSDKListener: the callbacks that the Fuse SDK makes.
package com.fusepowered;

import com.fusepowered.util.Player;

import java.util.ArrayList;
import java.util.Date;

public interface FuseSDKListener {
	public void accountLoginComplete(int amount, String currency);
	public void accountLoginError(String message, FuseError error);
	public void adAvailabilityResponse(boolean adAvailable, int errorCode);
	public void adDidShow(int networkId, int mediaType);
	public void adFailedToDisplay();
	public void adWillClose();
	public void didRecieveGCMRegistrationToken(String token);
	public void friendAccepted(String fuseId, FuseError error);
	public void friendAdded(String fuseId, FuseError error);
	public void friendRejected(String fuseId, FuseError error);
	public void friendRemoved(String fuseId, FuseError error);
	public void friendsListError(FuseError error);
	public void friendsListUpdated(ArrayList<Player> friends);
	public void friendsMigrated(String fuseId, FuseError error);
	public void gameConfigurationReceived();
	public void notificationAction(String action);
	public void notificationWillClose();
	public void purchaseVerification(int iapOfferId, String productId, String purchaseReceipt);
	public void rewardedAdCompleteWithObject(RewardedInfo reward);
	public void sessionLoginError(FuseError error);
	public void sessionStartReceived();
	public void timeUpdated(Date time);
	public void virtualGoodsOfferAcceptedWithObject(VGOfferInfo vgOffer);
	public void IAPOfferAcceptedWithObject(IAPOfferInfo iapOffer);
}
