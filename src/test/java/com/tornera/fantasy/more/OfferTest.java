/*
 * Follows the More tab to the offers screen without signing in. The menu row opens OfferAct, its
 * list fragment shows the server's offers, and tapping one shows OfferDescriptionFragment with the
 * offer's title and its HTML description in a web view. The description is read from
 * ShadowWebView's last loadDataWithBaseURL call.
 */
package com.tornera.fantasy.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.more.complaint.MoreFragment;
import app.more.complaint.OfferDescriptionFragment;
import app.more.complaint.OfferListFragment;
import com.tornera.fantasy.R;
import com.tornera.fantasy.helper.custom.CustomWebView;
import com.tornera.fantasy.main.dashboard.HomeAct;
import com.tornera.fantasy.main.dashboard.more.OfferAct;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class OfferTest extends MoreTestBase {

    @Test
    public void theOffersAreListedAndOneOpensItsDescription() {
        HomeAct home = home();
        selectTab(home, R.string.tab_title_more);
        RecyclerView menu = waitShown(home, MoreFragment.class).requireView().findViewById(R.id.rv_more_option);
        // Offers is clicked only after the menu has more than two rows, so the row exists to be
        // found.
        waitFor("the menu rows", () -> rows(menu).size() > 2);
        clickRow(menu, "Offers", R.id.ll_main_expandable);
        OfferAct offers = opened(home, OfferAct.class);

        RecyclerView list = waitShown(offers, OfferListFragment.class).requireView().findViewById(R.id.rv_offer_list);
        // The first entry also checks the offer's subtitle; the second checks only its title.
        assertRows(Arrays.asList("First deposit bonus|Get 100% bonus on your first deposit", "Refer and earn"), list);

        // cv_main is the card tapped in the offer's row.
        clickRow(list, "Refer and earn", R.id.cv_main);
        OfferDescriptionFragment page = waitShown(offers, OfferDescriptionFragment.class);
        assertEquals("Refer and earn", ((TextView) page.requireView().findViewById(R.id.txt_title)).getText().toString());
        ShadowWebView web = shadowOf((CustomWebView) page.requireView().findViewById(R.id.webview));
        waitFor("the description with the server's CSS", () -> web.getLastLoadDataWithBaseURL() != null);
        // The loaded data is the server's style block, a space, then the description.
        assertEquals("<style> body { font-family: sans-serif; color: #212121; } </style> <p>Your friend must join a paid contest.</p>",
                web.getLastLoadDataWithBaseURL().data);
    }
}
