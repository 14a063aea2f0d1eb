/*
 * Observer on the home activity that runs only while the session is logged in. For each emitted
 * value, it requests the current Firebase messaging token and subscribes to two topics.
 */
package app.dashboard.listeners;

import androidx.lifecycle.Observer;

import com.google.firebase.messaging.FirebaseMessaging;
import com.tornera.fantasy.main.dashboard.HomeAct;

import kotlin.jvm.internal.Intrinsics;

public final class TopicSubscribeObserver implements Observer {

    public final HomeAct activity;

    @Override
    public final void onChanged(Object obj) {
        HomeAct this$0 = activity;
        Boolean aBoolean = (Boolean) obj;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The login state is read at each emission, so a logged-out session skips every call
        // below.
        if (this$0.getSessionManager().isLoggedIn()) {
            // The token result goes to a TokenFetchListener bound to this activity.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new TokenFetchListener(this$0));
            // Subscribe to the "All" and "Android" topics
            FirebaseMessaging.getInstance().subscribeToTopic("All").addOnCompleteListener(TaskCompleteListener.INSTANCE);
            FirebaseMessaging.getInstance().subscribeToTopic("Android").addOnCompleteListener(TaskResultIgnorer.instance);
        }
    }

    public TopicSubscribeObserver(HomeAct this$0) {
        this.activity = this$0;
    }
}
