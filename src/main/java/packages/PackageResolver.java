package packages;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import app.events.SdkClient;

public final class PackageResolver {
    public static final String MERCHANT_SERVICE_ACTION = "com.phonepe.app.remote.service.MERCHANTSERVICE";

    // The payment app: the package whose service answers the merchant service action
    public static String getTargetPackage(SdkClient sdkClient) {
        ResolveInfo resolveInfo = SdkClient.context.getPackageManager().resolveService(new Intent(MERCHANT_SERVICE_ACTION), 0);
        return resolveInfo == null ? null : resolveInfo.serviceInfo.packageName;
    }
}
