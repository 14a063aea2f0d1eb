/*
 * Shares a picture of the previewed team on tap. It first formats a share message from the match
 * title, the game category and a link. It then redraws each child of the preview list into its own
 * bitmap and stacks those in an off-screen FrameLayout over a sport-specific ground drawable. The
 * composite is saved to a Uri and passed to shareImage. If saving yields no Uri, on API 26 and
 * above it instead copies the on-screen preview's pixels with PixelCopy and hands the result and
 * the message to BitmapSaveCallback.
 */
package app.matchdetails.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.PixelCopy;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.home.MatchModel;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.TeamPreviewAct;

import java.util.Iterator;

import app.network3.CommonUtilsKt;
import app.network3.PixelCopyCallback;
import androidx.core.view.ViewGroupKt;
import kotlin.sequences.SequencesKt;
import kotlin.jvm.internal.Ref;

public final class TeamPreviewShareListener implements View.OnClickListener {
    public final TeamPreviewAct activity;

    public TeamPreviewShareListener(TeamPreviewAct teamPreviewAct) {
        this.activity = teamPreviewAct;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String teamAName;
        TeamPreviewAct teamPreviewAct = this.activity;
        // A width of zero means the preview list has not been laid out yet, so nothing is shared.
        // The children's measured sizes would also be zero, and createBitmap rejects zero
        // dimensions.
        if (((FrameLayout) teamPreviewAct.findCachedView(R.id.fl_player_role_preview_list)).getWidth() > 0) {
            Object[] messageArgs = new Object[3];
            Object[] titleArgs = new Object[2];
            MatchModel matchModel = teamPreviewAct.matchModel;
            String teamBName = null;
            MatchModel.Team teamA;
            if (matchModel != null && (teamA = matchModel.getTeamA()) != null) {
                teamAName = teamA.getTeamShortName();
            } else {
                teamAName = null;
            }
            titleArgs[0] = teamAName;
            MatchModel currentModel = teamPreviewAct.matchModel;
            if (currentModel != null) {
                MatchModel.Team teamB = currentModel.getTeamB();
                if (teamB != null) {
                    teamBName = teamB.getTeamShortName();
                }
            }
            titleArgs[1] = teamBName;
            // The formatted match title becomes the first argument of the share message, followed
            // by the game category and the link.
            messageArgs[0] = teamPreviewAct.getString(R.string.match_title, titleArgs);
            messageArgs[1] = teamPreviewAct.gameCategory;
            messageArgs[2] = "https://www.leagueapp.example";
            String string = teamPreviewAct.getString(R.string.share_team_message, messageArgs);
            // This holder is given to BitmapSaveCallback, so the fallback path works with the same
            // Uri reference that is filled in below.
            Ref.ObjectRef<Uri> uriRef = new Ref.ObjectRef<>();
            Context applicationContext = teamPreviewAct.getApplicationContext();
            Iterable childViews = SequencesKt.asIterable(ViewGroupKt.getChildren((FrameLayout) teamPreviewAct.findCachedView(R.id.fl_player_role_preview_list)));
            String gameCategory = teamPreviewAct.gameCategory;
            // drawable of the playing field drawn behind the shared team
            int groundResource;
            // Any category not listed here maps to 0, and setBackgroundResource(0) leaves the
            // composite with no ground drawable.
            switch (gameCategory) {
                case "BASEBALL":
                    groundResource = 2131231637;
                    break;
                case "KABADDI":
                    groundResource = 2131231761;
                    break;
                case "FOOTBALL":
                    groundResource = 2131231738;
                    break;
                case "BASKETBALL":
                    groundResource = 2131231638;
                    break;
                case "CRICKET":
                    groundResource = 2131231838;
                    break;
                default:
                    groundResource = 0;
                    break;
            }
            Integer background = Integer.valueOf(groundResource);
            // This frame is built on the application context and never attached to a window, so it
            // has to be measured and laid out by hand below before it can be drawn.
            FrameLayout frameLayout = new FrameLayout(applicationContext);
            frameLayout.setDrawingCacheEnabled(true);
            if (background != null) {
                frameLayout.setBackgroundResource(background.intValue());
            }
            Iterator it = childViews.iterator();
            // Both sizes start at 1, so the composite is at least 1x1 even when there are no
            // children. Each child then raises them to the largest width and height seen; for
            // example, children of 300x200 and 250x400 give a 300x400 frame.
            int maxHeight = 1;
            int maxWidth = 1;
            while (it.hasNext()) {
                View child = (View) it.next();
                child.setDrawingCacheEnabled(true);
                child.buildDrawingCache();
                // Each child is drawn into its own bitmap at its measured size, so the ImageViews
                // hold snapshots while the live views stay in the preview.
                Bitmap childBitmap = Bitmap.createBitmap(child.getMeasuredWidth(), child.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                child.draw(new Canvas(childBitmap));
                ImageView imageView = new ImageView(applicationContext);
                imageView.setImageBitmap(childBitmap);
                // Every ImageView sits at the frame's top-left corner, so the snapshots overlap.
                // This is why the frame's size is the maximum of the children's sizes rather than
                // their sum.
                frameLayout.addView(imageView);
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            }
            // Mode 0 is UNSPECIFIED, so the measure pass does not force a size; the layout call
            // that follows pins the frame to maxWidth by maxHeight.
            frameLayout.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, 0), View.MeasureSpec.makeMeasureSpec(maxHeight, 0));
            frameLayout.layout(0, 0, maxWidth, maxHeight);
            frameLayout.buildDrawingCache();
            Uri saveBitmapToUri = CommonUtilsKt.saveBitmapToUri(applicationContext, frameLayout.getDrawingCache());
            // The drawing caches enabled on the original children in the loop above are released
            // only after the composite has been saved.
            Iterator cacheIterator = childViews.iterator();
            while (cacheIterator.hasNext()) {
                ((View) cacheIterator.next()).destroyDrawingCache();
            }
            uriRef.element = saveBitmapToUri;
            if (saveBitmapToUri == null) {
                // PixelCopy needs API 26, so on older devices a failed save ends the tap with
                // nothing shared.
                if (Build.VERSION.SDK_INT >= 26) {
                    View previewView = (FrameLayout) teamPreviewAct.findCachedView(R.id.fl_player_role_preview_list);
                    BitmapSaveCallback bitmapSaveCallback = new BitmapSaveCallback(uriRef, teamPreviewAct, string);
                    Window window = teamPreviewAct.getWindow();
                    if (window != null) {
                        Bitmap previewBitmap = Bitmap.createBitmap(previewView.getWidth(), previewView.getHeight(), Bitmap.Config.ARGB_8888);
                        int[] location = new int[2];
                        // The copy rectangle is the preview's position in window coordinates plus
                        // its size. For example, a view at (0, 240) sized 1080x1500 is copied from
                        // (0, 240) to (1080, 1740).
                        previewView.getLocationInWindow(location);
                        try {
                            // The result arrives asynchronously through PixelCopyCallback, on a
                            // Handler created on the click's thread. That callback receives the
                            // target bitmap and forwards it to bitmapSaveCallback.
                            PixelCopy.request(window, new Rect(location[0], location[1], location[0] + previewView.getWidth(), location[1] + previewView.getHeight()), previewBitmap, new PixelCopyCallback(bitmapSaveCallback, previewBitmap), new Handler());
                        } catch (IllegalArgumentException e) {
                            // PixelCopy.request throws IllegalArgumentException when the source
                            // rectangle or bitmap is invalid. The exception is only logged, and
                            // the share is dropped.
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // When saving succeeded, the saved image is shared directly together with the
                // formatted message.
                CommonUtilsKt.shareImage(saveBitmapToUri, string, teamPreviewAct);
            }
        }
    }
}
