/*
 * Checks the leaderboard screen's series, last-month and all-time boards for user1 by launching
 * LeaderBoardShipAct directly and reading the same rv_leadership_board list after each period is
 * tapped. Consecutive boards differ in row count (3, then 2, then 3), so the wait in assertRows
 * for the expected count is what shows that the new period's rows have arrived.
 */
package com.tornera.fantasy.more;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.profile.activity.LeaderBoardShipAct;
import java.util.Arrays;
import org.junit.Test;

public class LeadershipBoardTest extends MoreTestBase {

    @Test
    public void theSeriesMonthAndAllTimeBoardsRankByLeaguesJoined() {
        signIn();
        LeaderBoardShipAct board = launch(LeaderBoardShipAct.class, new Intent(ApplicationProvider.getApplicationContext(), LeaderBoardShipAct.class));
        RecyclerView list = board.findViewById(R.id.rv_leadership_board);
        // The third row's rank starts again at # 1, so the default board holds more than one
        // ranked group.
        assertRows(Arrays.asList("meenas|22 Contests Joined|# 1", "asharao|9 Contests Joined|# 2", "ravik|14 Contests Joined|# 1"), list);

        board.findViewById(R.id.tv_last_month).performClick();
        assertRows(Arrays.asList("ravik|30 Contests Joined|# 1", "asharao|12 Contests Joined|# 2"), list);

        board.findViewById(R.id.tv_all_time).performClick();
        assertRows(Arrays.asList("ravik|310 Contests Joined|# 1", "meenas|280 Contests Joined|# 2", "asharao|95 Contests Joined|# 3"), list);
    }
}
