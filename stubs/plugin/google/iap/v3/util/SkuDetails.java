// Stand-in for the Google IAP plugin's SkuDetails: a SKU's price in micro-units and its currency.
package plugin.google.iap.v3.util;

public class SkuDetails {
	private final String fSku;
	private final long fPriceAmountMicros;
	private final String fPriceCurrencyCode;

	public SkuDetails(String sku, long priceAmountMicros, String priceCurrencyCode) {
		fSku = sku;
		fPriceAmountMicros = priceAmountMicros;
		fPriceCurrencyCode = priceCurrencyCode;
	}

	public String getSku() {
		return fSku;
	}

	public long getPriceAmountMicros() {
		return fPriceAmountMicros;
	}

	public String getPriceCurrencyCode() {
		return fPriceCurrencyCode;
	}
}
