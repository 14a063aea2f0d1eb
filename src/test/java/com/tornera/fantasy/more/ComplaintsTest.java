/*
 * Tests the complaints and feedback screen reached from the More tab: the user's list, a
 * complaint's detail, adding one with a cropped image, the length rules of the form and paging of
 * the list. complaints() signs in, walks from the home screen to the screen and returns once the
 * list fragment shows, so every test starts from the same place. The image pick is answered with a
 * real JPEG written to the cache directory, and results are checked on screen and in server.data
 * and server.log.
 */
package com.tornera.fantasy.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.more.complaint.AddComplaintFragment;
import app.more.complaint.ComplaintDetailFragment;
import app.more.complaint.MoreFragment;
import app.network3.PrefsManager;
import com.canhub.cropper.CropImage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.HomeAct;
import com.tornera.fantasy.main.dashboard.more.ComplaintsFeedbackAct;
import com.tornera.fantasy.main.dashboard.more.fragments.ComplaintListFrag;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class ComplaintsTest extends MoreTestBase {

    /** The complaints screen as the More tab opens it for the signed-in user. */
    private ComplaintsFeedbackAct complaints() {
        signIn();
        HomeAct home = home();
        selectTab(home, R.string.tab_title_more);
        RecyclerView menu = waitShown(home, MoreFragment.class).requireView().findViewById(R.id.rv_more_option);
        waitFor("the complaints row", () -> rows(menu).toString().contains("Complaints & Feedback"));
        // A new session token, as a sign-in saves it, leaves the row in place.
        new PrefsManager(home).saveAuthToken(prefs().getString("1", ""));
        assertTrue(rows(menu).toString().contains("Complaints & Feedback"));
        clickRow(menu, "Complaints & Feedback", R.id.ll_main_expandable);
        // opened checks that the row started the complaints activity and returns it.
        ComplaintsFeedbackAct act = opened(home, ComplaintsFeedbackAct.class);
        waitShown(act, ComplaintListFrag.class);
        return act;
    }

    private static RecyclerView list(ComplaintsFeedbackAct act) {
        return shown(act, ComplaintListFrag.class).requireView().findViewById(R.id.rv_complaints);
    }

    private static AddComplaintFragment contactUs(ComplaintsFeedbackAct act) {
        shown(act, ComplaintListFrag.class).requireView().findViewById(R.id.btn_contact_us).performClick();
        return waitShown(act, AddComplaintFragment.class);
    }

    private static void type(AddComplaintFragment form, String title, String description) {
        ((TextView) form.requireView().findViewById(R.id.edt_title)).setText(title);
        ((TextView) form.requireView().findViewById(R.id.edt_description)).setText(description);
    }

    @Test
    public void theUsersComplaintsOpenAndContactUsAddsOneWithAnUploadedImage() throws Exception {
        ComplaintsFeedbackAct act = complaints();
        // The two seeded complaints of user1, in list order.
        assertRows(Arrays.asList("Bonus not credited", "Withdrawal delayed"), list(act));

        clickRow(list(act), "Withdrawal delayed", R.id.row_complaint);
        String detail = texts(waitShown(act, ComplaintDetailFragment.class).requireView());
        assertTrue(detail, detail.contains("Withdrawal delayed") && detail.contains("Paid out on 21 Feb."));
        act.onBackPressed();
        // The detail must be gone before Contact us is tapped on the list.
        waitFor("the list again", () -> shown(act, ComplaintDetailFragment.class) == null);

        AddComplaintFragment form = contactUs(act);
        form.requireView().findViewById(R.id.ll_complaint_image).performClick();
        // The image tap starts an activity for result; taking that request lets the test answer
        // it.
        ShadowActivity.IntentForResult crop = shadowOf(act).getNextStartedActivityForResult();
        File picture = new File(act.getCacheDir(), "screenshot.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 64 by 48 bitmap at JPEG quality 90 gives a real image file for the upload.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result is wrapped as the cropper returns it, with the picture's file URI and no
        // error.
        Intent cropped = new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(Uri.fromFile(picture), null));
        // Answering with the recorded request intent lets the result match the request that was
        // made.
        shadowOf(act).receiveResult(crop.intent, Activity.RESULT_OK, cropped);
        waitFor("the attached image", () -> form.requireView().findViewById(R.id.cv_image).isShown());

        type(form, "Team not saved", "My team for the final was lost after saving.");
        form.requireView().findViewById(R.id.btn_submit).performClick();
        // Submitting closes the form and reloads the list with the new complaint first.
        waitFor("the new complaint on top", () -> shown(act, AddComplaintFragment.class) == null
                && rows(list(act)).get(0).contains("Team not saved"));
        assertTrue(rows(list(act)).get(0).contains("Pending"));
        // The server keeps the newest complaint at index 0 of user1's list.
        JsonObject added = server.data.getAsJsonObject("complaints").getAsJsonArray("user1").get(0).getAsJsonObject();
        assertEquals("C", added.get("eType").getAsString());
        // The image is uploaded by PUT under /uploads/complaint/ and that path is saved on the
        // complaint.
        assertTrue(server.log.stream().anyMatch(line -> line.startsWith("PUT /uploads/complaint/")));
        assertTrue(added.get("sImage").getAsString().contains("/uploads/complaint/"));
    }

    @Test
    public void anEmptyOrShortTextSaysSoAndSendsNothing() {
        ComplaintsFeedbackAct act = complaints();
        AddComplaintFragment form = contactUs(act);
        // Submit stays disabled while both fields are empty.
        assertFalse(form.requireView().findViewById(R.id.btn_submit).isEnabled());

        // "Bad" has 3 characters, below the minimum of 5; the description is within its limits.
        type(form, "Bad", "My team for the final was lost.");
        form.requireView().findViewById(R.id.btn_submit).performClick();
        waitFor("the title rule", () -> texts(act.getWindow().getDecorView()).contains("Title can contain min 5 and max 60 characters"));

        // "Lost it" has 7 characters, below the minimum of 10, while the title is valid.
        type(form, "Team not saved", "Lost it");
        form.requireView().findViewById(R.id.btn_submit).performClick();
        waitFor("the description rule", () -> texts(act.getWindow().getDecorView()).contains("Description can contain min 10 and max 250 characters"));
        // Neither rejected form reached the server.
        assertFalse(server.log.contains("POST /api/user/complaint/v1"));
    }

    @Test
    public void theListLoadsTwentyAtATimeAsItScrolls() {
        JsonArray many = new JsonArray();
        // Built from 25 down to 1, so "Complaint 25" is first.
        for (int i = 25; i >= 1; i--) {
            JsonObject complaint = new JsonObject();
            complaint.addProperty("sTitle", "Complaint " + i);
            complaint.addProperty("sDescription", "Description of complaint " + i);
            complaint.addProperty("eType", "C");
            complaint.addProperty("eStatus", "P");
            many.add(complaint);
        }
        server.data.getAsJsonObject("complaints").add("user1", many);
        ComplaintsFeedbackAct act = complaints();
        RecyclerView list = list(act);
        // The first request returns 20 complaints.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);
        // Scrolling to the last row of the first page loads the remaining 5.
        list.scrollToPosition(19);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 25);
        // One request per page: exactly two list requests for 25 complaints.
        assertEquals(2, server.log.stream().filter("GET /api/user/complaint/list/v1"::equals).count());
    }
}
