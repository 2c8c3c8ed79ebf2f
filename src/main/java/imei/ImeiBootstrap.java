/*
 * Native bootstrap hook for the imei script module, registered by module id on the V8 runtime at
 * start-up.
 */
package imei;

import org.appcelerator.kroll.KrollExternalModule;

public class ImeiBootstrap implements KrollExternalModule {
    @Override
    public void bootstrap() {
        // All bootstrap work is done in native code through the JNI method below.
        nativeBootstrap();
    }

    private native void nativeBootstrap();
}
