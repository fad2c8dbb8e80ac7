/*
 * Drives the events SDK end to end against a loopback event API, printing the store and the
 * received bodies after each step. It then prints the binder's result before and after the payment
 * app is installed.
 */
package example

import app.events.*
import config.RemoteConfig
import eventapi.EventApiServer
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowLog
import packages.PackageResolver
import storage.LocalStore

/** Records, flushes and syncs events with the event API stand-in, then runs the binder. */
@RunWith(RobolectricTestRunner::class)
class EventsExample {
  @Test
  fun run() {
    ShadowLog.stream = System.out
    val api = EventApiServer()
    val client = SdkClient.init(RuntimeEnvironment.getApplication())
    val events = client.getComponent(EventsManager::class.java)
    // These settings go into the same remote_config preferences that RemoteConfig holds, so they
    // set the limit and the address that flushing and syncing read.
    client.getComponent(RemoteConfig::class.java).settings.prefs().edit()
      .putString(EventsManager.EVENT_API_URL, api.url()).putLong("event_local_event_size_limit", 3).commit()
    fun step(name: String, vararg recorded: String, job: suspend () -> Unit) {
      recorded.forEach { events.record(events.createEvent(it)) }
      runBlocking { job() }
      println("$name:\n  store ${client.getComponent(LocalStore::class.java).prefs().all}\n  event API ${api.received()}")
    }

    step("flush with 3 events, limit 3", "APP_OPENED", "CART_VIEWED", "PAY_CLICKED") { flushOversizedLocalEvents() }
    // The fourth event takes the store past the limit of 3, whereas the three before it sat at the
    // limit.
    step("flush with 4 events, limit 3", "PAY_DONE") { flushOversizedLocalEvents() }
    // Posts whatever the store then holds, plus APP_CLOSED.
    step("sync", "APP_CLOSED") { syncEvents() }

    println("binder, payment app missing -> ${bind(client)}")
    installPaymentApp()
    println("binder, payment app ${PackageResolver.getTargetPackage(client)} installed -> ${bind(client)}")
  }
}
