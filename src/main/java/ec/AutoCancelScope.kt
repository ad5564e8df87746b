/*
 * Runs an optional launchBlock once, before the first launched block, and records whether it
 * finished without an exception. Each launch calls start(), then tries launchBlock while pending
 * is set, then runs the given block. The pending flag is cleared after that first attempt, whether
 * or not it succeeded. Errors go to exceptionHandler if one is set; otherwise they are logged
 * unless isCancelOnError holds.
 */
package ec

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.eldero.android.platform.network.scope.GScope

import nn.h_2

import sq.c0_2
import sq.f_2
import sq.g0_2
import sq.m2_2
import sq.v0_2

import ub.CoroutineUtils
import ub.LoggerHolder

import java.util.concurrent.CancellationException

open class AutoCancelScope(
  lifecycleOwner: LifecycleOwner? = null,
  lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
  dispatcher: c0_2 = v0_2.c()
): GScope(lifecycleOwner, lifeEvent, dispatcher) {

  var launchBlock: (suspend g0_2.() -> Unit)? = null

  private var blockSuccessful: Boolean = false

  private var cancelOnError: Boolean = false

  private var pending: Boolean = true

  private var retryEnabled: Boolean = true

  /**
   * A non-null exceptionHandler receives every exception. Without one, the error is reported only
   * while isCancelOnError is false, which includes every case where launchBlock has not succeeded.
   */
  override fun onException(throwable: Throwable) {
    val handler = exceptionHandler()
    if (handler != null) {
      handler(this, throwable)
    } else if (!isCancelOnError) {
      reportError(throwable)
    }
  }
  override fun reportError(throwable: Throwable){
    LoggerHolder.logger().onError(throwable);
  }

  /**
   * 只有 launchBlock 成功执行后才返回 cancelOnError，否则返回 false
   */
  val isCancelOnError: Boolean
    get() = if (!hasSuccessfulLaunchBlock()) {
      false
    } else cancelOnError

  open fun start() {
  }

  /**
   * 是否允许重试
   * @return retryEnabled
   */
  val isRetryEnabled: Boolean
    get() = retryEnabled

  /**
   * 是否还是等待中
   * @return pending
   */
  val isPending: Boolean
    get() = pending

  /**
   * Returns false whenever launchBlock is null, even if blockSuccessful was set earlier, so
   * isCancelOnError stays false too.
   */
  fun hasSuccessfulLaunchBlock(): Boolean {
    return if (launchBlock == null) {
      false
    } else blockSuccessful
  }

  override fun launch(block: (suspend g0_2.() -> Unit)): AutoCancelScope {
    f_2.d(
      this, h_2.a
    ) {
      start()
      // 先执行 launchBlock 并记录其是否成功
      if (launchBlock != null && pending) {
        m2_2.c {
          // This local flag shadows the field. Any Exception from launchBlock is handed to
          // CoroutineUtils and marks the attempt failed, without stopping block().
          var blockSuccessful = true
          try {
            launchBlock?.invoke(this)
          } catch (e: Exception) {
            CoroutineUtils.handleException(e)
            blockSuccessful = false
          }
          setBlockSuccessful(blockSuccessful)
          // Subclasses receive the outcome through this call.
          clearPending(hasSuccessfulLaunchBlock())
        }
      }
      block()
    }.H {
      onCompletion(it)
    }
    return this
  }


  open fun clearPending(hasSuccessfulLauncherBlock: Boolean) {
    pending = false
  }

  fun setBlockSuccessful(blockSuccessful: Boolean) {
    this.blockSuccessful = blockSuccessful
  }

  /**
   * CoroutineUtils is told this scope's tag before the superclass cancels.
   */
  public override fun cancel(cause: CancellationException?) {
    CoroutineUtils.onCancel(scopeTag())
    super.cancel(cause)
  }
}
