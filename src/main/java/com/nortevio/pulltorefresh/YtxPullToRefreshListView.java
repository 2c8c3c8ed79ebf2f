/*
 * Pull-to-refresh container that combines three Titanium views. Its header is a YtxLoadingLayout
 * wrapping the header proxy's native view. Its refreshable view is the list proxy's native view,
 * and the footer proxy's view is added to the inner ListView as a footer. A pull may begin only
 * when the inner ListView is at its top, and isReadyForPullEnd always returns false, so pulling
 * from the end never starts.
 */
package com.nortevio.pulltorefresh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

import com.nortevio.lib.PullToRefreshBase;

import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.TiConvert;

public class YtxPullToRefreshListView extends PullToRefreshBase<View> {
	private YtxConfig _config;
	public YtxPullToRefreshListView(Context context,YtxConfig config) {
		// The header comes from a static helper because fields cannot be read before the super
		// constructor returns; super.init is called only after _config is set, since the overrides
		// below read _config.
		super(context, getHeaderLayout(context,config));
		_config = config;
		super.init(context);
	}
	
	private static YtxLoadingLayout getHeaderLayout(Context context,YtxConfig config){
		View view = config.get_headerProxy().getOrCreateView().getNativeView();
		YtxLoadingLayout loadLayout = new YtxLoadingLayout(context,config);
		loadLayout.addView(view);
		return loadLayout;	
	}
	
	@Override
	public Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}


	@Override
	protected boolean isReadyForPullEnd() {
		return false;
	}

	// The native view of the list proxy wraps the actual ListView as its first child
	@Override
	protected boolean isReadyForPullStart() {
		View view = _config.get_listViewProxy().getOrCreateView().getNativeView();
		ViewGroup viewGroup = (ViewGroup) view;
		ListView lv = (ListView) viewGroup.getChildAt(0);
		
		final Adapter adapter = lv.getAdapter();
		// A missing or empty adapter counts as being at the top, so an empty list can still be
		// pulled to refresh.
		if (null == adapter || adapter.isEmpty()) {
			return true;
		}
		// First visible positions 0 and 1 both qualify; the first visible child's top is then
		// compared with the ListView's own top.
		if (lv.getFirstVisiblePosition() <= 1) {
			final View firstVisibleChild = lv.getChildAt(0);
			if (firstVisibleChild != null) {
				return firstVisibleChild.getTop() >= lv.getTop();
			}
		}
        return false;
	} 

	@Override
	protected View createRefreshableView(Context context) {
		View listViewNativeView =  _config.get_listViewProxy().getOrCreateView().getNativeView();
		TiViewProxy footerView = _config.get_footerViewProxy();
		View footerNativeView = footerView.getOrCreateView().getNativeView();
		ViewGroup viewGroup = (ViewGroup) listViewNativeView;
		ListView lv = (ListView) viewGroup.getChildAt(0);		
		// The footer height is the footer proxy's height in dip, converted to pixels, and the
		// footer spans the full row width.
		int height = YtxConfig.dip2px(context, TiConvert.toInt(footerView.getHeight()));  
		footerNativeView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, height));  
	    lv.addFooterView(footerNativeView);
		return listViewNativeView;
	}
	
}
