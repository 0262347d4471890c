package com.cyrolor.framework.nnforms.form.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The "Form Fields" block of a form row; the engine reads nothing from it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FormFields {
}
