// Stand-in for the Fuse SDK's IAPOfferInfo: an accepted in-app purchase offer.
package com.fusepowered;

public class IAPOfferInfo {
	public String productId;
	public double productPrice;
}
