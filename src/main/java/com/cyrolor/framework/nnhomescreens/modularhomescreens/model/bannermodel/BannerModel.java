/*
 * Holds a banner module's category ids and images, bound by Jackson from the "categoryIds" and
 * "images" keys with unknown keys ignored. Images read through the getter pass through the shared
 * content filter, while the field keeps the list as stored.
 */
package com.cyrolor.framework.nnhomescreens.modularhomescreens.model.bannermodel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.cyrolor.framework.nnbase.contentfilter.ContentFilterManager;
import com.cyrolor.framework.nnhomescreens.banners.model.Banner;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BannerModel {

    @JsonProperty(value = "categoryIds")
    public List<String> categoryIds;

    @JsonProperty(value = "images")
    public List<Banner.Image> images;


   public BannerModel(){
        this.categoryIds = new ArrayList<>();
        this.images = new ArrayList<>();
   }

    public List<String> getCategoryIds() {
        return categoryIds;
    }

    public List<Banner.Image> getImages() {
        // Runs the content filter on every call over the stored list; the field itself is not
        // reassigned.
        return ContentFilterManager.getInstance().filterContent(images);
    }

    public BannerModel setCategoryIds(List<String> categoryIds) {
        this.categoryIds = categoryIds;
        return this;
    }

    public BannerModel(Banner banner){
        this.categoryIds = new ArrayList<>();
        this.images = new ArrayList<>();
        // A null banner leaves both lists empty instead of null.
        if (banner != null) {
            this.images = banner.getImages();
        }
    }

}
