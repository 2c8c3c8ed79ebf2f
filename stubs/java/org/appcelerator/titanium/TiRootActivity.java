// Stand-in for the Titanium SDK, which no registry serves: only the members this project calls.
package org.appcelerator.titanium;

import android.app.Activity;
import android.os.Bundle;

import org.appcelerator.kroll.KrollModule;

/** Becomes the current activity and hands its lifecycle to every module created so far. */
public class TiRootActivity extends Activity {
	private TiApplication app() {
		return (TiApplication) getApplication();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app().setCurrentActivity(this);
		app().verifyCustomModules(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		for (KrollModule module : app().getModules()) {
			module.onStart(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (KrollModule module : app().getModules()) {
			module.onResume(this);
		}
	}

	@Override
	protected void onPause() {
		for (KrollModule module : app().getModules()) {
			module.onPause(this);
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		for (KrollModule module : app().getModules()) {
			module.onStop(this);
		}
		super.onStop();
	}
}
