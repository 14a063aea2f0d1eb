/*
 * Opens the SDK disclaimer page in whatever app handles a view intent, using the URL held in the
 * string resource sdk_disclaimer_url, when the attached view is clicked.
 */
package app.error;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tornera.fantasy.R;

public final class DisclaimerUrlClickListener implements View.OnClickListener {
    public final Activity activity;

    public DisclaimerUrlClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.getString(R.string.sdk_disclaimer_url))));
    }
}
