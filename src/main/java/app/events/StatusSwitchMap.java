package app.events;

import status.Status;

public abstract class StatusSwitchMap {
    public static final int[] $SwitchMap$status$Status;

    // Maps Status ordinals to switch case labels
    static {
        int[] ordinals = new int[Status.values().length];
        ordinals[1] = 1;
        ordinals[3] = 2;
        $SwitchMap$status$Status = ordinals;
    }
}
