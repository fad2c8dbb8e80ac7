package app.events;

import holders.ResultHolder;
import kotlin.jvm.internal.Ref;

public final class ContinuationImpl extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ContinuationCallback caller;
    public ResultHolder resultHolder;
    public Long deadline;
    public Ref.ObjectRef scope;
    public int flags;
    public Object result;
    public int label;
    public final ContinuationCallback dispatcher;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return dispatcher.execute(this);
    }

    public ContinuationImpl(ContinuationCallback continuationCallback, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.dispatcher = continuationCallback;
    }
}
