/*
 * awaitResult is a suspend function, driven by hand, that waits on ServiceLocator.started. At
 * label 0 it sets label 1 and joins the job. If the start has already happened, join returns at
 * once and the method returns Unit. Otherwise it returns COROUTINE_SUSPENDED, and once makeCurrent
 * completes the job, the frame re-enters at label 1.
 */
package helpers;

import app.events.CoroutineImpl;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import locator.ServiceLocator;

public final class SuspendCalls {

    // Suspends until the SDK's start has completed; CoroutineImpl resumes it
    public static Object awaitResult(Continuation continuation) {
        CoroutineImpl coroutineImpl;
        // A set top label bit marks a resumption of this frame; the bit is cleared and the frame
        // reused.
        if (continuation instanceof CoroutineImpl && (((CoroutineImpl) continuation).label & Integer.MIN_VALUE) != 0) {
            coroutineImpl = (CoroutineImpl) continuation;
            coroutineImpl.label -= Integer.MIN_VALUE;
        } else {
            coroutineImpl = new CoroutineImpl(continuation);
        }
        Object obj = coroutineImpl.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (coroutineImpl.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                coroutineImpl.label = 1;
                if (ServiceLocator.started.join(coroutineImpl) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
