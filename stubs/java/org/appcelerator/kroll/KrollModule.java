// Stand-in for the Titanium SDK, which no registry serves: only the members this project calls.
package org.appcelerator.kroll;

import android.app.Activity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.appcelerator.titanium.TiApplication;

public class KrollModule extends KrollProxy {
	private static final Map<String, KrollModuleInfo> customModuleInfos = new LinkedHashMap<>();

	/** A module registers itself with the app, whose root activity hands it its lifecycle. */
	public KrollModule() {
		TiApplication.getInstance().registerModule(this);
	}

	public static void addCustomModuleInfo(KrollModuleInfo info) {
		customModuleInfos.put(info.getId(), info);
	}

	public static Collection<KrollModuleInfo> getCustomModuleInfoList() {
		return customModuleInfos.values();
	}

	public void onStart(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onStop(Activity activity) {
	}
}
