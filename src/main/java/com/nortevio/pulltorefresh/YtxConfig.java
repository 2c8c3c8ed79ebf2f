package com.nortevio.pulltorefresh;

import android.content.Context;

import org.appcelerator.titanium.proxy.TiViewProxy;

/**
 * The three view proxies a pull-to-refresh view is built from.
 */
public class YtxConfig {
	/**
	 * Each stays null until its setter is called.
	 */
	private TiViewProxy _listViewProxy;
	private TiViewProxy _headerProxy;
	private TiViewProxy _footerViewProxy;

	public TiViewProxy get_listViewProxy() {
		return _listViewProxy;
	}

	public void set_listViewProxy(TiViewProxy listViewProxy) {
		_listViewProxy = listViewProxy;
	}

	public TiViewProxy get_headerProxy() {
		return _headerProxy;
	}

	public void set_headerProxy(TiViewProxy headerProxy) {
		_headerProxy = headerProxy;
	}

	public TiViewProxy get_footerViewProxy() {
		return _footerViewProxy;
	}

	public void set_footerViewProxy(TiViewProxy footerViewProxy) {
		_footerViewProxy = footerViewProxy;
	}

	/**
	 * Dip to px by the screen's density, rounded: 50 at density 2.0 gives 100.
	 */
	public static int dip2px(Context context, int dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		// For a non-negative dip, adding 0.5 before truncating rounds to the nearest pixel: 25 at
		// density 1.5 gives 37.5 + 0.5, so 38.
		return (int) (dip * scale + 0.5f);
	}
}
