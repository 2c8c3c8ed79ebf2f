/*
 * Robolectric tests of YtxanalyticsModule that read back what the module reported as log lines
 * under MobclickAgent. They cover the app key and channel from the titanium preferences on
 * activity resume, and how page starts and ends pair up. They also check events with their values
 * as strings, and the device info JSON.
 */
package com.nortevio.ytxanalytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.nortevio.ytxmobilejxyr.TestLogs;
import com.nortevio.ytxmobilejxyr.YtxmobilejxyrActivity;

import java.util.List;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class YtxanalyticsModuleTest {
	private final YtxanalyticsModule analytics = new YtxanalyticsModule();

	/** What reached the Umeng stand-in since the last clear. */
	private static List<String> reported() {
		// Clears the log after reading, so each call returns only what was reported since the
		// previous one.
		List<String> messages = TestLogs.of("MobclickAgent");
		ShadowLog.clear();
		return messages;
	}

	@Test
	public void appPropertiesGiveKeyAndChannelForTheActivitysResumeAndPause() {
		TiApplication app = TiApplication.getInstance();
		app.getSharedPreferences("titanium", Context.MODE_PRIVATE).edit()
				.putString("UMENG_APPKEY", "key-1").putString("UMENG_CHANNEL", "store").commit();
		YtxanalyticsModule.onAppCreate(app);
		// Drops what onAppCreate logged, so only the activity's lifecycle lines are compared.
		ShadowLog.clear();
		ActivityController<YtxmobilejxyrActivity> controller = Robolectric.buildActivity(YtxmobilejxyrActivity.class).setup();
		String name = YtxmobilejxyrActivity.class.getName();
		// Resume reports key and channel before a page start named after the activity class; pause
		// reports the page end before onPause.
		assertEquals(List.of("onResume " + name + " appKey=key-1 channel=store", "onPageStart " + name), reported());
		controller.pause();
		assertEquals(List.of("onPageEnd " + name, "onPause " + name), reported());
	}

	@Test
	public void startingAPageEndsTheOpenOne() {
		ShadowLog.clear();
		analytics.onPageStart("quotes");
		// Starting news while quotes is open is expected to end quotes first. Charts starts after
		// news was already ended, so no extra end appears.
		analytics.onPageStart("news");
		analytics.onPageEnd("news");
		analytics.onPageStart("charts");
		assertEquals(List.of("onPageStart quotes", "onPageEnd quotes", "onPageStart news", "onPageEnd news", "onPageStart charts"),
				reported());
	}

	@Test
	public void eventsCarryStringValuesAndTheCount() {
		Robolectric.buildActivity(YtxmobilejxyrActivity.class).setup();
		ShadowLog.clear();
		KrollDict data = new KrollDict();
		data.put("amount", 5);
		data.put("metal", "gold");
		analytics.onEvent("trade", data);
		// Values are expected as strings, and a null map still carries the count under __ct__. An
		// event with null data logs only its name, and onPause reports the activity built above.
		analytics.onEventValue("trade", 3, null);
		analytics.onEvent("open", null);
		analytics.onPause();
		assertEquals(List.of("onEvent trade {amount=5, metal=gold}", "onEvent trade {__ct__=3}", "onEvent open",
				"onPause " + YtxmobilejxyrActivity.class.getName()), reported());
	}

	@Test
	public void deviceInfoFallsBackToTheMac() {
		TiApplication app = TiApplication.getInstance();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// Without a device id, the MAC value is also used as device_id. Once the telephony shadow
		// has an id, that id is used instead.
		assertEquals("{\"mac\":\"02:00:00:00:00:00\",\"device_id\":\"02:00:00:00:00:00\"}", analytics.getDeviceInfo());
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123");
		assertEquals("{\"mac\":\"02:00:00:00:00:00\",\"device_id\":\"861234567890123\"}", analytics.getDeviceInfo());
	}
}
