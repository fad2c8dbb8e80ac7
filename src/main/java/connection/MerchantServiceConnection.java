/*
 * Links a bound Android service to the SDK's caller. When the service connects, its IBinder goes
 * to the onConnected function, and deliverResult hands each result string unchanged to the
 * ResultListener.
 */
package connection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.events.SdkClient;
import kotlin.jvm.functions.Function1;
import listeners.ResultListener;

public final class MerchantServiceConnection implements ServiceConnection {
    public final SdkClient client;
    public final ResultListener listener;
    public final Function1 onConnected;

    public MerchantServiceConnection(SdkClient sdkClient, ResultListener resultListener, Function1 onConnected) {
        this.client = sdkClient;
        this.listener = resultListener;
        this.onConnected = onConnected;
    }

    public final void deliverResult(String result) {
        listener.onResult(result);
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        onConnected.invoke(iBinder);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}
