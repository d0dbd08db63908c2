// Stand-in for the Google IAP plugin's IabResult: the outcome of a billing call.
package plugin.google.iap.v3.util;

public class IabResult {
}
