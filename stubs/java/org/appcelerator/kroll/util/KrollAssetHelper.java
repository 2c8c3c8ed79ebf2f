// Stand-in for the Titanium SDK, which no registry serves: only the members this project calls.
package org.appcelerator.kroll.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

public class KrollAssetHelper {
	private static final String TAG = "KrollAssetHelper";
	private static AssetCrypt assetCrypt;

	public interface AssetCrypt {
		/** The asset's text, or null when this asset is not encrypted. */
		String readAsset(String path);
	}

	public static void setAssetCrypt(AssetCrypt crypt) {
		assetCrypt = crypt;
	}

	/** Asks the asset crypt first, then reads the plain asset; null when neither has it. */
	public static String readAsset(String path) {
		if (assetCrypt != null) {
			String text = assetCrypt.readAsset(path);
			if (text != null) {
				return text;
			}
		}
		try (InputStream in = TiApplication.getInstance().getAssets().open(path)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			Log.e(TAG, "cannot read asset " + path + ": " + e.getMessage());
			return null;
		}
	}
}
