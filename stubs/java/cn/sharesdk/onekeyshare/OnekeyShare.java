// Stand-in for ShareSDK, a share and sign-in service that no registry serves: only the members the sharesdk module calls.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/** Keeps what is to be shared; show() shares nowhere and reports the share through the log. */
public class OnekeyShare {
	private final Map<String, Object> share = new TreeMap<>();

	public void setNotification(int icon, String title) {
		share.put("notificationIcon", icon);
		share.put("notificationTitle", title);
	}

	public void setAddress(String address) {
		share.put("address", address);
	}

	public void setTitle(String title) {
		share.put("title", title);
	}

	public void setText(String text) {
		share.put("text", text);
	}

	public void setUrl(String url) {
		share.put("url", url);
	}

	public void setImageUrl(String imageUrl) {
		share.put("imageUrl", imageUrl);
	}

	public void setImagePath(String imagePath) {
		share.put("imagePath", imagePath);
	}

	public void setSilent(boolean silent) {
		share.put("silent", silent);
	}

	public void show(Context context) {
		Log.i("OnekeyShare", "share " + share);
	}
}
