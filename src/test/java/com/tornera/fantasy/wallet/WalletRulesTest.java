/*
 * Robolectric tests that drive the wallet screens through their views and check the rules those
 * screens enforce. Each test changes the signed-in user's record on the test server (balances, a
 * bank on file) and opens a screen through the base class's launchers. It then types and clicks,
 * and waits for visible text. Last, it checks the server's request log and the user's balances to
 * prove that a refused action reached no endpoint and moved no money. The two private helpers
 * return the deposit payment options and the withdrawal screen only after their server data has
 * shown up, so rows and limits can be read at once.
 */
package com.tornera.fantasy.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import androidx.recyclerview.widget.RecyclerView;
import app.wallet.ui.AddBankFragment;
import app.wallet.ui.ApplyCouponFragment;
import app.wallet.ui.DepositFragment;
import app.wallet.ui.DepositOptionsFragment;
import app.wallet.ui.FilterTransactionDialog;
import app.wallet.ui.WithdrawFragment;
import com.cashfree.pg.api.CFPaymentGatewayService;
import com.google.gson.JsonPrimitive;
import com.tornera.fantasy.R;
import com.tornera.fantasy.helper.EditTextLayout;
import com.tornera.fantasy.main.dashboard.profile.activity.TransactionsAct;
import com.tornera.fantasy.main.dashboard.profile.activity.WithdrawAct;
import org.junit.Test;

/** The rules the wallet's jobs rest on: amount limits, coupon checks, payment answers, withdrawal limits, bank checks, the date filter. */
public class WalletRulesTest extends WalletTestBase {

    @Test
    public void depositAmountIsCutAtTheMaximum() {
        // The deposit screen opens with a balance of 150.0 from depositIntent; typing 100000 must
        // leave 10000, the highest amount, in the field rather than keep or clear the input.
        View view = deposit(depositIntent()).requireView();
        type(view, R.id.edt_deposit_amount, "100000");
        assertEquals("10000", text(view, R.id.edt_deposit_amount));
    }

    @Test
    public void couponsSayWhyTheyDoNotApply() {
        DepositFragment deposit = deposit(depositIntent());
        type(deposit.requireView(), R.id.edt_deposit_amount, "200");
        click(deposit.requireView(), R.id.tv_applyed_coupon);
        ApplyCouponFragment coupons = waitResumed(deposit.requireActivity(), ApplyCouponFragment.class);
        RecyclerView list = coupons.requireView().findViewById(R.id.item_list);
        // Two codes are expected from the server, and the rows can only be searched once the
        // adapter holds them.
        waitFor("the promo codes", () -> list.getAdapter().getItemCount() == 2);
        // FIRST100 is refused for 200 because it only covers deposits of 500 to 10000, which the
        // message must say.
        row(list, "FIRST100").findViewById(R.id.btn_promocode_apply).performClick();
        waitFor("the amount message", () -> showsVisible(deposit.requireActivity(), "This promo code is valid for deposits of 500 to 10000"));

        // A code typed by hand that the server does not know gives the invalid message instead.
        type(coupons.requireView(), R.id.edt_promo_code, "NOPE");
        click(coupons.requireView(), R.id.btn_apply);
        waitFor("the invalid message", () -> showsVisible(deposit.requireActivity(), "This promo code is invalid"));
        // Neither failed attempt may leave a code chosen on the deposit screen.
        assertEquals(null, deposit.promoCode);
    }

    @Test
    public void anUnpaidPaymentFailsAndAPendingOneSaysSo() {
        // 150 deposit, no winnings, no bonus, so the total is 150 too.
        balances("150", "0", "0");
        DepositOptionsFragment options = paymentOptions("200");
        RecyclerView list = options.requireView().findViewById(R.id.rv_deposit_types);
        // With no gateway answer set up, the UPI attempt must end in the failure dialog, which is
        // dismissed before the second attempt; the server's deposit balance stays 150, so nothing
        // was credited.
        row(list, "UPI").performClick();
        dialogShowing(string(R.string.dialog_deposit_title_failure)).dismiss();
        assertEquals("150", balance("nCurrentDepositBalance"));

        // A settle value of "P" together with a verified gateway answer is what this test expects
        // to end in the pending dialog rather than the failure one.
        server.data.getAsJsonObject("wallet").add("settle", new JsonPrimitive("P"));
        CFPaymentGatewayService.getInstance().setNextAnswer(CFPaymentGatewayService.Answer.VERIFIED);
        row(list, "Cards, net banking and wallets").performClick();
        dialogShowing(string(R.string.dialog_deposit_title_pending));
        // A pending payment must not credit the deposit either.
        assertEquals("150", balance("nCurrentDepositBalance"));
    }

