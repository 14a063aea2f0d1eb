/*
 * Observer of the add-complaint loading flag: true shows the fragment's progress indicator and
 * false hides it. The Boolean is unboxed, so it must never be null.
 */
package app.more.complaint;

import androidx.lifecycle.Observer;

public final class LoadingStateObserver implements Observer {
    public final AddComplaintFragment fragment;

    public LoadingStateObserver(AddComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        AddComplaintFragment fragment = this.fragment;
        Boolean bool = (Boolean) obj;
        if (bool.booleanValue()) {
            fragment.showProgressOnUiThread();
        } else {
            fragment.hideProgressOnUiThread();
        }
    }
}
