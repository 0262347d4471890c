// Stand-in for Firebase Dynamic Links (firebase-dynamic-links), which no registry here serves: reads the link from the launch intent.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * A dynamic link is a web link (http or https) in the launch intent's data; when it carries the
 * deep link in its {@code link} query parameter, that one is handed on. Any other launch gives no
 * link (a successful result of null, as the real service answers).
 */
public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null || !("http".equals(data.getScheme()) || "https".equals(data.getScheme()))) {
            return Tasks.forResult(null);
        }
        String link = data.isHierarchical() ? data.getQueryParameter("link") : null;
        return Tasks.forResult(new PendingDynamicLinkData(link != null ? Uri.parse(link) : data));
    }
}
