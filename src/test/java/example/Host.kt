package example

import android.content.*
import android.content.pm.*
import android.os.IBinder
import app.events.*
import kotlinx.coroutines.*
import listeners.ResultListener
import messaging.*
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import packages.PackageResolver
import pathprovider.StorageTypeCodec
import java.nio.ByteBuffer
import kotlin.jvm.internal.Lambda

// Sends a message to a channel as the engine does, as bytes, and decodes the reply
fun send(channel: String, message: Any?): Any? {
  val stream = CodecOutputStream().also { StorageTypeCodec.instance.writeValue(it, message) }
  return StorageTypeCodec.instance.readValue(ByteBuffer.wrap(MessageChannel.send(channel, stream.toByteArray())))
}

// Installs a signed payment app whose service answers the merchant action
fun installPaymentApp() {
  val app = PackageInfo().apply { packageName = "example.paymentapp"; signingInfo = SigningInfo() }
  shadowOf(app.signingInfo).setSignatures(arrayOf(Signature("0123456789abcdef")))
  val service = ComponentName(app.packageName, "example.paymentapp.MerchantService")
  with(shadowOf(RuntimeEnvironment.getApplication().packageManager)) {
    installPackage(app)
    addServiceIfNotPresent(service)
    addIntentFilterForService(service, IntentFilter(PackageResolver.MERCHANT_SERVICE_ACTION))
  }
}

// Runs the binder as the SDK's caller does; returns what its listener got
@Suppress("UNCHECKED_CAST")
fun bind(client: SdkClient): List<String> {
  val results = mutableListOf<String>()
  val onConnected = object : Lambda<Unit>(1), (IBinder) -> Unit { override fun invoke(binder: IBinder) {} }
  val binder = MerchantServiceBinder(client, ResultListener { results.add(it) }, onConnected, null)
  runBlocking(block = binder as suspend CoroutineScope.() -> Unit)
  return results
}
