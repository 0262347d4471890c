package com.solraren.android.api.model;

import com.solraren.android.sdk.Logger;
import com.solraren.android.sdk.StringUtils;

/**
 * Dynamic Variables are a simple key-value storage.
 * The key is a string while the value can be either a string or a long.
 *
 * <p>There are some limitations:
 *
 * <ul>
 *     <li>The key must not be empty</li>
 *     <li>The key must not exceed {@value #DYNAMIC_VAR_KEY_MAX_LENGTH} characters</li>
 *     <li>The string value must not be empty</li>
 *     <li>The string value must not exceed {@value #DYNAMIC_VAR_VALUE_MAX_LENGTH} characters</li>
 *     <li>The {@code unsigned int} value must be within {@code 0} and {@value #DYNAMIC_VAR_DEFAULT_MAX_VALUE}</li>
 * </ul>
 *
 * <p>If one of these limitations is not respected, a warning is logged and we fall back to the
 * closest acceptable value.
 *
 * <p>An empty key or string value is replaced by "<code>cs-empty</code>".
 */
public class DynamicVar {

    private static final String DYNAMIC_VAR_DEFAULT_EMPTY_STRING = "cs-empty";
    private static final long DYNAMIC_VAR_DEFAULT_MIN_VALUE = 0L;
    private static final long DYNAMIC_VAR_DEFAULT_MAX_VALUE = 4294967295L;
    private static final int DYNAMIC_VAR_KEY_MAX_LENGTH = 50;
    private static final int DYNAMIC_VAR_VALUE_MAX_LENGTH = 255;

    private final Logger mLogger = new Logger("DynamicVar");

    private String mKey;
    private String mStringValue;
    private long mLongValue;

    /**
     * General constructor for a Dynamic Variable of value type {@code long}
     *
     * @param key   The key (must be at most {@value DYNAMIC_VAR_KEY_MAX_LENGTH} characters)
     * @param value The {@code unsigned int} value (Must be between {@value DYNAMIC_VAR_DEFAULT_MIN_VALUE} and {@value DYNAMIC_VAR_DEFAULT_MAX_VALUE})
     */
    public DynamicVar(String key, long value) {
        mKey = initKey(key);
        mLongValue = initLongValue(value);
    }

    private String initKey(String key) {
        if (StringUtils.isNullOrEmpty(key)) {
            mLogger.warn("Dynamic Variable key is empty." +
                " Dynamic Variable is sent but the key is set to \"%s\"", DYNAMIC_VAR_DEFAULT_EMPTY_STRING);
            return DYNAMIC_VAR_DEFAULT_EMPTY_STRING;
        } else if (key.length() > DYNAMIC_VAR_KEY_MAX_LENGTH) {
            mLogger.warn("Dynamic Variable key is too long:" +
                " the current input has a length of %d" +
                " while the limit is %d." +
                " Dynamic Variable is sent but the key truncated", key.length(), DYNAMIC_VAR_KEY_MAX_LENGTH);
            return key.substring(0, DYNAMIC_VAR_KEY_MAX_LENGTH);
        }
        return key;
    }

    private long initLongValue(long longValue) {
        if (longValue < DYNAMIC_VAR_DEFAULT_MIN_VALUE) {
            mLogger.warn("Dynamic Variable value is negative." +
                " Dynamic Variable is sent but the value is set to %d", DYNAMIC_VAR_DEFAULT_MIN_VALUE);
            return DYNAMIC_VAR_DEFAULT_MIN_VALUE;

        } else if (longValue > DYNAMIC_VAR_DEFAULT_MAX_VALUE) {
            mLogger.warn("Dynamic Variable value is too big:" +
                " the current input has a size of %d" +
                " while the limit is %d." +
                " Dynamic Variable is sent but the value truncated", longValue, DYNAMIC_VAR_DEFAULT_MAX_VALUE);
            return DYNAMIC_VAR_DEFAULT_MAX_VALUE;
        }
        return longValue;
    }

    /**
     * General constructor for a Dynamic Variable of value type {@code string}
     *
     * @param key         The key (must be at most {@value DYNAMIC_VAR_KEY_MAX_LENGTH} characters)
     * @param stringValue The string value (must be at most {@value DYNAMIC_VAR_VALUE_MAX_LENGTH} characters)
     */
    public DynamicVar(String key, String stringValue) {
        mKey = initKey(key);
        mStringValue = initStringValue(stringValue);
    }

    private String initStringValue(String stringValue) {
        if (StringUtils.isNullOrEmpty(stringValue)) {
            mLogger.warn("Dynamic Variable value is empty." +
                " Dynamic Variable is sent but the value is set to \"%s\"", DYNAMIC_VAR_DEFAULT_EMPTY_STRING);
            return DYNAMIC_VAR_DEFAULT_EMPTY_STRING;
        } else if (stringValue.length() > DYNAMIC_VAR_VALUE_MAX_LENGTH) {
            mLogger.warn("Dynamic Variable value is too long:" +
                " the current input has a length of %d" +
                " while the limit is %d." +
                " Dynamic Variable is sent but the value truncated", stringValue.length(), DYNAMIC_VAR_VALUE_MAX_LENGTH);
            return stringValue.substring(0, DYNAMIC_VAR_VALUE_MAX_LENGTH);
        }
        return stringValue;
    }

    public String getKey() {
        return mKey;
    }

    public long getLongValue() {
        return mLongValue;
    }

    public String getStringValue() {
        return mStringValue;
    }
}
