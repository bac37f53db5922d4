/*
 * Forwards register, post and sticky calls to the default greenrobot EventBus.
 */
package com.privinia.prayertimes.util

import org.greenrobot.eventbus.EventBus
import timber.log.Timber

object EventBusUtils {
  fun register(obj: Any) = EventBus.getDefault().register(obj)
  /**
   * The safe* variants catch and log any exception through Timber.
   */
  fun safeRegister(obj: Any) {
    try {
      register(obj)
    } catch (e: Exception) {
      Timber.e(e)
    }
  }

  fun unregister(obj: Any) = EventBus.getDefault().unregister(obj)
  fun safeUnregister(obj: Any) {
    try {
      unregister(obj)
    } catch (e: Exception) {
      Timber.e(e)
    }
  }


  fun post(obj: Any) = EventBus.getDefault().post(obj)
  /**
   * Sticky events stay stored until removeStickyEventsOfType clears them.
   */
  fun postSticky(obj: Any) = EventBus.getDefault().postSticky(obj)

  fun safePost(obj: Any) {
    try {
      post(obj)
    } catch (e: Exception) {
      Timber.e(e)
    }
  }
  fun safePostStikcy(obj: Any) {
    try {
      postSticky(obj)
    } catch (e: Exception) {
      Timber.e(e)
    }
  }

  fun <T> removeStickyEventsOfType(classType: java.lang.Class<T>) {
    try {
      EventBus.getDefault().removeStickyEvent(classType)
    } catch (e: Exception) {
      Timber.e(e)
    }
  }

  /**
   * Has an empty body and does nothing.
   */
  fun installIndex() {}

}
