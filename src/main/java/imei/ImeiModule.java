/*
 * Script-facing module with a device-ID lookup, a sample method and a sample property. Only the
 * annotated members are visible to scripts.
 */
package imei;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.titanium.TiApplication;

@Kroll.module
public class ImeiModule extends KrollModule {

	// Standard Debugging variables
	private static final String LCAT = "ImeiModule";
	private static final boolean DBG = TiConfig.LOGD;

	/**
	 * Called once by the application during start-up; it only logs.
	 */
	public static void onAppCreate(TiApplication app) {
		Log.d(LCAT, "inside onAppCreate");
	}

	@Kroll.method
	public String example() {
		Log.d(LCAT, "example called");
		return "hello world";
	}

	@Kroll.method
	public String getDeviceIMEI() {
		TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(
				Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
 
	/**
	 * The value is constant, and setExampleProp stores nothing, so reading the property after a
	 * write still gives this same string.
	 */
	@Kroll.getProperty
	public String getExampleProp() {
		Log.d(LCAT, "get example property");
		return "hello world";
	}

	@Kroll.setProperty
	public void setExampleProp(String value) {
		Log.d(LCAT, "set example property: " + value);
	}
}
