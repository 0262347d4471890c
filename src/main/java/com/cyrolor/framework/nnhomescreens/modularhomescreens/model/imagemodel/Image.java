/*
 * One image of an image module: its id from the "image" key, its URL from "imageURL" and the
 * actions laid over it, bound by Jackson with unknown keys ignored. As a FilterableContent it can
 * be passed through the content filter.
 */
package com.cyrolor.framework.nnhomescreens.modularhomescreens.model.imagemodel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.cyrolor.framework.nnbase.contentfilter.FilterableContent;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Image extends FilterableContent {

    @JsonProperty(value = "actions")
    public List<Action> actions;

    @JsonProperty(value = "image")
    public String imageId;

    @JsonProperty(value = "imageURL")
    public String imageUrl;

    /**
     * Starts with an empty list so getActions is non-null when the JSON lacks an "actions" key.
     */
    public Image(){
        actions = new ArrayList<>();
    }

    public List<Action> getActions() {
        return actions;
    }

    public String getImageId() {
        return imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
