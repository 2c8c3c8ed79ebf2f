/*
 * Implements the Kroll external module hook by passing the bootstrap call to a native method.
 */
package com.nortevio.sharesdk;

import org.appcelerator.kroll.KrollExternalModule;

public class SharesdkmoduleBootstrap implements KrollExternalModule {

	@Override
	public void bootstrap() {
		nativeBootstrap();
	}

	private native void nativeBootstrap();

}
