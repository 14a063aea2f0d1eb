package app.main;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SplashProceedClickListener implements View.OnClickListener {
    public final ItemPickerSheet itemPickerSheet;

    public SplashProceedClickListener(ItemPickerSheet itemPickerSheet) {
        this.itemPickerSheet = itemPickerSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ItemPickerSheet itemPickerSheet = this.itemPickerSheet;
        Intrinsics.checkNotNullParameter(itemPickerSheet, "this$0");
        // Order matters: the listener receives selectedID first, and the sheet is dismissed only
        // after that.
        itemPickerSheet.getOnItemChooseListener().onItemChosen(itemPickerSheet.getSelectedID());
        itemPickerSheet.dismiss();
    }
}
