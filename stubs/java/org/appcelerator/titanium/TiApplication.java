// Stand-in for the Titanium SDK, which no registry serves: only the members this project calls.
package org.appcelerator.titanium;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.common.Log;

public class TiApplication extends Application {
	private static final String TAG = "TiApplication";
	private static TiApplication instance;

	protected ITiAppInfo appInfo;
	protected TiStylesheet stylesheet;
	private TiProperties appProperties;
	private Activity currentActivity;
	private final List<KrollModule> modules = new ArrayList<>();

	public TiApplication() {
		instance = this;
	}

	public static TiApplication getInstance() {
		return instance;
	}

	/** Publishes the app info that the subclass assigned. */
	public void postAppInfo() {
		Log.i(TAG, "app " + appInfo.getId() + " " + appInfo.getName() + " " + appInfo.getVersion()
				+ " by " + appInfo.getPublisher());
	}

	public void postOnCreate() {
		Log.i(TAG, "created, stylesheet " + stylesheet.getClass().getSimpleName());
	}

	public ITiAppInfo getAppInfo() {
		return appInfo;
	}

	public TiProperties getAppProperties() {
		if (appProperties == null) {
			appProperties = new TiProperties(this);
		}
		return appProperties;
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public static Activity getAppCurrentActivity() {
		return instance == null ? null : instance.currentActivity;
	}

	void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

	public void registerModule(KrollModule module) {
		modules.add(module);
	}

	List<KrollModule> getModules() {
		return new ArrayList<>(modules);
	}

	/** Titanium checks here that the custom modules match the build; nothing to check in this stand-in. */
	public void verifyCustomModules(TiRootActivity rootActivity) {
	}
}
