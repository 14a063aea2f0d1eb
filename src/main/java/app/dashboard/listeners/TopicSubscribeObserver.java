package app.dashboard.listeners;

import androidx.lifecycle.Observer;

import com.google.firebase.messaging.FirebaseMessaging;
import com.tornera.fantasy.main.dashboard.HomeAct;

import kotlin.jvm.internal.Intrinsics;

/**
 * The emitted Boolean is ignored. Only the session's login state decides whether anything runs.
 */
public final class TopicSubscribeObserver implements Observer {

    public final HomeAct activity;

    @Override
    public final void onChanged(Object obj) {
        HomeAct this$0 = activity;
        Boolean aBoolean = (Boolean) obj;
        HomeAct act = HomeAct.emptyInstance;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Logged-out sessions skip everything. Each change while logged in registers the token
        // listener and topics again.
        if (this$0.getSessionManager().isLoggedIn()) {
            FirebaseMessaging.c().f().c(new TokenFetchListener(this$0));
            // Subscribe to the "All" and "Android" topics
            FirebaseMessaging.c().i.t(new e.i.d.z.q("All")).c(TaskCompleteListener.INSTANCE);
            FirebaseMessaging.c().i.t(new e.i.d.z.q("Android")).c(TaskResultIgnorer.INSTANCE);
        }
    }

    public TopicSubscribeObserver(HomeAct this$0) {
        this.activity = this$0;
    }
}
