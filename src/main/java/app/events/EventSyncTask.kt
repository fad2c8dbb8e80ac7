/*
 * Caps locally stored events and triggers event syncing, with both entry points catching
 * exceptions and logging them at debug level instead of throwing. The flush path counts the
 * delimited entries in one stored string and compares the count with a remote-config limit. When
 * the count is over the limit, it wipes the local store's prefs and records an SDK_EVENTS_FLUSHED
 * event.
 */
package app.events

import locator.ServiceLocator
import helpers.AndroidHelpers
import storage.LocalStore
import config.RemoteConfig

/**
 * Background task that flushes oversized local event logs and syncs events.
 */

suspend fun flushOversizedLocalEvents() {
  // Waits for the locator before any current() lookup below.
  ServiceLocator.awaitReady()
  try {
    val localStore: LocalStore = ServiceLocator.current().get(LocalStore::class.java)
    val prefs = localStore.prefs()
    val savedEvents: String? = prefs.getString("1bca992e", null)
    if (savedEvents == null || savedEvents.isBlank()) {
      return
    }
    val eventsRegistry: ServiceLocator = ServiceLocator.current()
    val events: EventsManager = eventsRegistry.get(EventsManager::class.java)
    val remoteConfig: RemoteConfig = events.registry.get(RemoteConfig::class.java)
    val settingsStore = remoteConfig.settings
    val settings = settingsStore.prefs()
    // The limit falls back to 100 when the setting is absent.
    val localEventSizeLimit = settings.getLong("event_local_event_size_limit", 100L)
    var size = 0
    if (savedEvents.isNotBlank()) {
      // Stored events are joined by "@%#"; count them
      var count = 1
      var index = 0
      // For "a@%#b@%#c", two delimiters are found, so count ends at 3; a string without the
      // delimiter counts as 1.
      while (index != -1) {
        index = savedEvents.indexOf("@%#", index, false)
        if (index != -1) {
          count += 1
          index += "@%#".length
        }
      }
      size = count
    }
    // A count equal to the limit is kept.
    if (size <= localEventSizeLimit) {
      return
    }
    AndroidHelpers.logDebug("PpeInternal", "flushing all events", null)
    val currentRegistry: ServiceLocator = ServiceLocator.current()
    val flushLocalStore: LocalStore = currentRegistry.get(LocalStore::class.java)
    val flushKVStore = flushLocalStore.prefs()
    // Clears every key in these prefs, not just the saved events, and commits synchronously before
    // the event is recorded.
    flushKVStore.edit().clear().commit()
    try {
      val currentRegistry: ServiceLocator = ServiceLocator.current()
      val analytics: EventsManager = currentRegistry.get(EventsManager::class.java)
      analytics.record(analytics.createEvent("SDK_EVENTS_FLUSHED"))
    } catch (e: Exception) {
      // A failure while recording is dropped without logging.
      return
    }
  } catch (e: Exception) {
    AndroidHelpers.logDebug("PpeInternal", "failure while checking local event size limit", e)
  }
}

suspend fun syncEvents() {
  try {
    AndroidHelpers.logDebug("PpeInternal", "syncing events", null)
    val currentRegistry: ServiceLocator = ServiceLocator.current()
    val analytics: EventsManager = currentRegistry.get(EventsManager::class.java)
    analytics.sync()
  } catch (e: Exception) {
    AndroidHelpers.logDebug("PpeInternal", "failure in event api", e)
  }
}
