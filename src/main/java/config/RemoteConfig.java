package config;

import storage.LocalStore;

// Keeps the remote settings, such as event_local_event_size_limit and event_api_url
public final class RemoteConfig {
    public final LocalStore settings;

    public RemoteConfig(LocalStore settings) {
        this.settings = settings;
    }
}
