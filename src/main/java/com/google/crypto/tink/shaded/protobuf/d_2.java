package com.google.crypto.tink.shaded.protobuf;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public final class d_2 {

    // The error reply: the throwable's class name, message and details
    public static ArrayList w0(Throwable th) {
        ArrayList arrayList = new ArrayList(3);
        arrayList.add(th.getClass().getSimpleName());
        arrayList.add(th.getMessage());
        arrayList.add(Log.getStackTraceString(th));
        return arrayList;
    }

    public static String h0(Context context) {
        return context.getApplicationInfo().dataDir;
    }

    public static void g(String tag, String message, Throwable th) {
        Log.d(tag, message, th);
    }
}
