// Stand-in for the Cocos2d-x Java library, an engine that no registry serves: only the members ChartView calls.
package org.cocos2dx.lib;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

/** Shows the engine's dialog (what 1) and edit box (what 2) on the main thread. */
public class Cocos2dxHandler extends Handler {
	private final Context context;

	public Cocos2dxHandler(Context context) {
		super(Looper.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setPositiveButton(android.R.string.ok, null);
		if (msg.what == 1) {
			DialogMessage dialog = (DialogMessage) msg.obj;
			builder.setTitle(dialog.title).setMessage(dialog.message).show();
		} else if (msg.what == 2) {
			// The edit box ignores its input settings and returns no text, unlike Cocos2d-x, whose
			// box applies them and hands the text to the engine.
			EditBoxMessage box = (EditBoxMessage) msg.obj;
			EditText text = new EditText(context);
			text.setText(box.content);
			builder.setTitle(box.title).setView(text).show();
		}
	}

	public static class DialogMessage {
		public final String title;
		public final String message;

		public DialogMessage(String title, String message) {
			this.title = title;
			this.message = message;
		}
	}

	public static class EditBoxMessage {
		public final String title;
		public final String content;
		public final int inputMode, inputFlag, returnType, maxLength;

		public EditBoxMessage(String title, String content, int inputMode, int inputFlag,
				int returnType, int maxLength) {
			this.title = title;
			this.content = content;
			this.inputMode = inputMode;
			this.inputFlag = inputFlag;
			this.returnType = returnType;
			this.maxLength = maxLength;
		}
	}
}
