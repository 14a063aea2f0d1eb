/*
 * These tests cover the wallet jobs, each started from its own place in the app. The profile tab
 * shows balances, the refer code, a login prompt and share intents, and handles the profile
 * picture. They also cover deposits with limits, banners, coupons and a payment, withdrawals with
 * and without a bank, and the transactions list with filters and cancelling. Each test seeds
 * server state through base-class setters such as `balances`, `kycAccepted`, `bankOnFile` or the
 * shared `user` JSON before opening a screen, then compares screen text with the server's values.
 * `balances` takes deposit, winnings and bonus in that order, as the first test's assertions show.
 */
package com.tornera.fantasy.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.main.ItemPickerSheet;
import app.wallet.ui.AddBankFragment;
import app.wallet.ui.ApplyCouponFragment;
import app.wallet.ui.DepositFragment;
import app.wallet.ui.DepositOptionsFragment;
import app.wallet.ui.FilterTransactionDialog;
import app.wallet.ui.ProfileFragment;
import app.wallet.ui.ViewBankFragment;
import app.wallet.ui.WithdrawFragment;
import com.canhub.cropper.CropImageActivity;
import com.cashfree.pg.api.CFPaymentGatewayService;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.HomeAct;
import com.tornera.fantasy.main.dashboard.InnerLoginAct;
import com.tornera.fantasy.main.dashboard.profile.activity.DepositAct;
import com.tornera.fantasy.main.dashboard.profile.activity.TransactionsAct;
import com.tornera.fantasy.main.dashboard.profile.activity.WithdrawAct;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** One test per wallet job, each from where the app starts it. */
public class WalletJobsTest extends WalletTestBase {

    @Test
    public void profileTabShowsTheServersBalancesAndReferCodeAndRefreshesOnSwipe() {
        balances("150", "320", "40");
        ProfileFragment profile = profile(home());
        View view = profile.requireView();
        // Each amount goes through the balance_text format, so the test compares formatted strings
        // rather than bare numbers.
        assertEquals(string(R.string.balance_text, "150"), text(view, R.id.tv_deposited_balance_amount));
        assertEquals(string(R.string.balance_text, "320"), text(view, R.id.tv_win_balance_amount));
        assertEquals(string(R.string.balance_text, "40"), text(view, R.id.tv_profile_bonus_balance_amount));
        assertEquals("ASHA2024", text(view, R.id.tv_share_refer_code));

        // Only the winnings change; `onRefresh` must fetch again, and the wait polls until the new
        // figure shows.
        balances("150", "900", "40");
        profile.onRefresh();
        waitFor("the new winnings", () -> text(view, R.id.tv_win_balance_amount).equals(string(R.string.balance_text, "900")));
    }

