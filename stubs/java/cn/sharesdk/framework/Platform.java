// Stand-in for ShareSDK, a share and sign-in service that no registry serves: only the members the sharesdk module calls.
package cn.sharesdk.framework;

import android.content.Context;
import android.text.TextUtils;

public abstract class Platform {
	public static final int ACTION_USER_INFOR = 8;

	private final PlatformDb db;
	private PlatformActionListener listener;

	protected Platform(Context context) {
		db = new PlatformDb(context, getName());
	}

	public abstract String getName();

	public PlatformDb getDb() {
		return db;
	}

	/** An account is stored once it has a token. */
	public boolean isValid() {
		return !TextUtils.isEmpty(db.getToken());
	}

	public void removeAccount() {
		db.removeAccount();
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void SSOSetting(boolean disableSSO) {
	}

	/** There is no sign-in service to reach here: the listener hears an error. */
	public void showUser(String account) {
		// Always reports an error in this stub; the public ShareSDK fetches the user's info.
		listener.onError(this, ACTION_USER_INFOR,
				new IllegalStateException(getName() + ": no sign-in service in this build"));
	}
}
