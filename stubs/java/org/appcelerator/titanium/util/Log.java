// Stand-in for the Titanium SDK, which no registry serves: only the members this project calls.
package org.appcelerator.titanium.util;

/** Titanium's older name for org.appcelerator.kroll.common.Log. */
public class Log extends org.appcelerator.kroll.common.Log {
}
