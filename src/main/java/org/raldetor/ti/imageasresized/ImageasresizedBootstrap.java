package org.raldetor.ti.imageasresized;

import org.appcelerator.kroll.KrollExternalModule;

// Bootstrap class that implements KrollExternalModule and hands off to native code
public class ImageasresizedBootstrap implements KrollExternalModule
{
	@Override
	public void bootstrap()
	{
		nativeBootstrap();
	}

	private native void nativeBootstrap();
}
