/*
 * Runnable that dismisses the held TopSnackbar with event code 3 when run, letting the hide be
 * scheduled; a null snackbar fails the null check first.
 */
package app.view.snackbar;

import com.tornera.fantasy.helper.top_snack_bar.TopSnackbar;

import kotlin.jvm.internal.Intrinsics;

public final class TopSnackbarHideTask implements Runnable {
    public final TopSnackbar topSnackbar;

    public TopSnackbarHideTask(TopSnackbar topSnackbar) {
        this.topSnackbar = topSnackbar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TopSnackbar topSnackbar = this.topSnackbar;
        Intrinsics.checkNotNullParameter(topSnackbar, "this$0");
        TopSnackbar.Companion companion = TopSnackbar.Companion;
        topSnackbar.dismiss(3);
    }
}
