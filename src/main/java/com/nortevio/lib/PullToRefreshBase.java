/*
 * Stacks a header and a subclass-built view in a LinearLayout, and scrolls the whole layout to
 * pull the header into view. onInterceptTouchEvent claims a gesture once the finger moves down
 * past the touch slop while the subclass reports it is at its start. onTouchEvent then passes the
 * distance to pullTo, which scrolls and advances the state. Release either starts a refresh and
 * calls the listener, or resets. The subclass must call init before any touch.
 */
package com.nortevio.lib;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.nortevio.lib.internal.LoadingLayout;

/**
 * Lays a header above a refreshable view and lets a pull bring the header down. Pulled under the
 * header's content size the header is in pull-to-refresh state, past it in release-to-refresh;
 * letting go there starts refreshing, letting go earlier closes the header.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Orientation {
		VERTICAL, HORIZONTAL
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * REFRESHING blocks new drags and repeated setRefreshing calls until onRefreshComplete sets
	 * RESET.
	 */
	private enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	private static final int SMOOTH_SCROLL_DURATION_MS = 200;

	private final LoadingLayout mHeaderLayout;
	private T mRefreshableView;
	private OnRefreshListener<T> mOnRefreshListener;
	private State mState = State.RESET;
	private int mTouchSlop;
	/**
	 * Y of the last ACTION_DOWN. The pull is always measured from it, so the distance is the
	 * finger's whole travel, not the step since the last move.
	 */
	private float mInitialMotionY;
	private boolean mIsBeingDragged;
	/**
	 * Pulled-out distance in px, positive downward. scrollTo takes its negation, and
	 * smoothScrollTo starts from this value.
	 */
	private int mHeaderScroll;
	/**
	 * The latest scroll animation. An older runnable that finds itself replaced stops on its next
	 * frame.
	 */
	private Runnable mSmoothScroll;

	/**
	 * Only keeps the header: the subclass calls init once it can build its refreshable view.
	 */
	public PullToRefreshBase(Context context, LoadingLayout header) {
		super(context);
		mHeaderLayout = header;
	}

	/**
	 * Calls createRefreshableView, so the subclass's own fields must be ready. The header is added
	 * first so it lies above, sized by getContentSize at this moment.
	 */
	protected void init(Context context) {
		setOrientation(getPullToRefreshScrollDirection() == Orientation.VERTICAL ? VERTICAL : HORIZONTAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mRefreshableView = createRefreshableView(context);
		int headerSize = mHeaderLayout.getContentSize();
		addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, headerSize));
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The header sits above the top edge until a pull scrolls it into view.
		setPadding(0, -headerSize, 0, 0);
	}

	public abstract Orientation getPullToRefreshScrollDirection();

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	protected abstract T createRefreshableView(Context context);

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	/**
	 * Opens the header and refreshes as a pull would; doScroll animates the opening.
	 */
	public void setRefreshing(boolean doScroll) {
		if (mState != State.REFRESHING) {
			startRefreshing(doScroll);
		}
	}

	/**
	 * Closes the header of a refresh that has finished.
	 */
	public void onRefreshComplete() {
		if (mState == State.REFRESHING) {
			reset();
			mHeaderLayout.updateDate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mInitialMotionY = event.getY();
				mIsBeingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				startDragIfPulled(event);
				break;
			default:
				mIsBeingDragged = false;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mInitialMotionY = event.getY();
				return isReadyForPullStart();
			case MotionEvent.ACTION_MOVE:
				startDragIfPulled(event);
				if (mIsBeingDragged) {
					// A down at y 10 and a move to 70 give distance 60. Moving above the down
					// point clamps to 0 instead of scrolling the other way.
					pullTo(Math.max(0, Math.round(event.getY() - mInitialMotionY)));
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mIsBeingDragged) {
					mIsBeingDragged = false;
					if (mState == State.RELEASE_TO_REFRESH) {
						startRefreshing(true);
					} else {
						reset();
					}
					return true;
				}
				break;
		}
		return false;
	}

	/**
	 * A drag starts only after downward travel beyond the slop, outside a refresh, with the view
	 * at its start. An upward move gives a negative difference and never starts one.
	 */
	private void startDragIfPulled(MotionEvent event) {
		if (!mIsBeingDragged && mState != State.REFRESHING
				&& event.getY() - mInitialMotionY > mTouchSlop && isReadyForPullStart()) {
			mIsBeingDragged = true;
		}
	}

	private void pullTo(int distance) {
		setHeaderScroll(distance);
		int headerSize = mHeaderLayout.getContentSize();
		// Guards the division, so an unsized header gets no progress call. With a size of 100,
		// distance 50 gives 0.5 and 120 gives 1.2.
		if (headerSize > 0) {
			mHeaderLayout.onPull(distance / (float) headerSize);
		}
		// The header hooks run only when the pull enters a new band, so repeated moves inside one
		// band do not repeat them.
		if (distance <= headerSize) {
			if (mState != State.PULL_TO_REFRESH) {
				mState = State.PULL_TO_REFRESH;
				mHeaderLayout.pullToRefresh();
			}
		} else if (mState != State.RELEASE_TO_REFRESH) {
			mState = State.RELEASE_TO_REFRESH;
			mHeaderLayout.releaseToRefresh();
		}
	}

	private void startRefreshing(boolean doScroll) {
		// State is set before the listener runs, so a setRefreshing call from inside it is
		// ignored. The listener is called at once, not after the animation.
		mState = State.REFRESHING;
		mHeaderLayout.refreshing();
		int headerSize = mHeaderLayout.getContentSize();
		if (doScroll) {
			smoothScrollTo(headerSize);
		} else {
			setHeaderScroll(headerSize);
		}
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		}
	}

	private void reset() {
		mState = State.RESET;
		mIsBeingDragged = false;
		mHeaderLayout.reset();
		smoothScrollTo(0);
	}

	private void setHeaderScroll(int distance) {
		mHeaderScroll = distance;
		// A negative scroll shifts the content down, bringing the header out of the negative top
		// padding set in init.
		scrollTo(0, -distance);
	}

	/**
	 * Moves linearly over SMOOTH_SCROLL_DURATION_MS from the current mHeaderScroll. From 0 to 100,
	 * a frame 50 ms in sets 25.
	 */
	private void smoothScrollTo(final int target) {
		final int start = mHeaderScroll;
		final long startTime = SystemClock.uptimeMillis();
		mSmoothScroll = new Runnable() {
			@Override
			public void run() {
				if (mSmoothScroll != this) {
					return; // a newer scroll took over
				}
				float done = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) SMOOTH_SCROLL_DURATION_MS);
				setHeaderScroll(Math.round(start + (target - start) * done));
				if (done < 1f) {
					ViewCompat.postOnAnimation(PullToRefreshBase.this, this);
				}
			}
		};
		ViewCompat.postOnAnimation(this, mSmoothScroll);
	}
}
