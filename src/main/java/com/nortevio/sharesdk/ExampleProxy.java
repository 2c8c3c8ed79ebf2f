/*
 * Sample Titanium view proxy whose view is a composite layout, arranged horizontally or vertically
 * according to the layout property. The message property is never stored. Its getter always
 * returns a fixed greeting, while the setter and printMessage only log the value they receive. A
 * message given in the creation options is also only logged.
 */
package com.nortevio.sharesdk;

import android.app.Activity;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.Log;
import org.appcelerator.titanium.util.TiConvert;
import org.appcelerator.titanium.view.TiCompositeLayout;
import org.appcelerator.titanium.view.TiUIView;

// This proxy can be created by calling Sharesdkmodule.createExample({message: "hello world"})
@Kroll.proxy(creatableInModule=SharesdkmoduleModule.class, propertyAccessors = {
		"message"
})
public class ExampleProxy extends TiViewProxy
{
	// Standard Debugging variables
	private static final String TAG = "ExampleProxy";

	private class ExampleView extends TiUIView {
		public ExampleView(TiViewProxy proxy) {
			super(proxy);

			// Picks the layout arrangement from the proxy's "layout" property,
			// either horizontal or vertical, falling back to the default
			TiCompositeLayout.LayoutArrangement arrangement = TiCompositeLayout.LayoutArrangement.DEFAULT;
			if (proxy.hasProperty("layout")) {
				String layoutProperty = TiConvert.toString(proxy.getProperty("layout"));

				// Matching is exact and case-sensitive, so a value such as "Horizontal" or any
				// other string keeps the default arrangement.
				if (layoutProperty.equals("horizontal")) {
					arrangement = TiCompositeLayout.LayoutArrangement.HORIZONTAL;
				} else if (layoutProperty.equals("vertical")) {
					arrangement = TiCompositeLayout.LayoutArrangement.VERTICAL;
				}
			}

			// The layout is built with the proxy's activity, not with the activity passed to
			// createView.
			setNativeView(new TiCompositeLayout(proxy.getActivity(), arrangement));
		}

		@Override
	    public void processProperties(KrollDict d)
	    {
	        super.processProperties(d);
	    }
	}

	// Constructor
	public ExampleProxy() {
		super();
	}

	// Handles creation dictionary properties
	@Override
	public void handleCreationDict(KrollDict options) {
		// The superclass handles the options first, so the standard creation properties are
		// applied before the message is checked.
		super.handleCreationDict(options);
		if (options.containsKey("message")) {
			Log.d(TAG, "example created with message: " + options.get("message"));
		}
	}

	// Creates the view backing this proxy
	@Override
	public TiUIView createView(Activity activity)
	{
		TiUIView nativeView = new ExampleView(this);
		// Both flags make the example view fill its parent's height and width.
		nativeView.getLayoutParams().autoFillsHeight = true;
		nativeView.getLayoutParams().autoFillsWidth = true;
		return nativeView;
	}

    @Kroll.method
    public void printMessage(String message) {
        Log.d(TAG, "printing message: " + message);
    }

    // Accessors for the "message" property
    @Kroll.getProperty
    public String getMessage() {
        return "Hello World from my module";
    }

    @Kroll.setProperty
    public void setMessage(String message) {
        Log.d(TAG, "Tried setting module message to: " + message);
    }
}
