/*
 * Models a home-screen banner carousel read from JSON, and can merge several banners into one.
 * Jackson binds the top-level keys through getter and setter pairs, and each nested Image passes
 * every value it is set to through addFilterValue. getImages never returns the stored list
 * directly but FilterManager's filterContent result, and the merge constructor reads images
 * through it too. Merged images are deduplicated by their Img value and ordered by ascending
 * priority with ImagePriorityComparator.
 */
package com.cyrolor.framework.nnhomescreens.banners.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.cyrolor.framework.nnbase.contentfilter.FilterableContent;

import app.filter.FilterManager;
import app.telemetry.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Banner implements Serializable {

    /**
     * Fixed version for Java serialization; changing it makes previously serialized banners fail
     * to deserialize.
     */
    private static final long serialVersionUID = 12345L;

    @JsonProperty("Width")
    private String width;

    private List<Image> images;
    private String dotColour, height, ID;


    @JsonProperty("DotColour")
    public String getDotColour() {
        return dotColour;
    }

    @JsonProperty("Height")
    public String getHeight() {
        return height;
    }

    @JsonProperty("ID")
    public String getID() {
        return ID;
    }

    @JsonProperty("Images")
    public List<Image> getImages() {
        // Each call runs the stored list through FilterManager and returns that result, not the
        // list setImages stored.
        return FilterManager.getInstance().filterContent(images);
    }

    @JsonProperty("Width")
    public String getWidth() {
        return width;
    }

    @JsonProperty("DotColour")
    public void setDotColour(String dotColour) {
        this.dotColour = dotColour;
    }

    @JsonProperty("Height")
    public void setHeight(String height) {
        this.height = height;
    }

    @JsonProperty("ID")
    public void setID(String ID) {
        this.ID = ID;
    }

    @JsonProperty("Images")
    public void setImages(List<Image> images) {
        this.images = images;
    }

    @JsonProperty("Width")
    public void setWidth(String width) {
        this.width = width;
    }

    public Banner() {
    }

    /**
     * Constructor which takes multiple Banners and merges them into 1 whole banner
     *
     * @param banners List of banner objects
     */
    public Banner(List<Banner> banners) {

        // When CollectionUtils.isEmpty reports the input empty, every field stays null, unlike the
        // empty-string defaults set below.
        if (CollectionUtils.isEmpty(banners)) {
            return;
        }

        ArrayList<Banner> bannersList = new ArrayList<>();

        // Drops null banners and those whose getImages result is empty, so every later loop sees
        // only banners with images. If none remain, the result has empty strings and an empty
        // image list.
        for (Banner banner : banners) {
            if (banner != null && !CollectionUtils.isEmpty(banner.getImages())) {
                bannersList.add(banner);
            }
        }

        dotColour = "";

        // The first kept banner with a non-empty dot colour wins, and later colours are ignored;
        // height below uses the same rule.
        for (Banner banner : bannersList) {
            if (!TextUtils.isEmpty(banner.dotColour)) {
                dotColour = banner.getDotColour();
                break;
            }
        }

        height = "";

        for (Banner banner : bannersList) {
            if (!TextUtils.isEmpty(banner.height)) {
                height = banner.getHeight();
                break;
            }
        }

        ID = "";

        // Joins every non-empty ID, each followed by an underscore, so IDs A and B give A_B_ in
        // input order.
        for (Banner banner : bannersList) {
            if (!TextUtils.isEmpty(banner.getID())) {
                ID = ID.concat(banner.getID().concat("_"));
            }
        }

        images = new ArrayList<>();

        // Images are added in banner order, skipping any whose Img string equals one already
        // added, so the first occurrence of a duplicate is kept. The inner scan makes this
        // quadratic in the number of images.
        for (Banner banner : bannersList) {

            List<Image> bannerImages = banner.getImages();

            for (Image image : bannerImages) {

                boolean exists = false;

                for (Image img : images) {

                    if (image.getImg().equals(img.getImg())) {
                        exists = true;
                        break;
                    }
                }

                if (!exists) {
                    images.add(image);
                }
            }
        }

        // Sorts by ascending priority. Collections.sort is stable, so equal priorities keep their
        // merge order: priorities 3, 1, 3 become 1, 3, 3, with the two 3s in their original order.
        // Width is never set by this constructor.
        Collections.sort(images, new ImagePriorityComparator());
    }

    public static class ImagePriorityComparator implements Comparator<Image> {

        @Override
        public int compare(Image image, Image image2) {

            // Compares as doubles; the int values convert exactly, and equal priorities return 0.
            double priority = image.getPriority();
            double priority2 = image2.getPriority();

            if (priority < priority2) {
                return -1;
            }

            if (priority > priority2) {
                return 1;
            }

            return 0;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Image extends FilterableContent implements Serializable {

        private static final long serialVersionUID = 123456L;

        @JsonProperty("Action")
        private String action;

        @JsonProperty("EndTime")
        private String endTime;

        @JsonProperty("Height")
        private int height;

        @JsonProperty("imageURL")
        private String imageUrl;

        @JsonProperty("Img")
        private String img;

        @JsonProperty("Priority")
        private int priority;

        @JsonProperty("StartTime")
        private String startTime;

        @JsonIgnore
        public String getAction() {
            return action;
        }

        @JsonIgnore
        public String getEndTime() {
            return endTime;
        }

        @JsonIgnore
        public int getHeight() {
            return height;
        }

        @JsonIgnore
        public String getImageUrl() {
            return imageUrl;
        }

        @JsonIgnore
        public String getImg() {
            return img;
        }

        @JsonIgnore
        public int getPriority() {
            return priority;
        }

        @JsonIgnore
        public String getStartTime() {
            return startTime;
        }

        /**
         * Lowercase keys such as action reach these setters, while the capitalised keys reach the
         * setOld methods below; both spellings end in the same addFilterValue call and field.
         */
        @JsonProperty("action")
        public void setAction(String action) {
            addFilterValue("Action", action);
            this.action = action;
        }

        @JsonProperty("endTime")
        public void setEndTime(String endTime) {
            addFilterValue("EndTime", endTime);
            this.endTime = endTime;
        }

        @JsonProperty("height")
        public void setHeight(int height) {
            addFilterValue("Height", height);
            this.height = height;
        }

        @JsonProperty("imageURL")
        public void setImageUrl(String imageUrl) {
            addFilterValue("ImageURL", imageUrl);
            this.imageUrl = imageUrl;
        }

        @JsonProperty("image")
        public void setImg(String img) {
            addFilterValue("Image", img);
            this.img = img;
        }

        /**
         * Each setOld method only delegates, so a change to filter recording belongs in the main
         * setter.
         */
        @JsonProperty("Action")
        public void setOldAction(String action) {
            setAction(action);
        }

        @JsonProperty("EndTime")
        public void setOldEndTime(String endTime) {
            setEndTime(endTime);
        }

        @JsonProperty("Height")
        public void setOldHeight(int height) {
            setHeight(height);
        }

        @JsonProperty("Image")
        public void setOldImage(String img) {
            setImg(img);
        }

        @JsonProperty("ImageURL")
        public void setOldImageURL(String imageUrl) {
            setImageUrl(imageUrl);
        }

        @JsonProperty("Priority")
        public void setOldPriority(int priority) {
            setPriority(priority);
        }

        @JsonProperty("StartTime")
        public void setOldStartTime(String startTime) {
            setStartTime(startTime);
        }

        @JsonProperty("priority")
        public void setPriority(int priority) {
            addFilterValue("Priority", priority);
            this.priority = priority;
        }

        @JsonProperty("startTime")
        public void setStartTime(String startTime) {
            addFilterValue("StartTime", startTime);
            this.startTime = startTime;
        }
    }
}
