// Stand-in for the Titanium SDK, which no registry serves: only the members this project calls.
package org.appcelerator.kroll;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.appcelerator.titanium.TiApplication;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class KrollProxy implements Handler.Callback, KrollProxySupport {
	private final KrollDict properties = new KrollDict();
	private final Map<String, List<KrollEventCallback>> listeners = new HashMap<>();

	/**
	 * Creates the Java proxy of a script object; a script object given as the first argument is
	 * its creation dict.
	 */
	public static KrollProxy createProxy(Class<? extends KrollProxy> proxyClass, Scriptable rhinoObject,
			Object[] args, String creationUrl) {
		try {
			KrollProxy proxy = proxyClass.getDeclaredConstructor().newInstance();
			if (args != null && args.length > 0 && args[0] instanceof Scriptable) {
				Scriptable options = (Scriptable) args[0];
				KrollDict dict = new KrollDict();
				for (Object id : ScriptableObject.getPropertyIds(options)) {
					Object value = ScriptableObject.getProperty(options, id.toString());
					dict.put(id.toString(), Context.jsToJava(value, Object.class));
				}
				proxy.handleCreationDict(dict);
			}
			return proxy;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot create " + proxyClass.getName(), e);
		}
	}

	public void handleCreationDict(KrollDict options) {
		properties.putAll(options);
	}

	public KrollDict getProperties() {
		return properties;
	}

	public boolean hasProperty(String name) {
		return properties.containsKey(name);
	}

	public Object getProperty(String name) {
		return properties.get(name);
	}

	public void setProperty(String name, Object value) {
		properties.put(name, value);
	}

	public void addEventListener(String eventName, KrollEventCallback callback) {
		listeners.computeIfAbsent(eventName, k -> new ArrayList<>()).add(callback);
	}

	public boolean hasListeners(String eventName) {
		return listeners.containsKey(eventName);
	}

	/** Calls each listener of the event with the data; false when there is none. */
	public boolean fireEvent(String eventName, Object data) {
		List<KrollEventCallback> callbacks = listeners.get(eventName);
		if (callbacks == null) {
			return false;
		}
		for (KrollEventCallback callback : new ArrayList<>(callbacks)) {
			callback.call(data);
		}
		return true;
	}

	public Activity getActivity() {
		return TiApplication.getAppCurrentActivity();
	}

	public String resolveUrl(String scheme, String path) {
		return path.contains("://") ? path : "app://" + path;
	}

	/**
	 * Handles no message in this stub, unlike Titanium, whose KrollProxy handles its own messages,
	 * such as firing events or setting properties on the main thread.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
}
