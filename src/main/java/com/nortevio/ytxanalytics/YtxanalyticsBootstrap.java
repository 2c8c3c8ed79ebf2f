/*
 * Lets the Kroll runtime start this module by handing bootstrap() to a native setup method.
 */
package com.nortevio.ytxanalytics;

import org.appcelerator.kroll.KrollExternalModule;

public class YtxanalyticsBootstrap implements KrollExternalModule {

	@Override
	public void bootstrap() {
		// initialize jni/C++ trampolines
		nativeBootstrap();
	}

    private native void nativeBootstrap();
}
