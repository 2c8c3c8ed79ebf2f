// Stand-in for the Titanium SDK, which no registry serves: only the members this project calls.
package org.appcelerator.kroll;

public interface KrollEventCallback {
	void call(Object data);
}
