/*
 * Shared mutable list collecting posts whose send failed; it is a plain ArrayList with no
 * synchronisation.
 */
package app.elratec;

import com.cyrolor.morelyticssdk.model.MLPost;

import java.util.ArrayList;
import java.util.List;

public final class PendingPostQueue {
    public static List<MLPost> pendingPosts = new ArrayList<>();
}
