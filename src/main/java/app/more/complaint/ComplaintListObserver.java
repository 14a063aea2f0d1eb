/*
 * Observer of the complaint list data. Every emission makes the adapter redraw. Once the
 * fragment's views are set up, it also shows the no-data panel for an empty list and hides it
 * otherwise.
 */
package app.more.complaint;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.base.ItemAdapter;

import com.google.android.material.button.MaterialButton;
import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.more.fragments.ComplaintListFrag;

import java.util.List;

public final class ComplaintListObserver implements Observer {
    public final ComplaintListFrag fragment;

    public ComplaintListObserver(ComplaintListFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ComplaintListFrag fragment = this.fragment;
        List list = (List) obj;
        fragment.getAdapter().notifyDataSetChanged();
        // hasSetUp keeps the cached views from being touched before the layout exists; before
        // that, only the adapter is refreshed.
        if (fragment.hasSetUp) {
            View findViewById = fragment.findCachedView(R.id.no_data);
            // 0 is View.VISIBLE and 8 is View.GONE, so the panel appears only when the list is
            // empty.
            findViewById.setVisibility(list.isEmpty() ? 0 : 8);
            ((TextView) fragment.findCachedView(R.id.no_data).findViewById(R.id.tv_no_data_message)).setText(fragment.getString(R.string.no_data_found));
            MaterialButton materialButton = (MaterialButton) fragment.findCachedView(R.id.no_data).findViewById(R.id.btn_no_data_view);
            // The panel's action button is hidden on every update, whether the list is empty or
            // not.
            materialButton.setVisibility(8);
        }
    }
}
