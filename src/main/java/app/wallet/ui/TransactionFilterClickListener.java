/*
 * Opens a picker sheet listing the add-bank fragment's banks with the current selection marked.
 * The chosen item is reported to a BankSelectListener bound to the same fragment.
 */
package app.wallet.ui;

import android.view.View;

import java.util.ArrayList;

import app.main.ItemPickerSheet;
import app.main.PickerItem;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionFilterClickListener implements View.OnClickListener {
    public final AddBankFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AddBankFragment addBankFragment = this.fragment;
        int i = AddBankFragment.NO_ARG;
        Intrinsics.checkNotNullParameter(addBankFragment, "this$0");

        ArrayList<PickerItem> arrayList = addBankFragment.bankList;
        BankSelectListener bankSelectListener = new BankSelectListener(addBankFragment);
        String str = addBankFragment.selectedBankName;
        // bankList and selectedBankName are passed as they stand at click time, and the last
        // argument is an empty string.
        ItemPickerSheet itemPickerSheet = new ItemPickerSheet(arrayList, str, bankSelectListener, "");

        // The child fragment manager ties the sheet to this fragment, and the sheet's class simple
        // name serves as the fragment tag.
        itemPickerSheet.show(addBankFragment.getChildFragmentManager(), ItemPickerSheet.class.getSimpleName());
    }

    public TransactionFilterClickListener(AddBankFragment addBankFragment) {
        this.fragment = addBankFragment;
    }
}
