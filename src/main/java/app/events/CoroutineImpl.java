/*
 * Resumption record that, when resumed, keeps the delivered value in result, sets the sign bit of
 * label, and passes itself back into SuspendCalls.awaitResult.
 */
package app.events;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import helpers.SuspendCalls;

public final class CoroutineImpl extends ContinuationImpl {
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