    @Test
    public void withdrawalsStayWithinTheLimitsAndTheWinnings() {
        // An approved bank and 300 in winnings, so only the amount and method rules can block a
        // payout.
        bankOnFile(true);
        balances("0", "300", "0");
        WithdrawFragment withdraw = withdrawScreen("300");
        View view = withdraw.requireView();
        // 50 is below the minimum of 100, so the bank payout endpoint must never be called.
        type(view, R.id.edt_withdraw_amount, "50");
        click(view, R.id.btn_proceed_withdraw);
        waitFor("the minimum message", () -> showsVisible(withdraw.requireActivity(), "The minimum withdrawal is 100"));
        assertFalse(server.log.contains("POST /api/user/withdraw/payout_bank/v2"));

        // 400 is over the 300 in winnings, and the winnings must stay 300.
        type(view, R.id.edt_withdraw_amount, "400");
        click(view, R.id.btn_proceed_withdraw);
        waitFor("the winnings message", () -> showsVisible(withdraw.requireActivity(), "You can withdraw at most your winnings"));
        assertEquals("300", balance("nCurrentWinningBalance"));

        // Paytm's only option is disabled: no row is taken, and nothing goes through the bank.
        int asked = server.log.size();
        // asked marks where the log stood, so only requests made from here on are checked; 200 is
        // within both limits, so the missing method is the only reason left to refuse it.
        click(view, R.id.btn_paytm);
        type(view, R.id.edt_withdraw_amount, "200");
        click(view, R.id.btn_proceed_withdraw);
        waitFor("the method message", () -> showsVisible(withdraw.requireActivity(), string(R.string.select_withdraw_type)));
        assertFalse(server.log.subList(asked, server.log.size()).toString().contains("/api/user/withdraw/"));
        assertEquals("300", balance("nCurrentWinningBalance"));
    }

    @Test
    public void bankDetailsNeedAValidIfscAndMatchingAccountNumbers() {
        // Winnings of 500; the form is reached through the add-bank link on the withdrawal screen.
        WithdrawFragment withdraw = withdrawScreen("500");
        click(withdraw.requireView(), R.id.tv_add_bank);
        AddBankFragment add = waitResumed(withdraw.requireActivity(), AddBankFragment.class);
        View form = add.requireView();
        type(form, R.id.edt_bank_detail_bank_account_number, "123456789012");
        type(form, R.id.edt_bank_detail_confirm_bank_account_number, "123456789012");
        // HDFC123 is too short for an IFSC, which has 11 characters as in HDFC0001234, so the IFSC
        // field must carry the invalid message.
        type(form, R.id.edt_bank_detail_ifsc_code, "HDFC123");
        click(form, R.id.btn_save_bank_details);
        assertEquals(string(R.string.invalid_ifsc_message), ((EditTextLayout) form.findViewById(R.id.edt_bank_detail_ifsc_code)).getErrorMsg());

        // With a valid IFSC, the confirmation ending 099 instead of 012 moves the error to the
        // confirmation field.
        type(form, R.id.edt_bank_detail_ifsc_code, "HDFC0001234");
        type(form, R.id.edt_bank_detail_confirm_bank_account_number, "123456789099");
        click(form, R.id.btn_save_bank_details);
        assertEquals(string(R.string.account_number_does_not_match),
                ((EditTextLayout) form.findViewById(R.id.edt_bank_detail_confirm_bank_account_number)).getErrorMsg());
        // Neither attempt may post the bank details.
        assertFalse(server.log.contains("POST /api/user/bank-details/v2"));
    }

    @Test
    public void theDateFilterReopensWithTheChosenPeriod() {
        TransactionsAct act = launch(TransactionsAct.class, new Intent(context(), TransactionsAct.class));
        RecyclerView list = act.findViewById(R.id.rv_transactions);
        // The first page holds 20 entries.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);
        act.findViewById(R.id.btn_filter).performClick();
        View filter = waitResumed(act, FilterTransactionDialog.class).requireView();
        // Choosing this month must narrow the list to the 3 entries expected for that period.
        click(filter, R.id.rb_this_month);
        click(filter, R.id.btn_apply);
        waitFor("this month's entries", () -> list.getAdapter().getItemCount() == 3);

        act.findViewById(R.id.btn_filter).performClick();
        // Reopening must give a new dialog; waiting for a root view other than filter keeps the
        // check off the one just closed.
        waitFor("the filter again", () -> resumed(act, FilterTransactionDialog.class) != null
                && resumed(act, FilterTransactionDialog.class).requireView() != filter);
        View again = resumed(act, FilterTransactionDialog.class).requireView();
        // The new dialog must start with this month checked and this year not, so the choice
        // outlives the dialog that made it.
        assertTrue(((CheckBox) again.findViewById(R.id.rb_this_month)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.rb_this_year)).isChecked());
    }

    /** The payment options for an amount, from the deposit screen's proceed. */
    private DepositOptionsFragment paymentOptions(String amount) {
        // Each call opens a new DepositAct with the 150.0 balance from depositIntent.
        DepositFragment deposit = deposit(depositIntent());
        type(deposit.requireView(), R.id.edt_deposit_amount, amount);
        click(deposit.requireView(), R.id.btn_proceed);
        DepositOptionsFragment options = waitResumed(deposit.requireActivity(), DepositOptionsFragment.class);
        RecyclerView list = options.requireView().findViewById(R.id.rv_deposit_types);
        // Waits for both options to be present (the tests pick UPI and cards, net banking and
        // wallets), so row can find them right away.
        waitFor("the payment options", () -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 2);
        return options;
    }

    /** WithdrawAct as the profile opens it, once its limits and payout options have come. */
    private WithdrawFragment withdrawScreen(String winnings) {
        // The winnings travel as a string extra under "62", and source is set to Profile.
        WithdrawAct act = launch(WithdrawAct.class, new Intent(context(), WithdrawAct.class).putExtra("62", winnings).putExtra("source", "Profile"));
        WithdrawFragment withdraw = waitResumed(act, WithdrawFragment.class);
        View view = withdraw.requireView();
        // Ready only when exactly one payout option has been added to ll_withdraw_type and the min
        // and max line has text.
        waitFor("the payout options", () -> ((android.view.ViewGroup) view.findViewById(R.id.ll_withdraw_type)).getChildCount() == 1
                && text(view, R.id.tvWithdrawMinMax).length() > 0);
        return withdraw;
    }
}
