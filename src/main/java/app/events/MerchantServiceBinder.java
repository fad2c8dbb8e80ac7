/*
 * Coroutine body that connects the SDK client to a target app's merchant service. It first hashes
 * the target package's signing certificate and compares it with expected values. If that passes,
 * it builds an explicit Intent and tries to bind a MerchantServiceConnection, retrying whenever
 * bindService gives false. Each failure is reported through the connection's deliverResult as a
 * JSON string with result false and a failureReason. A successful bind delivers nothing here.
 */
package app.events;

import kotlinx.coroutines.CoroutineScope;
import config.SdkConfig;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;

import connection.MerchantServiceConnection;
import helpers.AndroidHelpers;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import listeners.ResultListener;
import packages.PackageResolver;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionBase;

import java.security.MessageDigest;

import org.json.JSONObject;

public final class MerchantServiceBinder extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SdkClient client;
    public final ResultListener listener;
    public final FunctionBase callback;

    /**
     * The Function1 is stored as FunctionBase and cast back when passed on, so create and
     * invokeSuspend rely on it really being a Function1.
     */
    public MerchantServiceBinder(SdkClient sdkClient, ResultListener resultListener, Function1 onConnected, Continuation continuation) {
        super(2, continuation);
        this.client = sdkClient;
        this.listener = resultListener;
        this.callback = (FunctionBase) onConnected;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call yields a new instance sharing the same client, listener and callback; the
        // scope argument is not used.
        return new MerchantServiceBinder(this.client, this.listener, (Function1) this.callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        MerchantServiceBinder merchantServiceBinder = (MerchantServiceBinder) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        merchantServiceBinder.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        try {
            // Rethrows if the value passed in is a failed Result; otherwise the body starts.
            ResultKt.throwOnFailure(obj);
            ResultListener resultListener = this.listener;
            FunctionBase function = this.callback;
            SdkClient sdkClient = this.client;
            MerchantServiceConnection connection = new MerchantServiceConnection(sdkClient, resultListener, (Function1) function);
            // Bind only when the target app's signing certificate hash is a known one
            signatureCheck: {
                try {
                    String packageName = PackageResolver.getTargetPackage(sdkClient);
                    Signature signature;
                    // API 28 and later read signers via GET_SIGNING_CERTIFICATES (134217728) and
                    // signingInfo, while older versions use GET_SIGNATURES (64). Only the first
                    // signer is checked.
                    if (Build.VERSION.SDK_INT >= 28) {
                        signature = SdkClient.context.getPackageManager().getPackageInfo(packageName, 134217728).signingInfo.getApkContentsSigners()[0];
                    } else {
                        signature = SdkClient.context.getPackageManager().getPackageInfo(packageName, 64).signatures[0];
                    }
                    MessageDigest instance = MessageDigest.getInstance("SHA-1");
                    instance.update(signature.toByteArray());
                    // SHA-1 of the certificate bytes, Base64 encoded with NO_WRAP (2) so the
                    // string has no line break and can be compared as is.
                    String encodeToString = Base64.encodeToString(instance.digest(), 2);
                    ((SdkConfig) sdkClient.getComponent(SdkConfig.class)).getClass();
                    // A match with any expected hash leaves the labeled block and goes on to
                    // binding.
                    if (Intrinsics.areEqual(encodeToString, "") || Intrinsics.areEqual(encodeToString, "")
                            || Intrinsics.areEqual(encodeToString, "")) {
                        break signatureCheck;
                    }
                    if (Intrinsics.areEqual(encodeToString, "")) {
                        break signatureCheck;
                    }
                } catch (Exception unused) {
                }
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("result", false);
                jSONObject.put("failureReason", "PACKAGE_SIGNATURE_MISMATCHED");
                connection.deliverResult(jSONObject.toString());
                // Returns without attempting to bind once the mismatch is reported.
                return Unit.INSTANCE;
            }
            Intent intent = new Intent();
            intent.setAction(PackageResolver.MERCHANT_SERVICE_ACTION);
            // Explicit component made of the resolved package plus a fixed service class name, so
            // only that app's service can be bound.
            intent.setComponent(new ComponentName(PackageResolver.getTargetPackage(sdkClient), "com.phonepe.app.external.sdksupport.MerchantService"));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // i counts attempts: up to 21 bindService calls run back to back with no delay between
            // them.
            int i = 0;
            while (i < 21) {
                try {
                    connection.client.getClass();
                    Context context = SdkClient.context;
                    Boolean bound;
                    // A null context yields null, which counts as a failed attempt and is retried
                    // like a false result.
                    if (context != null) {
                        bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                    } else {
                        bound = null;
                    }
                    if (bound != null ? bound.booleanValue() : false) {
                        AndroidHelpers.logDebug("SdkToApp",
                                "binded, " + i + ", " + Thread.currentThread().getName(), null);
                        // Breaking here skips i++, so i stays below 21 and no failure is reported
                        // afterwards.
                        break;
                    }
                } catch (Exception e) {
                    String message = e.getMessage();
                    JSONObject failure = new JSONObject();
                    failure.put("result", false);
                    failure.put("failureReason", "BIND_SERVICE_EXCEPTION");
                    if (message != null) {
                        failure.put("failureExceptionMessage", message);
                    }
                    connection.deliverResult(failure.toString());
                    AndroidHelpers.logDebug("SdkToApp", "not able to bind. communication is not possible", e);
                    break;
                }
                i++;
            }
            // Reached only when every attempt returned false or had no context; for example, a
            // false on each try runs i from 0 up to 21, and BIND_SERVICE_FAILED is delivered.
            if (i == 21) {
                connection.deliverResult(new JSONObject().put("result", false).put("failureReason", "BIND_SERVICE_FAILED").toString());
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Throws any Throwable, checked ones included, unchanged: the cast to T is unchecked at
     * runtime, so nothing is wrapped. The RuntimeException return type only lets callers write
     * throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
