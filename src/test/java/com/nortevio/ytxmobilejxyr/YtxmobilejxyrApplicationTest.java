/*
 * Checks the app's startup end to end under Robolectric. The tests cover the app class and its id,
 * the custom modules and their order in both the module list and the runtime's external modules,
 * and the files and logs the modules' startup hooks leave. They also check that the root activity
 * becomes current and passes pause and resume to the analytics module. The push service runs its
 * script at start and at each interval until it is destroyed. Log lines are read per tag through
 * TestLogs.
 */
package com.nortevio.ytxmobilejxyr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.nortevio.ytxanalytics.YtxanalyticsModule;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class YtxmobilejxyrApplicationTest {


	@Test
	public void startPublishesInfoRegistersModulesAndRunsTheirAppCreate() {
		TiApplication app = (TiApplication) RuntimeEnvironment.getApplication();
		assertTrue(app instanceof YtxmobilejxyrApplication);
		assertEquals("com.nortevio.ytxmobilejxyr", app.getAppInfo().getId());

		List<String> ids = new ArrayList<>();
		for (KrollModuleInfo info : KrollModule.getCustomModuleInfoList()) {
			ids.add(info.getId());
		}
		List<String> expected = List.of("imei", "com.nortevio.chart", "com.nortevio.pulltorefresh", "net.iamyellow.tiws",
				"com.nortevio.ytxaudiorecorder", "com.nortevio.sharesdk", "com.nortevio.ytxanalytics", "org.raldetor.ti.imageasresized");
		// List equality also checks order, so the modules must be registered in exactly this
		// sequence.
		assertEquals(expected, ids);
		assertEquals(expected, new ArrayList<>(((V8Runtime) KrollRuntime.getInstance()).getExternalModules().keySet()));

		// sharesdk's onAppCreate copied its icon; ytxanalytics' fell back to the app id and channel 29.
		assertTrue(new File(app.getFilesDir(), "shareicon.png").exists());
		// The analytics module is created before the activity is set up, so the activity's resume
		// reaches it and logs the appKey and channel.
		new YtxanalyticsModule();
		Robolectric.buildActivity(YtxmobilejxyrActivity.class).setup();
		assertTrue(TestLogs.of("MobclickAgent").contains(
				"onResume com.nortevio.ytxmobilejxyr.YtxmobilejxyrActivity appKey=com.nortevio.ytxmobilejxyr channel=29"));
	}

	@Test
	public void rootActivityBecomesCurrentAndHandsItsLifecycleToModules() {
		new YtxanalyticsModule();
		ActivityController<YtxmobilejxyrActivity> controller = Robolectric.buildActivity(YtxmobilejxyrActivity.class).setup();
		assertSame(controller.get(), TiApplication.getAppCurrentActivity());
		// Clears the setup's logs so that only the pause and resume calls are compared.
		ShadowLog.clear();
		controller.pause();
		controller.resume();
		String name = YtxmobilejxyrActivity.class.getName();
		// Pausing logs onPageEnd and then onPause; resuming logs onResume and then onPageStart, in
		// that order.
		assertEquals(List.of("onPageEnd " + name, "onPause " + name,
				"onResume " + name + " appKey=com.nortevio.ytxmobilejxyr channel=29", "onPageStart " + name), TestLogs.of("MobclickAgent"));
	}

	@Test
	public void pushServiceRunsItsScriptEachInterval() {
		ServiceController<Services_pushNotificationService> service = Robolectric.buildService(Services_pushNotificationService.class,
				new Intent().putExtra("interval", 1000L)).create().startCommand(0, 1);
		// The first run happens at start, and its script result prints as undefined.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("services/pushNotification.js run 1: undefined"), TestLogs.of("TiJSIntervalService"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		// Two more runs, at 1000 ms and 2000 ms, give three lines.
		assertEquals(3, TestLogs.of("TiJSIntervalService").size());
		service.destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		// After destroy, another 3 s brings no new runs.
		assertEquals(3, TestLogs.of("TiJSIntervalService").size());
	}
}
