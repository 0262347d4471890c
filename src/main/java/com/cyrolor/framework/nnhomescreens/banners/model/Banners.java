/*
 * Binds the SubCats JSON array to a list of Banner objects through the annotated getter and
 * setter; no merging or filtering happens here.
 */
package com.cyrolor.framework.nnhomescreens.banners.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Banners {

    private List<Banner> banners;

    @JsonProperty("SubCats")
    public List<Banner> getBanners() {
        return banners;
    }

    @JsonProperty("SubCats")
    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }
}
