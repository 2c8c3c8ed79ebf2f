// Stand-in for the Titanium SDK, which no registry serves: only the members this project calls.
package org.appcelerator.titanium.view;

import android.view.View;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.proxy.TiViewProxy;

public class TiUIView {
	protected TiViewProxy proxy;
	private View nativeView;
	private final TiCompositeLayout.LayoutParams layoutParams = new TiCompositeLayout.LayoutParams();

	public TiUIView(TiViewProxy proxy) {
		this.proxy = proxy;
	}

	public void setNativeView(View view) {
		nativeView = view;
	}

	public View getNativeView() {
		return nativeView;
	}

	public TiCompositeLayout.LayoutParams getLayoutParams() {
		return layoutParams;
	}

	/**
	 * Applies nothing here, unlike Titanium, which sets common view properties such as
	 * backgroundColor.
	 */
	public void processProperties(KrollDict d) {
	}

	public void propertyChanged(String key, Object oldValue, Object newValue, KrollProxy proxy) {
	}
}
