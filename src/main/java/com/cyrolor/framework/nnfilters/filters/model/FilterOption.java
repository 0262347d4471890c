/*
 * One selectable value of a filter, with its key, display name, match count and selected flag.
 * Equality and hashing use the name alone, ignoring case, so hashed collections treat Red and RED
 * as one option. compareTo first compares leading numbers found by a regex from SettingsManager,
 * then puts pure digit strings first, then compares names ignoring case.
 */
package com.cyrolor.framework.nnfilters.filters.model;

import android.text.TextUtils;

import app.settings.SettingsManager;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Domain object for a filter option.
 */
public class FilterOption implements Serializable, Comparable<FilterOption> {

    private int optionCount;
    private String optionName;
    private String key;
    private boolean selected;

    public FilterOption(String key, String optionName, int optionCount) {
        this.key = key;
        this.optionName = optionName;
        this.optionCount = optionCount;
    }

    /**
     * Accepts only non-empty strings made entirely of decimal digits. A leading minus fails the
     * digit check, so -5 is rejected as well as -, and a null argument throws
     * NullPointerException.
     */
    private boolean isInteger(String s) {
        if(s.isEmpty() || (s.charAt(0) == '-' && s.length() == 1)) return false;
        for(int i = 0; i < s.length(); i++) {
            if(Character.digit(s.charAt(i),10) < 0) return false;
        }
        return true;
    }

    /**
     * Equality is the option name ignoring case; the key and count play no part. hashCode is
     * overridden to match.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof FilterOption) {
            return this.getOptionName().equalsIgnoreCase(((FilterOption) obj).getOptionName());
        } else return false;
    }

    @Override
    public int hashCode() {
        String name = getOptionName();
        if(name == null) return 0;
        int h = 0;
        for(int i = 0; i < name.length(); i++) {
            // Upper-casing and then lower-casing each char gives the same code for any pair of
            // names that equalsIgnoreCase treats as equal, so Red and RED both hash like red.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(name.charAt(i)));
        }
        return h;
    }

    public String getKey() {
        return key;
    }

    public int getOptionCount() {
        return optionCount;
    }

    public String getOptionName() {
        return optionName;
    }

    public void incrementOptionCount() {
        this.optionCount++;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOptionCount(int optionCount) {
        this.optionCount = optionCount;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int compareTo(FilterOption filterOption) {
        int returnVal = 0;
        boolean thisIsInt = isInteger(this.optionName);
        boolean thatIsInt = isInteger(filterOption.optionName);

        int leadingNumberThis = 0;
        int leadingNumberThat = 0;
        String leadingNumberThisRS;

        // Group 1 must capture the leading number and group 2 the rest; with the default pattern,
        // 10kg splits into 10 and kg.
        leadingNumberThisRS = SettingsManager.getInstance().getString("FilterOptionSortRegex", "^([\\d]+)(.*)");

        Pattern pThis = Pattern.compile(leadingNumberThisRS);
        Matcher mThis = pThis.matcher(this.optionName);
        Matcher mThat = pThis.matcher(filterOption.optionName);

        // Any exception here skips to the integer and name checks below: a number too large for
        // int, or a pattern without group 2. For example, 99999999999 against 5 makes parseInt
        // throw, and the text comparison then sorts it after 5.
        try
        {
            // Numeric comparison needs both names to start with digits. For 2 kg against 10 kg, 2
            // < 10 gives -1, although text order would put 10 first; equal numbers fall back to
            // the remainders, ignoring case.
            if(mThis.find() && mThat.find())
            {
                //leading numbers found in both, parse them out
                leadingNumberThis = Integer.parseInt(mThis.group(1));
                leadingNumberThat = Integer.parseInt(mThat.group(1));

                //compare the leading numbers
                if(leadingNumberThis > leadingNumberThat)
                {
                    return 1;
                }
                else if(leadingNumberThis < leadingNumberThat)
                {
                    return -1;
                }
                else
                {
                    String leadingAlphaThis = (!TextUtils.isEmpty(mThis.group(2))) ? mThis.group(2) : "";
                    String leadingAlphaThat = (!TextUtils.isEmpty(mThat.group(2))) ? mThat.group(2) : "";

                    return leadingAlphaThis.compareToIgnoreCase(leadingAlphaThat);
                }
            }
            else if(mThis.matches() && !mThat.matches())
            {
                //this matches a leading number regex, and that does not, so return -1
                return -1;
            }
            else if(!mThis.matches() && mThat.matches())
            {
                //this doesn't match a leading number regex, and that does, so return 1
                return 1;
            }
            //they either must both have the leading number pattern or both not, continue
        }
        catch(Exception Ex)
        {
            //just continue
        }

        // Under the default pattern a pure digit string has already returned above, so such names
        // reach this check only after a parse failure or under a custom pattern.
        if(thisIsInt && !thatIsInt) {
            //return less than
            returnVal = -1;
        } else if(!thisIsInt && thatIsInt) {
            //return greater than
            returnVal = 1;
        } else {
            if (this.optionName != null && filterOption.optionName != null) {
                returnVal = this.optionName.compareToIgnoreCase((filterOption).optionName);
            }
        }
        return returnVal;
    }
}
