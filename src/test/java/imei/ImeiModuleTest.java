/*
 * Tests the imei module through the script bindings and directly. Each test sets up the root
 * activity and grants the phone-state permission first. run() initialises the generated bindings,
 * installs the module's proxy as the global imei and evaluates a script in Rhino's interpreted
 * mode. The tests compare script results, the device id and each example view's layout arrangement
 * with expected values, and read the log lines the module and its example proxy write.
 */
package imei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.nortevio.ytxmobilejxyr.TestLogs;
import com.nortevio.ytxmobilejxyr.YtxmobilejxyrActivity;

import java.util.List;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.runtime.rhino.ProxyFactory;
import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.appcelerator.titanium.view.TiCompositeLayout;
import org.appcelerator.titanium.view.TiCompositeLayout.LayoutArrangement;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImeiModuleTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(YtxmobilejxyrActivity.class).setup().get();
		// Granted before any test reads the device id; the device id itself is set per test.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	/** Runs a script with the module's script object as the global imei, as the runtime does. */
	private static Object run(String script) {
		// Called on every run so the bindings are ready before the proxy is created.
		imeiGeneratedBindings.init();
		org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
		try {
			cx.setOptimizationLevel(-1);
			Scriptable scope = RhinoRuntime.getGlobalScope();
			ScriptableObject.putProperty(scope, "imei", ProxyFactory.createRhinoProxy(cx, scope, "imei.ImeiModule", new Object[0]));
			return cx.evaluateString(scope, script, "test.js", 1, null);
		} finally {
			org.mozilla.javascript.Context.exit();
		}
	}


	@Test
	public void scriptCallsTheModuleAndItsExampleThroughTheBindings() {
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		Object result = run("var out = [imei.example(), imei.exampleProp, imei.getDeviceIMEI()];"
				+ " imei.exampleProp = 'gold';"
				+ " var example = imei.createExample({message: 'made', layout: 'vertical'});"
				+ " out.push(example.message); example.message = 'other';"
				+ " new imei.Example({message: 'built'}).printMessage('printed');"
				+ " out.join('|');");
		// example() and exampleProp both read "hello world", because the property is read before
		// the script sets it; the example's message stays the module's text and not 'made'.
		assertEquals("hello world|hello world|356938035643809|Hello World from my module", result);
		assertTrue(TestLogs.of("ImeiModule").contains("set example property: gold"));
		// Setting example.message only logs the attempt; each example created logs the message it
		// was given.
		assertEquals(List.of("example created with message: made", "Tried setting module message to: other",
				"example created with message: built", "printing message: printed"), TestLogs.of("ExampleProxy"));
	}

	@Test
	public void aNameOfAnIdsLengthButOtherLettersIsUndefined() {
		// Names of the same length as real members but differing in one letter are undefined, so a
		// name must match in full, not just in length.
		assertEquals("undefined,undefined,undefined,undefined,function",
				run("[typeof imei.exampla, typeof imei.exampleProq, typeof imei.getDeviceIMEJ, typeof imei.Exampla,"
						+ " typeof imei.createExample].join()"));
	}

	@Test
	public void getDeviceIMEIGivesTheDeviceIdOrNull() {
		ImeiModule module = new ImeiModule();
		// Without a device id set, the result is null.
		assertNull(module.getDeviceIMEI());
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123");
		assertEquals("861234567890123", module.getDeviceIMEI());
	}

	@Test
	public void exampleViewArrangementFollowsLayout() {
		// Matching is case-sensitive: "Horizontal" falls back to DEFAULT, as does a missing
		// layout.
		String[] layouts = {"horizontal", "vertical", "Horizontal", null};
		LayoutArrangement[] expected = {LayoutArrangement.HORIZONTAL, LayoutArrangement.VERTICAL,
				LayoutArrangement.DEFAULT, LayoutArrangement.DEFAULT};
		for (int i = 0; i < layouts.length; i++) {
			ExampleProxy proxy = new ExampleProxy();
			KrollDict options = new KrollDict();
			// A null entry leaves the layout key out of the options altogether.
			if (layouts[i] != null) {
				options.put("layout", layouts[i]);
			}
			proxy.handleCreationDict(options);
			TiCompositeLayout layout = (TiCompositeLayout) proxy.getOrCreateView().getNativeView();
			// The layout string is the failure message, so a failing case names itself.
			assertEquals(layouts[i], expected[i], layout.getArrangement());
		}
	}
}
