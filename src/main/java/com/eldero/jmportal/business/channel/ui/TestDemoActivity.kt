package com.eldero.jmportal.business.channel.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import auth.login.ThirdPartyAuth
import app.bridge.IntentProvider
import app.bridge.UserSession
import app.bridge.WebViewOpener
import com.eldero.android.app.router.impl.service.service
import com.eldero.jmportal.business.channel.R
import app.network.launchWithBlock
import demo.DemoItem
import demo.TestDemoAdapter
import app.log.Logger
import org.json.JSONObject
import spacing.setMarginDp
import spacing.setPaddingDp
import statusbar.StatusBarUtils2

/**
 * Demo screen that shows test actions in a 3-column grid. Tapping an item runs its handler with
 * the item's label.
 */
class TestDemoActivity : AppCompatActivity() {

    val scanRequestCode: Int = 1001

    /**
     * Resolved on first use and may be null. Handlers that need a missing service then do nothing.
     */
    private val loginService: UserSession? by lazy { UserSession::class.service() }
    private val scanService: IntentProvider? by lazy { IntentProvider::class.service() }
    private val appService: WebViewOpener? by lazy { WebViewOpener::class.service() }

    /**
     * 处理Item被点击的事件
     *
     * @param position 被点击的位置
     */
    private fun TestDemoAdapter.onItemClick(position: Int) {
        val item = getItem(position)
        item.action(item.label)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returns before the request code is checked whenever the "qrcodeData" extra is absent.
        val result = data?.getStringExtra("qrcodeData") ?: return
        if (requestCode == scanRequestCode) {
            // Results starting with "http", which includes "https", open in a web view with an
            // empty title. Any other result is only logged.
            if (result.startsWith("http")) {
                appService?.openWebView(this, title = "", url = result)
            } else {
                Logger.debug(result, "扫码结果")
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_demo)
        StatusBarUtils2.setStatusBar(this)


        //点击扫一扫
        class ScanClickHandler : (String) -> Unit {
            override fun invoke(customText: String) {
                val intent = scanService?.getIntent(this@TestDemoActivity)
                if (intent != null) {
                    // Must match the code checked in onActivityResult, or the scan result is
                    // ignored.
                    startActivityForResult(intent, scanRequestCode)
                }
            }
        }

        //测试跳转登录
        class LoginClickHandler : (String) -> Unit {
            override fun invoke(customText: String) {
                loginService?.getLoginIntent(this@TestDemoActivity)?.run {
                    startActivity(this)
                }
            }
        }

        //测试退出登录
        class LogoutClickHandler : (String) -> Unit {
            override fun invoke(customText: String) {
                loginService?.logout()
            }
        }

        //点击获取ticket
        class TicketClickHandler : (String) -> Unit {
            override fun invoke(customText: String) {
                fetchTicket()
            }

            private fun fetchTicket() {
                launchWithBlock {
                    // Stops without requesting a ticket when no user info is available.
                    val userinfo = loginService?.getUserInfoFromH5() ?: return@launchWithBlock
                    val ticket = loginService?.requestUserTicket(userinfo)
                    Logger.info("获取Ticket:$ticket", "devuser")
                }
            }
        }

        //跳转应用
        class AppOpenHandler : (String) -> Unit {
            override fun invoke(customText: String) {
                appService?.openWebView(
                    this@TestDemoActivity,
                    title = "百度",
                    url = "https://www.baidu.com"
                )
            }
        }

        val adapter = TestDemoAdapter()
        val rvFun = ActivityCompat.requireViewById<RecyclerView>(this, R.ViewIds.rvFun1)
        rvFun.adapter = adapter
        rvFun.layoutManager = GridLayoutManager(this, 3)
        rvFun.setPaddingDp(16)
        rvFun.setMarginDp(16)
        // The position indexes the list passed to setNewInstance, so that list's order is the grid
        // order.
        adapter.setOnItemClickListener { _, _, position -> adapter.onItemClick(position) }
        adapter.setNewInstance(
            mutableListOf(
                DemoItem("扫一扫", ScanClickHandler()),
                DemoItem("跳转登录", LoginClickHandler()),
                DemoItem("退出登录", LogoutClickHandler()),
                DemoItem("获取Ticket", TicketClickHandler()),
                DemoItem("微信登录", WeChatLoginHandler()),
                DemoItem("跳转应用测试", AppOpenHandler())
            )
        )
    }

    //点击微信登录
    private object WeChatLoginLogger : (String) -> Unit {
        override fun invoke(loginInfo: String) {
            showLoginInfo(JSONObject(loginInfo))
        }

        private fun showLoginInfo(objInfo: JSONObject) {
            Logger.info("微信登录:$objInfo", "devuser")
        }
    }

    /**
     * Inner so that it can pass the enclosing activity to ThirdPartyAuth.
     */
    private inner class WeChatLoginHandler : (String) -> Unit {
        override fun invoke(customText: String) {
            ThirdPartyAuth(this@TestDemoActivity).authWechat(WeChatLoginLogger)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
