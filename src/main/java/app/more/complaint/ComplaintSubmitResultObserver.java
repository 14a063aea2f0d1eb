/*
 * Observer for the add-complaint result; a null result is ignored. Otherwise, if the host is a
 * BaseActivity, it shows the server message as a success message, or an empty one if there is
 * none. It then logs a submit event with the type and a success flag, and navigates back.
 */
package app.more.complaint;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.base.BaseActivity;
import app.util.AppUtils;

import com.tornera.fantasy.Event;
import com.tornera.fantasy.EventProperty;
import com.tornera.fantasy.api.model.enums.ComplaintType;
import com.tornera.fantasy.api.model.more.response.ResAddComplaint;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class ComplaintSubmitResultObserver implements Observer {
    public final AddComplaintFragment fragment;

    public ComplaintSubmitResultObserver(AddComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        AddComplaintFragment fragment = this.fragment;
        ResAddComplaint resAddComplaint = (ResAddComplaint) obj;
        if (resAddComplaint != null) {
            FragmentActivity activity = fragment.getActivity();
            BaseActivity baseActivity = null;
            // A host that is not a BaseActivity gets no message, no event and no back navigation.
            if (activity instanceof BaseActivity) {
                baseActivity = (BaseActivity) activity;
            }
            if (baseActivity != null) {
                String message = resAddComplaint.getMessage();
                baseActivity.showSuccessMessage(message == null ? "" : message);
                // Any type other than Complaint is reported as "feedback".
                String str = fragment.getComplaintType() == ComplaintType.Complaint ? "complaint" : "feedback";
                // requireContext throws if the fragment is detached, so tracking runs before
                // onBackPressed, which leaves the screen.
                Context context = fragment.requireContext();
                String eventName = Event.COMPLAINT_FEEDBACK_SUBMIT.getValue();
                Pair[] properties = new Pair[2];
                properties[0] = new Pair<>(EventProperty.TYPE.getValue(), str);
                properties[1] = new Pair<>(EventProperty.SUCCESS.getValue(), Boolean.TRUE);
                AppUtils.trackEvent(context, eventName, MapsKt.mapOf(properties));
                baseActivity.onBackPressed();
            }
        }
    }
}
