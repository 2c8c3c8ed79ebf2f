package com.nortevio.pulltorefresh;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ListView;

import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.view.TiUIView;

/**
 * The host's part: Titanium's list view, whose native view is a ViewGroup with the ListView as
 * its first child.
 */
public class ListViewHost extends TiViewProxy {
	@Override
	public TiUIView createView(Activity activity) {
		TiUIView view = new TiUIView(this);
		FrameLayout frame = new FrameLayout(activity);
		frame.addView(new ListView(activity));
		view.setNativeView(frame);
		return view;
	}

	public ListView getListView() {
		// Relies on the ListView being child 0 of the frame, and creates the view on first use.
		return (ListView) ((FrameLayout) getOrCreateView().getNativeView()).getChildAt(0);
	}
}
