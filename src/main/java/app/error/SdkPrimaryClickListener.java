/*
 * On click, passes the held activity to AlertDialogListener.show; the clicked view itself is not
 * used.
 */
package app.error;

import android.app.Activity;
import android.view.View;

public final class SdkPrimaryClickListener implements View.OnClickListener {
    public final Activity activity;

    public SdkPrimaryClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AlertDialogListener.show(this.activity);
    }
}
