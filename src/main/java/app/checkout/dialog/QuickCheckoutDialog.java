/*
 * Bottom-sheet dialog that lists saved quick-checkout payment methods, lets the user pick one with
 * a radio button, and pays with the chosen one. The adapter binds each method to a row and
 * auto-selects the first row. On any selection it builds PaymentInitiationData, stores it as the
 * pay button's tag and enables the button. QuickCheckoutItemClickListener keeps one row checked by
 * deselecting every other bound holder, and QuickCheckoutPayListener reads the tag back to route
 * the payment. The pay button starts disabled, so a tag exists before it can be pressed.
 */
package app.checkout.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.view.CFNetworkImageView;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.google.android.material.button.MaterialButton;
import com.tornera.fantasy.R;

import app.ui.PayButtonBinder;
import app.checkout.callback.QuickCheckoutConfig;
import app.util.common.NetworkUtils;
import e.i.a.f.h.d;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * The view fields are assigned in onCreate and stay null until then; the adapter and listeners
 * reach payButton through this instance.
 */
public class QuickCheckoutDialog extends d {

    public TextView titleView;
    public TextView messageView;
    public TextView showOthersView;
    public MaterialButton payButton;
    public RecyclerView appRecyclerView;

    /**
     * QuickCheckoutPayListener casts this listener to CashfreeNativeCheckoutActivity to reach its
     * presenter, so the dialog must be given that activity.
     */
    public final CheckoutListener listener;
    /**
     * Supplies the quickCheckouts list that the adapter shows as rows.
     */
    public final QuickCheckoutConfig presenter;
    public final OrderDetails orderDetails;
    public final CFTheme theme;

    public QuickCheckoutDialog(final Context context,
                               final QuickCheckoutConfig presenter,
                               final OrderDetails orderDetails,
                               final CFTheme theme,
                               final CheckoutListener listener) {
        // Opens with the SDK's CFBottomSheetDialog style instead of a default dialog style.
        super(context, com.cashfree.pg.core.R.style.CFBottomSheetDialog);
        this.presenter = presenter;
        this.orderDetails = orderDetails;
        this.theme = theme;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below; otherwise they find no views
        // and the fields stay null.
        setContentView(R.layout.cf_dialog_quick_checkout);

        // Link View Objects
        appRecyclerView = findViewById(R.id.rv_quick_checkout);
        showOthersView = findViewById(R.id.tv_show_others);
        payButton = findViewById(R.id.btn_pay);
        titleView = findViewById(R.id.tv_quick_title);
        messageView = findViewById(R.id.tv_quick_message);

        // Disabled until a selection puts initiation data on the button's tag; the pay listener
        // reads the payment mode from that tag and needs it set.
        payButton.setEnabled(false);

        // Build Adapter
        final QuickCheckoutAdapter adapter = new QuickCheckoutAdapter(theme, presenter, new QuickCheckoutCallbackImpl(this));

        // Setting up apps adapter
        appRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows are bound in a later layout pass, so setting autoSelectFirst just after setAdapter
        // still takes effect when position 0 is first bound.
        appRecyclerView.setAdapter(adapter);

        // Auto select first payment mode
        adapter.autoSelectFirst = true;

        // Bind order details to the pay button
        PayButtonBinder.bindOrder(payButton, orderDetails, theme);

        // Setting theme colours
        int primaryColor = Color.parseColor(theme.getPrimaryTextColor());
        // Color.parseColor throws IllegalArgumentException for a theme colour string it cannot
        // parse, which would stop onCreate here.
        int secondaryColor = Color.parseColor(theme.getNavigationBarBackgroundColor());

        // The two state sets pair index for index with the colour arrays below: the enabled state
        // gets the theme colour and the not-enabled state gets gray.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_enabled}
        };

        int[] colors = new int[]{
                primaryColor, Color.GRAY
        };

