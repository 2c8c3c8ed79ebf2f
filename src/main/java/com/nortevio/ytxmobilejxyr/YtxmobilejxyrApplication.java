/*
 * Boots the app process in a fixed order. First it publishes the app metadata and installs the
 * asset decryptor. Next it builds a V8 runtime, maps each native module id to its bootstrap class,
 * and starts the Kroll runtime with it. Then it sets the stylesheet and finishes base start-up.
 * Last, it runs each module's start-up hook and registers that module's metadata. The module ids
 * given to addExternalModule match the ids later passed to KrollModuleInfo, which ties each native
 * bootstrap to its registered metadata.
 */
package com.nortevio.ytxmobilejxyr;

import com.nortevio.chart.ModuleBootstrap;
import com.nortevio.chart.ModuleModule;
import com.nortevio.pulltorefresh.PulltorefreshBootstrap;
import com.nortevio.pulltorefresh.PulltorefreshModule;
import com.nortevio.sharesdk.SharesdkmoduleBootstrap;
import com.nortevio.sharesdk.SharesdkmoduleModule;
import com.nortevio.ytxanalytics.YtxanalyticsBootstrap;
import com.nortevio.ytxanalytics.YtxanalyticsModule;
import com.nortevio.ytxaudiorecorder.YtxaudiorecorderBootstrap;
import com.nortevio.ytxaudiorecorder.YtxaudiorecorderModule;

import imei.ImeiBootstrap;
import imei.ImeiModule;

import net.iamyellow.tiws.TiwsBootstrap;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiRootActivity;
import org.raldetor.ti.imageasresized.ImageasresizedBootstrap;
import org.raldetor.ti.imageasresized.ImageasresizedModule;

public final class YtxmobilejxyrApplication extends TiApplication {
  private static final String TAG = "YtxmobilejxyrApplication";

  @Override
  public void onCreate() {
    super.onCreate();

    // appInfo must be assigned before postAppInfo runs, since that call publishes this object.
    appInfo = new YtxmobilejxyrAppInfo(this);
    postAppInfo();

    // The decryptor is installed ahead of KrollRuntime.init, so it is already in place when the
    // runtime starts.
    KrollAssetHelper.setAssetCrypt(new AssetCryptImpl());

    // Every external module must be added to this runtime before it is passed to
    // KrollRuntime.init. Each call pairs a module id string with the class whose bootstrap()
    // registers that module's native side.
    V8Runtime v8runtime = new V8Runtime();
    v8runtime.addExternalModule("imei", ImeiBootstrap.class);
    v8runtime.addExternalModule("com.nortevio.chart", ModuleBootstrap.class);
    v8runtime.addExternalModule("com.nortevio.pulltorefresh", PulltorefreshBootstrap.class);
    v8runtime.addExternalModule("net.iamyellow.tiws", TiwsBootstrap.class);
    v8runtime.addExternalModule("com.nortevio.ytxaudiorecorder", YtxaudiorecorderBootstrap.class);
    v8runtime.addExternalModule("com.nortevio.sharesdk", SharesdkmoduleBootstrap.class);
    v8runtime.addExternalModule("com.nortevio.ytxanalytics", YtxanalyticsBootstrap.class);
    v8runtime.addExternalModule("org.raldetor.ti.imageasresized", ImageasresizedBootstrap.class);
    // From here on, the V8 runtime built above is the process-wide script runtime.
    KrollRuntime.init(this, v8runtime);
    stylesheet = new ApplicationStylesheet();
    // Base start-up is finished before any module hook runs, so the hooks see a fully initialised
    // application.
    postOnCreate();

    // For each module, the hook runs and then its metadata is registered. The first argument is
    // the module name and the second is the id used in addExternalModule.
    ImeiModule.onAppCreate(this);
    KrollModule.addCustomModuleInfo(new KrollModuleInfo("imei", "imei", "90d83bc4-aefd-4f9a-a2a8-b88647eb9577", "1.0", "My module", "Your Name", "Specify your license", "Copyright (c) 2013 by Your Company"));
    ModuleModule.onAppCreate(this);
    KrollModule.addCustomModuleInfo(new KrollModuleInfo("module", "com.nortevio.chart", "612aed92-9ddd-47c4-81ec-021ef3bf5b64", "0.1", "My module", "Your Name", "Specify your license", "Copyright (c) 2013 by Your Company"));
    PulltorefreshModule.onAppCreate(this);
    KrollModule.addCustomModuleInfo(new KrollModuleInfo("pulltorefresh", "com.nortevio.pulltorefresh", "b06c09e3-ebf4-44ae-adbf-8da09ae3fb95", "0.1", "My module", "Your Name", "Specify your license", "Copyright (c) 2013 by Your Company"));
    // The tiws module has no onAppCreate hook here; only its metadata is registered.
    KrollModule.addCustomModuleInfo(new KrollModuleInfo("tiws", "net.iamyellow.tiws", "bdcab75e-de6f-44b6-8b01-00a1c80d04e7", "0.1", "TiWS", "Alex Doe", "Apache License, Version 2.0", "Copyright (c) 2012 by Alex Doe <alex@mail.example>"));
    YtxaudiorecorderModule.onAppCreate(this);
    KrollModule.addCustomModuleInfo(new KrollModuleInfo("ytxaudiorecorder", "com.nortevio.ytxaudiorecorder", "4a6bd0b0-93b1-4c2b-8236-5ddcc46c8286", "0.1", "My module", "Your Name", "Specify your license", "Copyright (c) 2013 by Your Company"));
    SharesdkmoduleModule.onAppCreate(this);
    KrollModule.addCustomModuleInfo(new KrollModuleInfo("ShareSDKModule", "com.nortevio.sharesdk", "17a8b1c2-6117-439c-a5e4-4f7dd2d2675d", "0.1", "My module", "Your Name", "Specify your license", "Copyright (c) 2014 by Your Company"));
    YtxanalyticsModule.onAppCreate(this);
    KrollModule.addCustomModuleInfo(new KrollModuleInfo("ytxanalytics", "com.nortevio.ytxanalytics", "feed3b23-b010-4d65-8ea9-73bf24f9c171", "0.1", "ytxanalytics module", "Sam Roe", "Specify your license", "Copyright (c) 2014 by ExampleCorp Sci. and Tech. Co., Ltd."));
    ImageasresizedModule.onAppCreate(this);
    KrollModule.addCustomModuleInfo(new KrollModuleInfo("imageasresized", "org.raldetor.ti.imageasresized", "b9e99fbe-a01e-4286-97dd-bad72591fa17", "0.6", "Image resize module for Android. Works with lesser memory.", "Kim Poe", "See: http://www.opensource.org/licenses/mit-license.php", "Copyright (c) 2013 by Your Company"));
  }

  /**
   * The override has an empty body, so no check of the custom modules runs when the root activity
   * starts.
   */
  @Override
  public void verifyCustomModules(TiRootActivity rootActivity) {
  }
}
