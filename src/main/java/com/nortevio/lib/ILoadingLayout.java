/*
 * Declares an empty interface with no methods, usable only as a type.
 */
package com.nortevio.lib;

public interface ILoadingLayout {

}
