/*
 * A base activity that takes its view binding and view model from its generic type arguments and
 * then runs the subclass setup hooks in a fixed order. onCreate inflates the binding and sets its
 * root as the content view. init then creates viewStates and calls initView, onReceive, initData
 * and onTransmit, sending any exception to ArchitectureRuntime.handleException. Every resource
 * lookup passes through ScreenAdapter, and back presses go through the registered interceptors
 * first.
 */
package com.eldero.android.platform.architecture.ui.activity

import ui.adapt.ScreenAdapter
import ui.adapt.getGenericTypeVM
import ui.adapt.inflateBindingWithGeneric
import android.content.res.Resources
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import runtime.ArchitectureRuntime
import app.lifecycle.BaseViewModel
import java.io.IOException

/**
 * <pre>
 *     desc   :Base Activity
 * </pre>
 */
abstract class BaseActivity<SH : BaseViewModel, VB : ViewBinding> : AppCompatActivity() {

    lateinit var binding: VB

    lateinit var viewStates: SH

    private val onBackPressInterceptors: MutableList<() -> Boolean> = mutableListOf()

    abstract fun initData()

    @Throws(IOException::class)
    abstract fun initView()

    abstract fun onReceive()

    abstract fun onTransmit()

    @Suppress("UNCHECKED_CAST")
    private fun createViewHolder(): SH {
        // The provider is scoped to this activity and keyed by the class from getGenericTypeVM, so
        // the same instance survives configuration changes.
        return ViewModelProvider(this@BaseActivity)[
                getGenericTypeVM<Class<SH>>()
        ]
    }

    private fun init() {
        // Created before the hooks so they can use viewStates. An exception in one hook skips the
        // hooks after it.
        viewStates = createViewHolder()
        try {
            initView()
            onReceive()
            initData()
            onTransmit()
        } catch (e: Exception) {
            ArchitectureRuntime.handleException(e)
        }
    }

    override fun getResources(): Resources {
        val res = super.getResources()
        return ScreenAdapter.adaptResources(res)
    }

    @Suppress("DEPRECATION")
    @Deprecated("建议使用 onBackPressedDispatcher")
    fun onBackPressed(block: () -> Boolean) {
        // Interceptors are only added, never removed.
        onBackPressInterceptors.add(block)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = inflateBindingWithGeneric(layoutInflater = layoutInflater) as VB
        binding.root?.let {
            setContentView(it)
        } ?: kotlin.run {
            setContentView(0)
        }

        init()
    }

    override fun onBackPressed() {
        // Interceptors run in registration order until one returns true, which consumes the press.
        // Otherwise the default handling runs.
        if (onBackPressInterceptors.firstOrNull { it.invoke() } != null) return
        super.onBackPressed()
    }
}
