// Stand-in for the Cocos2d-x Java library, an engine that no registry serves: only the members ChartView calls.
package org.cocos2dx.lib;

import android.content.Context;

/**
 * Unlike Cocos2d-x's class, this implements no GLSurfaceView.Renderer.
 */
public class Cocos2dxRenderer {
	public Cocos2dxRenderer(Context context) {
	}
}
