/*
 * These tests cover the KYC upload screen. Aadhaar sides come in from the gallery through the
 * cropper or from the app's camera screen, then are submitted and shown as pending. PAN appears
 * only once Aadhaar is accepted, a rejection shows its reason, and a refused camera permission
 * closes the camera. The KYC state each test seeds into `user` before `openKyc` decides what the
 * fragment shows. Tapping a document opens an ImagePickerDialog tagged "imagePickerDialog"; the
 * private `choose` taps its gallery or camera option, and the two public helpers then drive the
 * activity results that follow.
 */
package com.tornera.fantasy.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import app.more.complaint.AddComplaintFragment;
import app.wallet.ui.ImagePickerDialog;
import app.wallet.ui.KycVerificationFragment;
import com.canhub.cropper.CropImageActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.profile.activity.CustomCameraActivity;
import com.tornera.fantasy.main.dashboard.profile.activity.KYCVerificationAct;
import com.tornera.fantasy.helper.utillib.permissionhelper.PermissionActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class ProfileKycTest extends ProfileTestBase {

    /**
     * The steps depend on order: submit turns on only once both sides have a picture, and the
     * second tap on the same button opens complaints only because submitting relabelled it.
     */
    @Test
    public void aadhaarFromGalleryAndCameraIsSubmittedAndPendingThenContactUsOpensComplaints() throws Exception {
        KYCVerificationAct kyc = openKyc();
        // All view lookups below go through the resumed fragment's view, which exists only after
        // this wait.
        View form = waitResumed(kyc, KycVerificationFragment.class).requireView();
        View submit = form.findViewById(R.id.btn_submit_kyc);

        pickFromGallery(kyc, R.id.iv_upload_aadhar_front);
        // One side is missing: the status says both are needed and submit stays off.
        assertEquals(string(R.string.kyc_upload_aadhaar), text(form, R.id.tv_status_kyc_aadhar));
        assertFalse(submit.isEnabled());
        // The back comes from the camera rather than the gallery, so one submission covers both
        // paths.
        takeWithCamera(kyc, R.id.iv_upload_aadhar_back);
        assertTrue(submit.isEnabled());

        submit.performClick();
        // The disclaimer switching to the pending text marks that the submission has finished.
        waitFor("Aadhaar under review", () -> text(form, R.id.tv_disclaimer_aadhaar).equals(string(R.string.document_pending)));
        // After the submission the server record holds status "P" and a URL for each side.
        JsonObject aadhaar = user.getAsJsonObject("oKyc").getAsJsonObject("oAadhaar");
        assertEquals("P", aadhaar.get("eStatus").getAsString());
        // Each stored URL starts with "{server}/"; stripped of it, the path must appear as a PUT
        // in the server log, showing that each side was uploaded to its own URL.
        assertTrue(server.log.contains("PUT /" + aadhaar.get("sFrontImage").getAsString().replace("{server}/", "")));
        assertTrue(server.log.contains("PUT /" + aadhaar.get("sBackImage").getAsString().replace("{server}/", "")));
        // After the submission the submit button carries the contact-us label, so its next tap
        // opens complaints.
        assertEquals(string(R.string.contact_us), text(form, R.id.btn_submit_kyc));

        submit.performClick();
        // The complaint form opens as a fragment inside the KYC activity itself.
        waitResumed(kyc, AddComplaintFragment.class);
    }

    @Test
    public void panGoesTheSameWayOnceAadhaarIsAccepted() throws Exception {
        // Aadhaar seeded as accepted before launch makes the screen show it verified and offer the
        // PAN upload.
        user.add("oKyc", JsonParser.parseString("{\"oAadhaar\": {\"eStatus\": \"A\"}}"));
        KYCVerificationAct kyc = openKyc();
        View form = waitResumed(kyc, KycVerificationFragment.class).requireView();
        // The PAN image turning visible marks that the seeded KYC state has loaded.
        waitFor("the PAN card", () -> form.findViewById(R.id.iv_upload_pan).getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.document_verified), text(form, R.id.tv_disclaimer_aadhaar));
        // Submit stays off until a PAN picture has been picked.
        assertFalse(form.findViewById(R.id.btn_submit_kyc).isEnabled());

        pickFromGallery(kyc, R.id.iv_upload_pan);
        // Submit is looked up again here rather than kept in a variable.
        form.findViewById(R.id.btn_submit_kyc).performClick();
        waitFor("PAN under review", () -> text(form, R.id.tv_disclaimer_pan).equals(string(R.string.document_pending)));
        assertEquals("P", user.getAsJsonObject("oKyc").getAsJsonObject("oPan").get("eStatus").getAsString());
    }

    /** A rejected Aadhaar shows the server's reason and can be picked again; PAN stays hidden. */
    @Test
    public void aRejectedAadhaarShowsItsReasonAndCanBeUploadedAgain() {
        // A status of "R" together with a reason makes the screen show that reason in the Aadhaar
        // disclaimer.
        user.add("oKyc", JsonParser.parseString("{\"oAadhaar\": {\"eStatus\": \"R\", \"sRejectReason\": \"The photo is blurred\"}}"));
        KYCVerificationAct kyc = openKyc();
        View form = waitResumed(kyc, KycVerificationFragment.class).requireView();
        waitFor("the reason", () -> text(form, R.id.tv_disclaimer_aadhaar).equals("The photo is blurred"));
        // PAN stays gone while Aadhaar is not accepted.
        assertEquals(View.GONE, form.findViewById(R.id.iv_upload_pan).getVisibility());

        form.findViewById(R.id.iv_upload_aadhar_front).performClick();
        // The dialog is found by its fragment tag, the same tag `choose` uses.
        waitFor("the picker", () -> kyc.getSupportFragmentManager().findFragmentByTag("imagePickerDialog") != null);
        // A rotation closes the picker, whose listener went with the old screen.
        KYCVerificationAct turned = recreate(kyc);
        waitFor("the picker closed", () -> turned.getSupportFragmentManager().findFragmentByTag("imagePickerDialog") == null);
    }

    /** Without the camera permission the camera screen asks for it and, refused, closes with no photo. */
    @Test
    public void aRefusedCameraPermissionClosesTheCamera() {
        KYCVerificationAct kyc = openKyc();
        waitResumed(kyc, KycVerificationFragment.class);
        // Choosing the camera option makes the KYC activity start the camera screen for a result.
        choose(kyc, R.id.iv_upload_aadhar_front, R.id.clCamera);
        CustomCameraActivity camera = launch(CustomCameraActivity.class, startedForResult(kyc, CustomCameraActivity.class).intent);
        // No camera permission is granted in this test, unlike in `takeWithCamera`, so the camera
        // screen first starts PermissionActivity.
        Intent ask = shadowOf(camera).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        PermissionActivity permission = launch(PermissionActivity.class, ask);
        // The refusal is delivered straight to the permission activity's callback as a denied
        // result for CAMERA.
        permission.onRequestPermissionsResult(3, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        waitFor("the camera to close", camera::isFinishing);
        // A refusal ends the camera screen with RESULT_CANCELED, so no photo goes back.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
    }

    /** The profile opens KYC with the profile-filled flag, as the profile tab does. */
    static KYCVerificationAct openKyc() {
        // The profile-filled flag goes in under the literal key "isProfileFilled".
        return launch(KYCVerificationAct.class, new Intent(context(), KYCVerificationAct.class).putExtra("isProfileFilled", true));
    }

    /** Taps the document, picks a photo from the gallery, and lets the cropper crop it. */
    static void pickFromGallery(KYCVerificationAct kyc, int document) throws Exception {
        choose(kyc, document, R.id.clGallery);
        // The gallery request is the next activity the KYC screen starts for a result; it must be
        // ACTION_PICK over external images.
        ShadowActivity.IntentForResult gallery = shadowOf(kyc).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.intent.getData());
        // The gallery step is skipped by handing the photo's file URI straight back as its result.
        shadowOf(kyc).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(galleryPhoto()));

        // After the pick, the KYC activity starts the cropper; launching it and returning its
        // result sets the document's image.
        ShadowActivity.IntentForResult crop = startedForResult(kyc, CropImageActivity.class);
        CropImageActivity cropper = launch(CropImageActivity.class, crop.intent);
        returnResult(kyc, crop, cropper);
    }

    /** Taps the document and takes a photo with the app's camera screen. */
    static void takeWithCamera(KYCVerificationAct kyc, int document) {
        choose(kyc, document, R.id.clCamera);
        ShadowActivity.IntentForResult started = startedForResult(kyc, CustomCameraActivity.class);
        // The permission is granted before the camera screen starts, so it opens straight to
        // capture.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA);
        CustomCameraActivity camera = launch(CustomCameraActivity.class, started.intent);
        // A capture tap is enough here, and the screen finishing marks that the photo is taken.
        camera.findViewById(R.id.iv_capture).performClick();
        waitFor("the photo", camera::isFinishing);
        returnResult(kyc, started, camera);
    }

    /**
     * Both helpers and the refused-permission test go through this, with clGallery or clCamera as
     * the option.
     */
    private static void choose(KYCVerificationAct kyc, int document, int option) {
        kyc.findViewById(document).performClick();
        waitFor("the picker", () -> kyc.getSupportFragmentManager().findFragmentByTag("imagePickerDialog") != null);
        ImagePickerDialog picker = (ImagePickerDialog) kyc.getSupportFragmentManager().findFragmentByTag("imagePickerDialog");
        // The option is looked up in the dialog's own view, not in the activity's.
        picker.requireView().findViewById(option).performClick();
    }

    /** A photo in the phone's gallery. */
    private static Uri galleryPhoto() throws Exception {
        // A 900 by 700 plain light gray bitmap is compressed as a JPEG at quality 90.
        Bitmap photo = Bitmap.createBitmap(900, 700, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.LTGRAY);
        // Every call writes to the same gallery.jpg in the cache directory, replacing the previous
        // file.
        File file = new File(context().getCacheDir(), "gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }
}
