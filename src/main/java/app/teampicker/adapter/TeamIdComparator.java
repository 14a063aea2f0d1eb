package app.teampicker.adapter;

import com.tornera.fantasy.api.model.match_details.MyTeamModel;

import java.util.Comparator;

public final class TeamIdComparator implements Comparator<MyTeamModel> {
    public final TeamPickerAdapter owner;

    public TeamIdComparator(TeamPickerAdapter adapter) {
        this.owner = adapter;
    }

    // A team whose id is not in joinedTeamIds is placed before one whose id is.
    @Override
    public final int compare(MyTeamModel myTeamModel, MyTeamModel myTeamModel2) {
        return Boolean.compare(this.owner.joinedTeamIds.contains(myTeamModel.getTeamId()),
                this.owner.joinedTeamIds.contains(myTeamModel2.getTeamId()));
    }
}
