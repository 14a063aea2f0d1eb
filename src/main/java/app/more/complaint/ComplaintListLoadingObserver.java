/*
 * Observer of the complaint list's Boolean loading flag: true shows the fragment's progress
 * indicator and false hides it. The value is unboxed, so the source must never emit null.
 */
package app.more.complaint;

import androidx.lifecycle.Observer;

import com.tornera.fantasy.main.dashboard.more.fragments.ComplaintListFrag;

public final class ComplaintListLoadingObserver implements Observer {
    public final ComplaintListFrag fragment;

    public ComplaintListLoadingObserver(ComplaintListFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ComplaintListFrag fragment = this.fragment;
        Boolean bool = (Boolean) obj;
        if (bool.booleanValue()) {
            fragment.showProgressOnUiThread();
        } else {
            fragment.hideProgressOnUiThread();
        }
    }
}
