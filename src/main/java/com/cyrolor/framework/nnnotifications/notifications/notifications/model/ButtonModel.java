/*
 * Serializable button description. Only type and data are bound to JSON; label, action and
 * forceRight are marked @JsonIgnore and are set only in code, through setters or the copy
 * constructor.
 */
package com.cyrolor.framework.nnnotifications.notifications.notifications.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ButtonModel implements Serializable {

	/**
	 * Fixed id for Java serialization; changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1709931900842044490L;

	@JsonProperty("type")
	private String type;

	@JsonProperty("data")
	private String data;

	@JsonIgnore
	private boolean forceRight = false;

	@JsonIgnore
	private String label;

	@JsonIgnore
	private String action;

	public ButtonModel() {
	}

	public String getAction() {
		return action;
	}

	public String getData() {
		return data;
	}

	public String getLabel() {
		return label;
	}

	public String getType() {
		return type;
	}

	public boolean isForceRight() {
		return forceRight;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setForceRight(boolean forceRight) {
		this.forceRight = forceRight;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Takes type and data from an existing button and a new label and action. forceRight is not
	 * copied and stays false. A null button throws NullPointerException.
	 */
	public ButtonModel(ButtonModel button, String label, String action) {
		this.type = button.getType();
		this.data = button.getData();
		this.label = label;
		this.action = action;
	}
}
