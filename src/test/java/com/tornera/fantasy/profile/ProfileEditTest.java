/*
 * These Robolectric tests drive the profile edit form. They open it from the profile menu or on
 * its own, fill it through typing, a date dialog, a radio button and item picker sheets, and save.
 * Each then checks what the server's user record holds and what result goes back. Every test reads
 * the shared `user` JSON and `server` log, so assertions on the record come only after the form
 * has finished saving. The `choose` helper opens a field's picker sheet and taps the row whose
 * label matches; `openInfo` launches the form directly with the profile under extra "4".
 */
package com.tornera.fantasy.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.main.ItemPickerSheet;
import com.google.gson.JsonParser;
import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.profile.User;
import com.tornera.fantasy.helper.CountryHelper;
import com.tornera.fantasy.main.dashboard.profile.ProfileMoreAct;
import com.tornera.fantasy.main.dashboard.profile.activity.ProfileInfoAct;
import java.util.Calendar;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class ProfileEditTest extends ProfileTestBase {

    /**
     * The steps form one chain: the first save must finish before the form is reopened, because
     * the second pass checks the date stored by the first.
     */
    @Test
    public void theEditedProfileIsSavedOnTheServerAndHandedBack() {
        // The profile goes in under extra "4"; the same key carries the updated user back in the
        // menu's result, read at the end of the first pass.
        ProfileMoreAct more = launch(ProfileMoreAct.class, new Intent(context(), ProfileMoreAct.class).putExtra("4", profile()));
        click(more.getWindow().getDecorView(), R.id.ll_edit_profile);
        // The edit form's intent is taken from the menu's started-for-result record and launched
        // as is, so the form gets exactly what the menu sent.
        ShadowActivity.IntentForResult started = startedForResult(more, ProfileInfoAct.class);
        ProfileInfoAct info = launch(ProfileInfoAct.class, started.intent);
        View screen = info.getWindow().getDecorView();
        // Both fields come prefilled from the profile passed in, before anything is typed.
        assertEquals("Asha Rao", text(screen, R.id.edt_profile_info_full_name));
        assertEquals(KNOWN, text(screen, R.id.edt_profile_info_mobile));

        type(screen, R.id.edt_profile_info_full_name, "Asha Devi Rao");
        click(screen, R.id.edt_profile_info_dob);
        // The dialog is taken as Robolectric's latest shown dialog, so no other dialog may open
        // between the click and this line.
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months are zero-based: JULY is 6, which the stored date below shows as month
        // 07.
        dob.updateDate(1995, Calendar.JULY, 21);
        dob.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(screen, R.id.rb_female);
        choose(info, R.id.edt_profile_info_state, "Bihar");
        choose(info, R.id.edt_profile_info_city, "Patna");
        type(screen, R.id.edt_profile_info_pincode, "800001");
        click(screen, R.id.btn_save);

        // Saving is asynchronous; the form finishing marks the end of the save, so every record
        // assertion below must come after this wait.
        waitFor("the save", info::isFinishing);
        assertEquals("Asha Devi Rao", user.get("sName").getAsString());
        // The picked day is stored as midnight UTC in ISO form, while the form shows the same day
        // as 21-07-1995 when reopened.
        assertEquals("1995-07-21T00:00:00.000Z", user.get("dDob").getAsString());
        assertEquals("F", user.get("eGender").getAsString());
        // The record keeps a state id, not a name, so it is mapped back through `stateName` before
        // comparing.
        assertEquals("Bihar", stateName(user.get("iStateId").getAsString()));
        assertEquals("800001", user.get("nPinCode").getAsString());
        // Once the form's result reaches the menu, the menu sets its own result to RESULT_OK and
        // puts the updated user under extra "4".
        returnResult(more, started, info);
        assertEquals(Activity.RESULT_OK, shadowOf(more).getResultCode());
        assertEquals("Asha Devi Rao", ((User) shadowOf(more).getResultIntent().getSerializableExtra("4")).getName());

        // Opened again from the same menu, the form shows the saved date and a PIN change alone goes through.
        click(more.getWindow().getDecorView(), R.id.ll_edit_profile);
        // The fresh form must show the date saved in the first pass, not the one in the profile
        // the test started with.
        ProfileInfoAct again = launch(ProfileInfoAct.class, startedForResult(more, ProfileInfoAct.class).intent);
        View form = again.getWindow().getDecorView();
        assertEquals("21-07-1995", text(form, R.id.edt_profile_info_dob));
        // Only the PIN changes; the save must still go through with every other field left as
        // loaded.
        type(form, R.id.edt_profile_info_pincode, "800002");
        click(form, R.id.btn_save);
        waitFor("the second save", again::isFinishing);
        assertEquals("800002", user.get("nPinCode").getAsString());

        // A rotation closes the state picker, whose listener went with the old form.
        ProfileInfoAct turning = openInfo();
        click(turning.getWindow().getDecorView(), R.id.edt_profile_info_state);
        waitFor("the picker", () -> shown(turning, ItemPickerSheet.class) != null);
        // `recreate` rebuilds the activity as a configuration change does, and the wait below
        // polls the new instance, not the old one.
        ProfileInfoAct turned = recreate(turning);
        waitFor("the picker closed", () -> shown(turned, ItemPickerSheet.class) == null);
    }

    /** An invalid PIN code says so and nothing is sent. */
    @Test
    public void anInvalidPincodeSaysSo() {
        ProfileInfoAct info = openInfo();
        View screen = info.getWindow().getDecorView();
        type(screen, R.id.edt_profile_info_pincode, "01234");
        click(screen, R.id.btn_save);
        // The five-digit value fails the form's own PIN check, and the message must appear on the
        // form.
        assertTrue(showsWithin(info, string(R.string.invalid_pincode_message)));
        // The update call is missing from the server log, showing that the check stopped the save
        // before any request.
        assertFalse(server.log.contains("PUT /api/user/profile/v1"));
    }

    /** The date of birth can be picked between 80 and 18 years ago. */
    @Test
    public void theBirthDateIsBetween18And80YearsAgo() {
        ProfileInfoAct info = openInfo();
        click(info.getWindow().getDecorView(), R.id.edt_profile_info_dob);
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar latest = Calendar.getInstance();
        // The picker's bounds are kept as epoch milliseconds and are read back into calendars to
        // get their years.
        latest.setTimeInMillis(dob.getDatePicker().getMaxDate());
        Calendar earliest = Calendar.getInstance();
        earliest.setTimeInMillis(dob.getDatePicker().getMinDate());
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Only the years are compared, so the test holds on any day of the year it runs.
        assertEquals(year - 18, latest.get(Calendar.YEAR));
        assertEquals(year - 80, earliest.get(Calendar.YEAR));
    }

    /** Once a KYC document is accepted, name, birth date, gender and state can't be edited; city and PIN code can. */
    @Test
    public void kycVerifiedFieldsAreLocked() {
        // With both documents at status "A", the form locks the KYC-backed fields once it has
        // loaded this state.
        user.add("oKyc", JsonParser.parseString("{\"oAadhaar\": {\"eStatus\": \"A\"}, \"oPan\": {\"eStatus\": \"A\"}}"));
        ProfileInfoAct info = openInfo();
        View screen = info.getWindow().getDecorView();
        // The male radio button turning disabled marks that the KYC state has been applied; the
        // checks below run only after that.
        waitFor("the KYC state", () -> !screen.findViewById(R.id.rb_male).isEnabled());
        // The name field is a compound view, and the inner edit text under custom_text_edit_text
        // is the part that gets disabled.
        assertFalse(screen.findViewById(R.id.edt_profile_info_full_name).findViewById(R.id.custom_text_edit_text).isEnabled());
        // State and date open pickers, so they are locked by turning off clicks rather than by
        // disabling an edit text.
        assertFalse(screen.findViewById(R.id.edt_profile_info_state).isClickable());
        assertFalse(screen.findViewById(R.id.edt_profile_info_dob).isClickable());
        // The PIN, unlike the name, stays enabled under accepted KYC.
        assertTrue(screen.findViewById(R.id.edt_profile_info_pincode).findViewById(R.id.custom_text_edit_text).isEnabled());
    }

    /**
     * No menu sits in between, so the form's result goes nowhere; this suits tests that check only
     * the form or the server log.
     */
    ProfileInfoAct openInfo() {
        return launch(ProfileInfoAct.class, new Intent(context(), ProfileInfoAct.class).putExtra("4", profile()));
    }

    /** Opens the field's picker and picks the item with this label. */
    static void choose(ProfileInfoAct info, int field, String label) {
        click(info.getWindow().getDecorView(), field);
        // The sheet comes up asynchronously; the wait covers both the sheet existing and its view
        // being created.
        waitFor("the picker", () -> info.getProfileBinder() != null && info.getProfileBinder().getView() != null);
        ItemPickerSheet sheet = info.getProfileBinder();
        int position = 0;
        while (!label.equals(sheet.getDataList().get(position).getLabel())) position++;
        RecyclerView list = sheet.requireView().findViewById(R.id.item_list);
        // The list is measured and laid out by hand at 1080 wide and up to 20000 tall, so rows far
        // down the list are bound too; without this, `findViewHolderForAdapterPosition` returns
        // null for them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // The click goes to item_layout inside the row rather than to the row view itself.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_layout).performClick();
    }

    String stateName(String id) {
        // A new CountryHelper on the test context turns the state id from the record back into a
        // name.
        return new CountryHelper(context()).getStateName(id);
    }
}
