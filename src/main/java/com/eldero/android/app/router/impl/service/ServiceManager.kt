package com.eldero.android.app.router.impl.service

import com.eldero.android.app.router.support.Callable

import java.util.concurrent.ConcurrentHashMap

import kotlin.reflect.KClass

/**
 * Services registered by the modules, under their interface and a name.
 */
object ServiceManager {
    private val services = ConcurrentHashMap<String, Callable<*>>()

    private fun key(type: KClass<*>, name: String) = type.java.name + "#" + name

    fun <T : Any> register(type: KClass<T>, name: String, callable: Callable<out T>) {
        services[key(type, name)] = callable
    }

    fun unregister(type: KClass<*>, name: String) {
        services.remove(key(type, name))
    }

    /**
     * The implementation registered under the interface and name, or null when none is.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(type: KClass<T>, name: String = ""): T? =
        services[key(type, name)]?.get() as T?
}

fun <T : Any> service(type: KClass<T>, name: String = ""): T? = ServiceManager.get(type, name)

fun <T : Any> KClass<T>.service(): T? = ServiceManager.get(this)
