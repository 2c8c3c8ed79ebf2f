// Stand-in for Umeng's MobclickAgent, an analytics service: the served 6.0.1 lacks
// onResume(Context, String, String). Only the members the ytxanalytics module calls; it sends
// nothing and reports each call with its arguments through android.util.Log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	private static String name(Context context) {
		return context == null ? "null" : context.getClass().getName();
	}

	public static void openActivityDurationTrack(boolean track) {
		Log.i(TAG, "openActivityDurationTrack " + track);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume " + name(context));
	}

	public static void onResume(Context context, String appKey, String channel) {
		Log.i(TAG, "onResume " + name(context) + " appKey=" + appKey + " channel=" + channel);
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause " + name(context));
	}

	public static void onPageStart(String page) {
		Log.i(TAG, "onPageStart " + page);
	}

	public static void onPageEnd(String page) {
		Log.i(TAG, "onPageEnd " + page);
	}

	public static void onEvent(Context context, String eventId) {
		Log.i(TAG, "onEvent " + eventId);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
		Log.i(TAG, "onEvent " + eventId + " " + new TreeMap<>(attributes));
	}
}
