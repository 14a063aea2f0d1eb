/*
 * Covers the More tab's menu built from the server's pages and the page screen it opens. The first
 * test goes through HomeAct's More tab without signing in, expands the Legal group and opens About
 * Us. The second launches MoreWebViewAct directly with a slug and checks that the page is fetched.
 * Page content is read through Robolectric's ShadowWebView, which records the last
 * loadDataWithBaseURL call.
 */
package com.tornera.fantasy.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.more.complaint.MoreFragment;
import com.tornera.fantasy.R;
import com.tornera.fantasy.helper.custom.CustomWebView;
import com.tornera.fantasy.main.dashboard.HomeAct;
import com.tornera.fantasy.main.dashboard.more.MoreWebViewAct;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class MoreMenuTest extends MoreTestBase {

    @Test
    public void theMoreTabListsTheServersPagesAndOpensOneWithItsCss() {
        HomeAct home = home();
        selectTab(home, R.string.tab_title_more);
        RecyclerView list = waitShown(home, MoreFragment.class).requireView().findViewById(R.id.rv_more_option);
        // Point System and Offers first, the pages without a category by priority, then the Legal group.
        assertRows(Arrays.asList("Point System", "Offers", "About Us", "How to Play", "Legal"), list);

        clickRow(list, "Legal", R.id.ll_main_expandable);
        // getChildAt counts laid-out row views, so index 4 is the Legal row only while all five
        // rows are on screen; its nested rv_sub_option holds the group's pages.
        RecyclerView legal = list.getChildAt(4).findViewById(R.id.rv_sub_option);
        assertRows(Arrays.asList("Terms and Conditions", "Privacy Policy", "Amazon Gift Card Terms"), legal);

        clickRow(list, "About Us", R.id.ll_main_expandable);
        // opened gives the MoreWebViewAct started from home for the tapped page.
        MoreWebViewAct page = opened(home, MoreWebViewAct.class);
        assertEquals("About Us", ((TextView) page.findViewById(R.id.txt_title)).getText().toString());
        ShadowWebView web = shadowOf((CustomWebView) page.findViewById(R.id.webview));
        // The loaded data is the server's style block, a space, then the page body.
        waitFor("the page with the server's CSS", () -> web.getLastLoadDataWithBaseURL() != null);
        assertEquals("<style> body { font-family: sans-serif; color: #212121; } </style> <p>A fantasy sports game of skill.</p>",
                web.getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void aPageNamedBySlugIsFetchedFromTheServer() {
        // The slug given under "35" is the one that must appear in the request path checked below.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MoreWebViewAct.class)
                .putExtra("27", "Amazon Gift Card Terms").putExtra("35", "amazon-withdraw-tnc");
        MoreWebViewAct page = launch(MoreWebViewAct.class, intent);
        ShadowWebView web = shadowOf((CustomWebView) page.findViewById(R.id.webview));
        waitFor("the page", () -> web.getLastLoadDataWithBaseURL() != null);
        // endsWith checks just the body, whatever style block comes before it.
        assertTrue(web.getLastLoadDataWithBaseURL().data.endsWith("<p>Gift cards are sent by e-mail within a day.</p>"));
        assertTrue(server.log.contains("GET /api/user/cms/amazon-withdraw-tnc/v1"));
    }
}
