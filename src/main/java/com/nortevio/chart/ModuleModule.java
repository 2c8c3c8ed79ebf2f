/*
 * Top-level Kroll module that the chart proxy is created in. It logs when the app is created and
 * exposes a sample method and a sample property.
 */
package com.nortevio.chart;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

@Kroll.module @Kroll.topLevelModule
public class ModuleModule extends KrollModule
{
	private static final String TAG = "ModuleModule";
	
	public ModuleModule()
	{
		super();
	}

	@Kroll.onAppCreate
	public static void onAppCreate(TiApplication app)
	{
		Log.d(TAG, "inside onAppCreate");
	}

    @Kroll.method
	public String example()
	{
		Log.d(TAG, "example called");
		return "hello world";
	}
	
	/**
	 * Always returns the same fixed string, whatever was passed to the setter.
	 */
	@Kroll.getProperty @Kroll.method
	public String getExampleProp()
	{
		Log.d(TAG, "get example property");
		return "hello world";
	}
	
	@Kroll.setProperty @Kroll.method
	public void setExampleProp(String value) {
		Log.d(TAG, "set example property: " + value);
	}
}
