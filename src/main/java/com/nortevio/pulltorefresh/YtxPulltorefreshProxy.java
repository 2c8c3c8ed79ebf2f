/*
 * Titanium view proxy whose createView copies the listView, headerView and footerView properties
 * into a YtxConfig and builds a YtxPulltorefreshView from it. That view fills its parent's width
 * and height. Each of the three properties must hold a view proxy, because each is cast to
 * TiViewProxy.
 */
package com.nortevio.pulltorefresh;

import android.app.Activity;

import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.view.TiUIView;

@Kroll.proxy(creatableInModule=PulltorefreshModule.class,propertyAccessors={
	"listView",
	"headerView",
	"footerView"
})
public class YtxPulltorefreshProxy extends TiViewProxy {
	@Override
	public TiUIView createView(Activity activity) {
		YtxConfig config = new YtxConfig();
		config.set_listViewProxy((TiViewProxy)this.getProperty("listView"));
		config.set_headerProxy((TiViewProxy)this.getProperty("headerView"));
		config.set_footerViewProxy((TiViewProxy)this.getProperty("footerView"));
		YtxPulltorefreshView view = new YtxPulltorefreshView(this, activity, config);    	
		view.getLayoutParams().autoFillsHeight = true;
		view.getLayoutParams().autoFillsWidth = true;
		return view;
	}
}
