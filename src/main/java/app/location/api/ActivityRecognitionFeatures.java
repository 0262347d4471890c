/*
 * Defines named capability Feature constants for activity recognition and location calls, each at
 * version 1, and gathers all five into one array for callers that need the whole set.
 */
package app.location.api;

import com.google.android.gms.common.Feature;

public final class ActivityRecognitionFeatures {
   public static final Feature ulrPrivateFeature = new Feature("name_ulr_private", 1L);
   public static final Feature sleepSegmentRequestFeature = new Feature("name_sleep_segment_request", 1L);
   public static final Feature contextFeatureId = new Feature("support_context_feature_id", 1L);
   public static final Feature currentLocationFeature = new Feature("get_current_location", 1L);
   public static final Feature lastActivityFeature = new Feature("get_last_activity_feature_id", 1L);
   public static final Feature[] entries = new Feature[]{ulrPrivateFeature, sleepSegmentRequestFeature, contextFeatureId, currentLocationFeature, lastActivityFeature};
}