        int[] colors1 = new int[]{
                secondaryColor, Color.GRAY
        };

        ColorStateList colorStateList = new ColorStateList(states, colors);
        ColorStateList colorStateList1 = new ColorStateList(states, colors1);

        // The show-others link uses the navigation-bar colour; the title and message use the
        // primary text colour.
        showOthersView.setTextColor(colorStateList1);
        titleView.setTextColor(colorStateList);
        messageView.setTextColor(colorStateList);

        // Setting the divider
        Resources resources = getContext().getResources();
        Resources.Theme contextTheme = getContext().getTheme();
        Drawable divider = resources.getDrawable(R.drawable.cf_quick_checkout_divider, contextTheme);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // When no drawable comes back, DividerItemDecoration keeps its default divider.
        if (divider != null) {
            itemDecoration.setDrawable(divider);
        }
        appRecyclerView.addItemDecoration(itemDecoration);

        // Set a click listener to the show others view
        showOthersView.setOnClickListener(new DismissClickListener(this));

        // Set a click listener to the pay button
        payButton.setOnClickListener(new QuickCheckoutPayListener(this));
    }

    /**
     * Adapter that binds each quick-checkout method to a row. It records every bound holder so
     * that a tap can uncheck the other rows.
     */
    public static class QuickCheckoutAdapter extends RecyclerView.Adapter {

        public final CFTheme theme;
        public final QuickCheckoutCallback callback;
        public final List<QuickCheckoutConfig.QuickCheckoutMethod> paymentModes;
        /**
         * Holders are compared by identity, so a recycled holder bound again is not added twice;
         * the set grows only with the number of distinct holders.
         */
        public final HashSet<Deselectable> holders = new HashSet<>();

        /**
         * While true, each bind of position 0 checks that row and retags the pay button; no code
         * in this class resets the flag.
         */
        public boolean autoSelectFirst = false;

        // Constructor
        public QuickCheckoutAdapter(final CFTheme theme, final QuickCheckoutConfig presenter, final QuickCheckoutCallback callback) {
            this.theme = theme;
            // The config's list is used directly rather than copied, so getItemCount follows its
            // current size.
            this.paymentModes = presenter.quickCheckouts;
            this.callback = callback;
        }

        @Override
        public int getItemCount() {
            return paymentModes.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            // Inflating with a null parent leaves out layout params from the row layout's root.
            return new QuickCheckoutViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cf_dialog_item_quick_payment_mode, null), theme);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final QuickCheckoutViewHolder viewHolder = ((QuickCheckoutViewHolder) holder);
            final QuickCheckoutConfig.QuickCheckoutMethod quickCheckoutMethod = paymentModes.get(position);

            viewHolder.setMinimalPhoneNumberValue(quickCheckoutMethod);
            viewHolder.setModeValue(quickCheckoutMethod);
            viewHolder.setImage(quickCheckoutMethod);

            // Auto-selection takes the same route as a tap: it checks the radio button, builds the
            // data, tags the pay button and enables it.
            if (autoSelectFirst && position == 0) {
                viewHolder.radioButton.setChecked(true);
                QuickCheckoutCallback selectionCallback = this.callback;
                PaymentInitiationData data = buildPaymentData(paymentModes.get(position));
                // The callback is cast back to QuickCheckoutCallbackImpl to reach the dialog; a
                // callback of another type would fail this cast.
                QuickCheckoutDialog dialog = ((QuickCheckoutCallbackImpl) selectionCallback).dialog;
                dialog.payButton.setTag(data);
                dialog.payButton.setEnabled(true);
            }

            // Set a click listener to the layout
            viewHolder.appLayout.setOnClickListener(new QuickCheckoutItemClickListener(this, viewHolder, position));

            // The holder is recorded after binding so a later tap on any row can deselect it.
            holders.add(viewHolder);
        }

        @Override
        public void h(RecyclerView.ViewHolder holder) {
            QuickCheckoutViewHolder viewHolder = (QuickCheckoutViewHolder) holder;
        }

        /**
         * Copies the mode, name, code, phone and id into new initiation data. Auto-select and row
         * taps both call this method, so both produce the same kind of tag.
         */
        public final PaymentInitiationData buildPaymentData(final QuickCheckoutConfig.QuickCheckoutMethod method) {
            final PaymentInitiationData data = new PaymentInitiationData(method.paymentMode);
            data.setName(method.name);
            data.setCode(method.code);
            data.setPhoneNo(method.phone);
            data.setId(method.id);
            return data;
        }

        public interface QuickCheckoutCallback {
        }
    }

    /**
     * Row holder that caches the row's views and applies theme colours once, when it is created,
     * not on each bind.
     */
    public static class QuickCheckoutViewHolder extends RecyclerView.ViewHolder implements Deselectable {

        // Views
        public final RelativeLayout appLayout;
        public final CFNetworkImageView appImage;
        public final TextView appNameView;
        public final TextView paymentNumberView;
        public final TextView modeView;
        public final AppCompatRadioButton radioButton;

        // Theme
        public final CFTheme theme;

        // Constructor
        public QuickCheckoutViewHolder(final View view, final CFTheme theme) {
            super(view);
            appLayout = view.findViewById(R.id.quick_checkout_app);
            appImage = view.findViewById(R.id.app_img);
            appNameView = view.findViewById(R.id.app_name);
            paymentNumberView = view.findViewById(R.id.tv_payment_no);
            modeView = view.findViewById(R.id.app_mode);
            radioButton = view.findViewById(R.id.rb_quick_checkout);
            this.theme = theme;

            // A checked radio button is tinted with the navigation-bar colour and an unchecked one
            // gray.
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
            paymentNumberView.setTextColor(textColor);
            modeView.setTextColor(textColor);
            radioButton.setSupportButtonTintList(new ColorStateList(states, colors));
        }

        /**
         * Chooses the secondary line: a masked phone if present, else a shortened collect address
         * for UPI collect, else the line is hidden.
         */
        private void setMinimalPhoneNumberValue(QuickCheckoutConfig.QuickCheckoutMethod quickCheckoutMethod) {
            if (!NetworkUtils.isEmpty(quickCheckoutMethod.phone)) {
                String minimalPhoneNumber = quickCheckoutMethod.phone;
                // Keeps characters 0 to 1 and 7 to 9 and masks the five between; for example,
                // 0123456789 becomes 01XXXXX789. A phone shorter than 10 characters makes
                // substring throw.
                paymentNumberView.setText(minimalPhoneNumber
                        .substring(0, 2) + "XXXXX" + minimalPhoneNumber.substring(7, 10));
                paymentNumberView.setVisibility(View.VISIBLE);
            } else if (quickCheckoutMethod.paymentMode == PaymentMode.UPI_COLLECT) {
                // Parts before @ longer than 11 characters keep 4 characters at each end; for
                // example, abcdefghijklm@bank becomes abcd...jklm@bank, while a part of 11 or
                // fewer characters is kept whole.
                String collectAddress = quickCheckoutMethod.id;
                String[] upiSplit = collectAddress.split("@");
                if (upiSplit.length != 0) {
                    collectAddress = upiSplit[0].length() > 11
                            ? "" + upiSplit[0].substring(0, 4) + "..." + upiSplit[0].substring(upiSplit[0]
                            .length() - 4)
                            : "" + upiSplit[0];
                    // Only the segment right after the first @ is added back; any later @ segments
                    // are dropped.
                    if (upiSplit.length > 1) {
                        collectAddress += "@" + upiSplit[1];
                    }
                }
                paymentNumberView.setText(collectAddress);
                paymentNumberView.setVisibility(View.VISIBLE);
            } else {
                // Every other mode without a phone has no secondary line.
                paymentNumberView.setVisibility(View.GONE);
            }
        }

        private void setModeValue(QuickCheckoutConfig.QuickCheckoutMethod quickCheckoutMethod) {
            // For UPI collect the mode label takes the name slot and the separate mode line is
            // hidden; other modes show their name plus the mode label.
            if (quickCheckoutMethod.paymentMode == PaymentMode.UPI_COLLECT) {
                modeView.setVisibility(View.GONE);
                appNameView.setText(getModeLabel(quickCheckoutMethod.paymentMode));
            } else {
                modeView.setVisibility(View.VISIBLE);
                modeView.setText(getModeLabel(quickCheckoutMethod.paymentMode));
                appNameView.setText(quickCheckoutMethod.name);
            }
        }

        private void setImage(QuickCheckoutConfig.QuickCheckoutMethod quickCheckoutMethod) {
            // UPI intent rows decode a base64 icon from tag; when tag is null the image view is
            // left unchanged.
            if (quickCheckoutMethod.paymentMode == PaymentMode.UPI_INTENT) {
                if (quickCheckoutMethod.tag != null) {
                    byte[] decodedString = Base64.decode(quickCheckoutMethod.tag, Base64.NO_WRAP);
                    // decodeByteArray returns null for bytes it cannot decode, which leaves the
                    // image empty.
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    appImage.setImageBitmap(decodedByte);
                }
            } else {
                String url = quickCheckoutMethod.iconUrl;
                Drawable failedDrawable;

                int drawableId;

                // Fallback icon chosen by the payment mode's ordinal
                switch (quickCheckoutMethod.paymentMode.ordinal()) {
                    // Ordinal 2 uses a resource id written as a literal, 6 the wallet icon and 7
                    // the pay-later icon; every other ordinal uses the UPI icon.
                    case 2:
                        drawableId = 2131231499;
                        break;
                    case 6:
                        drawableId = R.drawable.cf_ic_wallet;
                        break;
                    case 7:
                        drawableId = R.drawable.cf_ic_pay_later;
                        break;
                    default:
                        drawableId = R.drawable.cf_ic_upi;
                }

                // The fallback icon is tinted with the navigation-bar colour and then passed to
                // loadUrl as failedDrawable.
                Drawable defaultDrawable = itemView.getResources().getDrawable(drawableId, null);
                int color = Color.parseColor(theme.getNavigationBarBackgroundColor());

                if (defaultDrawable != null) {
                    defaultDrawable.setTintList(ColorStateList.valueOf(color));
                }

                failedDrawable = defaultDrawable;

                appImage.loadUrl(url, failedDrawable);
            }
        }

        /**
         * Ordinals 4, 5 and the default all give the UPI title, upper-cased with Locale.ROOT so
         * the result does not depend on the device locale.
         */
        public final String getModeLabel(final PaymentMode mode) {
            // Label chosen by the payment mode's ordinal
            switch (mode.ordinal()) {
                case 2:
                    return itemView.getResources().getString(R.string.cf_title_nb);
                case 4:
                case 5:
                    return itemView.getResources().getString(R.string.cf_title_upi).toUpperCase(Locale.ROOT);
                case 6:
                    return itemView.getResources().getString(R.string.cf_title_wallet);
                case 7:
                    return itemView.getResources().getString(R.string.cf_title_pay_later);
                default:
                    return itemView.getResources().getString(R.string.cf_title_upi).toUpperCase(Locale.ROOT);
            }
        }

        @Override
        public void deselect() {
            // Only unchecks the radio button; the pay button tag is left to whichever row is
            // selected next.
            radioButton.setChecked(false);
        }
    }

    /**
     * Lets the row click listener uncheck holders without knowing their concrete type.
     */
    public interface Deselectable {
        void deselect();
    }

    /**
     * Declares no methods; the pay listener casts it to the checkout activity.
     */
    public interface CheckoutListener {
    }
}
