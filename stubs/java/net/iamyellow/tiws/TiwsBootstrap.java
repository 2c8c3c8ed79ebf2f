// Stand-in for the outside TiWS Titanium module, which no registry serves: the app only registers
// its bootstrap, which the runtime stand-in never calls.
package net.iamyellow.tiws;

import org.appcelerator.kroll.KrollExternalModule;

public class TiwsBootstrap implements KrollExternalModule {
	@Override
	public void bootstrap() {
	}
}
