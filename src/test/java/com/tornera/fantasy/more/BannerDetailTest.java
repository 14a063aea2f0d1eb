/*
 * Tests the banner detail screen for a deposit banner, whose model is built by Gson and passed as
 * extra 46. The screen shows the deposit title, the button and the description without its markup.
 * Proceeding checks the user's Aadhaar KYC status on the server. Status A starts DepositAct for
 * result with request code 104, while status P shows a KYC alert and starts nothing.
 */
package com.tornera.fantasy.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.home.BannerModel;
import com.tornera.fantasy.main.dashboard.home.activity.BannerDetailAct;
import com.tornera.fantasy.main.dashboard.profile.activity.DepositAct;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class BannerDetailTest extends MoreTestBase {

    /** The signed-in user, their Aadhaar in the given KYC state. */
    private void signInWithAadhaar(String status) {
        signIn();
        // The KYC object is added to user1 on the server after signIn has stored the profile, so
        // only the server's copy carries it.
        JsonObject aadhaar = new JsonObject();
        aadhaar.addProperty("eStatus", status);
        JsonObject kyc = new JsonObject();
        kyc.add("oAadhaar", aadhaar);
        server.users.find("_id", "user1").add("oKyc", kyc);
    }

    /** The banner detail as the deposit screen opens it for a deposit banner ("46"). */
    private static BannerDetailAct depositBanner() {
        BannerModel banner = new Gson().fromJson("{\"eScreen\": \"D\", \"sDescription\": \"<b>Add 500</b> and get 50 bonus\"}", BannerModel.class);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BannerDetailAct.class).putExtra("46", banner);
        return launch(BannerDetailAct.class, intent);
    }

    @Test
    public void aDepositBannerShowsItselfAndProceedsThroughTheKycCheckToDeposit() {
        signInWithAadhaar("A");
        BannerDetailAct detail = depositBanner();
        assertEquals(detail.getString(R.string.title_deposit), ((TextView) detail.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(detail.getString(R.string.deposit), ((TextView) detail.findViewById(R.id.btn_proceed)).getText().toString());
        // The <b> tags are rendered rather than shown, so the visible text has none.
        assertEquals("Add 500 and get 50 bonus", ((TextView) detail.findViewById(R.id.tv_banner_description)).getText().toString());

        detail.findViewById(R.id.btn_proceed).performClick();
        // Peeking leaves the intent in place, so the next line can still take it.
        waitFor("the deposit screen", () -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult deposit = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(DepositAct.class.getName(), deposit.intent.getComponent().getClassName());
        assertEquals(104, deposit.requestCode);
    }

    @Test
    public void anAadhaarUnderReviewStopsAtTheKycAlert() {
        signInWithAadhaar("P");
        BannerDetailAct detail = depositBanner();
        detail.findViewById(R.id.btn_proceed).performClick();
        waitFor("the KYC alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("KYC Alert!!", shadowOf(alert).getTitle().toString());
        // Stopping at the alert means no activity was started.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
