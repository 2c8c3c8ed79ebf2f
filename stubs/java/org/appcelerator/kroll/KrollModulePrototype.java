// Stand-in for the Titanium SDK, which no registry serves: only the members this project calls.
package org.appcelerator.kroll;

import org.appcelerator.kroll.runtime.rhino.Proxy;

/** Base of a module's script binding. */
public abstract class KrollModulePrototype extends Proxy {
	protected boolean isModule;
}
