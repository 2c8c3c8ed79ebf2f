/*
 * Runs the whole app in one test and prints what each part does instead of asserting. Logs written
 * during app creation are printed first, and from then on every log call goes straight to standard
 * output. The test then shows the root activity, lets the push service run for two seconds, and
 * drives each module with sample values. Whenever a step posts work, the test idles the main
 * looper. The recorder events come from other threads, so each recorder step waits on a latch and
 * prints a line when no event arrives. The same activity controller is used later to host the
 * pull-to-refresh view and to pause and resume the app.
 */
package com.nortevio.ytxmobilejxyr;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import com.nortevio.chart.ChartProxy;
import com.nortevio.chart.ModuleModule;
import com.nortevio.pulltorefresh.ListViewHost;
import com.nortevio.pulltorefresh.PulltorefreshModule;
import com.nortevio.pulltorefresh.YtxPulltorefreshProxy;
import com.nortevio.sharesdk.SharesdkmoduleModule;
import com.nortevio.ytxanalytics.YtxanalyticsModule;
import com.nortevio.ytxaudiorecorder.YtxaudiorecorderModule;

import imei.ExampleProxy;
import imei.imeiGeneratedBindings;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.rhino.ProxyFactory;
import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The start (README): the app as Robolectric creates it from the manifest, its root activity, its
 * push service, and then, in the part of the app's JavaScript, each module called with a few values.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {

	@Test
	public void start() throws Exception {
		// Prints the log items stored so far, which are those from app creation, because streaming
		// to standard output starts only on the next line.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			System.out.println(item.tag + ": " + item.msg);
		}
		ShadowLog.stream = System.out;
		TiApplication app = (TiApplication) RuntimeEnvironment.getApplication();
		System.out.println("== app " + app.getAppInfo().getId() + " " + app.getAppInfo().getVersion());
		for (KrollModuleInfo info : KrollModule.getCustomModuleInfoList()) {
			System.out.println("module " + info.getId() + " " + info.getVersion());
		}
		// Assumes the running Kroll runtime is the V8 one; any other runtime makes this cast throw
		// ClassCastException.
		System.out.println("external modules " + ((V8Runtime) KrollRuntime.getInstance()).getExternalModules().keySet());
		// The controller is kept for later use: the pull-to-refresh view is attached to its
		// activity, and it is paused and resumed for analytics.
		ActivityController<YtxmobilejxyrActivity> root = Robolectric.buildActivity(YtxmobilejxyrActivity.class).setup();
		System.out.println("current activity " + TiApplication.getAppCurrentActivity());

		System.out.println("== push service, every second for two seconds");
		// The interval is passed as a long; the application test shows one run at start and one
		// per interval, so three runs within these two seconds.
		ServiceController<Services_pushNotificationService> push = Robolectric.buildService(Services_pushNotificationService.class,
				new Intent(app, Services_pushNotificationService.class).putExtra("interval", 1000L))
				.create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Destroying the service stops any further runs from being printed later in the test.
		push.destroy();

		System.out.println("== imei, from a script");
		// The phone-state permission and a device id must be in place before the script asks for
		// the IMEI.
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		imeiGeneratedBindings.init();
		org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
		try {
			// Level -1 runs the script in Rhino's interpreted mode.
			cx.setOptimizationLevel(-1);
			Scriptable scope = RhinoRuntime.getGlobalScope();
			// Installs the module's proxy as the script's global imei.
			ScriptableObject.putProperty(scope, "imei", ProxyFactory.createRhinoProxy(cx, scope, "imei.ImeiModule", new Object[0]));
			// As ImeiModuleTest shows, this prints "hello world | hello world | 356938035643809 |
			// Hello World from my module", because exampleProp is read before it is set and the
			// example keeps the module's own message.
			Object result = cx.evaluateString(scope, "var out = [imei.example(), imei.exampleProp];"
					+ " imei.exampleProp = 'gold';"
					+ " out.push(imei.getDeviceIMEI());"
					+ " var example = imei.createExample({message: 'made by script', layout: 'vertical'});"
					+ " out.push(example.message);"
					+ " new imei.Example({message: 'made with new'}).printMessage('printed by script');"
					+ " out.join(' | ');", "app.js", 1, null);
			System.out.println("script returned: " + result);
		} finally {
			// Leaves the Rhino context even when the script throws, so that each enter is matched
			// by an exit.
			org.mozilla.javascript.Context.exit();
		}

		System.out.println("== chart");
		ModuleModule chartModule = new ModuleModule();
		System.out.println("example() " + chartModule.example() + ", exampleProp " + chartModule.getExampleProp());
		ChartProxy chart = new ChartProxy();
		chart.handleCreationDict(dict("dataType", "1001", "lineType", 1, "warningData", "1.5,2.0_gold"));
		// The view is created before start() and the later updates, which act on it.
		chart.getOrCreateView();
		chart.start();
		chart.setProperty("dataType", "1002");
		chart.setProperty("warningData", "3.5_silver");
		chart.changeLineType(2);
		chart.changeDataType("1003");
		chart.updateQuotedPrice("gold", "09:30", "280.1", "281.5", "282.0", "279.8", "1200", "337800", "281.0");
		chart.updateWarningLineData("gold", new Double[] {279.0, 283.0});
		chart.changeToTwoDayAVG();
		chart.go();
		chart.clear();
		chart.stop();

		System.out.println("== pulltorefresh: pull past the header and let go, then finishedLoading");
		ListViewHost list = new ListViewHost();
		for (String event : new String[] {"statusnormal", "statusready", "statusloading", "loadData", "statusclosing", "dateupdate"}) {
			list.addEventListener(event, data -> System.out.println("list view event " + event));
		}
		YtxPulltorefreshProxy pull = new YtxPulltorefreshProxy();
		// Header and footer are boxes of height 50 and 40, made by box().
		pull.handleCreationDict(dict("listView", list, "headerView", box(50), "footerView", box(40)));
		View pullView = pull.getOrCreateView().getNativeView();
		// Attaching the view and idling the looper lets it lay out before any touch arrives.
		root.get().setContentView(pullView);
		shadowOf(Looper.getMainLooper()).idle();
		// Each row is {action, y}: a press at y 10, moves to 40, 50 and 130, and a release at 130,
		// a 120 px pull past the 50 px header.
		for (float[] touch : new float[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 40},
				{MotionEvent.ACTION_MOVE, 50}, {MotionEvent.ACTION_MOVE, 130}, {MotionEvent.ACTION_UP, 130}}) {
			long now = SystemClock.uptimeMillis();
			// obtain(downTime, eventTime, action, x, y, metaState), with x fixed at 100.
			pullView.dispatchTouchEvent(MotionEvent.obtain(now, now, (int) touch[0], 100, touch[1], 0));
		}
		// Ends the loading state the release started, as the app's script does once its data has
		// loaded.
		list.fireEvent("finishedLoading", null);
		shadowOf(Looper.getMainLooper()).idle();
		PulltorefreshModule pullModule = new PulltorefreshModule();
		pullModule.clearSeparator(list);
		pullModule.scrollToTopPosition(list);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("divider height " + list.getListView().getDividerHeight());

		System.out.println("== ytxaudiorecorder");
		YtxaudiorecorderModule recorder = new YtxaudiorecorderModule();
		// One-element arrays let the listener lambdas write values that the test then reads.
		KrollDict[] finished = new KrollDict[1];
		// awaitEvent puts a fresh latch in this slot before each action; the listeners always
		// count down the current one.
		CountDownLatch[] next = {new CountDownLatch(1)};
		for (String event : new String[] {"record.nosdcard", "record.recorderror", "record.recordstarted", "record.recordfinished",
				"play.nosuchfile", "play.playerror", "play.playstarted", "play.playfinished"}) {
			recorder.addEventListener(event, data -> {
				System.out.println("recorder event " + event + (data == null ? "" : " " + data));
				if (event.equals("record.recordfinished")) {
					finished[0] = (KrollDict) data;
				}
				next[0].countDown();
			});
		}
		// Storage is still unmounted here, so this start only reports record.nosdcard; nothing
		// waits for that event.
		recorder.startRec("memo");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		awaitEvent(next, () -> recorder.startRec("memo"));
		// Waits for record.recordfinished, whose data is stored in finished[0] before the path is
		// read.
		awaitEvent(next, recorder::stopRec);
		String path = finished[0].getString("path");
		// The host's part: the device's recorder would have written the file, and the player reads it.
		new File(path).createNewFile();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1500, 0));
		// Waits for play.playstarted; the 2 s idle then passes the 1500 ms length and prints
		// play.playfinished.
		awaitEvent(next, () -> recorder.startPlay(path));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// A path with no file behind it brings play.nosuchfile.
		awaitEvent(next, () -> recorder.startPlay(path + ".missing"));

		System.out.println("== sharesdk");
		SharesdkmoduleModule share = new SharesdkmoduleModule();
		for (String event : new String[] {"back", "login", "userid.found", "auth.complete", "auth.error", "auth.cancel"}) {
			share.addEventListener(event, data -> System.out.println("sharesdk event " + event + (data == null ? "" : " " + data)));
		}
		share.share(new HashMap<>(dict("title", "Gold today", "content", "Gold closed at 281.5", "url", "http://www.example-corp.example/",
				"image", "http://www.example-corp.example/gold.png")));
		// A second share without url or image shows what is shared when those keys are missing.
		share.share(new HashMap<>(dict("title", "Silver today", "content", "Silver closed at 3.5")));
		share.thirdPartyLogin("SinaWeibo");
		// Runs the work the sign-in posted to the main looper, so that its toast exists before it
		// is printed.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		share.thirdPartyLogin("Other");
		share.thirdPartyLogout();
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("== ytxanalytics");
		YtxanalyticsModule analytics = new YtxanalyticsModule();
		// The analytics module exists before this pause and resume, so the root activity's
		// lifecycle reaches it and logs its calls.
		root.pause().resume();
		analytics.onPageStart("quotes");
		analytics.onEvent("trade", dict("metal", "gold", "amount", 5));
		analytics.onEventValue("trade", 3, null);
		analytics.onPause();
		System.out.println("device info " + analytics.getDeviceInfo());
	}

	/**
	 * Keys and values alternate; an odd count throws ArrayIndexOutOfBoundsException, and a key
	 * that is not a String throws ClassCastException.
	 */
	private static KrollDict dict(Object... keysAndValues) {
		KrollDict dict = new KrollDict();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			dict.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return dict;
	}

	private static KrollProxy box(int height) {
		// An example view given only a height acts as a plain box for the header and footer.
		ExampleProxy box = new ExampleProxy();
		box.handleCreationDict(dict("height", height));
		return box;
	}

	/** The recorder works on its own threads: waits for the event that the action brings. */
	private static void awaitEvent(CountDownLatch[] next, Runnable action) throws InterruptedException {
		// The new latch is in place before the action runs, so an event from this action counts
		// down this latch and not an older one.
		next[0] = new CountDownLatch(1);
		action.run();
		// On timeout the test prints a line and goes on instead of failing.
		if (!next[0].await(5, TimeUnit.SECONDS)) {
			System.out.println("no recorder event came");
		}
	}
}
