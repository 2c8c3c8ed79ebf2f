// Stand-in for the Titanium SDK, which no registry serves: only the members this project calls.
package org.appcelerator.titanium.util;

/** Titanium's older name for org.appcelerator.kroll.common.TiConfig. */
public class TiConfig extends org.appcelerator.kroll.common.TiConfig {
}
