// Stand-in for the Titanium SDK, which no registry serves: only the members this project calls.
package org.appcelerator.titanium;

import android.content.Context;
import android.content.SharedPreferences;

/** The app properties, kept in the shared preferences named "titanium". */
public class TiProperties {
	private final SharedPreferences preferences;

	public TiProperties(Context context) {
		preferences = context.getSharedPreferences("titanium", Context.MODE_PRIVATE);
	}

	public String getString(String key, String def) {
		return preferences.getString(key, def);
	}
}
