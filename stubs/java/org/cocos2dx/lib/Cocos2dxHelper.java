// Stand-in for the Cocos2d-x Java library, an engine that no registry serves: only the members ChartView calls.
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxHelper {
	public interface Cocos2dxHelperListener {
		void showDialog(String title, String message);

		void showEditTextDialog(String title, String message, int inputMode, int inputFlag,
				int returnType, int maxLength);

		void runOnGLThread(Runnable runnable);
	}

	/** No dialog or GL thread ever asks the listener for anything here. */
	public static void init(Context context, Cocos2dxHelperListener helperListener) {
	}

	public static void onResume() {
	}

	public static void onPause() {
	}
}
