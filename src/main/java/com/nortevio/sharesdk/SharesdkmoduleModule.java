/*
 * Titanium module that exposes ShareSDK sharing and third-party login to JavaScript. onAppCreate
 * initializes the SDK and fills the static icon id and icon path, which share later reads when it
 * builds a OnekeyShare from the string fields of a JavaScript dictionary. thirdPartyLogin either
 * reuses a stored platform session or asks the platform for user info with this module as
 * listener. The listener callbacks post message codes through UIHandler to handleMessage, which
 * shows toasts and fires the module's string events with a user-info map read from the platform's
 * PlatformDb.
 */
package com.nortevio.sharesdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.util.TiRHelper;

@Kroll.module
public class SharesdkmoduleModule extends KrollModule implements
		PlatformActionListener {
	// Standard Debugging variables
	private static final String TAG = "SharesdkmoduleModule";

	/**
	 * Event names passed to fireEvent; JavaScript listeners subscribe by these exact strings.
	 */
	private static final String BACK = "back";
	private static final String LOGIN = "login";
	private static final String USERID_FOUND = "userid.found";
	private static final String AUTH_COMPLETE = "auth.complete";
	private static final String AUTH_ERROR = "auth.error";
	private static final String AUTH_CANCEL = "auth.cancel";

	/**
	 * Codes posted through UIHandler and matched in handleMessage's switch, so each must stay
	 * distinct.
	 */
	private static final int MSG_USERID_FOUND = 1;
	private static final int MSG_LOGIN = 2;
	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_ERROR = 4;
	private static final int MSG_AUTH_COMPLETE = 5;

	/**
	 * Written by onAppCreate and read by share; SHAREICON is -1 when the drawable lookup fails.
	 */
	private static int SHAREICON;
	private static String SHAREICONPATH;
	private static final String SHAREICONNAME = "shareicon";

	/**
	 * Copies an asset to the external storage root, or to the app's files directory when external
	 * storage is not mounted, and returns the destination path. For example "shareicon.png" with
	 * mounted storage gives the external root plus "/shareicon.png".
	 */
	public static String copyFileIntoSDCard(TiApplication app,
			String targetFilename) {

		// destination dir
		String dPath = null;
		// The outer catch takes any Throwable, including IOExceptions from close, so failures are
		// only logged and never reach the caller.
		try {
			if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment
					.getExternalStorageState())
					&& android.os.Environment.getExternalStorageDirectory()
							.exists()) {
				dPath = android.os.Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ "/" + targetFilename;
			} else {
				dPath = TiApplication.getInstance().getFilesDir()
						.getAbsolutePath()
						+ "/" + targetFilename;
			}
			Log.d(TAG, dPath);

			InputStream inputStream = null;
			OutputStream outputStream = null;
			try {
				inputStream = app.getAssets().open(targetFilename);
				File file = new File(dPath);
				// 仅在文件不存在时复制
				if (!file.exists()) {
					// The asset is decoded and re-encoded as PNG rather than copied byte for byte,
					// so only image assets can be copied this way; no file is made for another.
					Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
					if (bitmap != null) {
						outputStream = new FileOutputStream(file);
						bitmap.compress(Bitmap.CompressFormat.PNG, 100,
								outputStream);
					}
				}
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
			} finally {
				// close() may throw; that exception skips the remaining close and goes to the
				// outer catch.
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			}
			Log.d(TAG, "Copy file into sd card:" + dPath);
		} catch (Throwable e) {
			Log.e(TAG, e.getMessage());
			Log.e(TAG, "Copy file into sd card fail");
		}
		// The path is returned whether or not a file was written, for example when the asset is
		// not a decodable image.
		return dPath;
	}

	/**
	 * Looks up a drawable by name, so "shareicon" becomes "drawable.shareicon"; -1 is returned
	 * when no such resource exists.
	 */
	public static int getApplicationResource(String resource) {
		try {
			resource = "drawable." + resource;
			int resourceId = TiRHelper.getApplicationResource(resource);
			Log.d(TAG, "getApplicationResource success:" + resource);
			return resourceId;
		} catch (TiRHelper.ResourceNotFoundException e) {
			Log.e(TAG, e.getMessage());
			Log.e(TAG, "getApplicationResource fail:" + resource);
			return -1;
		}
	}

	private String getPathToApplicationAsset(String assetPath) {
		return resolveUrl(null, assetPath);
	}

	/**
	 * Must run before share, since share uses SHAREICON for the notification and SHAREICONPATH as
	 * the fallback image.
	 */
	public static void onAppCreate(TiApplication application) {
		Log.d(TAG, "inside onAppCreate");
		ShareSDK.initSDK(application);
		SHAREICON = getApplicationResource(SHAREICONNAME);
		SHAREICONPATH = copyFileIntoSDCard(application, SHAREICONNAME + ".png");
	}

	/**
	 * Each of title, content, url, type and image stays "" when missing or not a String; type is
	 * only logged.
	 */
	@Kroll.method
	public void share(HashMap args) {
		Log.d(TAG, "share");
		Log.d(TAG, getActivity().toString());
		// The activity comes from TiApplication's current activity; if none is current, the
		// toString calls throw.
		Activity activity = getCurrentActivity();
		Log.d(TAG, activity.toString());
		ShareSDK.initSDK(activity);

		String title = "";
		String content = "";
		String url = "";
		String type = "";
		String image = "";
		if (args.containsKey("title")) {
			Object otitle = args.get("title");
			if (otitle instanceof String) {
				title = (String) otitle;
			}
		}
		if (args.containsKey("content")) {
			Object ocontent = args.get("content");
			if (ocontent instanceof String) {
				content = (String) ocontent;
			}
		}
		if (args.containsKey("url")) {
			Object ourl = args.get("url");
			if (ourl instanceof String) {
				url = (String) ourl;
			}
		}
		if (args.containsKey("type")) {
			Object otype = args.get("type");
			if (otype instanceof String) {
				type = (String) otype;
			}
		}
		if (args.containsKey("image")) {
			Object oimage = args.get("image");
			if (oimage instanceof String) {
				image = (String) oimage;
			}
		}

		Log.d(TAG, title);
		Log.d(TAG, content);
		Log.d(TAG, url);
		Log.d(TAG, type);
		Log.d(TAG, image);

		// 启动分享
		OnekeyShare oks = new OnekeyShare();

		// Receives -1 as the icon id when the drawable was not found in onAppCreate.
		oks.setNotification(SHAREICON, "示例应用");

		oks.setAddress("000000");

		// 分享标题
		oks.setTitle(title);

		// text是分享文本
		oks.setText(content);

		// An empty url leaves the url unset on the share.
		if (!url.isEmpty()) {
			Log.d(TAG, "url:" + url);
			oks.setUrl(url);
		}

		// 网络图片直接用链接，其他图片先复制到本地再用本地路径
		if (!image.isEmpty()) {
			// The test matches "http" anywhere in the string, not only as a prefix, so a local
			// name like "img/http_logo.png" would also go to setImageUrl.
			if (image.indexOf("http") > -1) {
				oks.setImageUrl(image);
			} else {
				// Local images go through the same asset copier, so they must be image assets; the
				// returned path is set even if no file was written.
				String timage = copyFileIntoSDCard(
						TiApplication.getInstance(), image);
				Log.d(TAG, "setImagePath:" + timage);
				oks.setImagePath(timage);
			}
		} else {
			// With no image given, the icon copied at app creation is shared instead.
			Log.d(TAG, "setImagePath:" + SHAREICONPATH);
			oks.setImagePath(SHAREICONPATH);
		}

		oks.setSilent(false);

		Log.d(TAG, activity.toString());

		// The share UI is shown with the activity's base context rather than the activity itself.
		oks.show(activity.getBaseContext());
		Log.d(TAG, "show finish");
	}

	@Kroll.method
	public void stop() {
		// Stops the SDK against the current activity; share calls initSDK again on its next call.
		ShareSDK.stopSDK(TiApplication.getInstance().getCurrentActivity());
	}

	@Override
	public void onStart(Activity activity) {
		super.onStart(activity);
		Log.d(TAG, "onStart");
		Log.d(TAG, activity.toString());
	}

	@Override
	public void onStop(Activity activity) {
		Log.d(TAG, "onStop");
		Log.d(TAG, activity.toString());
		super.onStop(activity);
	}

	private Activity getCurrentActivity() {
		return TiApplication.getInstance().getCurrentActivity();
	}

	@Kroll.method
	public void thirdPartyLogin(String type) {
		Activity activity = getCurrentActivity();
		if (type.equals("SinaWeibo")) {
			Platform weibo = new SinaWeibo(activity);
			authorize(weibo);
		} else if (type.equals("QZone")) {
			Platform qzone = new QZone(activity);
			authorize(qzone);
		}
	}

	@Kroll.method
	public void thirdPartyLogout() {
		Activity activity = getCurrentActivity();
		Platform weibo = new SinaWeibo(activity);
		weibo.removeAccount();

		Platform qzone = new QZone(activity);
		qzone.removeAccount();
	}

	/**
	 * A valid session with a stored user id skips the network: USERID_FOUND and then LOGIN are
	 * posted at once. Otherwise this module becomes the listener, SSO is turned off, and showUser
	 * requests the user's info, whose result arrives in onComplete, onError or onCancel. BACK
	 * fires as soon as the request starts, before any result.
	 */
	private void authorize(Platform plat) {
		if (plat == null) {
			return;
		}

		if (plat != null && plat.isValid()) {
			String userId = plat.getDb().getUserId();
			if (userId != null) {
				UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
				login(plat, userId, null);
				return;
			}
		}
		plat.setPlatformActionListener(this);
		plat.SSOSetting(false);
		plat.showUser(null);
		fireEvent(BACK, null);
	}

	/**
	 * Platforms with other names store nothing extra in their db.
	 */
	private void setResultToDB(Platform platform, HashMap<String, Object> res) {
		if (platform.getName().equals("SinaWeibo")) {
			setResultToDBSinaWeiBo(platform, res);
		} else if (platform.getName().equals("QZone")) {
			setResultToDBQZone(platform, res);
		}
	}

	private void setResultToDBSinaWeiBo(Platform platform,
			HashMap<String, Object> res) {

		// Maps gender "m" to "0" and "w" to "1"; any other value gives "2", and the result is kept
		// in the db under "sex" for getUserInfo.
		if (res.containsKey("gender")) {
			String gender = (String) res.get("gender");
			String sex = "2";
			if (gender.equals("m")) {
				sex = "0";
			} else if (gender.equals("w")) {
				sex = "1";
			}
			Log.d(TAG, "sex: " + sex);
			platform.getDb().put("sex", sex);
		}
		if (res.containsKey("birthday")) {
		}
	}

	private void setResultToDBQZone(Platform platform,
			HashMap<String, Object> res) {

		if (res.containsKey("gender")) {
			String gender = (String) res.get("gender");
			String sex = "2";
			if (gender.equals("m")) {
				sex = "0";
			} else if (gender.equals("w")) {
				sex = "1";
			}
			platform.getDb().put("sex", sex);
		}
		if (res.containsKey("birthday")) {
		}
	}

	/**
	 * Builds the LOGIN event payload from the platform's stored data; expiresIn is turned into a
	 * string by concatenation, and "sex" is present only if setResultToDB stored it.
	 */
	private HashMap<String, String> getUserInfo(Platform plat) {
		HashMap<String, String> ret = new HashMap<String, String>();
		PlatformDb db = plat.getDb();
		ret.put("name", plat.getName());
		ret.put("expiresIn", "" + db.getExpiresIn());
		ret.put("nickname", db.getUserName());
		ret.put("openId", db.getUserId());
		ret.put("userToken", db.getToken());
		ret.put("userTokenSecret", db.getTokenSecret());
		ret.put("platform", plat.getName());
		Log.d(TAG, "db.get sex: " + db.get("sex"));
		if (db.get("sex") != null) {
			ret.put("sex", db.get("sex"));
		}
		return ret;
	}

	/**
	 * Only the user-info action is handled; setResultToDB runs before login, so "sex" is already
	 * in the db when handleMessage reads it. AUTH_COMPLETE is posted before LOGIN on the same
	 * handler.
	 */
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
			setResultToDB(platform, res);

			String userId = platform.getDb().getUserId();
			login(platform, userId, res);
		}
		Log.d(TAG, "onComplete");
		System.out.println(res);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// Non-user-info actions only print the stack trace.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
		}
		t.printStackTrace();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
		}
	}

	/**
	 * Only the platform travels in msg.obj; userId is just logged and userInfo is ignored, since
	 * handleMessage reads everything back from the platform's db.
	 */
	private void login(Platform plat, String userId,
			HashMap<String, Object> userInfo) {
		Log.d(TAG, "login userId:" + userId);
		Message msg = new Message();
		msg.what = MSG_LOGIN;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	/**
	 * Every message looks up all the string resources again; a missing one stays 0 and is still
	 * passed to Toast.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		super.handleMessage(msg);
		Activity activity = getCurrentActivity();
		int th_userid_found = 0;
		try {
			th_userid_found = TiRHelper
					.getApplicationResource("string.th_userid_found");
		} catch (TiRHelper.ResourceNotFoundException e) {
			Log.e(TAG, "not found string.userid_found");
		}
		int th_logining = 0;
		try {
			th_logining = TiRHelper.getApplicationResource("string.th_logining");
		} catch (TiRHelper.ResourceNotFoundException e) {
			Log.e(TAG, "not found string.th_logining");
		}
		int th_if_register_needed = 0;
		try {
			th_if_register_needed = TiRHelper
					.getApplicationResource("string.th_if_register_needed");
		} catch (TiRHelper.ResourceNotFoundException e) {
			Log.e(TAG, "not found string.th_if_register_needed");
		}
		int th_after_auth = 0;
		try {
			th_after_auth = TiRHelper
					.getApplicationResource("string.th_after_auth");
		} catch (TiRHelper.ResourceNotFoundException e) {
			Log.e(TAG, "not found string.th_after_auth");
		}
		int th_ok = 0;
		try {
			th_ok = TiRHelper.getApplicationResource("string.th_ok");
		} catch (TiRHelper.ResourceNotFoundException e) {
			Log.e(TAG, "not found string.th_ok");
		}
		int th_auth_cancel = 0;
		try {
			th_auth_cancel = TiRHelper
					.getApplicationResource("string.th_auth_cancel");
		} catch (TiRHelper.ResourceNotFoundException e) {
			Log.e(TAG, "not found string.th_auth_cancel");
		}
		int th_auth_error = 0;
		try {
			th_auth_error = TiRHelper
					.getApplicationResource("string.th_auth_error");
		} catch (TiRHelper.ResourceNotFoundException e) {
			Log.e(TAG, "not found string.th_auth_error");
		}
		int th_auth_complete = 0;
		try {
			th_auth_complete = TiRHelper
					.getApplicationResource("string.th_auth_complete");
		} catch (TiRHelper.ResourceNotFoundException e) {
			Log.e(TAG, "not found string.th_auth_complete");
		}

		// MSG_AUTH_CANCEL fires its event without a toast, unlike the other codes.
		switch (msg.what) {
		case MSG_USERID_FOUND: {
			Log.d(TAG, "MSG_USERID_FOUND");
			Toast.makeText(activity, th_userid_found, Toast.LENGTH_SHORT)
					.show();
			fireEvent(USERID_FOUND, null);
		}
			break;
		case MSG_LOGIN: {
			Toast.makeText(activity, th_after_auth, Toast.LENGTH_SHORT).show();

			Platform plat = (Platform) msg.obj;
			HashMap<String, String> ret = getUserInfo(plat);
			fireEvent(LOGIN, ret);
			Log.d(TAG, "fireevent login");
		}
			break;
		case MSG_AUTH_CANCEL: {
			fireEvent(AUTH_CANCEL, null);
		}
			break;
		case MSG_AUTH_ERROR: {
			Toast.makeText(activity, th_auth_error, Toast.LENGTH_SHORT).show();
			fireEvent(AUTH_ERROR, null);
		}
			break;
		// With no break here, control falls into default, which only breaks, so nothing else
		// happens.
		case MSG_AUTH_COMPLETE: {
			Toast.makeText(activity, th_auth_complete, Toast.LENGTH_SHORT)
					.show();
			fireEvent(AUTH_COMPLETE, null);
		}
		default: {
		}
			break;
		}
		// False is returned for every message code.
		return false;
	}

	@Kroll.method
	public String example() {
		Log.d(TAG, "example called");
		return "hello world";
	}

}
