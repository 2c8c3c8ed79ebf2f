// Stand-in for the Titanium SDK, which no registry serves: only the members this project calls.
package org.appcelerator.kroll.runtime.rhino;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public final class TypeConverter {
	/** null for null and undefined, else the script value as a string. */
	public static String jsObjectToJavaString(Object value, Scriptable scope) {
		if (value == null || value instanceof Undefined) {
			return null;
		}
		return Context.toString(value);
	}
}
