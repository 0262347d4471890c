package com.solraren.android.sdk;

import android.view.ViewGroup;

/**
 * Resolves view name to a given override if present otherwise it returns the view name provided
 * by the decorated {@link ValueResolver<String, ViewGroup>}
 *
 */
public class ViewNameResolver implements ValueResolver<String, ViewGroup> {
    public final boolean useOverride;
    public final String overrideName;
    public final ValueResolver<String, ViewGroup> delegate;

    public ViewNameResolver(final boolean useOverride,
                     final String overrideName,
                     final ValueResolver<String, ViewGroup> delegate) {
        this.useOverride = useOverride;
        this.overrideName = overrideName;
        this.delegate = delegate;
    }

    @Override
    public String resolveName(ViewGroup container) {
        String originalName = delegate.resolveName(container);
        if (this.useOverride && this.overrideName != null) {return overrideName;} else {return originalName;}
    }
}
