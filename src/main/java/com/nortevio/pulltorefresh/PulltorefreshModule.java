/*
 * Exposes Kroll methods that act on a Titanium list view proxy: each takes the proxy's native
 * view, treats its first child as an Android ListView, and changes it. One sets the divider height
 * to zero, and the other posts a scroll to the first row. onAppCreate only logs.
 */
package com.nortevio.pulltorefresh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.proxy.TiViewProxy;

@Kroll.module
public class PulltorefreshModule extends KrollModule {

	private static final String TAG = "PulltorefreshModule";

	public static void onAppCreate(TiApplication app) {
		Log.d(TAG, "inside onAppCreate");
	}

	@Kroll.method
	public void clearSeparator(TiViewProxy listViewProxy) {
		View nativeView = listViewProxy.getOrCreateView().getNativeView();
		ViewGroup viewGroup = (ViewGroup) nativeView;
		// Assumes the native view is a ViewGroup whose first child is a ListView; any other
		// structure makes these casts throw ClassCastException.
		ListView listView = (ListView) viewGroup.getChildAt(0);
		listView.setDividerHeight(0);
	}

	@Kroll.method
	public void scrollToTopPosition(TiViewProxy listViewProxy){
		View nativeView = listViewProxy.getOrCreateView().getNativeView();
		ViewGroup viewGroup = (ViewGroup) nativeView;
		final ListView listView = (ListView) viewGroup.getChildAt(0);
		// Posting defers setSelection to the list's message queue, so it runs after work already
		// queued there, such as a pending layout.
		listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(0);
            }
        });
	}
}
