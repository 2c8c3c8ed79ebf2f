/*
 * Exposes MobclickAgent analytics to JavaScript as page, event and session calls, and builds a
 * device identifier string. onAppCreate must run first: it turns off automatic activity tracking
 * and reads the app key and channel into static fields that the lifecycle onResume passes to the
 * agent. The lifecycle hooks pair each session resume and pause with onPageStart and onPageEnd.
 * currentPage lets onPageStart close a page that is still open before starting the next. Event
 * data from JavaScript is flattened to string values before it reaches the agent.
 */
package com.nortevio.ytxanalytics;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.util.TiConvert;
import org.json.JSONObject;

@Kroll.module(name="DxyAnalytics", id="com.datayes.dxyanalytics")
public class YtxanalyticsModule extends KrollModule {

	// Standard Debugging variables
    private static final String TAG = YtxanalyticsModule.class.getSimpleName();

    /**
     * Static, so values set by the static onAppCreate are seen by every instance's onResume; null
     * until onAppCreate runs.
     */
    private static String umengAppKey;
    private static String umengChannel;

    private static final String UMENG_APPKEY = "UMENG_APPKEY";
    private static final String UMENG_CHANNEL = "UMENG_CHANNEL";

    public static void onAppCreate(TiApplication app) {
        Log.d(TAG, "inside onAppCreate");
        // page tracking is done manually via onPageStart/onPageEnd
        MobclickAgent.openActivityDurationTrack(false);

        // Falls back to the app id when the UMENG_APPKEY property is not set.
        umengAppKey = app.getAppProperties().getString(UMENG_APPKEY, app.getAppInfo().getId());
        umengChannel = app.getAppProperties().getString(UMENG_CHANNEL, "29");
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        MobclickAgent.onResume(activity, umengAppKey, umengChannel);
        // Each resumed activity is tracked as a page named by its class name, and onPause ends
        // that page again.
        onPageStart(activity.getClass().getName());
    }

    @Override
    public void onPause(Activity activity) {
        // The page is ended before the session pause is reported, the reverse of the order used in
        // onResume.
        onPageEnd(activity.getClass().getName());
        MobclickAgent.onPause(activity);
        super.onPause(activity);
    }

    /**
     * Returns a JSON string with "mac" and "device_id". device_id is the telephony device id, else
     * the Wi-Fi MAC, else ANDROID_ID. Any exception, such as a missing service or permission,
     * makes it return null instead.
     */
    public String getDeviceInfo() {
        Context context = TiApplication.getInstance();
        String device_id = null;
        String mac = null;
        try {
            JSONObject json = new JSONObject();
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            mac = wifi.getConnectionInfo().getMacAddress();
            json.put("mac", mac);

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            device_id = tm.getDeviceId();

            if (TextUtils.isEmpty(device_id))
            {
                device_id = mac;
            }
            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(
                        context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);

            }
            json.put("device_id", device_id);
            // device_id is reused to carry the serialized JSON that is returned below.
            device_id = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            device_id = null;
        }

        return device_id;

    }


    /**
     * Set each time getAppCurrentActivity runs, so the no-argument onPause reports against the
     * activity last looked up.
     */
    private Activity currentActivity;

    private Activity getAppCurrentActivity() {
        return (currentActivity = TiApplication.getAppCurrentActivity()) ;
    }

    public void onResume() {
        MobclickAgent.onResume(getAppCurrentActivity());
    }

    @Kroll.method
    public void onPause() {
        MobclickAgent.onPause(currentActivity);
    }

    /**
     * Name of the page started and not yet ended, or null when none is open.
     */
    private String currentPage;

    @Kroll.method
    public void onPageStart(String name) {
        // Example: with page "A" open, onPageStart("B") ends "A" first, then starts "B".
        if (currentPage != null) {
            onPageEnd(currentPage);
        }
        MobclickAgent.onPageStart(name);
        currentPage = name;
    }

    @Kroll.method
    public void onPageEnd(String name) {
        MobclickAgent.onPageEnd(name);
        // Cleared whatever name was passed, so the name need not match currentPage.
        currentPage = null;
    }


    @Kroll.method
    public void onEvent(String key, @Kroll.argument(optional = true) KrollDict data) {
        if (data == null) {
            MobclickAgent.onEvent(getAppCurrentActivity(), key);
        } else {
            // Values are converted to strings, because this overload takes a map of String values.
            MobclickAgent.onEvent(getAppCurrentActivity(), key, convertToMap(data));
        }
    }

    private static final String COUNT_KEY = "__ct__";

    /**
     * Stores the number under COUNT_KEY in the given dict and sends it as an ordinary event. For
     * example, value 3 with {type: "a"} sends {type: "a", __ct__: "3"}.
     */
    @Kroll.method
    public void onEventValue(String key, int value, @Kroll.argument(optional = true) KrollDict data) {
        if (data == null) {
            data = new KrollDict();
        }
        data.put(COUNT_KEY, value);
        onEvent(key, data);
    }

    /**
     * A null input yields an empty map, and each value is converted with TiConvert.toString.
     */
    private Map<String, String> convertToMap(HashMap<String, Object> map) {
        Map<String, String> newMap = new HashMap<String, String>();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                newMap.put(entry.getKey(), TiConvert.toString(entry.getValue()));
            }
        }
        return newMap;
    }
}
