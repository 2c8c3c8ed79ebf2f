// Stand-in for the Titanium SDK, which no registry serves: only the members this project calls.
package org.appcelerator.titanium.proxy;

import android.app.Activity;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.view.TiUIView;

public abstract class TiViewProxy extends KrollProxy {
	private TiUIView view;

	public abstract TiUIView createView(Activity activity);

	/** Creates the view once, then hands it the proxy's properties. */
	public TiUIView getOrCreateView() {
		if (view == null) {
			view = createView(getActivity());
			view.processProperties(getProperties());
		}
		return view;
	}

	/** A change reaches the view once it exists. */
	@Override
	public void setProperty(String name, Object value) {
		Object oldValue = getProperty(name);
		super.setProperty(name, value);
		if (view != null) {
			view.propertyChanged(name, oldValue, value, this);
		}
	}

	public Object getHeight() {
		return getProperty("height");
	}
}
