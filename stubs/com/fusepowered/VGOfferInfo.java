// Stand-in for the Fuse SDK's VGOfferInfo: an accepted virtual goods offer.
package com.fusepowered;

public class VGOfferInfo {
	public String itemName;
	public int itemAmount;
}
