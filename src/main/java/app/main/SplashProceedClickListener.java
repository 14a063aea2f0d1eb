package app.main;

import android.view.View;

import j.v.b.Intrinsics;

public final class SplashProceedClickListener implements View.OnClickListener {
    public final ItemPickerSheet itemPickerSheet;

    public SplashProceedClickListener(ItemPickerSheet itemPickerSheet) {
        this.itemPickerSheet = itemPickerSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ItemPickerSheet itemPickerSheet = this.itemPickerSheet;
        Intrinsics.checkNotNullParameter(itemPickerSheet, "this$0");
        // Order matters: the listener receives selectedId first, and confirmSelection runs only
        // after that.
        itemPickerSheet.itemChooseListener.onItemChosen(itemPickerSheet.selectedId);
        itemPickerSheet.confirmSelection();
    }
}
