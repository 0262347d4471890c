/*
 * Groups app-wide helpers: dp-to-pixel conversion, reading a stream into text, recursive deletion,
 * app version and user-agent strings, a stored device id, network checks, keyboard control and hex
 * colour parsing. The static methods are called on the enum directly, while the instance methods
 * go through the INSTANCE singleton. Most helpers take their context from
 * NNApplication.getContext(); the keyboard helpers use the given activity instead.
 */
package com.cyrolor.framework.nnbase.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.cyrolor.framework.nnbase.NNApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

public enum NNUtils {
    INSTANCE;

    public static int convertDpToPixel(float dp) {
        Resources resources = NNApplication.getContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        // The int cast truncates toward zero, so 1.5 dp at a density of 1.5 gives 2.25 px and
        // returns 2.
        return (int) px;
    }

    public static float convertDpToPixelFloat(float dp) {
        Resources resources = NNApplication.getContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public static String generateString(InputStream inputStream)
            throws IOException {
        // No charset is given, so bytes are decoded with the platform default charset.
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

        String line;
        StringBuilder result = new StringBuilder();
        try {
            while ((line = bufferedReader.readLine()) != null) {
                // readLine strips \n, \r or \r\n, and one \n is added back after every line, so
                // "a\r\nb" becomes "a\nb\n" and an empty stream gives "".
                result.append(line.concat("\n"));
            }
        } finally {
            // Closing the wrapped stream in finally releases it even when reading throws.
            inputStream.close();
        }

        return result.toString();
    }

    /**
     * Files are deleted before their directory so it is empty when its own delete runs. Only the
     * result of that final delete is returned. A plain file is also deleted, because listFiles
     * returns null for it. Null or missing paths return false.
     */
    public boolean deleteDirectory(@Nullable File pathToDirectory) {
        if (pathToDirectory == null || !pathToDirectory.exists()) {
            return false;
        }

        File[] files = pathToDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirectory(file);
                } else {
                    file.delete();
                }
            }
        }
        return (pathToDirectory.delete());
    }

    public String getAppVersion() {
        try {
            PackageInfo packageInfo = NNApplication.getContext().getPackageManager()
                    .getPackageInfo(NNApplication.getContext().getPackageName(), 0);
            // Only the text before the first space is kept, so "1.4.2 beta" becomes "1.4.2".
            return packageInfo.versionName.split(" ")[0];
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public int getIntegerValueOfString(String stringValue) {
        try {
            return Integer.parseInt(stringValue);
        } catch (NumberFormatException e) {
            // A null or non-numeric string returns -1, the same value as parsing "-1".
            return -1;
        }
    }

    public String getNNDeviceId() {
        // Returns "" when no id has been stored yet.
        return Prefs.getString("NN_DEVICE_ID", "");
    }

    public String getUserAgent() {
        StringBuilder builder = new StringBuilder();

        try {
            int labelRes = NNApplication.getContext().getApplicationInfo().labelRes;
            // Builds "<app label>/<version> <http.agent>", for example "Label/1.4.2 " followed by
            // the system agent string. If the label lookup throws, nothing is appended and "" is
            // returned.
            builder.append(NNApplication.getContext().getString(labelRes))
                    .append("/")
                    .append(getAppVersion())
                    .append(" ")
                    .append(System.getProperty("http.agent"));
        } catch (Exception e) {}

        return builder.toString();
    }

    public static boolean hasNetworkConnection() {
        ConnectivityManager cm = (ConnectivityManager) NNApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and a connection
        // that is still being set up counts as connected.
        return cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    public static void hideKeyboard(Activity activity, View currentFocus) {
        if (activity != null && currentFocus != null) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    public void setNNDeviceId(String deviceId) {
        // An empty id is ignored, so any stored id is kept instead of being replaced by "".
        if (!deviceId.isEmpty()) {
            Prefs.putString("NN_DEVICE_ID", deviceId);
        }
    }

    /***
     * Parses a colour from a (possibly shortcode) hex string, uses basic black as defaults.
     * @param colourString a string designating a color in a particular format i.e. 1) "#FFFFFF"
     *        or alternatively acceptable: 2) "2E3" -> "#22EE33" or "00EE22" -> "#00EE22"
     */
    public static int parseColour(String colourString) {
        return parseColour(colourString, Color.BLACK);
    }

    /***
     * Parses a colour from a (possibly shortcode) hex string, uses arbitrary colour as defaults.
     * @param colourString a string designating a color in a particular format i.e. 1) #FFFFFF
     *        or alternatively acceptable: 2) 2E3 >> #22EE33 OR 00EE22 >> #00EE22
     * @param defaultColour a default colour in the event parsing fails
     */
    public static int parseColour(String colourString, @ColorInt int defaultColour) {
        // Null or empty input returns the default without any parsing.
        if (TextUtils.isEmpty(colourString)) {
            return defaultColour;
        }

        // The "#" is added first so that bare forms such as "2E3" pass the pattern.
        if (!colourString.startsWith("#")) {
            colourString = "#" + colourString;
        }

        // Accepts exactly 3, 6 or 8 hex digits after "#". Color.parseColor reads the 8-digit form
        // as alpha then RGB, and any other length returns the default.
        String pattern = "^#([\\da-fA-F]{3}|[\\da-fA-F]{6}|[\\da-fA-F]{8})$";

        if (!Pattern.matches(pattern, colourString)) {
            return defaultColour;
        }

        int color;
        if (colourString.length() == 4) {
            // A length of 4 means "#" plus three digits, and each digit is doubled: "#2E3" becomes
            // "#22EE33".
            colourString = colourString.replaceAll("#([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])", "#$1$1$2$2$3$3");
            color = Color.parseColor(colourString);
        } else {
            color = Color.parseColor(colourString);
        }

        return color;
    }

    public static void showKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput switches the keyboard's state, so calling this while the keyboard is
            // showing may hide it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
}
