/*
 * Names one SharedPreferences file, opened in private mode on each prefs() call; Android shares
 * one instance per name, so stores with the same name share their data.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

// One named store of the SDK's local data
public final class LocalStore {
    private final Context context;
    private final String name;

    public LocalStore(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public final SharedPreferences prefs() {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
