/*
 * Static wrappers over Android's Context and Log. errorReply packs a throwable into a three-item
 * list in fixed order: the simple class name, the message (null when there is none) and the full
 * stack trace as Log formats it.
 */
package helpers;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public final class AndroidHelpers {

    // The error reply: the throwable's class name, message and details
    public static ArrayList errorReply(Throwable th) {
        ArrayList arrayList = new ArrayList(3);
        arrayList.add(th.getClass().getSimpleName());
        arrayList.add(th.getMessage());
        arrayList.add(Log.getStackTraceString(th));
        return arrayList;
    }

    public static String dataDir(Context context) {
        return context.getApplicationInfo().dataDir;
    }

    public static void logDebug(String tag, String message, Throwable th) {
        Log.d(tag, message, th);
    }
}
