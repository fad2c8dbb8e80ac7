/*
 * Answers path queries for one directory kind per handler instance. onMessage looks the directory
 * up through the plugin's Context, puts the path as the only element of a list, and sends that
 * list with reply. Any Throwable raised during the lookup sends the list built by
 * AndroidHelpers.errorReply instead. The incoming message is read only by the default case, which
 * expects a list whose first element is a StorageDirectory.
 */
package pathprovider;

import android.content.Context;

import helpers.AndroidHelpers;
import messaging.MessageHandler;
import replies.Reply;

import java.io.File;
import java.util.ArrayList;

public final class PathProviderHandler implements MessageHandler {

    /**
     * Set at construction: 0 to 5 each pick a fixed directory, and any other value takes the
     * StorageDirectory lookup.
     */
    public final int kind;
    public final PathProviderPlugin plugin;

    public PathProviderHandler(PathProviderPlugin plugin, int kind) {
        this.kind = kind;
        this.plugin = plugin;
    }

    // kind selects which directory this handler reports back
    @Override
    public final void onMessage(Object obj, Reply reply) {
        // Cases 0 and 3 both report the cache directory.
        switch (kind) {
            case 0:
                ArrayList arrayList = new ArrayList();
                try {
                    arrayList.add(0, plugin.context.getCacheDir().getPath());
                } catch (Throwable th) {
                    arrayList = AndroidHelpers.errorReply(th);
                }
                reply.reply(arrayList);
                return;
            case 1:
                arrayList = new ArrayList();
                try {
                    File filesDir = plugin.context.getFilesDir();
                    if (filesDir == null) {
                        // When getFilesDir returns null, the path is rebuilt as the files folder
                        // under the app data directory.
                        filesDir = new File(AndroidHelpers.dataDir(plugin.context), "files");
                    }
                    arrayList.add(0, filesDir.getPath());
                } catch (Throwable th) {
                    arrayList = AndroidHelpers.errorReply(th);
                }
                reply.reply(arrayList);
                return;
            case 2:
                arrayList = new ArrayList();
                try {
                    // getDir returns a folder named with the app_ prefix, so the null fallback
                    // rebuilds that same app_flutter path under the data directory.
                    File dir = plugin.context.getDir("flutter", Context.MODE_PRIVATE);
                    if (dir == null) {
                        dir = new File(AndroidHelpers.dataDir(plugin.context), "app_flutter");
                    }
                    arrayList.add(0, dir.getPath());
                } catch (Throwable th) {
                    arrayList = AndroidHelpers.errorReply(th);
                }
                reply.reply(arrayList);
                return;
            case 3:
                arrayList = new ArrayList();
                try {
                    arrayList.add(0, plugin.context.getCacheDir().getPath());
                } catch (Throwable th) {
                    arrayList = AndroidHelpers.errorReply(th);
                }
                reply.reply(arrayList);
                return;
            case 4:
                arrayList = new ArrayList();
                try {
                    File externalFilesDir = plugin.context.getExternalFilesDir(null);
                    // With no external storage available, the reply holds a null path rather than
                    // an error.
                    arrayList.add(0, externalFilesDir == null ? null : externalFilesDir.getAbsolutePath());
                } catch (Throwable th) {
                    arrayList = AndroidHelpers.errorReply(th);
                }
                reply.reply(arrayList);
                return;
            case 5:
                arrayList = new ArrayList();
                try {
                    plugin.getClass();
                    ArrayList paths = new ArrayList();
                    // Null entries, for volumes that are not available, are skipped, so the
                    // reply's single element is a nested list that may be empty.
                    for (File externalCacheDir : plugin.context.getExternalCacheDirs()) {
                        if (externalCacheDir != null) {
                            paths.add(externalCacheDir.getAbsolutePath());
                        }
                    }
                    arrayList.add(0, paths);
                } catch (Throwable th) {
                    arrayList = AndroidHelpers.errorReply(th);
                }
                reply.reply(arrayList);
                return;
            default:
                arrayList = new ArrayList();
                // Read before the try, so only errors from getExternalStoragePath become an error
                // reply; the message must be a non-empty list.
                StorageDirectory storageDirectory = (StorageDirectory) ((ArrayList) obj).get(0);
                try {
                    arrayList.add(0, plugin.getExternalStoragePath(storageDirectory));
                } catch (Throwable th) {
                    arrayList = AndroidHelpers.errorReply(th);
                }
                reply.reply(arrayList);
                return;
        }
    }
}
