/*
 * Named ArrayList of FullRow sections, so Jackson can bind the Sections_Manual array.
 */
package com.cyrolor.framework.nnforms.form.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SectionsManual extends ArrayList<FullRow> {
}
