package app.events;

import continuation.Continuation;
import coroutines.ContinuationBase;
import helpers.SuspendCalls;

public final class CoroutineImpl extends ContinuationBase {
    public Object result;
    public int label;

    public CoroutineImpl(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return SuspendCalls.awaitResult(this);
    }
}
