/*
 * Holds one filter's configuration, mapped by Jackson from JSON keys such as Key, Type, Label,
 * Prefix, Suffix and Ranges; unknown keys are ignored. It is Serializable so that
 * FilterRangeFragment can carry it in a fragment arguments Bundle. Its short key name, separator,
 * type and Keys are copied into FilterSelected, and its prefix and suffix are spliced into range
 * names by FilterRange.calculateRangeName. filterOptions and enabled carry no @JsonProperty name.
 */
package com.cyrolor.framework.nnfilters.filters.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FilterCriterion implements Serializable
{
	/**
	 * Defaults to true when the JSON omits AllowMultiSelect, unlike the other booleans, which
	 * default to false.
	 */
	@JsonProperty("AllowMultiSelect")
	private boolean mAllowedMultiSelect = true;
	@JsonProperty("CaseSensitive")
	private boolean mCaseSensitive;
	@JsonProperty("DecimalPlaces")
	private int mDecimalPlaces;
	/**
	 * Key becomes the FilterSelected key only for range selections; option selections take their
	 * key from the FilterOption instead.
	 */
	@JsonProperty("Key")
	private String mKey;
	@JsonProperty("Keys")
	private String[] mKeys;
	@JsonProperty("Label")
	private String mLabel;
	/**
	 * MultiValueSeparator is passed on to FilterSelected unchanged; nothing here splits values
	 * with it.
	 */
	@JsonProperty("MultiValueSeparator")
	private String mMultiSeparator;
	@JsonProperty("NoSelectionText")
	private String mNoSelectionText;
	@JsonProperty("Placeholder")
	private String mPlaceholder;
	/**
	 * Prefix and Suffix replace {PREFIX} and {SUFFIX} in range names, and null or empty values
	 * become empty text there.
	 */
	@JsonProperty("Prefix")
	private String mPrefix;
	private ArrayList<FilterOption> filterOptions;
	@JsonProperty("Ranges")
	private ArrayList<FilterRange> mRanges;
	@JsonProperty("ShortKeyName")
	private String mShortKeyName;
	@JsonProperty("Suffix")
	private String mSuffix;
	@JsonProperty("TrueValue")
	private String mTrueValue;
	/**
	 * Type is copied as is into every FilterSelected built from this criterion.
	 */
	@JsonProperty("Type")
	private String mType;
	@JsonProperty("MatchAllWords")
	private boolean mMatchAllWords;
	@JsonProperty("SecondaryMultiValueSeparator")
	private String mSecondaryMultiValueSeparator;
	/**
	 * A runtime flag with no JSON name, false until setEnabled is called.
	 */
	private boolean enabled;

	public FilterCriterion()
	{

	}

	public int getDecimalPlaces()
	{
		return this.mDecimalPlaces;
	}

	/**
	 * The list and array getters return the stored objects themselves, so changes made through
	 * them alter this criterion.
	 */
	public ArrayList<FilterOption> getFilterOptions()
	{
		return this.filterOptions;
	}

	public String getKey()
	{
		return this.mKey;
	}

	public String[] getKeys()
	{
		return this.mKeys;
	}

	public String getLabel()
	{
		return this.mLabel;
	}

	public String getMultiSeparator()
	{
		return this.mMultiSeparator;
	}

	public String getNoSelectionText()
	{
		return this.mNoSelectionText;
	}

	public String getPlaceholder()
	{
		return this.mPlaceholder;
	}

	public String getPrefix()
	{
		return this.mPrefix;
	}

	public ArrayList<FilterRange> getRanges()
	{
		return this.mRanges;
	}

	public String getShortKeyName()
	{
		return this.mShortKeyName;
	}

	public String getSuffix()
	{
		return this.mSuffix;
	}

	public String getTrueValue()
	{
		return this.mTrueValue;
	}

	public String getType()
	{
		return this.mType;
	}

	public String getmSecondaryMultiValueSeparator()
	{
		return this.mSecondaryMultiValueSeparator;
	}

	public boolean isAllowedMultiSelect()
	{
		return this.mAllowedMultiSelect;
	}

	public boolean isCaseSensitive()
	{
		return this.mCaseSensitive;
	}

	public void setmDecimalPlaces(int mDecimalPlaces)
	{
		this.mDecimalPlaces = mDecimalPlaces;
	}

	public void setmKey(String mKey)
	{
		this.mKey = mKey;
	}

	public void setmKeys(String[] mKeys)
	{
		this.mKeys = mKeys;
	}

	public void setmLabel(String mLabel)
	{
		this.mLabel = mLabel;
	}

	public void setmMultiSeparator(String mMultiSeparator)
	{
		this.mMultiSeparator = mMultiSeparator;
	}

	public void setmNoSelectionText(String mNoSelectionText)
	{
		this.mNoSelectionText = mNoSelectionText;
	}

	public void setmPlaceholder(String mPlaceholder)
	{
		this.mPlaceholder = mPlaceholder;
	}

	public void setmPrefix(String mPrefix)
	{
		this.mPrefix = mPrefix;
	}

	public void setmRanges(ArrayList<FilterRange> mRanges)
	{
		this.mRanges = mRanges;
	}

	public void setmShortKeyName(String mShortKeyName)
	{
		this.mShortKeyName = mShortKeyName;
	}

	public void setmSuffix(String mSuffix)
	{
		this.mSuffix = mSuffix;
	}

	public void setmType(String mType)
	{
		this.mType = mType;
	}

	public void setTrueValue(String trueValue)
	{
		this.mTrueValue = trueValue;
	}

	public boolean shouldMatchAllWords()
	{
		return this.mMatchAllWords;
	}

	public void setmAllowedMultiSelect(boolean mAllowedMultiSelect) {
		this.mAllowedMultiSelect = mAllowedMultiSelect;
	}

	public void setmCaseSensitive(boolean mCaseSensitive) {
		this.mCaseSensitive = mCaseSensitive;
	}

	public void setmMatchAllWords(boolean mMatchAllWords) {
		this.mMatchAllWords = mMatchAllWords;
	}

	public void setmSecondaryMultiValueSeparator(String mSecondaryMultiValueSeparator) {
		this.mSecondaryMultiValueSeparator = mSecondaryMultiValueSeparator;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}


	public void setFilterOptions(ArrayList<FilterOption> filterOptions) {
		this.filterOptions = filterOptions;
	}
}
