package locator

import helpers.SuspendCalls
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// The SDK's registry of components: the start fills one and makes it current
class ServiceLocator {
  private val components = HashMap<Class<*>, Any>()

  fun register(type: Class<*>, component: Any) {
    components[type] = component
  }

  fun <T> get(type: Class<T>): T = type.cast(components[type])

  companion object {
    // Completed once the start has made a registry current
    @JvmField val started: CompletableJob = Job()

    @Volatile private var registry: ServiceLocator? = null

    @JvmStatic
    fun current(): ServiceLocator = registry ?: throw IllegalStateException("the SDK has not started")

    @JvmStatic
    fun makeCurrent(registry: ServiceLocator) {
      this.registry = registry
      started.complete()
    }

    // Suspends the calling coroutine until the start is done
    suspend fun awaitReady() {
      suspendCoroutineUninterceptedOrReturn<Unit> { SuspendCalls.awaitResult(it) }
    }
  }
}
