/*
 * Header layout for the pull-to-refresh base that draws no state of its own. Each state hook
 * instead fires a Titanium event on the configured list view proxy: statusnormal, statusready,
 * statusloading, statusclosing and dateupdate. Each event is fired only when that event has a
 * listener, and it carries an empty payload. The content size comes from the header proxy's
 * height, converted to pixels through YtxConfig.dip2px.
 */
package com.nortevio.pulltorefresh;

import android.content.Context;

import com.nortevio.lib.PullToRefreshBase;
import com.nortevio.lib.internal.LoadingLayout;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.TiConvert;

public class YtxLoadingLayout extends LoadingLayout{
	private YtxConfig _config;
	private Context _context;
	
	public YtxLoadingLayout(Context context,YtxConfig config) {
		super(context, PullToRefreshBase.Orientation.VERTICAL);
		_config = config;
		_context = context;
	}
	
	

	@Override
	protected void onPullImpl(float scaleOfLayout) {
		// Nothing to do while pulling
	}

	@Override
	protected void pullToRefreshImpl() {
		// The listener check skips building and firing an event that no handler would receive.
		if (_config.get_listViewProxy().hasListeners("statusnormal")) {
			KrollDict data = new KrollDict();
			_config.get_listViewProxy().fireEvent("statusnormal", data);
		}
	}    

	@Override
	protected void refreshingImpl() {
		if (_config.get_listViewProxy().hasListeners("statusloading")) {
			KrollDict data = new KrollDict();
			_config.get_listViewProxy().fireEvent("statusloading", data);
		}
	}

	@Override
	protected void releaseToRefreshImpl() {
		if (_config.get_listViewProxy().hasListeners("statusready")) {
			KrollDict data = new KrollDict();
			_config.get_listViewProxy().fireEvent("statusready", data);
		}
	}

	@Override
	protected void resetImpl() {
		if (_config.get_listViewProxy().hasListeners("statusclosing")) {
			KrollDict data = new KrollDict();
			_config.get_listViewProxy().fireEvent("statusclosing", data);
		}
	}
	
	@Override
	protected void updateDateImpl() {
		if (_config.get_listViewProxy().hasListeners("dateupdate")) {
			KrollDict data = new KrollDict();
			_config.get_listViewProxy().fireEvent("dateupdate", data);
		}
	}

	@Override
	public int getContentSize() {
		TiViewProxy proxy = _config.get_headerProxy();
		// The header proxy's height is converted to an int before dip2px, so it should be set as a
		// plain number.
		return YtxConfig.dip2px(_context, TiConvert.toInt(proxy.getHeight()));
	}
}
