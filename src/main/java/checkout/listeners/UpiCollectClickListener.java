/*
 * Turns the Selection stored in a clicked view's tag into PaymentInitiationData and passes it to
 * the host's activity. A UPI collect address is validated first, and this stops on an invalid one.
 */
package checkout.listeners;

import android.view.View;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.hidden.utils.ValidationUtil;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import app.common.util.NetworkUtils;

public final class UpiCollectClickListener implements View.OnClickListener {

    public final PaymentOptionView host;

    public UpiCollectClickListener(PaymentOptionView host) {
        this.host = host;
    }

    @Override
    public void onClick(View selectedView) {
        PaymentOptionView access = host;

        PaymentOptionView.Selection selection = (PaymentOptionView.Selection) selectedView.getTag();
        
        // Only UPI_COLLECT selections are validated: an empty id, or one that fails isUpiVpaValid,
        // shows the VPA error and goes no further, while UPI_INTENT and other modes go straight
        // through.
        if(selection.paymentMode == PaymentMode.UPI_COLLECT && (NetworkUtils.isEmpty(selection.id) || !ValidationUtil.isUpiVpaValid(selection.id))){
            access.showVpaError();
        }else{
            PaymentInitiationData paymentInitiationData = new PaymentInitiationData(selection.paymentMode);
            paymentInitiationData.setId(selection.id);
            paymentInitiationData.setImageRawData(selection.imageRawData);
            paymentInitiationData.setName(selection.name);
            // The save-method flag comes from the host view rather than from the Selection.
            paymentInitiationData.setSaveMethod(access.saveMethod);

            PaymentInitiationData data = paymentInitiationData;

            // host.activity must be a CashfreeNativeCheckoutActivity, or this cast throws.
            CashfreeNativeCheckoutActivity activity = (CashfreeNativeCheckoutActivity) access.activity;
            activity.o.e(data);
        }
    }
}
