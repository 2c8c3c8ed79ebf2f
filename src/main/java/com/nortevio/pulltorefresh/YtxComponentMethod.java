/*
 * Declares a single callback method that takes no arguments and returns nothing.
 */
package com.nortevio.pulltorefresh;

public interface YtxComponentMethod {

	void PerfromMethod();

}
