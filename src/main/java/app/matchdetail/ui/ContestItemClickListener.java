/*
 * Routes a click on a player stats row to the adapter's onClick callback. It passes the clicked
 * view, the item at the holder's current adapter position and that position. A missing callback
 * ends the click silently. An exception thrown by the callback is logged by its message and not
 * passed on.
 */
package app.matchdetail.ui;

import android.view.View;

import java.util.Collection;
import java.util.List;

import app.util.AppUtils;
import kotlin.jvm.functions.Function3;

public final class ContestItemClickListener implements View.OnClickListener {
    public final PlayerStatsFragment.PlayerStatsAdapter adapter;
    public final PlayerStatsFragment.PlayerStatsAdapter.StatsViewHolder holder;

    public ContestItemClickListener(PlayerStatsFragment.PlayerStatsAdapter playerStatsAdapter, PlayerStatsFragment.PlayerStatsAdapter.StatsViewHolder statsViewHolder) {
        this.adapter = playerStatsAdapter;
        this.holder = statsViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PlayerStatsFragment.PlayerStatsAdapter playerStatsAdapter = this.adapter;
        PlayerStatsFragment.PlayerStatsAdapter.StatsViewHolder statsViewHolder = this.holder;
        boolean isEmpty = true;
        Collection items = playerStatsAdapter.items;
        if (items != null && !items.isEmpty()) {
            isEmpty = false;
        }
        // Nothing happens when there are no items or when the position is -1.
        if (isEmpty || statsViewHolder.getAdapterPosition() == -1) {
            return;
        }
        List list = playerStatsAdapter.items;
        // Guards against a position past the end. For example, a holder still at position 5 after
        // the list shrank to 3 items gets no callback.
        if (list.size() > statsViewHolder.getAdapterPosition()) {
            try {
                // The callback is read at click time, so a callback set on the adapter after this
                // listener was made is still used.
                Function3 onItemClick = playerStatsAdapter.onClick;
                if (onItemClick == null) {
                    return;
                }
                List list2 = playerStatsAdapter.items;
                onItemClick.invoke(view, list2.get(statsViewHolder.getAdapterPosition()), statsViewHolder.getAdapterPosition());
            } catch (Exception e) {
                String message = e.getMessage();
                // An exception with no message is swallowed without any log line.
                if (message == null) {
                    return;
                }
                AppUtils.printLog(message);
            }
        }
    }
}
