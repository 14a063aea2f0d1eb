/*
 * Submit handler for the complaint form. It checks the trimmed lengths of the title and then the
 * description, and shows the message for the first rule that fails. Only when every check passes
 * does it read the title, description, chosen type and selected file. It then sends them through
 * the view model inside a coroutine live data, whose result the fragment's add-result observer
 * receives.
 */
package app.more.complaint;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.CoroutineLiveDataKt;

import app.more.complaint.viewmodel.AddComplaintViewModelContinuationKt;
import app.more.complaint.viewmodel.ComplaintViewModel;

import com.google.android.material.textfield.TextInputEditText;
import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.enums.ComplaintType;
import com.tornera.fantasy.api.model.more.response.ResAddComplaint;

import java.io.File;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;

public final class ComplaintSubmitListener implements View.OnClickListener {
    public final AddComplaintFragment fragment;

    public ComplaintSubmitListener(AddComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int count;
        int count2;
        // Starts false, so any failed rule skips the submission at the end.
        boolean isValid = false;
        AddComplaintFragment fragment = this.fragment;

        CharSequence charSequence;
        Editable text = ((TextInputEditText) fragment.findViewCached(R.id.edt_title)).getText();
        // Counts trimmed characters, and a null Editable counts as 0. For example, "  abc  "
        // counts as 3 and is rejected by the minimum check below.
        if (text != null && (charSequence = StringsKt.trim(text)) != null) {
            count = charSequence.length();
        } else {
            count = 0;
        }
        // Accepted titles have 5 to 59 trimmed characters: 60 fails here and 4 fails the next
        // check.
        if (count < 60) {
            Editable text2 = ((TextInputEditText) fragment.findViewCached(R.id.edt_title)).getText();
            if (text2 != null && (charSequence = StringsKt.trim(text2)) != null) {
                count2 = charSequence.length();
            } else {
                count2 = 0;
            }
            if (count2 >= 5) {
                Editable text3 = ((EditText) fragment.findViewCached(R.id.edt_description)).getText();
                // Accepted descriptions have 10 to 249 trimmed characters: 250 fails here and 9
                // fails the next check.
                if (StringsKt.trim(text3).length() < 250) {
                    Editable text4 = ((EditText) fragment.findViewCached(R.id.edt_description)).getText();
                    if (StringsKt.trim(text4).length() >= 10) {
                        isValid = true;
                    } else {
                        fragment.showErrorMessage("Description can contain min 10 and max 250 characters");
                    }
                } else {
                    fragment.showErrorMessage("Description can contain min 10 and max 250 characters");
                }
            } else {
                fragment.showErrorMessage("Title can contain min 5 and max 60 characters");
            }
        } else {
            fragment.showErrorMessage("Title can contain min 5 and max 60 characters");
        }
        // Reached with isValid true only after all four bounds passed; otherwise a message was
        // already shown.
        if (isValid) {
            ComplaintViewModel viewModel = fragment.getViewModel();

            // The text is trimmed again so the values sent match what was validated. Validation
            // already ensured the title is not null, so String.valueOf cannot yield "null" here.
            String title = StringsKt.trim(String.valueOf(((TextInputEditText) fragment.findViewCached(R.id.edt_title)).getText())).toString();
            String description = StringsKt.trim(((EditText) fragment.findViewCached(R.id.edt_description)).getText().toString()).toString();
            ComplaintType complaintType = fragment.getComplaintType();
            File file = fragment.getSelectedFile();

            // submit in a live data that the fragment's view observes
            // The 5000 ms timeout keeps the block running that long after the observer goes
            // inactive. Each valid tap builds a new live data and submits again.
            CoroutineLiveDataKt.<ResAddComplaint>liveData(EmptyCoroutineContext.INSTANCE, 5000L,
                    (scope, continuation) -> AddComplaintViewModelContinuationKt.addComplaint(scope, viewModel, file, title, description, complaintType, continuation))
                    .observe(fragment.getViewLifecycleOwner(), fragment.getAddResult());
        }
    }
}
