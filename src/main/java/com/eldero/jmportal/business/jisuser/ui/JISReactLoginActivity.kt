/*
 * Hosts a React Native login screen. The start intent carries a component name, and onCreate sets
 * up the status bar and layout before showing a BaseReactFragment for that component. The status
 * bar height is passed in as an initial prop. Back presses that React does not handle fall through
 * to the default activity behaviour.
 */
package com.eldero.jmportal.business.jisuser.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.config.AppConfig
import statusbar.StatusBarUtils2
import app.util.applyGrayscale
import app.util.disableHardwareLayer
import app.util.pxToDpRounded
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.eldero.jmportal.base.base.BaseReactFragment
import com.eldero.jmportal.business.jisuser.R

class JISReactLoginActivity : AppCompatActivity(), DefaultHardwareBackBtnHandler {

    companion object {

        @JvmStatic
        fun start(context: Context, componentName: String): Intent {
            // This extra key must match the one read in onCreate.
            return Intent(context, JISReactLoginActivity::class.java).putExtra("componentName", componentName)
        }
    }

     fun showReactFragment(componentName: String) {
        val transaction = supportFragmentManager.beginTransaction()
        val initialProps = Bundle()
        // The height is converted from px to rounded dp and given to the component as the
        // statusBarHeight prop.
        val statusBarHeight = StatusBarUtils2.getStatusBarHeight(this).pxToDpRounded
        initialProps.putInt("statusBarHeight", statusBarHeight)

        val reactFragment = BaseReactFragment.createFragment(componentName, initialProps)

        // Replace leaves only this fragment in the container, tagged with its component name.
        transaction.replace(R.id.fl_container_page, reactFragment, componentName)
        transaction.commit()
    }

    override fun invokeDefaultOnBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils2.setStatusBar(this, -1, true)
        setContentView(R.layout.jis_activity_react_login)

        // Grayscale is applied only once AppConfig is initialized; otherwise the hardware layer is
        // disabled instead.
        if (AppConfig.initialized) {
           window.decorView.applyGrayscale()
        } else {
            window.decorView.disableHardwareLayer()
        }

        // A missing extra yields an empty component name, which is still passed to the fragment.
        val componentName = intent.getStringExtra("componentName") ?: ""
        showReactFragment(componentName)
    }
}
