/*
 * A Kroll module with no script API of its own; its static onAppCreate hook only writes one debug
 * log line.
 */
package org.raldetor.ti.imageasresized;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

@Kroll.module
public class ImageasresizedModule extends KrollModule {

	private static final String TAG = "ImageasresizedModule";

	public static void onAppCreate(TiApplication app) {
		Log.d(TAG, "inside onAppCreate");
	}
}
