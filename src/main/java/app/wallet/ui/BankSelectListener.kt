/*
 * Applies a bank picked in the sheet: when the key changes, it stores the key on AddBankFragment
 * and shows the label of the matching bankList item.
 */
package app.wallet.ui

import app.main.ItemPickerSheet
import com.tornera.fantasy.R
import com.tornera.fantasy.helper.EditTextLayout

class BankSelectListener(private val fragment: AddBankFragment) : ItemPickerSheet.OnItemChooseListener {

    override fun onItemChosen(selectedID: String) {
        if (fragment.selectedBankName != selectedID) {
            fragment.selectedBankName = selectedID
            fragment.frv<EditTextLayout>(R.id.edt_bank_detail_bank_name).setText(fragment.bankList.firstOrNull { it.key == selectedID }?.label)
        }
    }
}
