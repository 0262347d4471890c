/*
 * Result of a postcode lookup read from JSON: an AddressList flag and a list of label and value
 * rows, each bound through annotated getter and setter pairs. Both classes are Serializable, so a
 * response can pass through Java serialization.
 */
package com.cyrolor.framework.nnforms.form.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PostcodeResponse implements Serializable {

    /**
     * Defaults to false, and rows to null, when the JSON omits them.
     */
    private boolean addressList;
    private ArrayList<PostcodeRow> rows;

    @JsonProperty("Rows")
    public ArrayList<PostcodeRow> getRows() {
        return rows;
    }

    @JsonProperty("AddressList")
    public boolean isAddressList() {
        return addressList;
    }

    @JsonProperty("AddressList")
    public void setAddressList(boolean addressList) {
        this.addressList = addressList;
    }

    @JsonProperty("Rows")
    public void setRows(ArrayList<PostcodeRow> rows) {
        this.rows = rows;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PostcodeRow implements Serializable {
        private String label;
        private String value;

        @JsonProperty("Label")
        public String getLabel() {
            return label;
        }

        @JsonProperty("Value")
        public String getValue() {
            return value;
        }

        @JsonProperty("Label")
        public void setLabel(String label) {
            this.label = label;
        }

        @JsonProperty("Value")
        public void setValue(String value) {
            this.value = value;
        }
    }

}
