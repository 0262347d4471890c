package app.net.request;

import java.util.HashMap;
import java.util.Map;

/**
 * Mutable request description; a failed request switches to backupCollection, which can chain
 * further backups.
 */
public class RequestConfig {

    /* The backup collection used as fallback in case of an error. */
    public RequestConfig backupCollection;

    /* The cache time for the request. */
    public long cacheTime;

    public String frontEndScrapeCheck;

    /* Map for headers to apply to the request. */
    public Map<String, String> httpHeaders;

    /* The method for the request. */
    public HttpMethod httpMethod;

    /* The parser URL, when necessary. */
    public String parserUrl;

    /* A string to be processed and used as the entity for the request. */
    public String postString;

    /* The end tag when scraping a website. */
    public String scrapeEndTag;

    /* The start tag when scraping a website. */
    public String scrapeStartTag;

    /* The url of the request. */
    public String url;

    /* To disable failed call tracking for the web request. */
    public boolean disableFailedCallTracking;

    /* To determine if a backup collection should be used. */
    public boolean useBackupCollection;

    /**
     * Headers always start as an empty map, so the replacement helpers can iterate them without a
     * null check.
     */
    public RequestConfig() {
        useBackupCollection = false;
        disableFailedCallTracking = false;
        httpHeaders = new HashMap<>();
    }

    public RequestConfig getBackupCollection() {
        return backupCollection;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public String getFrontEndScrapeCheck() {
        return frontEndScrapeCheck;
    }

    public Map<String, String> getHttpHeaders() {
        return httpHeaders;
    }

    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    public String getParserUrl() {
        return parserUrl;
    }

    public String getPostString() {
        return postString;
    }

    public String getScrapeEndTag() {
        return scrapeEndTag;
    }

    public String getScrapeStartTag() {
        return scrapeStartTag;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDisableFailedCallTracking() {
        return disableFailedCallTracking;
    }

    public void setBackupCollection(RequestConfig backupCollection) {
        this.backupCollection = backupCollection;
    }

    /**
     * Utility method to perform replacements for backup collection headers; used when chaining request configurations.
     */
    public void setBackupCollectionHeaderReplacements(RequestConfig backupCollection, String placeHolder, String inputValue) {
        // Walks the whole backup chain recursively, editing header values in place; null values
        // are left alone.
        if (backupCollection != null) {
            for (Map.Entry<String, String> entry : backupCollection.httpHeaders.entrySet()) {
                if (entry.getValue() != null)
                    entry.setValue(entry.getValue().replace(placeHolder, inputValue));
            }
            setBackupCollectionHeaderReplacements(backupCollection.backupCollection, placeHolder, inputValue);
        }
    }

    /**
     * Utility method to perform replacements for backup collection; used when chaining request configurations.
     */
    public void setBackupCollectionParseUrlReplacements(RequestConfig backupCollection, String placeHolder, String inputValue) {
        // Replaces the placeholder in the parserUrl of every config down the chain; a null
        // parserUrl throws.
        if (backupCollection != null) {
            backupCollection.parserUrl = backupCollection.parserUrl.replace(placeHolder, inputValue);
            setBackupCollectionParseUrlReplacements(backupCollection.backupCollection, placeHolder, inputValue);
        }
    }

    /**
     * Utility method to perform replacements for backup collection; used when chaining request configurations.
     */
    public void setBackupCollectionPostStringReplacements(RequestConfig backupCollection, String placeHolder, String inputValue) {
        // Replaces the placeholder in the postString of every config down the chain; a null
        // postString throws.
        if (backupCollection != null) {
            backupCollection.postString = backupCollection.postString.replace(placeHolder, inputValue);
            setBackupCollectionPostStringReplacements(backupCollection.backupCollection, placeHolder, inputValue);
        }
    }

    /**
     * Utility method to perform replacements for backup collection; used when chaining request configurations.
     */
    public void setBackupCollectionUrlReplacements(RequestConfig backupCollection, String placeHolder, String inputValue) {
        // Replaces the placeholder in the URL of every config down the chain; a null URL anywhere
        // throws.
        if (backupCollection != null) {
            backupCollection.url = backupCollection.url.replace(placeHolder, inputValue);
            setBackupCollectionUrlReplacements(backupCollection.backupCollection, placeHolder, inputValue);
        }
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setDisableFailedCallTracking(boolean disableFailedCallTracking) {
        this.disableFailedCallTracking = disableFailedCallTracking;
    }

    public void setFrontEndScrapeCheck(String frontEndScrapeCheck) {
        this.frontEndScrapeCheck = frontEndScrapeCheck;
    }

    /**
     * Null is turned into an empty map so header iteration never meets null.
     */
    public void setHttpHeaders(Map<String, String> httpHeaders) {
        if (httpHeaders == null) {
            this.httpHeaders = new HashMap<>();
        } else {
            this.httpHeaders = httpHeaders;
        }
    }

    /**
     * Parsed with HttpMethod.fromString, so unknown or null text becomes GET.
     */
    public void setHttpMethod(String httpMethod) {
        this.httpMethod = HttpMethod.fromString(httpMethod);
    }

    public void setParserUrl(String parserUrl) {
        this.parserUrl = parserUrl;
    }

    public void setPostString(String postString) {
        this.postString = postString;
    }

    public void setScrapeEndTag(String scrapeEndTag) {
        this.scrapeEndTag = scrapeEndTag;
    }

    public void setScrapeStartTag(String scrapeStartTag) {
        this.scrapeStartTag = scrapeStartTag;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean shouldUseBackupCollection() {
        return useBackupCollection;
    }

    public void setShouldUseBackupCollection(boolean useBackupCollection) {
        this.useBackupCollection = useBackupCollection;
    }

    public void setKey(String apiKey) {

    }
}
