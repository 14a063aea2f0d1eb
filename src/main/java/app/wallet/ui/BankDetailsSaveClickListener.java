/*
 * Validates the bank-detail form of the add-bank fragment and, when every check passes, sends the
 * entered fields to the profile service. The checks run in a fixed order and stop at the first
 * failure, which focuses that field and shows an inline error. A passing form shows progress,
 * builds one ReqAddBankDetails from five fields, and calls the add endpoint when the fragment has
 * no bank user or the edit endpoint otherwise. The Retrofit call runs asynchronously through a
 * callback that wraps the withdraw presenter, and it is registered with the ApiManager under the
 * fragment's class name.
 */
package app.wallet.ui;

import android.view.View;

import app.network2.ApiCallback;
import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.profile.request.ReqAddBankDetails;
import com.tornera.fantasy.api.model.profile.response.ResBankDetails;
import com.tornera.fantasy.api.service.ProfileModule;
import com.tornera.fantasy.helper.EditTextLayout;

import app.banner.presenter.WithdrawPresenter;
import app.network2.ApiManager;
import app.util.AppUtils;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;

/**
 * Holds only the fragment, so every click reads the form afresh through findCachedView, and the
 * values sent are the ones on screen at click time.
 */
public final class BankDetailsSaveClickListener implements View.OnClickListener {
    public final AddBankFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AddBankFragment addBankFragment = this.fragment;
        int i = AddBankFragment.NO_ARG;
        Intrinsics.checkNotNullParameter(addBankFragment, "this$0");
        // Check order: account number non-empty, confirmation non-empty, IFSC text matching four
        // uppercase letters, a literal 0, then six uppercase letters or digits, and finally
        // account number equal to confirmation. For example, ABCD0123456 passes, while abcd0123456
        // and ABCD1123456 fail. Because the equality test comes last, a mismatch is reported only
        // when both numbers are filled in and the IFSC is valid. Each failure requests focus and
        // turns on the error state before the message is set.
        if (!AppUtils.isNotEmpty(((EditTextLayout) addBankFragment.findCachedView(R.id.edt_bank_detail_bank_account_number)).getPhoneNumber())) {
            ((EditTextLayout) addBankFragment.findCachedView(R.id.edt_bank_detail_bank_account_number)).getEditText().requestFocus();
            ((EditTextLayout) addBankFragment.findCachedView(R.id.edt_bank_detail_bank_account_number)).setErrorEnable(true);
            ((EditTextLayout) addBankFragment.findCachedView(R.id.edt_bank_detail_bank_account_number)).setErrorMsg(addBankFragment.getString(R.string.invalid_ifsc_message));
        } else if (!AppUtils.isNotEmpty(((EditTextLayout) addBankFragment.findCachedView(R.id.edt_bank_detail_confirm_bank_account_number)).getPhoneNumber())) {
            ((EditTextLayout) addBankFragment.findCachedView(R.id.edt_bank_detail_confirm_bank_account_number)).getEditText().requestFocus();
            ((EditTextLayout) addBankFragment.findCachedView(R.id.edt_bank_detail_confirm_bank_account_number)).setErrorEnable(true);
            ((EditTextLayout) addBankFragment.findCachedView(R.id.edt_bank_detail_confirm_bank_account_number)).setErrorMsg(addBankFragment.getString(R.string.invalid_ifsc_message));
        } else if (!Pattern.compile("^[A-Z]{4}0[A-Z0-9]{6}$").matcher(((EditTextLayout) addBankFragment.findCachedView(R.id.edt_bank_detail_ifsc_code)).getPhoneNumber()).matches()) {
            ((EditTextLayout) addBankFragment.findCachedView(R.id.edt_bank_detail_ifsc_code)).getEditText().requestFocus();
            ((EditTextLayout) addBankFragment.findCachedView(R.id.edt_bank_detail_ifsc_code)).setErrorEnable(true);
            ((EditTextLayout) addBankFragment.findCachedView(R.id.edt_bank_detail_ifsc_code)).setErrorMsg(addBankFragment.getString(R.string.invalid_ifsc_message));
        } else if (!Intrinsics.areEqual(((EditTextLayout) addBankFragment.findCachedView(R.id.edt_bank_detail_bank_account_number)).getPhoneNumber(), ((EditTextLayout) addBankFragment.findCachedView(R.id.edt_bank_detail_confirm_bank_account_number)).getPhoneNumber())) {
            ((EditTextLayout) addBankFragment.findCachedView(R.id.edt_bank_detail_confirm_bank_account_number)).getEditText().requestFocus();
            ((EditTextLayout) addBankFragment.findCachedView(R.id.edt_bank_detail_confirm_bank_account_number)).setErrorEnable(true);
            ((EditTextLayout) addBankFragment.findCachedView(R.id.edt_bank_detail_confirm_bank_account_number)).setErrorMsg(addBankFragment.getString(R.string.account_number_does_not_match));
        } else {
            // Progress is shown before the request is built, and nothing in this listener hides it
            // again.
            addBankFragment.showProgress();
            // Bank name, branch name and account name are not checked here; a layout that
            // findCachedView cannot find gives a null field instead of a crash.
            ReqAddBankDetails reqAddBankDetails = new ReqAddBankDetails();
            EditTextLayout bankNameLayout = (EditTextLayout) addBankFragment.findCachedView(R.id.edt_bank_detail_bank_name);
            reqAddBankDetails.setBankName(bankNameLayout == null ? null : bankNameLayout.getPhoneNumber());
            EditTextLayout branchNameLayout = (EditTextLayout) addBankFragment.findCachedView(R.id.edt_bank_detail_bank_branch_name);
            reqAddBankDetails.setBranchName(branchNameLayout == null ? null : branchNameLayout.getPhoneNumber());
            EditTextLayout accountNameLayout = (EditTextLayout) addBankFragment.findCachedView(R.id.edt_bank_detail_bank_account_name);
            reqAddBankDetails.setBankAcName(accountNameLayout == null ? null : accountNameLayout.getPhoneNumber());
            EditTextLayout accountNumberLayout = (EditTextLayout) addBankFragment.findCachedView(R.id.edt_bank_detail_bank_account_number);
            reqAddBankDetails.setAcNo(accountNumberLayout == null ? null : accountNumberLayout.getPhoneNumber());
            EditTextLayout ifscLayout = (EditTextLayout) addBankFragment.findCachedView(R.id.edt_bank_detail_ifsc_code);
            reqAddBankDetails.setIfsc(ifscLayout == null ? null : ifscLayout.getPhoneNumber());
            // With no bank user the request goes to addBankDetails; with one it goes to
            // editBankDetails. Both paths use the same payload, the same callback constant and the
            // same tracking tag.
            if (addBankFragment.getBankUser() == null) {
                WithdrawPresenter withdrawPresenter = addBankFragment.withdrawModel;
                // If withdrawModel is unset, the else branch throws
                // UninitializedPropertyAccessException, and the throw null after it is never
                // reached.
                if (withdrawPresenter != null) {
                    ApiManager apiManager = withdrawPresenter.getApiManager();
                    ProfileModule profileModule = apiManager.getServiceModule().getProfileModule();
                    // Throws NullPointerException before any call is created if the service module
                    // has no profile module.
                    Intrinsics.checkNotNull(profileModule);
                    Call<ResBankDetails> call = profileModule.addBankDetails(reqAddBankDetails);
                    // enqueue runs the request asynchronously and hands the outcome to an
                    // ApiCallback built from the presenter and the constant 17.
                    call.enqueue(new ApiCallback<>(withdrawPresenter, 17));
                    // Registers the call with the ApiManager under the fragment's simple class
                    // name.
                    apiManager.trackCall(AddBankFragment.class.getSimpleName(), call);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("withdrawModel");
                    throw null;
                }
            } else {
                WithdrawPresenter withdrawPresenter2 = addBankFragment.withdrawModel;
                if (withdrawPresenter2 != null) {
                    ApiManager apiManager = withdrawPresenter2.getApiManager();
                    ProfileModule profileModule = apiManager.getServiceModule().getProfileModule();
                    Intrinsics.checkNotNull(profileModule);
                    // Same flow as the add branch, but it targets the edit endpoint.
                    Call<ResBankDetails> call = profileModule.editBankDetails(reqAddBankDetails);
                    call.enqueue(new ApiCallback<>(withdrawPresenter2, 17));
                    apiManager.trackCall(AddBankFragment.class.getSimpleName(), call);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("withdrawModel");
                    throw null;
                }
            }
        }
    }

    public BankDetailsSaveClickListener(AddBankFragment addBankFragment) {
        this.fragment = addBankFragment;
    }
}
