/*
 * Supplies fixed application metadata to the runtime. Every getter returns a constant, and none of
 * them reads any state. The application creates one instance during start-up and publishes it
 * before the script runtime is set up.
 */
package com.nortevio.ytxmobilejxyr;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;

public final class YtxmobilejxyrAppInfo implements ITiAppInfo {
  private static final String LCAT = "AppInfo";

  /**
   * The application argument is ignored, so instances hold no state and are all interchangeable.
   */
  public YtxmobilejxyrAppInfo(TiApplication app) {
  }

  @Override
  public String getDeployType() {
    return "production";
  }

  @Override
  public String getId() {
    return "com.nortevio.ytxmobilejxyr";
  }

  @Override
  public String getName() {
    return "ytxmobilejxyr";
  }

  @Override
  public String getVersion() {
    return "6.3.3";
  }

  @Override
  public String getPublisher() {
    return "ExampleCorp";
  }

  @Override
  public String getUrl() {
    return "http://www.example-corp.example/";
  }

  @Override
  public String getCopyright() {
    return "2013 by ExampleCorp";
  }

  @Override
  public String getDescription() {
    return "\u60A8\u4E13\u5C5E\u7684\u8D35\u91D1\u5C5E\u6295\u8D44\u987E\u95EE";
  }

  @Override
  public String getIcon() {
    return "appicon.png";
  }

  @Override
  public boolean isAnalyticsEnabled() {
    // Analytics are reported as off whatever the deploy type is.
    return false;
  }

  @Override
  public String getGUID() {
    return "4eeb1d4e-2802-441f-8d27-308eb99f5eff";
  }

  /**
   * This and isNavBarHidden both return true, so the app asks for a fullscreen window with the
   * navigation bar hidden.
   */
  @Override
  public boolean isFullscreen() {
    return true;
  }

  @Override
  public boolean isNavBarHidden() {
    return true;
  }
}
