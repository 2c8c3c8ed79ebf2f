/*
 * Robolectric tests that build a YtxPulltorefreshProxy from a ListViewHost list, a 50-high header
 * box and a 40-high footer box, then show it on the activity. Events the proxy fires on the list
 * proxy are recorded in order. Tests drag the native view with synthetic touches and fire
 * startLoadingAndExpand and finishedLoading on the list. They also check that a list scrolled off
 * its top takes no pull, that the footer height is converted from dip, and two module helpers.
 */
package com.nortevio.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nortevio.ytxmobilejxyr.YtxmobilejxyrActivity;

import imei.ExampleProxy;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.appcelerator.kroll.KrollDict;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YtxPulltorefreshProxyTest {
	private Activity activity;
	private ListViewHost list;
	/**
	 * Kept as a field so a test can read the footer's layout height after show().
	 */
	private final ExampleProxy footer = box(40);
	private final List<String> events = new ArrayList<>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(YtxmobilejxyrActivity.class).setup().get();
		list = new ListViewHost();
		for (String event : new String[] {"statusnormal", "statusready", "statusloading", "loadData", "statusclosing", "dateupdate"}) {
			list.addEventListener(event, data -> events.add(event));
		}
	}

	private static ExampleProxy box(int height) {
		ExampleProxy box = new ExampleProxy();
		KrollDict options = new KrollDict();
		options.put("height", height);
		box.handleCreationDict(options);
		return box;
	}

	/** The pull-to-refresh view as script creates it (header 50 dip, footer 40 dip), shown on the activity. */
	private View show() {
		YtxPulltorefreshProxy proxy = new YtxPulltorefreshProxy();
		KrollDict options = new KrollDict();
		options.put("listView", list);
		options.put("headerView", box(50));
		options.put("footerView", footer);
		proxy.handleCreationDict(options);
		View view = proxy.getOrCreateView().getNativeView();
		activity.setContentView(view);
		shadowOf(Looper.getMainLooper()).idle();
		return view;
	}

	/** A finger put down at y 10, moved to each y, then lifted. */
	private static void drag(View view, float... ys) {
		// All events carry the same time, and the looper is not idled afterwards, so no posted
		// animation runs before the assertions.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (float y : ys) {
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
	}

	@Test
	public void aPullPastTheHeaderLoads() {
		// At the default density the header is 50 px. The finger travels 20, 30, 60 and 80 px,
		// passing 50 before release, so the ready, loading and loadData events are expected.
		drag(show(), 30, 40, 70, 90);
		assertEquals(List.of("statusnormal", "statusready", "statusloading", "loadData"), events);
	}

	@Test
	public void aPullLetGoBeforeTheHeaderCloses() {
		// The pull ends at 40 px, short of the 50 px header, so the header is expected to close.
		drag(show(), 30, 40, 50);
		assertEquals(List.of("statusnormal", "statusclosing"), events);
	}

	@Test
	public void startLoadingAndExpandOpensAndFinishedLoadingCloses() {
		View view = show();
		list.fireEvent("startLoadingAndExpand", null);
		// Idling 500 ms lets the scroll animation finish; a scrollY of -50 means the header is
		// fully out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(List.of("statusloading", "loadData"), events);
		assertEquals(-50, view.getScrollY());
		list.fireEvent("finishedLoading", null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(List.of("statusloading", "loadData", "statusclosing", "dateupdate"), events);
		assertEquals(0, view.getScrollY());
	}

	@Test
	public void noPullWhenTheListIsScrolledAwayFromItsTop() {
		View view = show();
		ListView listView = list.getListView();
		listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
				Collections.nCopies(100, "row")));
		shadowOf(Looper.getMainLooper()).idle();
		// With row 50 at the top, the list is away from its start, so the same drag is expected to
		// fire nothing.
		listView.setSelection(50);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(50, listView.getFirstVisiblePosition());
		drag(view, 30, 40, 70, 90);
		assertEquals(List.of(), events);
	}

	@Test
	public void theFootersDipHeightIsSetInPx() {
		// xhdpi has density 2.0, so the footer's 40 dip must become 80 px; the activity is rebuilt
		// to pick up the new qualifiers.
		RuntimeEnvironment.setQualifiers("xhdpi");
		activity = Robolectric.buildActivity(YtxmobilejxyrActivity.class).setup().get();
		show();
		assertEquals(80, footer.getOrCreateView().getNativeView().getLayoutParams().height);
	}

	@Test
	public void clearSeparatorAndScrollToTopPosition() {
		show();
		ListView listView = list.getListView();
		listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
				Collections.nCopies(100, "row")));
		listView.setSelection(50);
		shadowOf(Looper.getMainLooper()).idle();
		PulltorefreshModule module = new PulltorefreshModule();
		module.clearSeparator(list);
		module.scrollToTopPosition(list);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, listView.getDividerHeight());
		assertEquals(0, listView.getFirstVisiblePosition());
	}
}
