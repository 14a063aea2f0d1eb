package app.dalrofen.adapter;

import com.tornera.fantasy.api.model.match_details.MyTeamModel;

import java.util.Comparator;

public final class TeamIdComparator implements Comparator<MyTeamModel> {
    public final DalroFenAdapter owner;

    public TeamIdComparator(DalroFenAdapter adapter) {
        this.owner = adapter;
    }

    // A team whose id is not in joinedTeamIds is placed before one whose id is.
    @Override
    public final int compare(MyTeamModel myTeamModel, MyTeamModel myTeamModel2) {
        // The result is -1 only when e is true for the second team's id and false for the first's.
        // Every other pair compares as 0, and no pair is ever positive.
        if (!j.q.e_2.e(this.owner.joinedTeamIds, myTeamModel2.getTeamId()) || j.q.e_2.e(this.owner.joinedTeamIds, myTeamModel.getTeamId())) {
            return 0;
        }
        return -1;
    }
}
