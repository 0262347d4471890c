package com.solraren.android.sdk;

public class StringUtils {

    public static final Logger LOG = new Logger("Strings");

    public static String capitalize(String original) {
        char[] chars = original.toCharArray();

        if (chars.length > 0) {
            char firstChar = chars[0];

            if (Character.isLowerCase(firstChar)) {
                chars[0] = Character.toUpperCase(firstChar);
                original = String.valueOf(chars);
            }
        }

        return original;
    }

    /**
     * Checks if a string is null or empty.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Checks if a string is null or empty.
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
