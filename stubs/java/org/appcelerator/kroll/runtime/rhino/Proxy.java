// Stand-in for the Titanium SDK, which no registry serves: only the members this project calls.
package org.appcelerator.kroll.runtime.rhino;

import java.util.HashSet;
import java.util.Set;

import org.appcelerator.kroll.KrollProxySupport;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * A script object that holds a Java proxy. The first object of each binding class is the class's
 * shared prototype, which carries the prototype methods; the others carry the instance ids.
 */
public abstract class Proxy extends org.mozilla.javascript.IdScriptableObject {
	private static final Set<Class<?>> prototypeClasses = new HashSet<>();
	private KrollProxySupport proxy;

	protected Proxy() {
		synchronized (prototypeClasses) {
			if (prototypeClasses.add(getClass())) {
				activatePrototypeMap(getMaxPrototypeId());
			}
		}
	}

	/** What the shared prototype of a binding inherits from: the global scope's Object.prototype. */
	public static Scriptable getProxyPrototype() {
		return ScriptableObject.getObjectPrototype(RhinoRuntime.getGlobalScope());
	}

	protected abstract int getMaxPrototypeId();

	protected abstract KrollProxySupport createProxy(String creationUrl, Object[] args);

	public KrollProxySupport getProxy() {
		return proxy;
	}

	public Scriptable getRhinoObject() {
		return this;
	}

	/** A new script object of this class, whose Java proxy its createProxy makes. */
	protected Scriptable jsConstructor(Scriptable scope, Object[] args) {
		try {
			Proxy object = getClass().getDeclaredConstructor().newInstance();
			object.setParentScope(scope);
			object.proxy = object.createProxy(null, args);
			return object;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot construct " + getClassName(), e);
		}
	}

	@Override
	protected Object getInstanceIdValue(int id) {
		return getInstanceIdValue(id, this);
	}

	protected Object getInstanceIdValue(int id, Scriptable scope) {
		return super.getInstanceIdValue(id);
	}

	@Override
	protected void setInstanceIdValue(int id, Object value) {
		setInstanceIdValue(id, this, value);
	}

	protected void setInstanceIdValue(int id, Scriptable scope, Object value) {
		super.setInstanceIdValue(id, value);
	}
}
