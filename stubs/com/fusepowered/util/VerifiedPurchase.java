// Stand-in for the Fuse SDK's VerifiedPurchase: a finished Google Play purchase.
package com.fusepowered.util;

public record VerifiedPurchase(String purchaseState, String purchaseToken, String productId, String orderId, long purchaseTime, String developerPayload) {
}
