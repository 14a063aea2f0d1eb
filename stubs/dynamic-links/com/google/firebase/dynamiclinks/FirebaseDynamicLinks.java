/*
 * Stand-in for Firebase Dynamic Links (FirebaseDynamicLinks): the served library resolves links through
 * Google Play services on the device, which Robolectric lacks, so its getDynamicLink only fails there.
 * This one hands on the link the way the service does for a link that opened the app: the intent's
 * data, or the deep link in its "link" query parameter; no link gives null data.
 */
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    /**
     * The returned task is already complete. The library's task completes only after Play services
     * answers.
     */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null) {
            return Tasks.forResult(null);
        }
        String deepLink = data.getQueryParameter("link");
        return Tasks.forResult(new PendingDynamicLinkData(deepLink != null ? Uri.parse(deepLink) : data));
    }
}
