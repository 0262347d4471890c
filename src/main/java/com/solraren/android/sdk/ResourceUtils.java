/*
 * Turns a view id or resource id into its resource entry name, falling back to a caller-given
 * default for three skipped ids or a failed lookup.
 */
package com.solraren.android.sdk;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

public class ResourceUtils {

    public static String resolveViewName(View view, String defaultValue) {
        return resolveResourceName(view.getContext(), view.getId(), defaultValue);
    }

    public static String resolveResourceName(Context context, int resId, String defaultValue) {
        String identifier = defaultValue;
        // These ids have no resource entry to look up.
        if (resId != 0x00FFFFFF && resId != 0 && resId != -1) {
            try {
                // A NotFoundException or NullPointerException here drops through to return
                // defaultValue; resId 0, for example, never reaches this call.
                return context.getResources().getResourceEntryName(resId);
            } catch (Resources.NotFoundException ignored) {
            } catch (NullPointerException ignored) {
            }
        }
        return identifier;
    }

}
