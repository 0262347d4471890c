/*
 * Wraps another ValueResolver for ViewGroup names and adjusts its answer. With useOverride set,
 * overrideName replaces the delegate's name unless overrideName is null; otherwise overrideName
 * acts as an excluded value.
 */
package com.solraren.android.sdk;

import android.view.ViewGroup;

public class ExcludedNameFilter implements ValueResolver<String, ViewGroup> {

  public final boolean useOverride;
  public final String overrideName;
  public final ValueResolver<String, ViewGroup> delegate;

  public ExcludedNameFilter(boolean useOverride, String overrideName, ValueResolver<String, ViewGroup> delegate) {
    this.useOverride = useOverride;
    this.overrideName = overrideName;
    this.delegate = delegate;
  }

  @Override
  public String resolve(ViewGroup item) {
    String name = delegate.resolve(item);
    if (useOverride) {
      return overrideName != null ? overrideName : name;
    }
    // Example: with overrideName "root", a delegate result of "root" gives null, while "list"
    // passes through.
    if (!name.equals(overrideName)) {
      return name;
    }
    return null;
  }

}
