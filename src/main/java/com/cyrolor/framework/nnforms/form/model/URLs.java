/*
 * Endpoint settings for a form read from JSON, holding parse and submit addresses, a post string
 * and a Headers object with a Referer value. The JSON keys contain spaces, such as Parse URL, so
 * each getter and setter pair carries its exact key. Values are stored as received, with no
 * checks.
 */
package com.cyrolor.framework.nnforms.form.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class URLs {
    private Headers headers;
    private String parseURL;
    private String postString;
    private String submitURL;

    @JsonProperty("Headers")
    public Headers getHeaders() {
        return headers;
    }

    @JsonProperty("Parse URL")
    public String getParseURL() {
        return parseURL;
    }

    @JsonProperty("Post String")
    public String getPostString() {
        return postString;
    }

    @JsonProperty("Submit URL")
    public String getSubmitURL() {
        return submitURL;
    }

    @JsonProperty("Headers")
    public void setHeaders(Headers headers) {
        this.headers = headers;
    }

    @JsonProperty("Parse URL")
    public void setParseURL(String parseURL) {
        this.parseURL = parseURL;
    }

    @JsonProperty("Post String")
    public void setPostString(String postString) {
        this.postString = postString;
    }

    @JsonProperty("Submit URL")
    public void setSubmitURL(String submitURL) {
        this.submitURL = submitURL;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Headers {
        private String referer;

        @JsonProperty("Referer")
        public String getReferer() {
            return referer;
        }

        @JsonProperty("Referer")
        public void setReferer(String referer) {
            this.referer = referer;
        }
    }
}
