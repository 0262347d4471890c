/*
 * Reads a file packaged in the app's assets into a UTF-8 string, and readBaseConfig is a shortcut
 * for baseconfig.json. An IOException is logged and gives a null result instead of being thrown.
 */
package com.solraren.android.sdk;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetReader {

    public static final Logger logger = new Logger("AssetManager");

    public final Context context;

    public AssetReader(Context context) {
        this.context = context;
    }

    public String readBaseConfig() {
        return readAsset("baseconfig.json");
    }

    public String readAsset(String assetFileName) {
        String content = null;
        try {
            InputStream is = context.getAssets().open(assetFileName);

            // The buffer is sized from available() and filled by a single read call; the logged
            // count is the number of bytes that call returned.
            int size = is.available();

            byte[] buffer = new byte[size];

            int length = is.read(buffer);
            logger.debug("Bytes read: %d", length);

            is.close();

            content = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            logger.error(ex,"Failed to read file from assets.");
        }
        // The result stays null when opening or reading the asset threw an IOException.
        return content;
    }
}
