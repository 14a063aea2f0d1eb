/*
 * Passes the token from a finished task to the home presenter. On success the result is cast to a
 * String and sent together with the home activity class.
 */
package app.dashboard.listeners;

import android.util.Log;

import app.home.presenter.HomePresenter;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.tornera.fantasy.main.dashboard.HomeAct;

public final class TokenFetchListener implements OnCompleteListener {

    public final HomeAct activity;

    public TokenFetchListener(HomeAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        HomeAct homeAct = activity;
        // A failed task is ignored, with no retry and no log.
        if (task.isSuccessful()) {
            HomePresenter presenter = homeAct.getGateway();
            String token = (String) task.getResult();
            presenter.sendFcmToken(token, HomeAct.class);
            // Only a fixed message is logged; the token value itself is never written to the log.
            Log.e("TOKEN", "token received");
        }
    }
}
