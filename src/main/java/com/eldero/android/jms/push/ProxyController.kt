package com.eldero.android.jms.push

import com.eldero.android.jms.push.util.JmsLog
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Forwards each call to the vendor controller, logging it; the controller's own exception is
 * rethrown unwrapped.
 */
internal class ProxyController(private val target: Any) : InvocationHandler {

    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        JmsLog.i("ProxyController", "${target.javaClass.simpleName}.${method.name}")
        return try {
            method.invoke(target, *(args ?: emptyArray()))
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }
}
