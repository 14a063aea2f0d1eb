/*
 * Drives the app from its launcher intent and checks where the splash leads under different server
 * data and device states. With no token stored it reaches the login screen; with one stored it
 * starts HomeAct. The update dialog is checked in soft and forced form, along with its download.
 * Other tests cover a session the server no longer knows, a security alert on a device whose build
 * tags mark it rooted, and the offline toast. Each test changes server.data or a shadow before
 * start(), because the splash acts on them as it comes up.
 */
package com.tornera.fantasy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import app.launch.callbacks.SplashFragment;
import app.login.ui.LoginFragment;
import app.network2.ApiManager;
import app.network3.PrefsManager;
import app.ui.update.AppUpdateDialog;
import com.tornera.fantasy.main.SplashAct;
import com.tornera.fantasy.main.dashboard.HomeAct;
import java.io.File;
import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/** The app's start, the update check at the splash, root and offline checks, session expiry. */
public class StartTest extends AppTestBase {

    private final Context context = ApplicationProvider.getApplicationContext();

    private SplashAct start() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher intent is used so the splash gets the same intent it would get from the
        // home screen.
        return launch(SplashAct.class, intent);
    }

    private static Fragment shown(SplashAct splash) {
        // Only the fragment in fm_container counts here, not a dialog fragment beside it.
        return splash.getSupportFragmentManager().findFragmentById(R.id.fm_container);
    }

    private static AppUpdateDialog updateDialog(SplashAct splash) {
        // Searches the top-level fragments because the dialog is not in fm_container. Returns null
        // once the dialog has been dismissed and removed.
        for (Fragment fragment : splash.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AppUpdateDialog) return (AppUpdateDialog) fragment;
        }
        return null;
    }

    private void setVersion(int version, int forceVersion) {
        // Edits the version object the server answers with from then on, so this must run before
        // start() makes the version request.
        server.data.getAsJsonObject("version").addProperty("sVersion", version);
        server.data.getAsJsonObject("version").addProperty("sForceVersion", forceVersion);
    }

    @Test
    public void startsKoinAndShowsSplashThenLoginWhenLoggedOut() {
        // Resolves before any activity is launched, so Koin must already be up from the
        // application alone.
        assertNotNull(KoinJavaComponent.get(ApiManager.class));
        SplashAct splash = start();
        assertTrue(shown(splash) instanceof SplashFragment);
        // By the time the login screen shows, the version request must already be in the server
        // log.
        waitFor("the login screen", () -> shown(splash) instanceof LoginFragment);
        assertTrue(server.log.contains("GET /api/user/version/v1"));
    }

    @Test
    public void loggedInUserGoesHome() {
        // Any saved token sends the splash home. peekNextStartedActivity leaves the intent queued,
        // and the check is by class name because HomeAct is never launched in this test.
        new PrefsManager(context).saveAuthToken("token-known");
        SplashAct splash = start();
        waitFor("HomeAct", () -> {
            Intent next = shadowOf(splash).peekNextStartedActivity();
            return next != null && HomeAct.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void softUpdateCanBePutOffAndTheAppGoesOn() {
        setVersion(60, 0);
        SplashAct splash = start();
        // The wait also requires a view, because the dialog fragment exists before its view is
        // created.
        waitFor("the update dialog", () -> updateDialog(splash) != null && updateDialog(splash).getView() != null);
        View later = updateDialog(splash).requireView().findViewById(R.id.btn_later);
        assertEquals(View.VISIBLE, later.getVisibility());
        later.performClick();
        waitFor("the login screen", () -> shown(splash) instanceof LoginFragment);
        // After Later is tapped, the dialog is removed, so updateDialog finds nothing.
        assertNull(updateDialog(splash));
    }

    @Test
    public void forcedUpdateCannotBePutOff() {
        setVersion(51, 60);
        SplashAct splash = start();
        waitFor("the update dialog", () -> updateDialog(splash) != null && updateDialog(splash).getView() != null);
        AppUpdateDialog dialog = updateDialog(splash);
        assertTrue(dialog.forceUpdate);
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.btn_later).getVisibility());
        // Back is pressed on the dialog itself. Three seconds later it must still be showing, and
        // the splash must not have gone on to login.
        dialog.requireDialog().onBackPressed();
        pause(3000);
        assertTrue(dialog.requireDialog().isShowing());
        assertFalse(shown(splash) instanceof LoginFragment);
    }

    @Test
    public void updateButtonDownloadsTheApkThenOffersToInstall() {
        setVersion(60, 0);
        SplashAct splash = start();
        waitFor("the update dialog", () -> updateDialog(splash) != null && updateDialog(splash).getView() != null);
        updateDialog(splash).requireView().findViewById(R.id.btn_install).performClick();
        // The file the download is expected to write, named by the new version. It is only read
        // after the install prompt is ready.
        File apk = new File(context.getFilesDir(), "apk/60.apk");
        waitFor("the install prompt", () -> updateDialog(splash) != null && updateDialog(splash).getDownloadComplete());
        // Exactly 64 × 1024 = 65 536 bytes must be written, so a download that stopped early fails
        // here.
        assertEquals(64 * 1024, apk.length());
        assertTrue(server.log.contains("GET /files/fantasy-52.apk"));
    }

    @Test
    public void expiredSessionIsClearedAndTheSplashStartsInANewTask() {
        PrefsManager prefs = new PrefsManager(context);
        prefs.saveAuthToken("token-the-server-no-longer-knows");
        // next() brings HomeAct up with the unknown token saved. The restart that follows is
        // looked for on the application, not on either activity.
        next(start(), HomeAct.class);
        waitFor("the splash in a new task", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && SplashAct.class.getName().equals(next.getComponent().getClassName());
        });
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Masking with both flags checks that both are set while ignoring any other flags the
        // intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                splash.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertFalse(prefs.isLoggedIn());
    }

    @Test
    public void rootedDeviceGetsTheSecurityAlertOnly() {
        // Build tags of test-keys make the app treat the device as rooted. The alert is already up
        // once launch returns, with no fragment in the container.
        ShadowBuild.setTags("test-keys");
        SplashAct splash = start();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        assertEquals(context.getString(R.string.security_alert), shadowOf(alert).getTitle().toString());
        assertNull(shown(splash));
        // After the positive button is tapped, a short looper run lets the splash finish.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        pause(100);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineShowsTheInternetToast() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the default network inactive and every network removed, the device has no
        // connection at all.
        shadowOf(manager).setDefaultNetworkActive(false);
        shadowOf(manager).clearAllNetworks();
        start();
        // The toast is read right after launch with no looper run, so the app must show it during
        // start-up itself.
        assertEquals(context.getString(R.string.error_internet_connection), ShadowToast.getTextOfLatestToast());
    }
}
