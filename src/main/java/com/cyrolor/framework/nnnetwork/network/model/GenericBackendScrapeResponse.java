/*
 * JSON result of a backend call: success defaults to true and errorMessage to an empty string, and
 * each keeps its default when the JSON omits it.
 */
package com.cyrolor.framework.nnnetwork.network.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GenericBackendScrapeResponse {

    @JsonProperty("success")
    private boolean success = true;

    @JsonProperty("errorMessage")
    private String errorMessage = "";

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isSuccess() {
        return success;
    }
}
