package example

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import pathprovider.*

/** Plays the UI engine: attaches the path provider and sends one message to each of its channels. */
@RunWith(RobolectricTestRunner::class)
class PathProviderExample {
  @Test
  fun run() {
    PathProviderPlugin.onAttachedToEngine(RuntimeEnvironment.getApplication())
    val messages = (0..5).map { PathProviderPlugin.CHANNELS[it] to null } +
      listOf(StorageDirectory.PICTURES, StorageDirectory.DOWNLOADS).map { PathProviderPlugin.CHANNELS[6] to listOf(it) }
    for ((channel, message) in messages) {
      println("$channel $message -> ${send(channel, message)}")
    }
  }
}
