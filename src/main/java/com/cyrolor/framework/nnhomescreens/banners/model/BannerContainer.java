/*
 * Outer JSON wrapper whose Banners key holds a Banners object; the value is null when the key is
 * absent.
 */
package com.cyrolor.framework.nnhomescreens.banners.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BannerContainer {

    private Banners banners;

    @JsonProperty("Banners")
    public Banners getBanners() {
        return banners;
    }

    @JsonProperty("Banners")
    public void setBanners(Banners banners) {
        this.banners = banners;
    }
}
