/*
 * Serializable notification read from JSON that uses capitalised keys such as "ID" and "Title",
 * plus lowercase "buttons", "width" and "height", and a list of ButtonModel entries. Every
 * JSON-bound value is a String except Type, which is an int, so received, expiry, width and height
 * stay unparsed text. isRead is excluded from JSON and is set only through setRead. Accessors are
 * plain gets and sets with no validation.
 */
package com.cyrolor.framework.nnnotifications.notifications.notifications.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Notification implements Serializable {

	/**
	 * Serialization id. ArrayList serializes its elements, so the buttons list works here only
	 * because ButtonModel is also Serializable.
	 */
	private static final long serialVersionUID = -5375254802537457682L;

	@JsonProperty("ID")
	private String id;

	@JsonProperty("Template")
	private String template;

	@JsonProperty("Title")
	private String title;

	@JsonProperty("Message")
	private String message;

	@JsonProperty("ImageURL")
	private String imageUrl;

	@JsonProperty("DetailsURL")
	private String detailsUrl;

	@JsonProperty("Category")
	private String category;

	/**
	 * Received and Expiry keep the raw strings from the JSON; this class does no date parsing.
	 */
	@JsonProperty("Received")
	private String received;

	@JsonProperty("Expiry")
	private String expiry;

	//Button Array
	@JsonProperty("buttons")
	private ArrayList<ButtonModel> buttons;

	//Data
	@JsonProperty("Data")
	private String data;

	//ShareText
	@JsonProperty("ShareText")
	private String shareText;

	//Type
	@JsonProperty("Type")
	private int type;

	//Width
	@JsonProperty("width")
	private String width;

	//Height
	@JsonProperty("height")
	private String height;

	/**
	 * Ignored by Jackson, so a fresh parse always yields false here; read state has to be put back
	 * with setRead after loading.
	 */
	@JsonIgnore
	private boolean isRead;

	public String getCategory() {
		return category;
	}

	public String getDetailsUrl() {
		return detailsUrl;
	}

	public String getExpiry() {
		return expiry;
	}

	public String getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getMessage() {
		return message;
	}

	public boolean isRead() {
		return isRead;
	}

	public String getReceived() {
		return received;
	}

	public String getTemplate() {
		return template;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Returns the stored list itself, not a copy. It is null when the JSON has no buttons key,
	 * because the field has no initializer.
	 */
	public ArrayList<ButtonModel> getButtons() {
		return buttons;
	}

	public String getData() {
		return data;
	}

	public String getShareText() {
		return shareText;
	}

	public int getType() {
		return type;
	}

	public String getWidth() {
		return width;
	}

	public String getHeight() {
		return height;
	}

	public void setButtons(ArrayList<ButtonModel> buttons) {
		this.buttons = buttons;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setDetailsUrl(String detailsUrl) {
		this.detailsUrl = detailsUrl;
	}

	public void setExpiry(String expiry) {
		this.expiry = expiry;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setRead(boolean read) {
		this.isRead = read;
	}

	public void setReceived(String received) {
		this.received = received;
	}

	public void setShareText(String shareText) {
		this.shareText = shareText;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setWidth(String width) {
		this.width = width;
	}
}
