/*
 * Answers path requests from the UI engine. onAttachedToEngine creates one plugin holding the
 * application Context and registers every CHANNELS entry with StorageTypeCodec and a
 * PathProviderHandler, passing that entry's index as the handler's kind, so reordering CHANNELS
 * changes which kind each channel serves.
 */
package pathprovider;

import android.content.Context;

import messaging.MessageChannel;

import java.io.File;
import java.util.ArrayList;

public final class PathProviderPlugin {
    // Channel of each handler kind, 0 to 6
    public static final String[] CHANNELS = {"pathprovider.getTemporaryPath", "pathprovider.getApplicationSupportPath",
        "pathprovider.getApplicationDocumentsPath", "pathprovider.getApplicationCachePath",
        "pathprovider.getExternalStoragePath", "pathprovider.getExternalCachePaths", "pathprovider.getExternalStoragePaths"};

    public Context context;

    // The engine attaches the plug-in with the application Context
    public static void onAttachedToEngine(Context applicationContext) {
        PathProviderPlugin plugin = new PathProviderPlugin();
        plugin.context = applicationContext;
        for (int kind = 0; kind < CHANNELS.length; kind++) {
            MessageChannel.register(CHANNELS[kind], StorageTypeCodec.instance, new PathProviderHandler(plugin, kind));
        }
    }

    public final ArrayList getExternalStoragePath(StorageDirectory storageDirectory) {
        ArrayList arrayList = new ArrayList();
        // Android gives null for an unavailable storage volume; such entries are skipped, so the
        // list may come back empty. ROOT's null type gives the top-level app directories.
        for (File externalFilesDir : context.getExternalFilesDirs(storageDirectory.type)) {
            if (externalFilesDir != null) {
                arrayList.add(externalFilesDir.getAbsolutePath());
            }
        }
        return arrayList;
    }
}
