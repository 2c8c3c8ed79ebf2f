package com.nortevio.ytxmobilejxyr;

import org.appcelerator.kroll.util.KrollAssetHelper;

/**
 * Asset crypt that the application installs before the runtime starts. This build ships its
 * scripts unencrypted, so it holds no asset and the runtime reads the plain one.
 */
public final class AssetCryptImpl implements KrollAssetHelper.AssetCrypt {
  @Override
  public String readAsset(String path) {
    // Gives null for every path without reading it.
    return null;
  }
}
