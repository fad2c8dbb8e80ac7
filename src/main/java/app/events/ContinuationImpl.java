/*
 * Resumption record for EventsManager.execute: on resume it stores the incoming value in result,
 * flags label, and hands itself back to execute; the other public fields are left for execute to
 * fill.
 */
package app.events;

import holders.ResultHolder;
import kotlin.jvm.internal.Ref;

public final class ContinuationImpl extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public EventsManager caller;
    public ResultHolder resultHolder;
    public Long deadline;
    public Ref.ObjectRef sentEvents;
    public int flags;
    public Object result;
    public int label;
    public final EventsManager eventsManager;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE sets only the sign bit, so the lower bits of label keep their
        // value.
        this.label |= Integer.MIN_VALUE;
        return eventsManager.execute(this);
    }

    public ContinuationImpl(EventsManager eventsManager, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.eventsManager = eventsManager;
    }
}
