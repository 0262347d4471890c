/*
 * Jackson-bound holder for banner category ids and images. getImages passes the stored list
 * through the FilterManager singleton on every call, so callers get filtered content while the
 * field keeps the full list.
 */
package com.cyrolor.framework.nnhomescreens.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.cyrolor.framework.nnhomescreens.banners.model.Banner;

import app.filter.FilterManager;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BannerModel {

    @JsonProperty("categoryIds")
    private List<String> categoryIds = new ArrayList<>();

    @JsonProperty("images")
    private List<Banner.Image> images = new ArrayList<>();

    public BannerModel() {
    }

    public List<String> getCategoryIds() {
        return categoryIds;
    }

    public List<Banner.Image> getImages() {
        return FilterManager.getInstance().filterContent(images);
    }

    public BannerModel setCategoryIds(List<String> categoryIds) {
        this.categoryIds = categoryIds;
        return this;
    }

    /**
     * Copies the banner's images. A null banner leaves images as the empty list from the field
     * initializer, and categoryIds stays empty either way.
     */
    public BannerModel(Banner banner) {
        if (banner != null) {
            images = banner.getImages();
        }
    }
}
