package com.nortevio.lib.internal;

import android.content.Context;
import android.widget.FrameLayout;

import com.nortevio.lib.ILoadingLayout;
import com.nortevio.lib.PullToRefreshBase;

/**
 * Header of a pull-to-refresh view. PullToRefreshBase calls the public methods at each moment of a
 * pull, and each hands on to the hook a subclass implements.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {
	/**
	 * Picks which dimension getContentSize measures.
	 */
	private final PullToRefreshBase.Orientation mOrientation;

	public LoadingLayout(Context context, PullToRefreshBase.Orientation orientation) {
		super(context);
		mOrientation = orientation;
	}

	/**
	 * How far the header must be pulled out to show whole.
	 */
	public int getContentSize() {
		// This is the laid-out size, so it is 0 until the first layout pass.
		return mOrientation == PullToRefreshBase.Orientation.VERTICAL ? getHeight() : getWidth();
	}

	/**
	 * The scale is the pull distance divided by the content size, so it goes above 1 once the pull
	 * is past the header. These final methods hand on to the hooks, which are the only part a
	 * subclass changes.
	 */
	public final void onPull(float scaleOfLayout) {
		onPullImpl(scaleOfLayout);
	}

	public final void pullToRefresh() {
		pullToRefreshImpl();
	}

	public final void releaseToRefresh() {
		releaseToRefreshImpl();
	}

	public final void refreshing() {
		refreshingImpl();
	}

	public final void reset() {
		resetImpl();
	}

	public final void updateDate() {
		updateDateImpl();
	}

	protected abstract void onPullImpl(float scaleOfLayout);

	protected abstract void pullToRefreshImpl();

	protected abstract void releaseToRefreshImpl();

	protected abstract void refreshingImpl();

	protected abstract void resetImpl();

	protected abstract void updateDateImpl();
}
