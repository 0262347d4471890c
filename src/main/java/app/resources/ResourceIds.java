/*
 * Each value is a compile-time constant, so code that reads it gets the number copied in at build
 * time and must be rebuilt if a value changes.
 */
package app.resources;

/**
 * String resource ids of the app.
 */
public final class ResourceIds {

  public static final int app_name = 0x7f12001c;

  public static final int status_bar_notification_info_overflow = 0x7f120126;

  public static final int track_paste_clip_data_null = 0x7f12012c;

  public static final int track_paste_item_null = 0x7f12012d;

  public static final int track_paste_negative = 0x7f12012e;

  public static final int track_paste_pasted_text_null = 0x7f12012f;
}
