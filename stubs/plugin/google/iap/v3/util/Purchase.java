// Stand-in for the Google IAP plugin's Purchase: a finished Google Play purchase.
package plugin.google.iap.v3.util;

public class Purchase {
	private final String fSku;
	private final String fOrderId;
	private final String fToken;
	private final long fPurchaseTime;

	public Purchase(String sku, String orderId, String token, long purchaseTime) {
		fSku = sku;
		fOrderId = orderId;
		fToken = token;
		fPurchaseTime = purchaseTime;
	}

	public String getSku() {
		return fSku;
	}

	public String getOrderId() {
		return fOrderId;
	}

	public String getToken() {
		return fToken;
	}

	public long getPurchaseTime() {
		return fPurchaseTime;
	}

	/** 0: purchased, as every finished purchase here is. */
	public Integer getPurchaseState() {
		return 0;
	}

	public String getDeveloperPayload() {
		return "";
	}
}
