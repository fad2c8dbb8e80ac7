/*
 * Attaches the plugin and checks each channel's reply against what Android itself returns, with
 * messages and replies passing through the codec as bytes.
 */
package pathprovider

import android.os.Environment
import example.send
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PathProviderPluginTest {
  @Test
  fun eachChannelAnswersTheDirectoryAndroidGivesForItsKind() {
    val app = RuntimeEnvironment.getApplication()
    PathProviderPlugin.onAttachedToEngine(app)
    // Expected results for kinds 0 to 4: temporary and cache both give the cache dir, support
    // gives the files dir, documents gives the app's flutter dir, and external storage gives the
    // top external files dir.
    val paths = listOf(app.cacheDir.path, app.filesDir.path, app.getDir("flutter", 0).path, app.cacheDir.path,
      app.getExternalFilesDir(null)!!.absolutePath)
    paths.forEachIndexed { kind, path ->
      assertEquals(listOf(path), send(PathProviderPlugin.CHANNELS[kind], null))
      assertTrue(File(path).isDirectory)
    }
    // Kind 5 replies with every external cache dir in one list, which is wrapped in the reply
    // list.
    assertEquals(listOf(app.externalCacheDirs.map { it.absolutePath }), send(PathProviderPlugin.CHANNELS[5], null))
    // A StorageDirectory goes through StorageTypeCodec and comes back as that type's paths
    val pictures = app.getExternalFilesDirs(Environment.DIRECTORY_PICTURES).map { it.absolutePath }
    assertEquals(listOf(pictures), send(PathProviderPlugin.CHANNELS[6], listOf(StorageDirectory.PICTURES)))
    // A failing handler replies with the error
    assertEquals("NullPointerException", (send(PathProviderPlugin.CHANNELS[6], listOf(null)) as List<*>)[0])
  }
}
