package app.events;

import coroutines.ContinuationBase;
import holders.ResultHolder;
import runtime.ValueRef;

public final class ContinuationImpl extends ContinuationBase {
    public ContinuationCallback caller;
    public ResultHolder resultHolder;
    public Long deadline;
    public ValueRef scope;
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

    public ContinuationImpl(ContinuationCallback continuationCallback, ContinuationBase continuation) {
        super(continuation);
        this.dispatcher = continuationCallback;
    }
}
