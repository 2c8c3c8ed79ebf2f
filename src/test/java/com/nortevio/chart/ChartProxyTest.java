/*
 * Robolectric tests that build a ChartProxy from creation properties and force its view. They then
 * compare, in order, the lines its renderer logged under the tag chart with the expected calls.
 * Each test sets up the app activity first, and one reads an alert dialog shown through the
 * proxy's chart view.
 */
package com.nortevio.chart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nortevio.ytxmobilejxyr.TestLogs;
import com.nortevio.ytxmobilejxyr.YtxmobilejxyrActivity;

import java.util.List;

import org.appcelerator.kroll.KrollDict;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** ChartView loads its native renderer once per JVM: these tests share the one sandbox. */
@RunWith(RobolectricTestRunner.class)
public class ChartProxyTest {
	private ChartProxy chart;

	@Before
	public void setUp() {
		Robolectric.buildActivity(YtxmobilejxyrActivity.class).setup();
		chart = new ChartProxy();
	}

	/**
	 * Takes alternating key and value arguments; an odd count throws an index error and a
	 * non-String key throws a cast error. The view is built right after, so each test starts with
	 * the renderer in place.
	 */
	private void create(Object... keysAndValues) {
		KrollDict options = new KrollDict();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			options.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		chart.handleCreationDict(options);
		chart.getOrCreateView();
	}

	@Test
	public void creationPropertiesReachTheRenderer() {
		assertEquals("hello world", new ModuleModule().example());
		// The warning string is expected to split at the underscore into the name abc and
		// comma-separated values, logged as numbers with 2.0 shown as 2.
		create("dataType", "1001", "lineType", 3, "warningData", "1.5,2.0_abc");
		assertEquals(List.of("setDataType 1001", "changeToOneDayAVG", "setLineType 3", "updateWarningLineData abc [1.5, 2]"),
				TestLogs.of("chart"));
	}

	@Test
	public void laterPropertyChangesReachTheRenderer() {
		create();
		// A lineType of "0" is expected to log only changeToOneDayAVG, while "2.5" reaches
		// setLineType unchanged.
		chart.setProperty("lineType", "0");
		chart.setProperty("lineType", "2.5");
		chart.setProperty("dataType", "1002");
		chart.setProperty("warningData", "3.5_silver");
		assertEquals(List.of("changeToOneDayAVG", "setLineType 2.5", "setDataType 1002", "updateWarningLineData silver [3.5]"),
				TestLogs.of("chart"));
	}

	@Test
	public void krollMethodsReachTheRenderer() {
		create();
		chart.start();
		chart.changeLineType(4);
		chart.changeDataType("1003");
		chart.changeToTwoDayAVG();
		chart.updateWarningLineData("gold", new Double[] {279.0, 283.5});
		chart.updateQuotedPrice("gold", "09:30", "1", "2", "3", "0.5", "100", "200", "1.5");
		chart.go();
		chart.stop();
		// The go line sums up the state left by the earlier calls, including running=1 between
		// start and stop.
		assertEquals(List.of("start", "changeLineType 4 landscape=0", "changeDataType 1003", "changeToTwoDayAVG", "updateWarningLineData gold [279, 283.5]",
				"updateQuotedPrice gold time=09:30 open=1 close=2 high=3 low=0.5 volume=100 value=200 avg=1.5",
				"go dataType=1003 lineType=4 averageDays=2 warningLines=2 lastQuote=09:30 running=1", "stop"), TestLogs.of("chart"));
	}

	@Test
	public void theEngineCanShowADialog() {
		create();
		chart.chartView.showDialog("Chart", "No quotes yet");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("No quotes yet", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
