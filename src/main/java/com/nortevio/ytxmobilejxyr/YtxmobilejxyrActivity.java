/*
 * Launcher activity for the app, taking all of its behaviour from its base class.
 */
package com.nortevio.ytxmobilejxyr;

import org.appcelerator.titanium.TiRootActivity;

public final class YtxmobilejxyrActivity extends TiRootActivity {
}
