/*
 * Dialog that lists UPI apps for payment. onCreate sets the layout and cancel behaviour and passes
 * the rest of the setup to UpiDialogShowListener, which runs when the dialog is shown.
 * UpiAppsAdapter binds each app's display name and base64 icon into a row. It checks the radio
 * button only for the app whose id equals selectedAppId, so every bind works out the checked state
 * from that field.
 */
package app.checkout.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.google.android.material.button.MaterialButton;
import com.tornera.fantasy.R;

import app.util.common.NetworkUtils;
import e.i.a.f.h.d;

import java.util.ArrayList;

public class UpiAppsDialog extends d {

    public final UpiListener listener;
    public final CFTheme theme;
    public final OrderDetails orderDetails;

    /**
     * No code in this class assigns payButton.
     */
    public MaterialButton payButton;
    public final ArrayList<CFUPIApp> upiApps;

    public UpiAppsDialog(
            final Context context,
            final ArrayList<CFUPIApp> upiApps,
            final OrderDetails orderDetails,
            final CFTheme theme,
            final UpiListener listener) {
        super(context);
        this.upiApps = upiApps;
        this.listener = listener;
        this.orderDetails = orderDetails;
        this.theme = theme;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_dialog_upi);

        // Both the back key and a touch outside the dialog cancel it.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // View setup waits for the show event rather than running here.
        setOnShowListener(new UpiDialogShowListener(this));
    }

    public interface UpiListener {

    }

    public static class UpiAppViewHolder extends RecyclerView.ViewHolder {

        // Constructor
        public UpiAppViewHolder(View itemLayoutView) {
            super(itemLayoutView);
        }
    }

    /**
     * Begins with an empty app list, so it shows no rows until upiApps is filled or replaced.
     */
    public static class UpiAppsAdapter extends RecyclerView.Adapter {
        public final CFTheme theme;
        public final UpiAppSelectionCallback callback;

        public ArrayList<CFUPIApp> upiApps = new ArrayList<>();
        /**
         * A null or empty value means no app is selected; the isEmpty check keeps equals from
         * being called on null.
         */
        public String selectedAppId = null;

        public UpiAppsAdapter(CFTheme theme, UpiAppSelectionCallback callback) {
            this.theme = theme;
            this.callback = callback;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int i) {
            // Inflating with a null parent leaves out layout params from the row layout's root.
            return new UpiAppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cf_dialog_item_upi_app, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Link the view objects
            RelativeLayout appLayout = holder.itemView.findViewById(R.id.upi_app);
            ImageView appImage = holder.itemView.findViewById(R.id.app_img);
            TextView appNameView = holder.itemView.findViewById(R.id.app_name);
            AppCompatRadioButton radioButton = holder.itemView.findViewById(R.id.rb_upi);

            // Theme colours are parsed again on every bind; a colour string that cannot be parsed
            // throws IllegalArgumentException.
            int primaryColor = Color.parseColor(theme.getNavigationBarBackgroundColor());
            int textColor = Color.parseColor(theme.getPrimaryTextColor());

            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_checked},
                    new int[]{-android.R.attr.state_checked}
            };

            int[] colors = new int[]{
                    primaryColor, Color.GRAY
            };

            appNameView.setTextColor(textColor);

            ColorStateList list = new ColorStateList(states, colors);

            radioButton.setSupportButtonTintList(list);

            // The radio button is set in both branches, so a recycled row does not keep a check
            // from its previous app; for example, selectedAppId x checks only the row whose app id
            // is x.
            if (!NetworkUtils.isEmpty(selectedAppId) && selectedAppId.equals(upiApps.get(position).getAppId())) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }

            // Apply UPI App's name and icon to view
            appNameView.setText(upiApps.get(position).getDisplayName());
            // Decodes the icon without line wrapping; Base64.decode throws on malformed input, and
            // decodeByteArray returns null for bytes that are not an image.
            byte[] decodedString = Base64.decode(upiApps.get(position).getBase64Icon(), Base64.NO_WRAP);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            appImage.setImageBitmap(decodedByte);

            // Set a click listener to the layout
            appLayout.setOnClickListener(new UpiAppSelectListener(this, radioButton, position));
        }

        @Override
        public int getItemCount() {
            // Follows the current size of upiApps, which starts empty.
            return upiApps.size();
        }

        @Override
        public void h(RecyclerView.ViewHolder holder) {
            AppCompatRadioButton radioButton = holder.itemView.findViewById(R.id.rb_upi);
        }

        public interface UpiAppSelectionCallback {

        }
    }
}
