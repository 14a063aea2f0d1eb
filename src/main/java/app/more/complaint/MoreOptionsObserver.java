/*
 * Observer that keeps the complaints-and-feedback entry of the More options list in step with
 * login state; it ignores the emitted value. When logged in, it appends the entry if no option has
 * that title yet. When logged out, it logs the list and removes the entry only if it is the last
 * item. In both cases it then tells the options RecyclerView's adapter to redraw.
 */
package app.more.complaint;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.more.StaticPageModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MoreOptionsObserver implements Observer {
    public final MoreFragment fragment;

    public MoreOptionsObserver(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        MoreFragment fragment = this.fragment;
        if (fragment.getNetworkHelper().isLoggedIn()) {
            ArrayList<StaticPageModel> optionList = fragment.getOptions();
            boolean isCollection = optionList instanceof Collection;
            int found = 0;
            // An empty list skips the scan, leaving found at 0, so the entry gets added.
            if (!isCollection || !optionList.isEmpty()) {
                Iterator<StaticPageModel> it = optionList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (Intrinsics.areEqual(it.next().getTitle(), fragment.getString(R.string.complaints_and_feedback))) {
                        found = 1;
                        break;
                    }
                }
            }
            // Repeated emissions while logged in add the entry at most once.
            if (found == 0) {
                StaticPageModel staticPageModel = new StaticPageModel();
                staticPageModel.setTitle(fragment.getString(R.string.complaints_and_feedback));
                fragment.getOptions().add(staticPageModel);
            }
        } else {
            String listText = fragment.getOptions().toString();
            AppUtils.log(listText);
            if (!fragment.getOptions().isEmpty()) {
                ArrayList<StaticPageModel> options = fragment.getOptions();
                // Only the last position is checked, so removal depends on the entry having been
                // appended at the end; a matching entry anywhere else stays.
                if (Intrinsics.areEqual(options.get(CollectionsKt.getLastIndex(options)).getTitle(), fragment.getString(R.string.complaints_and_feedback))) {
                    ArrayList<StaticPageModel> currentOptions = fragment.getOptions();
                    currentOptions.remove(CollectionsKt.getLastIndex(currentOptions));
                }
            }
        }
        RecyclerView.Adapter adapter = ((RecyclerView) fragment.findViewCached(R.id.rv_more_option)).getAdapter();
        // getAdapter returns null until an adapter is attached; in that case the list change is
        // not redrawn.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
