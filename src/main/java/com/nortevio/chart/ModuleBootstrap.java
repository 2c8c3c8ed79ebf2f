/*
 * Starts this external module by handing bootstrap work to native code.
 */
package com.nortevio.chart;

import org.appcelerator.kroll.KrollExternalModule;

public class ModuleBootstrap implements KrollExternalModule {

	public ModuleBootstrap() {
	}

	public void bootstrap() {

		// Init natively.
		nativeBootstrap();

	}

	private native void nativeBootstrap();

}
