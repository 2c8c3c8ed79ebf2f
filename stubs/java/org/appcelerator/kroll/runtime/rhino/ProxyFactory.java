// Stand-in for the Titanium SDK, which no registry serves: only the members this project calls.
package org.appcelerator.kroll.runtime.rhino;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public final class ProxyFactory {
	/** The script object of a bound name, built as a script's new would. */
	public static Scriptable createRhinoProxy(Context cx, Scriptable scope, String name, Object[] args) {
		Class<? extends Proxy> prototypeClass = KrollBindings.externalBindings.get(name);
		if (prototypeClass == null) {
			throw new IllegalArgumentException("no binding for " + name);
		}
		return KrollBindings.getProxyBinding(cx, scope, name, prototypeClass).construct(cx, scope, args);
	}
}
