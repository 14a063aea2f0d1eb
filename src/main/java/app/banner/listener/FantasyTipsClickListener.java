/*
 * Opens the fantasy-tips web page for the current match. It builds a bundle holding a title and an
 * address that contains the match's post id, then launches the in-app web view screen with it.
 */
package app.banner.listener;

import android.os.Bundle;
import android.view.View;


import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.home.MatchModel;
import com.tornera.fantasy.main.dashboard.home.activity.CreateTeamsAct;
import com.tornera.fantasy.main.dashboard.more.MoreWebViewAct;

import kotlin.text.StringsKt;

public final class FantasyTipsClickListener implements View.OnClickListener {

    public final CreateTeamsAct activity;

    public FantasyTipsClickListener(CreateTeamsAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CreateTeamsAct createTeamsAct = activity;
        MatchModel matchModel = createTeamsAct.matchModel;
        String postID = matchModel.getPostID();
        // A null post id becomes an empty string, so the placeholder is removed rather than filled
        // with "null".
        String safePostId = postID == null ? "" : postID;
        Bundle bundle = new Bundle();
        bundle.putString("27", createTeamsAct.getString(R.string.fantasy_tips_title));
        // The replacement is case-sensitive, because ignoreCase is false, and changes every
        // "{POST_ID}" in the template.
        bundle.putString("61", StringsKt.replace("https://game.example/fantasytips/{POST_ID}", "{POST_ID}", safePostId, false));
        // No extra third argument is passed, and the two flags are passed to launchActivity as
        // true and false.
        createTeamsAct.launchActivity(MoreWebViewAct.class, bundle, null, true, false);
    }
}