    @Test
    public void profileTabAsksALoggedOutUserToLogIn() {
        // Removing key "1" with a synchronous `commit` before home starts makes the app treat the
        // user as logged out.
        prefs().edit().remove("1").commit();
        HomeAct home = home();
        // The profile fragment may not exist yet, so it is checked for null before its view is
        // read.
        waitFor("the login prompt", () -> resumed(home, ProfileFragment.class) != null
                && resumed(home, ProfileFragment.class).requireView().findViewById(R.id.layout_do_login).getVisibility() == View.VISIBLE);
        click(resumed(home, ProfileFragment.class).requireView(), R.id.btn_login);
        assertEquals(InnerLoginAct.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareButtonsHandTheReferMessageOn() {
        HomeAct home = home();
        View view = profile(home).requireView();
        // All three share paths must carry this one text, built from the refer code and the server
        // URL plus "/refer/user1".
        String message = string(R.string.refer_message, "ASHA2024", server.url() + "/refer/user1");

        click(view, R.id.btn_share_sms);
        // The started intent wraps the SMS intent under EXTRA_INTENT, which is unwrapped here.
        Intent sms = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("smsto:", sms.getDataString());
        assertEquals(message, sms.getStringExtra("sms_body"));

        click(view, R.id.btn_share_whatsapp);
        Intent whatsapp = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The second share goes to a single app named by its package, wrapped the same way.
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(message, whatsapp.getStringExtra(Intent.EXTRA_TEXT));

        click(view, R.id.btn_share_other);
        Intent other = shadowOf(home).getNextStartedActivity();
        // The general share is an ACTION_CHOOSER, with the message in the wrapped intent's
        // EXTRA_TEXT.
        assertEquals(Intent.ACTION_CHOOSER, other.getAction());
        assertEquals(message, ((Intent) other.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void profilePictureGoesThroughTheCropperToThePreSignedUrl() throws Exception {
        // Maps the "jpg" extension to "image/jpeg" in Robolectric's MimeTypeMap before the
        // cropper's output is handled.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        File picture = new File(context().getCacheDir(), "camera.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 64 by 64 bitmap is written as a PNG into camera.png to act as the gallery's
            // answer.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        HomeAct home = home();
        click(profile(home).requireView(), R.id.iv_profile);
        // Tapping the picture starts the cropper for a result, and the cropper itself then starts
        // a gallery pick.
        ShadowActivity.IntentForResult crop = startedForResult(home, CropImageActivity.class);
        CropImageActivity cropper = launch(CropImageActivity.class, crop.intent);
        Intent pick = shadowOf(cropper).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The file goes back to the cropper as its pick result, and the cropper's result then goes
        // back to home.
        shadowOf(cropper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        returnResult(home, crop, cropper);

        waitFor("the upload", () -> showsVisible(home, string(R.string.profile_pic_update_success)));
        String url = user.get("sProPic").getAsString();
        // The stored picture URL, cut from "/uploads/" on, must appear as a PUT in the server log,
        // showing the upload went to that pre-signed path.
        assertTrue(server.log.contains("PUT " + url.substring(url.indexOf("/uploads/"))));
    }

    @Test
    public void addCashOpensTheDepositScreenWithTheServersLimitsAmountsAndBanners() {
        kycAccepted();
        balances("150", "0", "0");
        HomeAct home = home();
        click(profile(home).requireView(), R.id.cl_deposit_view);
        ShadowActivity.IntentForResult started = startedForResult(home, DepositAct.class);
        DepositFragment deposit = deposit(started.intent);
        View view = deposit.requireView();
        // The server's limits show with one decimal place, 25.0 and 10000.0.
        assertEquals(string(R.string.deposit_min_max, "25.0", "10000.0"), text(view, R.id.tv_amount_info));
        assertEquals("150.0", text(view, R.id.txt_available_balance));
        // Quick amounts fill in after the screen opens; waiting for the third means all three are
        // set before they are read.
        waitFor("the quick amounts", () -> text(view, R.id.tv_add_third_amount).length() > 0);
        assertEquals(string(R.string.first_withdraw_amount, "100"), text(view, R.id.tv_add_first_amount));
        assertEquals(string(R.string.first_withdraw_amount, "500"), text(view, R.id.tv_add_second_amount));
        assertEquals(string(R.string.first_withdraw_amount, "1000"), text(view, R.id.tv_add_third_amount));
        waitFor("the deposit banners", () -> deposit.getBanners().size() == 2);
        // Once two banners are loaded, the banner pager's adapter must hold at least one page.
        assertTrue(((ViewPager) view.findViewById(R.id.vp_home_banner)).getAdapter().getCount() > 0);

        // 10 is below the minimum of 25, so proceeding shows the minimum message instead of going
        // on to the options.
        type(view, R.id.edt_deposit_amount, "10");
        click(view, R.id.btn_proceed);
        waitFor("the minimum message", () -> showsVisible(deposit.requireActivity(), "The minimum deposit is 25"));
    }

    @Test
    public void applyCouponListsTheDepositCodesAndAppliesTheChosenOne() {
        // `depositIntent` opens the deposit screen directly, without the profile tab.
        DepositFragment deposit = deposit(depositIntent());
        View view = deposit.requireView();
        type(view, R.id.edt_deposit_amount, "600");
        click(view, R.id.tv_applyed_coupon);
        ApplyCouponFragment coupons = waitResumed(deposit.requireActivity(), ApplyCouponFragment.class);
        RecyclerView list = coupons.requireView().findViewById(R.id.item_list);
        // Both promo codes from the server must be listed before one is applied.
        waitFor("the promo codes", () -> list.getAdapter().getItemCount() == 2);

        row(list, "FIRST100").findViewById(R.id.btn_promocode_apply).performClick();
        waitFor("the applied code", () -> view.findViewById(R.id.ll_promocode_applied_deposit).getVisibility() == View.VISIBLE);
        assertEquals("FIRST100", text(view, R.id.tv_applied_promocode_deposit));
        // The fragment's `promoCode` field must hold the applied code as well as the label.
        assertEquals("FIRST100", deposit.promoCode);
    }

    @Test
    public void payCreatesTheOrderAndAPaidOrderAddsTheAmount() {
        balances("150", "0", "0");
        DepositFragment deposit = deposit(depositIntent());
        type(deposit.requireView(), R.id.edt_deposit_amount, "200");
        click(deposit.requireView(), R.id.btn_proceed);
        DepositOptionsFragment options = waitResumed(deposit.requireActivity(), DepositOptionsFragment.class);
        RecyclerView list = options.requireView().findViewById(R.id.rv_deposit_types);
        // The list is visible with its two options only once the options have loaded.
        waitFor("the payment options", () -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 2);

        // The payment gateway is told to report the next payment as verified.
        CFPaymentGatewayService.getInstance().setNextAnswer(CFPaymentGatewayService.Answer.VERIFIED);
        row(list, "UPI").performClick();
        Dialog dialog = dialogShowing(string(R.string.dialog_deposit_title_success));
        // 150 seeded plus 200 paid gives 350 in the deposit balance.
        assertEquals("350", balance("nCurrentDepositBalance"));
        dialog.findViewById(R.id.btn_action).performClick();
        // Closing the success dialog ends the deposit screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(deposit.requireActivity()).getResultCode());
    }

    @Test
    public void withdrawTakesAValidAmountFromTheWinnings() {
        kycAccepted();
        bankOnFile(true);
        balances("0", "500", "0");
        HomeAct home = home();
        ProfileFragment profile = profile(home);
        click(profile.requireView(), R.id.btn_profile_withdrawal);
        ShadowActivity.IntentForResult started = startedForResult(home, WithdrawAct.class);
        // The winnings, 500, go to the withdraw screen under extra "62".
        assertEquals("500", started.intent.getStringExtra("62"));
        WithdrawAct act = launch(WithdrawAct.class, started.intent);
        WithdrawFragment withdraw = waitResumed(act, WithdrawFragment.class);
        View view = withdraw.requireView();
        // The payout options are added as child views, and one option is expected.
        waitFor("the payout options", () -> ((android.view.ViewGroup) view.findViewById(R.id.ll_withdraw_type)).getChildCount() == 1);
        assertEquals(string(R.string.min_max_withdrawal_amount, "100.0", "5000.0"), text(view, R.id.tvWithdrawMinMax));
        // The account number comes from the bank seeded by `bankOnFile`.
        assertEquals("123456789012", text(view, R.id.tv_account_no));

        type(view, R.id.edt_withdraw_amount, "200");
        click(view, R.id.btn_proceed_withdraw);
        // The success dialog must show before it is dismissed.
        dialogShowing(string(R.string.dialog_title_withdraw_success)).findViewById(R.id.btn_action).performClick();
        // 500 winnings less the 200 withdrawn leaves 300.
        assertEquals("300", balance("nCurrentWinningBalance"));
        returnResult(home, started, act);
        // Returning the result to home makes the profile tab reload, and its winnings drop to 300.
        waitFor("the lower winnings", () -> text(profile.requireView(), R.id.tv_win_balance_amount).equals(string(R.string.balance_text, "300")));
    }

    @Test
    public void withoutABankWithdrawLeadsToAddingOneThenShowsIt() {
        balances("0", "500", "0");
        // No bank is seeded here, so the screen offers to add one.
        WithdrawAct act = launch(WithdrawAct.class, new Intent(context(), WithdrawAct.class).putExtra("62", "500").putExtra("source", "Profile"));
        View view = waitResumed(act, WithdrawFragment.class).requireView();
        waitFor("the add-bank prompt", () -> view.findViewById(R.id.tv_add_bank).getVisibility() == View.VISIBLE
                && ((android.view.ViewGroup) view.findViewById(R.id.ll_withdraw_type)).getChildCount() == 1);
        click(view, R.id.tv_add_bank);
        AddBankFragment add = waitResumed(act, AddBankFragment.class);
        // The bank names load from the server, and four are expected before the picker opens.
        waitFor("the banks", () -> add.bankList.size() == 4);
        View form = add.requireView();
        click(form, R.id.edt_bank_detail_bank_name);
        ItemPickerSheet picker = waitResumed(act, ItemPickerSheet.class);
        // The bank is chosen from an ItemPickerSheet, by row label.
        row(picker.requireView().findViewById(R.id.item_list), "HDFC Bank").performClick();
        type(form, R.id.edt_bank_detail_bank_branch_name, "MG Road");
        type(form, R.id.edt_bank_detail_bank_account_name, "Asha Rao");
        type(form, R.id.edt_bank_detail_bank_account_number, "123456789012");
        type(form, R.id.edt_bank_detail_confirm_bank_account_number, "123456789012");
        type(form, R.id.edt_bank_detail_ifsc_code, "HDFC0001234");
        click(form, R.id.btn_save_bank_details);

        // After saving, the withdraw screen shows the new account without being reopened.
        waitFor("the saved bank", () -> view.findViewById(R.id.tv_account_no).getVisibility() == View.VISIBLE);
        assertEquals("HDFC Bank", user.getAsJsonObject("oBank").get("sBankName").getAsString());
        assertEquals("123456789012", text(view, R.id.tv_account_no));
        click(view, R.id.tv_account_no);
        View bank = waitResumed(act, ViewBankFragment.class).requireView();
        assertEquals("HDFC Bank", text(bank, R.id.tv_bank_name));
        assertEquals("HDFC0001234", text(bank, R.id.tv_bank_ifsc_code));
        // The notification icon is not shown on the bank detail screen.
        assertFalse(bank.findViewById(R.id.iv_notification).isShown());
    }

    @Test
    public void transactionsPageFilterAndCancelAPendingWithdrawal() {
        balances("0", "300", "0");
        // A pending withdrawal of 200 is seeded, with 300 left in winnings.
        user.add("oWithdraw", JsonParser.parseString("{\"id\": \"withdraw_1\", \"nAmount\": \"200\"}"));
        HomeAct home = home();
        click(profile(home).requireView(), R.id.cv_transaction);
        TransactionsAct act = launch(TransactionsAct.class, startedForResult(home, TransactionsAct.class).intent);
        RecyclerView list = act.findViewById(R.id.rv_transactions);
        // The first page holds 20 entries.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);
        row(list, "Deposit");
        // After a Deposit row is looked up, the list grows to 25, a second page of five.
        waitFor("the next page", () -> list.getAdapter().getItemCount() == 25);

        ((TabLayout) act.findViewById(R.id.tl_filter)).getTabAt(2).select();
        // The tab at index 2 narrows the list to five bonus entries.
        waitFor("the bonus entries", () -> list.getAdapter().getItemCount() == 5);
        ((TabLayout) act.findViewById(R.id.tl_filter)).getTabAt(0).select();
        // Back on the first tab the list holds 20 again, the first page only.
        waitFor("all entries again", () -> list.getAdapter().getItemCount() == 20);
        act.findViewById(R.id.btn_filter).performClick();
        View filter = waitResumed(act, FilterTransactionDialog.class).requireView();
        click(filter, R.id.rb_this_week);
        // A locale whose weeks start on Monday still gets this week's entries.
        Locale locale = Locale.getDefault();
        // Weeks in the UK locale start on Monday; the saved default is put back once the filter
        // has been applied.
        Locale.setDefault(Locale.UK);
        click(filter, R.id.btn_apply);
        // Three entries fall in this week.
        waitFor("this week's entries", () -> list.getAdapter().getItemCount() == 3);
        Locale.setDefault(locale);

        waitFor("the pending withdrawal", () -> act.findViewById(R.id.ll_pending_withdrawal).getVisibility() == View.VISIBLE);
        // The pending message must mention the 200 amount.
        assertTrue(text(act.findViewById(android.R.id.content), R.id.tv_pending_withdrawal_msg).contains("200"));
        act.findViewById(R.id.btn_cancel_withdrawal_request).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the cancelled request", () -> act.findViewById(R.id.ll_pending_withdrawal).getVisibility() == View.GONE);
        // The cancelled 200 goes back to the winnings: 300 plus 200 gives 500.
        assertEquals("500", balance("nCurrentWinningBalance"));
    }
}
