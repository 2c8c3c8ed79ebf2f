// Stand-in for the Cocos2d-x Java library, an engine that no registry serves: only the members ChartView calls.
package org.cocos2dx.lib;

import android.content.Context;
import android.view.View;

/** A plain view: no GL surface and no GL thread; the native stand-in renderer draws nothing. */
public class Cocos2dxGLSurfaceView extends View {
	private static Cocos2dxGLSurfaceView instance;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		instance = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return instance;
	}

	/** There is no surface to render on: the chart's native stand-in takes the commands. */
	public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
	}

	/** Runs the event at once, as the renderer's thread would before its next frame. */
	public void queueEvent(Runnable event) {
		event.run();
	}

	public void onResume() {
	}

	public void onPause() {
	}
}
