/*
 * Reads config items from a shared-preference store, wrapping each stored value by name and using
 * an EmptyKeyedValue as the default item.
 */
package com.solraren.android.sdk;

import android.content.Context;

public class FilterStore extends SharedPreferenceStore<ConfigItem> {

    public FilterStore(Context context, String name) {
        super(context, name);
    }

    @Override
    public ConfigItem parseItem(String name) {
        Object value = getAll().get(name);

        ConfigItem.ConfigItemType configItemType;

        // A stored value is wrapped with tag 0, while a missing name yields false with tag 1, so
        // parseItem always returns a new item rather than null.
        if (value != null) {
            configItemType = new ConfigItem.ConfigItemType<>(value, 0);
        } else {
            configItemType = new ConfigItem.ConfigItemType<>(false, 1);
        }

        return new ConfigItem(name, configItemType);
    }

    @Override
    public ConfigItem createDefault() {
        return new EmptyKeyedValue();
    }

    @Override
    public String toKey(String name) {
        return PrefsStore.prefKey(name);
    }
}
