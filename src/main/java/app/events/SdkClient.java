/*
 * Starts the SDK. init keeps the application Context for static use, fills a fresh registry with
 * the events store, the remote settings, SdkConfig and an EventsManager bound to that registry,
 * then makes the registry current.
 */
package app.events;

import android.content.Context;

import config.RemoteConfig;
import config.SdkConfig;
import locator.ServiceLocator;
import storage.LocalStore;

public final class SdkClient {
    public static Context context;

    // The SDK's start: registers its components in a registry made current
    public static SdkClient init(Context applicationContext) {
        context = applicationContext;
        ServiceLocator registry = new ServiceLocator();
        registry.register(LocalStore.class, new LocalStore(applicationContext, "events"));
        registry.register(RemoteConfig.class, new RemoteConfig(new LocalStore(applicationContext, "remote_config")));
        registry.register(SdkConfig.class, new SdkConfig());
        registry.register(EventsManager.class, new EventsManager(registry));
        // This also completes ServiceLocator.started, which wakes coroutines waiting for the
        // start; a later init replaces the registry that getComponent reads.
        ServiceLocator.makeCurrent(registry);
        return new SdkClient();
    }

    public final <T> T getComponent(Class<T> type) {
        return ServiceLocator.current().get(type);
    }
}
