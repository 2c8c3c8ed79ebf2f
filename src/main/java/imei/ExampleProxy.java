package imei;

import android.app.Activity;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.Log;
import org.appcelerator.titanium.util.TiConfig;
import org.appcelerator.titanium.util.TiConvert;
import org.appcelerator.titanium.view.TiCompositeLayout;
import org.appcelerator.titanium.view.TiUIView;

public class ExampleProxy extends TiViewProxy
{
	// Standard Debugging variables
	private static final String LCAT = "ExampleProxy";
	private static final boolean DBG = TiConfig.LOGD;
	
	private class ExampleView extends TiUIView
	{
		public ExampleView(TiViewProxy proxy)
		{
			super(proxy);
			
			// LayoutArrangement is used by the TiUIView
			TiCompositeLayout.LayoutArrangement arrangement = TiCompositeLayout.LayoutArrangement.DEFAULT;
			
			// Check if the property 'layout' was defined on creation
			if (proxy.hasProperty("layout")) {
				// Get property and convert to string
				String layoutProperty = TiConvert.toString( proxy.getProperty("layout") );
				
				// Any other layout value, or no layout property at all, keeps DEFAULT.
				if (layoutProperty.equals("horizontal")){
					arrangement = TiCompositeLayout.LayoutArrangement.HORIZONTAL;
				} else if (layoutProperty.equals("vertical")) {
					arrangement = TiCompositeLayout.LayoutArrangement.VERTICAL;
				}
			}
			
			// Create a Ti.UI.View
			setNativeView(new TiCompositeLayout(proxy.getActivity(), arrangement));
			
		}
		
		@Override
		public void processProperties(KrollDict d)
		{
			super.processProperties(d);
		}
		
	}
	
	@Override
	public TiUIView createView(Activity activity)
	{
		// Create a new instance of our TiUIView we built above
		TiUIView view = new ExampleView(this);
		
		// Make sure the height is filled correctly
		view.getLayoutParams().autoFillsHeight = true;
		
		// Make sure the width is filled correctly
		view.getLayoutParams().autoFillsWidth = true;
		
		// Both auto-fill flags are set before the view is returned, so it fills its parent in each
		// direction.
		return view;
	}
	
	@Override
	// Handle creation options
	public void handleCreationDict(KrollDict options)
	{
		super.handleCreationDict(options);
		
		if (options.containsKey("message")) {
			// The message is only logged and is never stored on the proxy.
			Log.d(LCAT, "example created with message: " + options.get("message"));
		}
	}
	
	// Methods
	public void printMessage(String message)
	{
		Log.d(LCAT, "printing message: " + message);
	}
	
	// Properties
	public String getMessage()
	{
		// Always returns this fixed text; setMessage never changes it.
		return "Hello World from my module";
	}
	
	public void setMessage(String message)
	{
		// Only logs the value, which is then discarded.
		Log.d(LCAT, "Tried setting module message to: " + message);
	}
	
}
