/*
 * Keeps recorded events as one SharedPreferences string, with each event's JSON joined by
 * SEPARATOR, and posts them to the event API. record appends to that string. sync takes a snapshot
 * of it, posts the snapshot as a JSON array on the IO dispatcher and, only when the post succeeds,
 * cuts the snapshot off the front of the stored string. The store and the settings both come from
 * the registry given to the constructor.
 */
package app.events;

import android.content.SharedPreferences;

import config.RemoteConfig;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import locator.ServiceLocator;
import storage.LocalStore;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

// The events manager: keeps recorded events in the LocalStore and syncs them to the event API
public final class EventsManager {
    public static final String SAVED_EVENTS = "1bca992e";
    public static final String SEPARATOR = "@%#";
    // The setting in RemoteConfig.settings with the event API's address
    public static final String EVENT_API_URL = "event_api_url";

    public final ServiceLocator registry;

    public EventsManager(ServiceLocator registry) {
        this.registry = registry;
    }

    public final JSONObject createEvent(String name) {
        return new JSONObject(Map.of("eventName", name, "timestamp", System.currentTimeMillis()));
    }

    private SharedPreferences prefs() {
        return registry.get(LocalStore.class).prefs();
    }

    public final void record(JSONObject event) {
        // An empty store takes the event alone; any other store becomes old@%#event, so the string
        // never starts or ends with a separator.
        String saved = prefs().getString(SAVED_EVENTS, "");
        prefs().edit().putString(SAVED_EVENTS, saved.isEmpty() ? event.toString() : saved + SEPARATOR + event).commit();
    }

    public final Object sync(Continuation continuation) {
        return execute(continuation);
    }

    // sync's suspend body: posts the saved events to the event API, then removes the ones it sent
    public final Object execute(Continuation continuation) {
        ContinuationImpl continuationImpl;
        // A ContinuationImpl with its top label bit set means this method is resuming, so that
        // frame is reused with the bit cleared; any other continuation gets a new frame.
        if (continuation instanceof ContinuationImpl && (((ContinuationImpl) continuation).label & Integer.MIN_VALUE) != 0) {
            continuationImpl = (ContinuationImpl) continuation;
            continuationImpl.label -= Integer.MIN_VALUE;
        } else {
            continuationImpl = new ContinuationImpl(this, (kotlin.coroutines.jvm.internal.ContinuationImpl) continuation);
        }
        Object obj = continuationImpl.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (continuationImpl.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                String saved = prefs().getString(SAVED_EVENTS, "");
                if (saved.isEmpty()) {
                    return Unit.INSTANCE;
                }
                String url = registry.get(RemoteConfig.class).settings.prefs().getString(EVENT_API_URL, null);
                // For example, {A}@%#{B} becomes [{A},{B}].
                String body = "[" + saved.replace(SEPARATOR, ",") + "]";
                // The snapshot is kept in the frame so it survives suspension and marks which
                // prefix of the store was sent.
                continuationImpl.sentEvents = new Ref.ObjectRef();
                continuationImpl.sentEvents.element = saved;
                // The label is set before withContext so that a resumption re-enters at case 1.
                continuationImpl.label = 1;
                if (BuildersKt.withContext(Dispatchers.getIO(), (Function2) (scope, cont) -> post(url, body), continuationImpl) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // A failed post rethrows here and ends the call before the removal, so every saved
                // event stays.
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Removes the events sent; those recorded meanwhile stay
        String sent = (String) continuationImpl.sentEvents.element;
        String saved = prefs().getString(SAVED_EVENTS, "");
        // If {A}@%#{B} was sent and {C} was recorded meanwhile, the cut leaves {C}; with nothing
        // new, Math.min clamps the cut and leaves an empty string. A store that no longer starts
        // with the sent string is left alone.
        if (saved.startsWith(sent)) {
            prefs().edit().putString(SAVED_EVENTS, saved.substring(Math.min(saved.length(), sent.length() + SEPARATOR.length()))).commit();
        }
        return Unit.INSTANCE;
    }

    /**
     * setDoOutput makes this a POST of the body. A status outside 200 to 299 becomes an
     * IOException, which is rethrown unchecked so it can leave execute's lambda.
     */
    private static Object post(String url, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("event api answered " + connection.getResponseCode());
            }
            return Unit.INSTANCE;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
