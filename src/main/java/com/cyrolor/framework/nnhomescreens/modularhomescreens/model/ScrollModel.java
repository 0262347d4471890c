/*
 * Jackson model of a scrolling list module: a title, a list of items that each have an image,
 * title and action, and up to two buttons with titles and actions. The title getters resolve each
 * text through NNSettings, passing its key and the raw JSON text. The item list is passed through
 * the content filter each time it is read.
 */
package com.cyrolor.framework.nnhomescreens.modularhomescreens.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.cyrolor.framework.nnbase.contentfilter.ContentFilterManager;
import com.cyrolor.framework.nnbase.contentfilter.FilterableContent;
import com.cyrolor.framework.nnsettings.settings.NNSettings;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ScrollModel {
    @JsonProperty("list")
    public List<Item> list;
    @JsonProperty("title")
    public String title;
    @JsonProperty("titleKey")
    public String titleKey;
    @JsonProperty("buttonTitle")
    public String buttonTitle;
    @JsonProperty("buttonTitleKey")
    public String buttonTitleKey;
    @JsonProperty("buttonAction")
    public String buttonAction;
    @JsonProperty("secondaryButtonTitle")
    public String secondaryButtonTitle;
    @JsonProperty("secondaryButtonTitleKey")
    public String secondaryButtonTitleKey;
    @JsonProperty("secondaryButtonAction")
    public String secondaryButtonAction;

    public String getButtonAction() {
        return buttonAction;
    }

    public String getButtonTitle() {
        // Resolved on every call rather than stored, so each read goes back through NNSettings.
        return NNSettings.string(buttonTitleKey, buttonTitle);
    }

    public List<Item> getList() {
        // Filtering runs every time the list is read, and Item extends FilterableContent so each
        // entry can be filtered.
        return ContentFilterManager.getInstance().filterContent(list);
    }

    public String getSecondaryButtonAction() {
        return secondaryButtonAction;
    }

    public String getSecondaryButtonTitle() {
        return NNSettings.string(secondaryButtonTitleKey, secondaryButtonTitle);
    }

    public String getTitle() {
        return NNSettings.string(titleKey, title);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Item extends FilterableContent {
        @JsonProperty("imageURL")
        public String imageURL;
        @JsonProperty("title")
        public String title;
        @JsonProperty("titleKey")
        public String titleKey;
        @JsonProperty("action")
        public String action;

        public String getAction() {
            return action;
        }

        public String getImageURL() {
            return imageURL;
        }

        public String getTitle() {
            return NNSettings.string(titleKey, title);
        }
    }
}
