/*
 * Robolectric tests, run in name order, of flushing against the stored size limit, syncing to a
 * loopback event API, the binder's refusals of the payment app and Status's switch map. The
 * results are checked by reading the preference files directly.
 */
package app.events

import eventapi.EventApiServer
import example.*
import kotlinx.coroutines.*
import locator.ServiceLocator
import org.json.JSONObject
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.*
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class EventsSdkTest {
  private val app = RuntimeEnvironment.getApplication()
  /**
   * These are the same files as SdkClient's events store and RemoteConfig's settings, read and
   * edited directly.
   */
  private val store = app.getSharedPreferences("events", 0)
  private val settings = app.getSharedPreferences("remote_config", 0).edit()

  private fun record(vararg names: String): String? {
    val events = ServiceLocator.current().get(EventsManager::class.java)
    names.forEach { events.record(events.createEvent(it)) }
    return store.getString(EventsManager.SAVED_EVENTS, "")
  }

  // First in a JVM of its own (surefire's reuseForks=false), so the SDK has not started yet
  @Test
  fun a_flushWaitsForTheStartThenClearsTheStoreOverTheLimitAndKeepsACountEqualToIt() {
    store.edit().putString(EventsManager.SAVED_EVENTS, "a@%#b@%#c").putString("other", "x").commit()
    settings.putLong("event_local_event_size_limit", 2).commit()
    // Unconfined runs the flush here until it waits for the start, then resumes it within init's
    // makeCurrent, so it has finished before the next assertions.
    val flush = CoroutineScope(Dispatchers.Unconfined).launch { flushOversizedLocalEvents() }
    assertTrue(flush.isActive)
    SdkClient.init(app)
    // Three events against a limit of 2 must clear the whole store, other keys included, leaving
    // one SDK_EVENTS_FLUSHED event.
    assertEquals(setOf(EventsManager.SAVED_EVENTS), store.all.keys)
    assertEquals("SDK_EVENTS_FLUSHED", JSONObject(record()!!).getString("eventName"))

    val saved = record("A")
    // Two events, equal to the limit, must stay untouched.
    runBlocking { flushOversizedLocalEvents() }
    assertEquals(saved, record())
  }

  @Test
  fun b_syncPostsTheSavedEventsAndClearsThemAndWithTheApiUnreachableKeepsThemAndLogs() {
    SdkClient.init(app)
    val api = EventApiServer()
    settings.putString(EventsManager.EVENT_API_URL, api.url()).commit()
    val sent = record("A", "B")!!
    runBlocking { syncEvents() }
    api.stop()
    assertEquals(listOf("[" + sent.replace("@%#", ",") + "]"), api.received())
    assertEquals("", record())

    val saved = record("C")
    // With the server stopped the post fails, so C must stay and the failure must be logged.
    runBlocking { syncEvents() }
    assertEquals(saved, record())
    val failure = ShadowLog.getLogsForTag("PpeInternal").last()
    assertEquals("failure in event api", failure.msg)
    assertNotNull(failure.throwable)
  }

  @Test
  fun c_theBinderRefusesATargetThatIsMissingOrHasAnUnknownSignature() {
    val client = SdkClient.init(app)
    val mismatched = listOf("""{"result":false,"failureReason":"PACKAGE_SIGNATURE_MISMATCHED"}""")
    assertEquals(mismatched, bind(client))
    installPaymentApp()
    assertEquals(mismatched, bind(client))
  }

  @Test
  fun d_statusSwitchMapMapsOrdinalsOneAndThreeOfStatusesFourConstants() {
    // Ordinal 1 (SUCCESS) must map to 1 and ordinal 3 (CANCELLED) to 2, with the rest mapping to
    // 0.
    assertEquals(listOf(0, 1, 0, 2), StatusSwitchMap.`$SwitchMap$status$Status`.toList())
  }
}
