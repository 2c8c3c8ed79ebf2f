// Stand-in for the Titanium SDK, which no registry serves: only the members this project calls.
package ti.modules.titanium.android;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.mozilla.javascript.Context;

/**
 * Runs its script when started and then each interval, given in ms by the start intent's "interval"
 * extra; without one the script runs once.
 */
public class TiJSIntervalService extends Service {
	private static final String TAG = "TiJSIntervalService";
	private final String url;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Runnable runner;
	private int iteration;

	public TiJSIntervalService(String url) {
		this.url = url;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final long interval = intent == null ? -1 : intent.getLongExtra("interval", -1);
		handler.removeCallbacks(runner);
		runner = new Runnable() {
			@Override
			public void run() {
				runScript();
				if (interval > 0) {
					handler.postDelayed(this, interval);
				}
			}
		};
		handler.post(runner);
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(runner);
		super.onDestroy();
	}

	private void runScript() {
		iteration++;
		String source = KrollAssetHelper.readAsset(url);
		Context cx = Context.enter();
		try {
			cx.setOptimizationLevel(-1);
			Object result = cx.evaluateString(RhinoRuntime.getGlobalScope(), source, url, 1, null);
			Log.i(TAG, url + " run " + iteration + ": " + Context.toString(result));
		} finally {
			Context.exit();
		}
	}
}
