// Stand-in for the Titanium SDK, which no registry serves: only the members this project calls.
package org.appcelerator.kroll;

/** What a script object holds as its Java proxy. */
public interface KrollProxySupport {
}
