package app.telemetry;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.core.BaseApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

/**
 * A class with util methods.
 */
public enum ViewUtils {
    INSTANCE;
    private static final String NN_DEVICE_ID = "NN_DEVICE_ID";

    public static int convertDpToPixel(float dp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, BaseApplication.getContext().getResources().getDisplayMetrics());
    }

    public static float convertDpToPixelFloat(float dp){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, BaseApplication.getContext().getResources().getDisplayMetrics());
    }

    /**
     * Deletes children depth first, because a directory can only be removed once it is empty. Only
     * the top-level delete decides the result. Null or missing input gives false.
     */
    public boolean deleteDirectory(File fileOrDirectory) {

        if (fileOrDirectory != null && fileOrDirectory.exists()) {

            File[] files = fileOrDirectory.listFiles();

            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        deleteDirectory(file);
                    } else {
                        file.delete();
                    }
                }
            }

            return fileOrDirectory.delete();
        }

        return false;
    }

    public String getAppVersion() {
        String version;
        try {
            version = BaseApplication.getContext().getPackageManager().getPackageInfo(BaseApplication.getContext().getPackageName(), 0).versionName;
            // Keeps only the text before the first space, e.g. "1.2.3 beta" becomes "1.2.3".
            version = version.split(" ")[0];
            return version;
        } catch(PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Gives -1 for null or non-numeric input, so -1 cannot be told apart from a real "-1".
     */
    public static int getIntegerValueOfString(String string) {
        try {
            return Integer.parseInt(string);
        } catch (NumberFormatException ex) {
            return -1;
        }
    }

    public String getNNDeviceId() {
        return Preferences.INSTANCE.getString(NN_DEVICE_ID, "");
    }

    /**
     * @return A default user agent
     */
    public String getUserAgent() {
        // On any failure whatever was already appended is returned, which may be empty or partial.
        StringBuilder userAgent = new StringBuilder();
        try {
            int appNameId = BaseApplication.getContext().getApplicationInfo().labelRes;
            userAgent.append(BaseApplication.getContext().getString(appNameId))
                    .append("/")
                    .append(getAppVersion())
                    .append(" ")
                    .append(System.getProperty("http.agent"));
        } catch (Exception e) {
            //Ignored
        }
        return userAgent.toString();
    }

    /**
     * Returns whether the device has an active or connecting network connection
     */
    public static boolean hasNetworkConnection() {
        ConnectivityManager cm = (ConnectivityManager)BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Hide the software keyboard
     */
    public static void hideKeyboard(Activity activity, View view) {
        if (activity != null && view != null) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Parses the given hex colour into its int representation<br>
     * <ul>
     * <li>Returns black (-16777216) if String is not valid pattern</li>
     * <li>Assumes ARGB if colour with 8 digits given</li>
     * <li>A missing "#" is added, i.e 'BCD is short hand for BBCCDD with alpha FF</li>
     * </ul>
     * @param colour The hex value to be converted
     * @return The colour value in a int format
     */
    public static int parseColour(String colour) {
        return parseColour(colour, Color.BLACK);
    }

    /**
     * Parses the given hex colour into its int representation<br>
     * <ul>
     * <li>Returns defaultValue if String is not valid pattern</li>
     * <li>Assumes ARGB if colour with 8 digits given</li>
     * <li>A missing "#" is added, i.e 'BCD is short hand for BBCCDD with alpha FF</li>
     * </ul>
     * @param colour The hex value to be converted
     * @param defaultValue The default colour to return if colour in invalid format
     * @return The colour value in a int format
     */
    public static int parseColour(String colour, int defaultValue) {
        if (TextUtils.isEmpty(colour)) {
            return defaultValue;
        }
        if (!colour.startsWith("#")){
            colour = "#" + colour;
        }
        String hexColourPattern = "^#([\\da-fA-F]{3}|[\\da-fA-F]{6}|[\\da-fA-F]{8})$";

        if (!Pattern.matches(hexColourPattern, colour)) {
            return defaultValue;
        }

        // Expands the short form, e.g. "#abc" becomes "#aabbcc", because Color.parseColor accepts
        // only 6 or 8 digits. Eight digits are read as AARRGGBB.
        if(colour.length() == 4) {
            colour =  colour.replaceAll("#([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])", "#$1$1$2$2$3$3");
        }

        return Color.parseColor(colour);
    }

    /**
     * Show the software keyboard
     */
    public static void showKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public void setNNDeviceId(String id) {
        // Empty ids are ignored, so an already stored id is never cleared through this method.
        if (!id.isEmpty()) {
            Preferences.INSTANCE.putString(NN_DEVICE_ID, id);
        }
    }

    /**
     * Every line, including the last, ends with "\n", so the output always ends with a newline
     * when the stream is not empty.
     */
    public static String generateString(InputStream stream) throws IOException{
        InputStreamReader inputStreamReader = new InputStreamReader(stream);
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuilder stringBuilder = new StringBuilder();
        String line;

        try {
            while ((line = reader.readLine()) != null){
                stringBuilder.append(line.concat("\n"));
            }
        } finally {
            stream.close();
        }

        return stringBuilder.toString();

    }
}
