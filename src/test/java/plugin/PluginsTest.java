/*
 * Drives the plugins through Lua on a CoronaRuntime whose run also executes the tasks the script
 * queued, so each assertion sees every event a call produced. Fuse callbacks are played by calling
 * FuseSDK.getListener() directly, and an empty run then delivers the events they raised.
 * FuseSDK.registered, the SKU catalogue and the system properties are static and never reset
 * between tests.
 */
package plugin;

import static org.junit.Assert.assertEquals;

import com.ansca.corona.CoronaRuntime;
import com.fusepowered.FuseError;
import com.fusepowered.FuseSDK;
import com.fusepowered.RewardedInfo;

import java.util.stream.Collectors;

import org.junit.Test;

import plugin.google.iap.v3.PurchaseFinishedListener;
import plugin.google.iap.v3.util.Purchase;
import plugin.google.iap.v3.util.SkuDetails;

/** Runs Lua through the plugins' loaders on the host stand-in. */
public class PluginsTest {
	/**
	 * The listener keeps the latest event in last and appends phase, type, isError, response,
	 * networkId and mediaType, comma-joined, with ';' after each event. tostring keeps booleans
	 * and nils out of table.concat, so phase, type and response must be strings or numbers.
	 */
	private static final String FUSE = "fuse = require('plugin.fuse') function listener(e) last = e log = log .. table.concat({e.phase, e.type, tostring(e.isError), "
		+ "e.response, tostring(e.networkId), tostring(e.mediaType)}, ',') .. ';' end ";

	/**
	 * JUnit makes a new instance per test, so each test gets a fresh Lua state and fuse loader.
	 */
	private CoronaRuntime fRuntime = new CoronaRuntime();

	/** Runs the Lua and the tasks it queued, and returns the global log, cleared before. */
	private String run(String lua) {
		// log is cleared in the same chunk, so only this script and its tasks fill it.
		fRuntime.run("log = '' " + lua);
		return fRuntime.getLuaState().getGlobals().get("log").tojstring();
	}

	@Test
	public void advertisingIdAndTrackingFollowGooglePlayServices() {
		String script = "local ad = require('plugin.advertisingId') log = ad.getAdvertisingId() .. ' ' .. tostring(ad.isTrackingEnabled())";
		System.setProperty("advertisingId", "abc");
		System.setProperty("limitAdTracking", "true");
		assertEquals("abc false", run(script));
		System.clearProperty("advertisingId");
		// With the id property cleared, the id part is empty and tracking reads true, although
		// limitAdTracking is still set.
		assertEquals(" true", run(script));
	}

	@Test
	public void initStartsTheSessionAndLoginErrorsReachTheListener() {
		assertEquals("init,interstitial,false,,nil,nil;", run(FUSE + "fuse.init('key', listener)"));
		assertEquals("adsRequest fuse", run("log = last.name .. ' ' .. last.provider"));
		FuseSDK.getListener().sessionLoginError(FuseError.NOT_CONNECTED);
		assertEquals("init,interstitial,true,NOT_CONNECTED,nil,nil;", run(""));
	}

	@Test
	public void rewardedAdCompletionCarriesItsInfo() {
		run(FUSE + "fuse.init('key', listener)");
		RewardedInfo reward = new RewardedInfo();
		reward.rewardItem = "coins";
		reward.rewardAmount = 5;
		FuseSDK.getListener().rewardedAdCompleteWithObject(reward);
		assertEquals("completed,rewarded,false,,nil,nil;", run(""));
		assertEquals("coins 5", run("log = last.payload.rewardItem .. ' ' .. last.payload.rewardAmount"));
	}

	@Test
	public void loadGivesLoadedAndUnavailableAdsGiveErrors() {
		run(FUSE + "fuse.init('key', listener)");
		assertEquals("loaded,interstitial,false,,nil,nil;", run("fuse.load('zoneA')"));
		FuseSDK.getListener().adAvailabilityResponse(false, 3);
		assertEquals("loaded,interstitial,true,Error 3,nil,nil;", run(""));
	}

	@Test
	public void showGivesPrepareThenShownAndFailedDisplaysGiveErrors() {
		run(FUSE + "fuse.init('key', listener)");
		// showAdForZoneID calls adDidShow(1, 2) then adWillClose, giving prepare with networkId 1
		// and mediaType 2, then shown.
		assertEquals("prepare,interstitial,false,,1,2;shown,interstitial,false,,nil,nil;", run("fuse.show('zoneA')"));
		FuseSDK.getListener().adFailedToDisplay();
		assertEquals("prepare,interstitial,true,,nil,nil;", run(""));
	}

	@Test
	public void callsBeforeInitGiveErrorsInTheirOrderBeforeTheInitEvent() {
		// show's error comes with phase shown and load's with an empty phase, both before init's
		// event.
		assertEquals("shown,interstitial,true,The Fuse session has not started,nil,nil;,interstitial,true,The Fuse session has not started,nil,nil;"
			+ "init,interstitial,false,,nil,nil;", run(FUSE + "fuse.show('z') fuse.load('z') fuse.init('key', listener)"));
	}

	@Test
	public void finishedPurchasesAreRegisteredPricedOnlyWhenTheirDetailsAreFound() {
		run("require('plugin.fuse')");
		PurchaseFinishedListener.finishPurchase(new Purchase("sword", "1", "t1", 1));
		plugin.google.iap.v3.LuaLoader.addSkuDetails(new SkuDetails("shield", 500000, "EUR"));
		PurchaseFinishedListener.finishPurchase(new Purchase("sword", "2", "t2", 2));
		// Only now is sword in the catalogue: 1990000 micros become 1.99 EUR, while the two
		// earlier purchases stay unpriced.
		plugin.google.iap.v3.LuaLoader.addSkuDetails(new SkuDetails("sword", 1990000, "EUR"));
		PurchaseFinishedListener.finishPurchase(new Purchase("sword", "3", "t3", 3));
		assertEquals("sword 1 t1 null null;sword 2 t2 null null;sword 3 t3 1.99 EUR", FuseSDK.registered.stream().map(r -> r.purchase().productId()
			+ " " + r.purchase().orderId() + " " + r.purchase().purchaseToken() + " " + r.price() + " " + r.currency()).collect(Collectors.joining(";")));
	}
}
