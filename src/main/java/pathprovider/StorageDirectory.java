/*
 * Names each external-storage kind by its Environment directory constant, with a null type for
 * ROOT. code is the ordinal, that is, the position in the declaration (ROOT 0, PICTURES 6,
 * RECORDINGS 13), so inserting or moving a constant renumbers the codes.
 */
package pathprovider;

import static android.os.Environment.*;

public enum StorageDirectory {
    ROOT(null),
    MUSIC(DIRECTORY_MUSIC),
    PODCASTS(DIRECTORY_PODCASTS),
    RINGTONES(DIRECTORY_RINGTONES),
    ALARMS(DIRECTORY_ALARMS),
    NOTIFICATIONS(DIRECTORY_NOTIFICATIONS),
    PICTURES(DIRECTORY_PICTURES),
    MOVIES(DIRECTORY_MOVIES),
    DOWNLOADS(DIRECTORY_DOWNLOADS),
    DCIM(DIRECTORY_DCIM),
    DOCUMENTS(DIRECTORY_DOCUMENTS),
    SCREENSHOTS(DIRECTORY_SCREENSHOTS),
    AUDIOBOOKS(DIRECTORY_AUDIOBOOKS),
    RECORDINGS(DIRECTORY_RECORDINGS);

    public final int code;
    public final String type;

    StorageDirectory(String type) {
        this.code = ordinal();
        this.type = type;
    }
}
