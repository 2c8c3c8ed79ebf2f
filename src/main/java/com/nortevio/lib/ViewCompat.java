package com.nortevio.lib;

import android.view.View;

/**
 * Posts instead of waiting for the next animation frame, so the action runs after a fixed 16 ms
 * whatever the display's refresh rate.
 */
public class ViewCompat {
	public static void postOnAnimation(View view, Runnable action) {
		// Roughly one frame at 60fps
		view.postDelayed(action, 16);
	}
}
