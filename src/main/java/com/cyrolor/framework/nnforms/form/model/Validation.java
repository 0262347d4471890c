/*
 * Validation limits for one form field, read from JSON through annotated fields and exposed by
 * read-only getters. Only the character limits are ints. The letter, case, numeric, symbol and
 * date limits and the regex stay as raw strings, so any parsing or comparison is left to the
 * caller.
 */
package com.cyrolor.framework.nnforms.form.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Validation {
    @JsonProperty("CompareWithField")
    private String compare;

    /**
     * Kept as a String even though it names a count, so a missing key gives null rather than zero;
     * the other letter, case, numeric and symbol limits behave the same.
     */
    @JsonProperty("MaxLetters")
    private String maxLetters;

    @JsonProperty("MaxLowercase")
    private String maxLowerCase;

    @JsonProperty("MaxNumeric")
    private String maxNumeric;

    @JsonProperty("MaxSymbol")
    private String maxSymbol;

    @JsonProperty("MaxUppercase")
    private String maxUpperCase;

    /**
     * A primitive int, so a missing MaxChars key reads as 0, the same as an explicit zero; the
     * same holds for MinChars.
     */
    @JsonProperty("MaxChars")
    private int maximumCharacters;

    @JsonProperty("MaxDate")
    private String maximumDate;

    @JsonProperty("MinLetters")
    private String minLetters;

    @JsonProperty("MinLowercase")
    private String minLowerCase;

    @JsonProperty("MinNumeric")
    private String minNumeric;

    @JsonProperty("MinSymbol")
    private String minSymbol;

    @JsonProperty("MinUppercase")
    private String minUpperCase;

    @JsonProperty("MinChars")
    private int minimumCharacters;

    @JsonProperty("MinDate")
    private String minimumDate;

    /**
     * Stored as a pattern string and not compiled here, so a malformed pattern shows up only where
     * it is used.
     */
    @JsonProperty("Regex")
    private String regex;


    public String getCompare() {
        return compare;
    }

    public String getMaxLetters() {
        return maxLetters;
    }

    public String getMaxLowerCase() {
        return maxLowerCase;
    }

    public String getMaxNumeric() {
        return maxNumeric;
    }

    public String getMaxSymbol() {
        return maxSymbol;
    }

    public String getMaxUpperCase() {
        return maxUpperCase;
    }

    public int getMaximumCharacters() {
        return maximumCharacters;
    }

    public String getMaximumDate() {
        return maximumDate;
    }

    public String getMinLetters() {
        return minLetters;
    }

    public String getMinLowerCase() {
        return minLowerCase;
    }

    public String getMinNumeric() {
        return minNumeric;
    }

    public String getMinSymbol() {
        return minSymbol;
    }

    public String getMinUpperCase() {
        return minUpperCase;
    }

    public int getMinimumCharacters() {
        return minimumCharacters;
    }

    public String getMinimumDate() {
        return minimumDate;
    }

    public String getRegex() {
        return regex;
    }
}
