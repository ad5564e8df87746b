/*
 * Demo screen with two network tools: one tap asks for fine-location permission and then shows the
 * connection type, plus the SSID on Wi-Fi, and another tap sends a gateway call built from four
 * text fields and prints the reply. initView wires both buttons and pre-fills the parameters
 * field. showNetwork and requestNetwork only write into bound views, so they depend on the binding
 * set up before initView.
 */
package com.eldero.jmportal.android.demo.ui.function

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.net.wifi.WifiManager
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.eldero.android.platform.architecture.ui.activity.BaseActivity
import com.eldero.jmportal.android.demo.databinding.NetworkAbilityActivityBinding
import gateway.GatewayClient
import kotlin.reflect.typeOf
import kotlinx.coroutines.launch
import app.lifecycle.BaseViewModel
import permission.PermissionHelper
import statusbar.StatusBarUtils2
import app.util.NetworkType
import app.util.getNetworkType
import app.util.makeVisible
import app.util.onClickDebounced

/**
 * 网络调用相关能力
 */
class NetworkAbilityActivity :
    BaseActivity<BaseViewModel, NetworkAbilityActivityBinding>() {

    /**
     * 初始化数据
     */
    override fun initData() {
    }

    /**
     * 初始化页面
     */
    @SuppressLint("SetTextI18n")
    override fun initView() {
    	//状态栏颜色
        StatusBarUtils2.setStatusBarColor(this, Color.WHITE,true)
        // 返回按钮
        binding.ivTopBack.onClickDebounced {
            finish()
        }
        // 网络检测
        binding.tvNetworkDetection.onClickDebounced {
            // The grant flag is ignored, so showNetwork runs whenever the helper invokes the
            // callback. Location is asked because, per the reason text, reading the Wi-Fi name
            // needs it.
            PermissionHelper.with(this)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .reason("用于获取wifi名称")
                .request { _ ->
                    showNetwork()
                }
        }

        // Editable default body, sent as raw text and never parsed or validated here.
        binding.etParameters.setText("{\"flag\":\"\",\"mobileId\":\"YOUR_MOBILE_ID\",\"siteid\":\"YOUR_SITE_ID\",\"siteId\":\"YOUR_SITE_ID\",\"clienttype\":\"3\",\"clientType\":\"3\",\"version\":\"6.3.6\"}")
        binding.tvRequest.onClickDebounced {
            // All four values are read at tap time as raw strings, empty when a field is blank,
            // and passed on unchecked.
            val appId = binding.etAppId.text.toString()
            val interfaceId = binding.etInterfaceId.text.toString()
            val parameters = binding.etParameters.text.toString()
            val headers = binding.etHeaders.text.toString()
            requestNetwork(appId, interfaceId, parameters, headers)
        }
    }
    
    /**
     * 接收值
     */
    override fun onReceive() {
    }
    
    /**
     * 传递值
     */
    override fun onTransmit() {
    }
    
    /**
     * 显示网络状态
     */
    @SuppressLint("SetTextI18n")
    fun showNetwork() {
        val type = getNetworkType()
        binding.tvNetworkType.makeVisible()
        binding.tvNetworkType.text = "网络类型：" + type.value
        // The name row is only touched on Wi-Fi. On other types it keeps its earlier state,
        // including a name left from a previous Wi-Fi check.
        if (type == NetworkType.NETWORK_WIFI) {
            val wifiManager =
                applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            val wifiInfor = wifiManager?.connectionInfo
            // The SSID arrives wrapped in quotes, so "Home-Net" with its quotes becomes HOME-NET.
            // A null manager or null connection info gives an empty name.
            val ssid = wifiInfor?.ssid?.replace("\"", "")?.uppercase() ?: ""
            binding.tvNetworkName.makeVisible()
            binding.tvNetworkName.text = "WIFI名称：$ssid"
        }
    }

    /** 
     * 网络请求
     */
    @SuppressLint("SetTextI18n")
    fun requestNetwork(appId: String, interfaceId: String, parameters: String, headers: String){
        // lifecycleScope runs on the main dispatcher, so the result text view can be set directly
        // after the suspend call.
        lifecycleScope.launch {
            var result:String? = null
            try {
                // Expects a String reply within a 5000 ms timeout. Any exception, including a
                // timeout, is only logged and leaves result null.
                result = GatewayClient.invokeGateway<String>(
                    appId,interfaceId,parameters,headers,
                    succeed = typeOf<String>(), timeout = 5000L
                )
            } catch (e: Exception) {
                Log.i("NetworkAbility", "request Exception: $e")
                e.printStackTrace()
            }
            // When the call failed, result is null and the view shows the prefix followed by the
            // word null.
            binding.tvRequestResult.text = "网络请求结果：" + result
        }
    }
}
