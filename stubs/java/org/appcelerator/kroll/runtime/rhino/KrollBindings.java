// Stand-in for the Titanium SDK, which no registry serves: only the members this project calls.
package org.appcelerator.kroll.runtime.rhino;

import java.util.HashMap;
import java.util.Map;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Scriptable;

public final class KrollBindings {
	static final Map<String, Class<? extends Proxy>> externalBindings = new HashMap<>();
	private static final Map<String, IdFunctionObject> constructors = new HashMap<>();

	public static synchronized void addExternalBinding(String name, Class<? extends Proxy> prototypeClass) {
		externalBindings.put(name, prototypeClass);
	}

	/**
	 * The constructor of a bound name, which a script calls with new: the "constructor" method of
	 * the binding's shared prototype.
	 */
	public static synchronized IdFunctionObject getProxyBinding(Context cx, Scriptable scope, String name,
			Class<? extends Proxy> prototypeClass) {
		IdFunctionObject constructor = constructors.get(name);
		if (constructor == null) {
			try {
				Proxy prototype = prototypeClass.getDeclaredConstructor().newInstance();
				// The first object of the class is its shared prototype; a later one inherits from it.
				if (!prototype.hasPrototypeMap()) {
					prototype = (Proxy) prototype.getPrototype();
				}
				prototype.setParentScope(scope);
				constructor = (IdFunctionObject) ScriptableObject.getProperty(prototype, "constructor");
				constructor.markAsConstructor(prototype);
				constructors.put(name, constructor);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("cannot bind " + name, e);
			}
		}
		return constructor;
	}
}
