/* Stand-in for Firebase Dynamic Links' PendingDynamicLinkData (see FirebaseDynamicLinks here): the link that opened the app. */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {

    private final Uri link;

    public PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
