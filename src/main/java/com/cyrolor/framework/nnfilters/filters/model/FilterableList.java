package com.cyrolor.framework.nnfilters.filters.model;

import java.io.Serializable;
import java.util.List;

/**
 * A serializable list of filterable products.
 */
public abstract class FilterableList implements Serializable {

    public abstract List<? extends BaseFilterable> getProductList();

}
