// Stand-in for the Fuse SDK's RewardedInfo: the reward of a rewarded ad.
package com.fusepowered;

public class RewardedInfo {
	public String rewardItem;
	public int rewardAmount;
}
