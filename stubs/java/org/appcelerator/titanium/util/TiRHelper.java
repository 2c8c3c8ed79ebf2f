// Stand-in for the Titanium SDK, which no registry serves: only the members this project calls.
package org.appcelerator.titanium.util;

import org.appcelerator.titanium.TiApplication;

public class TiRHelper {
	public static class ResourceNotFoundException extends Exception {
		public ResourceNotFoundException(String resource) {
			super("resource not found: " + resource);
		}
	}

	/** The id of "type.name" in the app's own R class. */
	public static int getApplicationResource(String path) throws ResourceNotFoundException {
		int dot = path.indexOf('.');
		try {
			Class<?> type = Class.forName(TiApplication.getInstance().getPackageName() + ".R$" + path.substring(0, dot));
			return type.getField(path.substring(dot + 1)).getInt(null);
		} catch (ReflectiveOperationException | StringIndexOutOfBoundsException e) {
			throw new ResourceNotFoundException(path);
		}
	}
}
