/*
 * Titanium view that wraps a YtxPullToRefreshListView and links it to the list view proxy through
 * events. The proxy's startLoadingAndExpand event starts refreshing on the native control, and its
 * finishedLoading event ends it. A refresh raised by the control fires loadData back on the same
 * proxy.
 */
package com.nortevio.pulltorefresh;

import android.app.Activity;
import android.view.View;

import com.nortevio.lib.PullToRefreshBase;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollEventCallback;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.view.TiUIView;

public class YtxPulltorefreshView extends TiUIView {

	public YtxPulltorefreshView(TiViewProxy proxy) {
		super(proxy);
	}
	
	public YtxPulltorefreshView(final TiViewProxy proxy,Activity activity,YtxConfig config) {
        super(proxy);
		final TiViewProxy listViewProxy = config.get_listViewProxy();
        final YtxPullToRefreshListView mPullRefreshListView =  new YtxPullToRefreshListView(activity,config);
        
        listViewProxy.addEventListener("startLoadingAndExpand", new KrollEventCallback() {
			@Override
			public void call(Object arg0) {
				mPullRefreshListView.setRefreshing(true);
			}
		});
        
        listViewProxy.addEventListener("finishedLoading", new KrollEventCallback() {
			@Override
			public void call(Object arg0) {
				mPullRefreshListView.onRefreshComplete();
			}
		});
        
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<View>() {
		    @Override
		    public void onRefresh(PullToRefreshBase<View> refreshView) {
		    	// In this view, onRefreshComplete is called only from the finishedLoading listener
		    	// above, so whoever handles loadData must fire finishedLoading on the list proxy
		    	// when loading ends.
		    	if (listViewProxy.hasListeners("loadData")) {
		    		KrollDict data = new KrollDict();
		    		listViewProxy.fireEvent("loadData", data);
				}
		    }
		});
        
        setNativeView(mPullRefreshListView);
	}
	
	@Override
	public  void processProperties(KrollDict d) {
		super.processProperties(d);
	}
}
