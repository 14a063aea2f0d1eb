package app.launch.callbacks;

import com.tornera.fantasy.helper.AppUpdateHelper;

import app.ui.update.AppUpdateDialog;
import app.util.AppUtils;

import g.o.b.c0;
import g.o.b.m_2;
import g.s.b0;

public final class UpdateStatusObserver implements b0 {
    public final SplashFragment fragment;

    public UpdateStatusObserver(SplashFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only the status mapped to index 1 shows a dialog. A null status (-1) and every other status
     * return early.
     */
    @Override
    public final void a(Object value) {
        SplashFragment fragment = this.fragment;
        AppUpdateHelper.UpdateStatus updateStatus = (AppUpdateHelper.UpdateStatus) value;
        int defaultValue = SplashFragment.defaultValue;
        AppUtils.logDebug("Update Status= " + (updateStatus == null ? null : updateStatus.name()), null, 1);
        int statusIndex = updateStatus == null ? -1 : SplashFragment.WhenMappings.$SwitchMap$com$tornera$fantasy$helper$AppUpdateHelper$UpdateStatus[updateStatus.ordinal()];
        if (statusIndex != 1) {
            return;
        }
        // isNavigating is set by UpdateTypeObserver for the second update type and selects the
        // dialog built with (true, true). Otherwise the dialog is built with (true, false, 2).
        // Each call replaces updateBSD with a new dialog.
        if (fragment.isNavigating) {
            AppUpdateDialog dialog = fragment.updateBSD = new AppUpdateDialog(true, true);
            c0 fragmentManager = fragment.J0();
            m_2 updateBSD = fragment.updateBSD;
            dialog.u2(fragmentManager, updateBSD.L);
            return;
        }
        AppUpdateDialog dialog2 = fragment.updateBSD = new AppUpdateDialog(true, false, 2);
        c0 fragmentManager2 = fragment.J0();
        m_2 updateBSD2 = fragment.updateBSD;
        dialog2.u2(fragmentManager2, updateBSD2.L);
    }
}
