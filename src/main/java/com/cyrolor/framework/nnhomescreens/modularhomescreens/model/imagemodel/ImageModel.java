/*
 * Jackson model for an image module with its own image URL, its own actions and a list of child
 * Image entries; unknown keys are ignored.
 */
package com.cyrolor.framework.nnhomescreens.modularhomescreens.model.imagemodel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ImageModel {

    @JsonProperty(value = "actions")
    public List<Action> actions;

    @JsonProperty(value = "imageURL")
    public String imageURL;

    @JsonProperty(value = "images")
    public List<Image> images;

    /**
     * Both lists start empty so the getters return non-null when the matching key is absent; the
     * setters can still replace them with any list, null included.
     */
    public ImageModel(){
        actions = new ArrayList<>();
        images = new ArrayList<>();
    }

    public List<Action> getActions() {
        return actions;
    }

    public String getImageURL() {
        return imageURL;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setActions(List<Action> actions) {
        this.actions = actions;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

}
