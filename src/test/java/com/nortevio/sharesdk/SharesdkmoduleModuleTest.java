/*
 * Robolectric tests of SharesdkmoduleModule that record, in order, the module events named in
 * setUp and keep the data of the last login event. Accounts are seeded into a ShareSDK platform's
 * PlatformDb. Share arguments are read back from the last message logged under OnekeyShare, and
 * toasts are checked for the user-facing results.
 */
package com.nortevio.sharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.nortevio.ytxmobilejxyr.R;
import com.nortevio.ytxmobilejxyr.YtxmobilejxyrActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SharesdkmoduleModuleTest {
	private Activity activity;
	private SharesdkmoduleModule module;
	private final List<String> events = new ArrayList<>();
	/**
	 * Data of the last login event, cast to a map.
	 */
	private Map<?, ?> login;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(YtxmobilejxyrActivity.class).setup().get();
		module = new SharesdkmoduleModule();
		for (String event : new String[] {"back", "login", "userid.found", "auth.complete", "auth.error", "auth.cancel"}) {
			module.addEventListener(event, data -> {
				events.add(event);
				if (event.equals("login")) {
					login = (Map<?, ?>) data;
				}
			});
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the one-key share stand-in was given by the last share. */
	private String shared(String image) {
		// Title and content are fixed, and a null image leaves the key out. Throws if the share
		// logged nothing under OnekeyShare.
		HashMap<String, Object> args = new HashMap<>();
		args.put("title", "Gold");
		args.put("content", "Gold closed at 281.5");
		if (image != null) {
			args.put("image", image);
		}
		module.share(args);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("OnekeyShare");
		return logs.get(logs.size() - 1).msg;
	}

	/**
	 * Writes token, userID and nickname into the platform's store. The tests expect other
	 * instances of the same platform to see them.
	 */
	private static PlatformDb account(Platform platform, String userId) {
		PlatformDb db = platform.getDb();
		db.put("token", "token-" + userId);
		db.put("userID", userId);
		db.put("nickname", "Ann");
		return db;
	}

	@Test
	public void shareChoosesTheImage() {
		assertTrue(shared("http://img.example/gold.png").contains("imageUrl=http://img.example/gold.png"));
		String asset = new File(activity.getFilesDir(), "shareicon.png").getPath();
		// Deleting the file first shows that this share writes the asset to the files directory
		// itself.
		new File(asset).delete();
		assertTrue(shared("shareicon.png").contains("imagePath=" + asset));
		assertTrue(new File(asset).exists());
		String none = shared(null);
		// With no image, the same copied path is expected, along with the shareicon drawable as
		// the notification icon.
		assertTrue(none, none.contains("imagePath=" + asset) && none.contains("notificationIcon=" + R.drawable.shareicon));
	}

	@Test
	public void loginWithAStoredAccountFindsTheUserAndLogsIn() {
		account(new SinaWeibo(activity), "u1");
		module.thirdPartyLogin("SinaWeibo");
		idle();
		// With a stored account, userid.found comes before login, and the login payload takes
		// openId from the stored userID.
		assertEquals(List.of("userid.found", "login"), events);
		assertEquals("u1", login.get("openId"));
		assertEquals("Ann", login.get("nickname"));
		assertEquals("SinaWeibo", login.get("platform"));
		assertEquals("Logged in", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void userInfoFromTheServiceCompletesAndMapsSex() {
		// Each row pairs a gender code from the service with the expected sex value. Events are
		// cleared and a fresh account is stored on each round.
		String[][] genders = {{"m", "0"}, {"w", "1"}, {"x", "2"}};
		for (String[] gender : genders) {
			Platform qzone = new QZone(activity);
			account(qzone, "u2");
			HashMap<String, Object> res = new HashMap<>();
			res.put("gender", gender[0]);
			events.clear();
			module.onComplete(qzone, Platform.ACTION_USER_INFOR, res);
			idle();
			assertEquals(List.of("auth.complete", "login"), events);
			assertEquals(gender[1], login.get("sex"));
		}
	}

	@Test
	public void loginWithoutAnAccountEndsInErrorOrCancel() {
		module.thirdPartyLogin("QZone");
		idle();
		// With no stored account, the module fires back and then auth.error and shows a failure
		// toast; a cancel afterwards adds auth.cancel.
		assertEquals(List.of("back", "auth.error"), events);
		assertEquals("Sign-in failed", ShadowToast.getTextOfLatestToast());
		module.onCancel(new SinaWeibo(activity), Platform.ACTION_USER_INFOR);
		idle();
		assertEquals(List.of("back", "auth.error", "auth.cancel"), events);
	}

	@Test
	public void anUnknownLoginTypeFiresNothing() {
		module.thirdPartyLogin("Other");
		idle();
		assertEquals(List.of(), events);
	}

	@Test
	public void logoutRemovesBothAccounts() {
		account(new SinaWeibo(activity), "u1");
		account(new QZone(activity), "u2");
		module.thirdPartyLogout();
		assertFalse(new SinaWeibo(activity).isValid());
		assertFalse(new QZone(activity).isValid());
	}

	@Test
	public void aMissingDrawableGivesMinusOne() {
		assertEquals(R.drawable.shareicon, SharesdkmoduleModule.getApplicationResource("shareicon"));
		// A drawable name with no resource behind it is expected to give -1.
		assertEquals(-1, SharesdkmoduleModule.getApplicationResource("nosuchicon"));
	}
}
