package app.upi.tasks;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.api.utils.CFUPIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class UpiAppsFetchTask implements Runnable {

    public final Context context;
    public final CFUPIUtil.UPIAppsCallback callback;

    public UpiAppsFetchTask(Context context, CFUPIUtil.UPIAppsCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Context appContext = this.context;
        CFUPIUtil.UPIAppsCallback appsCallback = this.callback;
        HashMap<String, Integer> hashMap = CFUPIUtil.PRIORITY_APPS;
        // Find every installed app that can handle a UPI payment link
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse("upi://pay"));
        PackageManager packageManager = appContext.getPackageManager();
        // Flags 0 asks for every matching activity, so an app with several matching activities
        // appears once per activity, and no matches give an empty list.
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
        ArrayList<CFUPIApp> arrayList = new ArrayList<>();
        for (ResolveInfo resolveInfo : queryIntentActivities) {
            CharSequence applicationLabel = packageManager.getApplicationLabel(resolveInfo.activityInfo.applicationInfo);
            byte[] iconBytes = CFUPIUtil.encodeIcon(resolveInfo.activityInfo.loadIcon(packageManager));
            arrayList.add(new CFUPIApp(resolveInfo.activityInfo.packageName, new String(iconBytes), applicationLabel.toString()));
        }
        // The callback runs on the thread that executes this task, with the apps in the order
        // queryIntentActivities returned them.
        appsCallback.onUPIAppsFetched(arrayList);
    }
}
