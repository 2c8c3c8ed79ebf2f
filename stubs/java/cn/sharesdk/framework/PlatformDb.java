// Stand-in for ShareSDK, a share and sign-in service that no registry serves: only the members the sharesdk module calls.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

/** A platform's stored account, kept in shared preferences per platform name. */
public class PlatformDb {
	private final SharedPreferences preferences;

	PlatformDb(Context context, String platformName) {
		preferences = context.getSharedPreferences("ShareSDK_" + platformName, Context.MODE_PRIVATE);
	}

	public String get(String key) {
		return preferences.getString(key, null);
	}

	public void put(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public String getUserId() {
		return get("userID");
	}

	public String getUserName() {
		return get("nickname");
	}

	public String getToken() {
		return get("token");
	}

	public String getTokenSecret() {
		return get("secret");
	}

	public long getExpiresIn() {
		String expiresIn = get("expiresIn");
		return expiresIn == null ? 0 : Long.parseLong(expiresIn);
	}

	void removeAccount() {
		preferences.edit().clear().commit();
	}
}
