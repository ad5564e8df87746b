/*
 * Implements PushApi by loading push controllers through reflection at construction and routing
 * each API call to one of them. Registration picks a controller from the device brand checks and
 * falls back to mXiaoMiController. Alias and enable/disable calls pick a controller from
 * PushConfig.REGISTERED_DEVICE instead. Each caller callback is parked in CallbackManager before
 * the work starts, and the private manage functions or lambdas read it back from there when the
 * controller or NetworkController reports. Notification clicks are decoded from a MiPushMessage in
 * the bundle or from plain bundle strings, while websocket and reminder-dialog calls go straight
 * to the optional mElderoAppController.
 */
package com.eldero.android.jms.push

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import com.eldero.android.jms.push.api.Controller
import com.eldero.android.jms.push.api.JmsPushAliasCallback
import com.eldero.android.jms.push.api.JmsPushClickActionCallback
import com.eldero.android.jms.push.api.JmsPushClickCallback
import com.eldero.android.jms.push.api.JmsPushReceivedCallback
import com.eldero.android.jms.push.api.JmsPushRegisterCallback
import com.eldero.android.jms.push.api.JmsPushSettingCallback
import com.eldero.android.jms.push.api.JmsReceiveMessageCallback
import com.eldero.android.jms.push.api.PushApi
import com.eldero.android.jms.push.api.RemindController
import com.eldero.android.jms.push.bean.RemindMessageBean
import com.eldero.android.jms.push.enumclz.PushDevice
import com.eldero.android.jms.push.util.JmsLog
import com.eldero.android.jms.push.util.isHonor
import com.eldero.android.jms.push.util.isHuawei
import com.eldero.android.jms.push.util.isMeizu
import com.eldero.android.jms.push.util.isOnePlus
import com.eldero.android.jms.push.util.isOppo
import com.eldero.android.jms.push.util.isVivo
import com.xiaomi.mipush.sdk.MiPushMessage
import java.lang.reflect.Proxy

internal class PushManager : PushApi {

    /**
     * Each controller field stays null when its PushConfig flag is off or reflective loading
     * failed; every use goes through ?. so a null controller turns the call into a no-op.
     */
    private var mXiaoMiController: Controller? = null

    private var mHuaWeiController: Controller? = null

    private var mMeiZuController: Controller? = null

    private var mOppoController: Controller? = null

    private var mVivoController: Controller? = null

    private var mHonorController: Controller? = null

    /**
     * Held as the concrete RemindController instance, not wrapped in a proxy like the Controller
     * fields.
     */
    private var mElderoAppController: RemindController? = null

    init {
        // Loaded with no config check, so registerByDefault and the XIAOMI/OTHERS branches have a
        // controller whenever its class can be instantiated.
        getXiaoMiController()

        if (PushConfig.REGISTER_HUAWEI) {
            getHuaWeiController()
        }

        if (PushConfig.REGISTER_MEIZU) {
            getMeiZuController()
        }

        if (PushConfig.REGISTER_OPPO) {
            getOppoController()
        }

        if (PushConfig.REGISTER_VIVO) {
            getVivoController()
        }

        if (PushConfig.REGISTER_HANWEBAPP) {
            getElderoAppController()
        }

        if (PushConfig.REGISTER_HONOR) {
            getHonorController()
        }
    }

    /**
     * Instantiates className through its no-arg constructor and wraps it in a
     * java.lang.reflect.Proxy whose handler is a ProxyController holding the real instance, so
     * callers get the proxy rather than the object. Returns null when the class is absent or
     * cannot be instantiated or accessed. The proxy implements only the interfaces the concrete
     * class declares directly.
     */
    private fun getController(className: String): Controller? {
        var targetController : Controller? = null
        JmsLog.e(className)
        try {
            val controllerClass = Class.forName(className)
            targetController = controllerClass.newInstance() as Controller
        } catch (e: ClassNotFoundException) {
            JmsLog.e("Controller not found")
        } catch (e: IllegalAccessException) {
            JmsLog.e("Controller IllegalAccessException")
            targetController = null
        } catch (e: InstantiationException) {
            JmsLog.e("Controller InstantiationException")
            targetController = null
        }
        var proxyController: Controller?= null
        if (targetController != null) {
            proxyController = Proxy.newProxyInstance(targetController.javaClass.classLoader, targetController.javaClass.interfaces, ProxyController(targetController)) as Controller
        }
        return proxyController
    }

    /**
     * Same reflective loading as getController but without a proxy; on any of the three caught
     * errors mElderoAppController keeps its previous value, which is null during construction.
     */
    private fun getElderoAppController() {
        try {
            val elderoAppControllerClass = Class.forName("com.eldero.android.jms.hanwebapp.ElderoAppController")
            mElderoAppController = elderoAppControllerClass.newInstance() as RemindController
        } catch (e: ClassNotFoundException) {
            JmsLog.e("ElderoAppController not found")
        } catch (e: IllegalAccessException) {
            JmsLog.e("ElderoAppController IllegalAccessException")
        } catch (e: InstantiationException) {
            JmsLog.e("ElderoAppController InstantiationException")
        }
    }

    private fun getHonorController() {
        mHonorController = getController("com.eldero.android.jms.honor.HonorController")
    }

    private fun getHuaWeiController() {
        mHuaWeiController = getController("com.eldero.android.jms.huawei.HuaWeiController")
    }

    private fun getMeiZuController() {
        mMeiZuController = getController("com.eldero.android.jms.meizu.MeiZuController")
    }

    private fun getOppoController() {
        mOppoController = getController("com.eldero.android.jms.oppo.OppoController")
    }

    private fun getVivoController() {
        mVivoController = getController("com.eldero.android.jms.vivo.VivoController")
    }

    private fun getXiaoMiController() {
        mXiaoMiController = getController("com.eldero.android.jms.xiaomi.XiaoMiController")
    }

    /**
     * The first brand check that matches decides the controller, and Oppo and OnePlus share
     * mOppoController. The return inside let runs only when that controller is non-null. So a
     * matching brand whose controller is null falls through to registerByDefault, as do all
     * unmatched brands. For example, isHuawei() true with REGISTER_HUAWEI off takes this path.
     */
    override fun register(context: Context, callback: JmsPushRegisterCallback) {
        Log.i(TAG, "register: ${Build.BRAND}, \n${Build.MANUFACTURER}")
        // Stored before dispatch so the controller can report the registration result through
        // CallbackManager.
        CallbackManager.registerCallback = callback
        if (isHuawei()) {
            mHuaWeiController?.let {
                it.register(context)
                return
            }
        } else if (isMeizu()) {
            mMeiZuController?.let {
                it.register(context)
                return
            }
        }else if (isOppo() || isOnePlus()) {
            mOppoController?.let {
                it.register(context)
                return
            }
        } else if (isVivo()) {
            mVivoController?.let {
                it.register(context)
                return
            }
        } else if (isHonor()) {
            mHonorController?.let {
                it.register(context)
                return
            }
        }
        registerByDefault(context)
    }

    override fun setMessageReceivedListener(callback: JmsPushReceivedCallback) {
        CallbackManager.receivedCallback = callback
    }

    /**
     * 点击推送提醒
     */
    override fun responseMsgClick(msgId: String, type: String, equipmentType: String, callback: JmsPushClickCallback) {
        JmsLog.i(TAG, "responseMsgClick msgId=$msgId")
        CallbackManager.clickCallback = callback
        // The lambda reads CallbackManager.clickCallback when the server answers, not the callback
        // argument. A later responseMsgClick that replaces the field before the reply arrives
        // therefore receives this result too.
        NetworkController.sendMsgClickToServer(msgId, type, equipmentType) { result, code, msg ->
            JmsLog.i(TAG, "responseMsgClick result=$result, code=$code, msg=$msg")
            if (result) {
                CallbackManager.clickCallback?.onSuccess()
            } else {
                CallbackManager.clickCallback?.onFailure(code, msg)
            }
        }
    }

    /**
     * 处理消息点击行为
     */
    override fun handleMsgClickAction(bundle: Bundle, callback: JmsPushClickActionCallback) {
        CallbackManager.clickActionCallback = callback
        // The key_message entry is checked by type: only a MiPushMessage takes the Xiaomi path,
        // and anything else, including a missing entry, is read as plain string extras.
        val miMessage = bundle.getSerializable("key_message")
        // 获取小米消息点击事件
        if (miMessage is MiPushMessage) {
            handleXiaomiMsgClickAction(miMessage)
        } else {
            // 获取其他厂商消息点击事件
            handleOtherMsgClickAction(bundle)
        }
    }

    /**
     * 设置别名
     */
    override fun setAlias(context: Context, alias: String, callback: JmsPushAliasCallback) {
        CallbackManager.aliasCallback = callback
        // Dispatch follows PushConfig.REGISTERED_DEVICE rather than the brand checks used by
        // register, and XIAOMI and OTHERS share mXiaoMiController. If the value matches no branch
        // or the chosen controller is null, nothing is called and the alias callback is not
        // invoked here.
        when (PushConfig.REGISTERED_DEVICE) {
            PushDevice.HUAWEI.value -> mHuaWeiController?.setAlias(context, alias, ::manageAliasCallback)
            PushDevice.XIAOMI.value, PushDevice.OTHERS.value -> mXiaoMiController?.setAlias(context, alias, ::manageAliasCallback)
            PushDevice.OPPO.value -> mOppoController?.setAlias(context, alias, ::manageAliasCallback)
            PushDevice.VIVO.value -> mVivoController?.setAlias(context, alias, ::manageAliasCallback)
            PushDevice.MEIZU.value -> mMeiZuController?.setAlias(context, alias, ::manageAliasCallback)
            PushDevice.HONOR.value -> mHonorController?.setAlias(context, alias, ::manageAliasCallback)
        }
    }

    /**
     * 删除别名
     */
    override fun deleteAlias(context: Context, callback: JmsPushAliasCallback) {
        CallbackManager.aliasCallback = callback
        // The alias to delete comes from PushConfig.ALIAS, not from the caller. An empty value
        // answers at once with result false and code -1 without reaching any controller.
        val alias = PushConfig.ALIAS
        if (alias.isEmpty()) {
            callback.onMessage(false, -1L, "alias is empty")
            return
        }
        when (PushConfig.REGISTERED_DEVICE) {
            PushDevice.HUAWEI.value -> mHuaWeiController?.deleteAlias(context, alias, ::manageAliasCallback)
            PushDevice.XIAOMI.value, PushDevice.OTHERS.value -> mXiaoMiController?.deleteAlias(context, alias, ::manageAliasCallback)
            PushDevice.OPPO.value -> mOppoController?.deleteAlias(context, alias, ::manageAliasCallback)
            PushDevice.VIVO.value -> mVivoController?.deleteAlias(context, alias, ::manageAliasCallback)
            PushDevice.MEIZU.value -> mMeiZuController?.deleteAlias(context, alias, ::manageAliasCallback)
            PushDevice.HONOR.value -> mHonorController?.deleteAlias(context, alias, ::manageAliasCallback)
        }
    }

    /**
     * 开启推送
     */
    override fun enable(context: Context, callback: JmsPushSettingCallback) {
        CallbackManager.settingCallback = callback
        // Same routing as setAlias; the controller's result reaches the caller through
        // manageSettingCallback.
        when (PushConfig.REGISTERED_DEVICE) {
            PushDevice.HUAWEI.value -> mHuaWeiController?.enable(context, ::manageSettingCallback)
            PushDevice.XIAOMI.value, PushDevice.OTHERS.value -> mXiaoMiController?.enable(context, ::manageSettingCallback)
            PushDevice.OPPO.value -> mOppoController?.enable(context, ::manageSettingCallback)
            PushDevice.VIVO.value -> mVivoController?.enable(context, ::manageSettingCallback)
            PushDevice.MEIZU.value -> mMeiZuController?.enable(context, ::manageSettingCallback)
            PushDevice.HONOR.value -> mHonorController?.enable(context, ::manageSettingCallback)
        }
    }

    /**
     * 关闭推送
     */
    override fun disable(context: Context, callback: JmsPushSettingCallback) {
        CallbackManager.settingCallback = callback
        // Mirrors enable, with the same routing and no call made when no branch or controller
        // applies.
        when (PushConfig.REGISTERED_DEVICE) {
            PushDevice.HUAWEI.value -> mHuaWeiController?.disable(context, ::manageSettingCallback)
            PushDevice.XIAOMI.value, PushDevice.OTHERS.value -> mXiaoMiController?.disable(context, ::manageSettingCallback)
            PushDevice.OPPO.value -> mOppoController?.disable(context, ::manageSettingCallback)
            PushDevice.VIVO.value -> mVivoController?.disable(context, ::manageSettingCallback)
            PushDevice.MEIZU.value -> mMeiZuController?.disable(context, ::manageSettingCallback)
            PushDevice.HONOR.value -> mHonorController?.disable(context, ::manageSettingCallback)
        }
    }

    /**
     * 修改通知状态，即是否接收通知
     */
    override fun modifyNotifyState(userId: String, notifyState: String) {
        // Goes straight to NetworkController with no controller involved and no result reported
        // back to the caller.
        NetworkController.modifyNotifyState(userId, notifyState)
    }

    // ====================== ElderoApp-Start ======================
    /**
     * 1、仅供集成了HanwebApp的SDK的地方使用的接口。<br>
     * 2、建立websocket连接接收推送
     * @param userId 用户标识。<br>
     */
    override fun connectWebsocket(userId: String, callback: JmsReceiveMessageCallback) {
        JmsLog.i("registerByElderoApp")
        CallbackManager.receiveMessageCallback = callback
        // The fallback log runs only when the ElderoApp controller was not loaded.
        mElderoAppController?.connect(userId)
            ?: JmsLog.e(TAG, "registerByElderoApp failed, please check implementation of SDK")
    }
    /**
     * 1、仅供集成了HanwebApp的SDK的地方使用的接口。<br>
     * 2、断开websocket连接
     */
    override fun disConnectWebsocket() {
        // Both websocket calls below are no-ops when mElderoAppController was not loaded.
        mElderoAppController?.disconnect()
    }
    override fun reConnectWebsocket() {
        mElderoAppController?.reconnect()
    }
    /**
     * The caller's callback is handed to the controller as is, unlike the other calls, which park
     * theirs in CallbackManager.
     */
    override fun showMandatoryReminderDialog(activity: Activity, bean: RemindMessageBean, callback: ((String?, String?, Int) -> Unit)?) {
        mElderoAppController?.showMandatoryReminderDialog(activity,bean,callback)
    }
    override fun dismissMandatoryReminderDialog(iid: String) {
        mElderoAppController?.dismissMandatoryReminderDialog(iid)
    }
    // ====================== ElderoApp-End ======================

    /***
     * 如果都不是，那么默认初始化小米推送
     */
    private fun registerByDefault(context: Context) {
        // Also reached from register when the brand's own controller is null. The error log runs
        // when mXiaoMiController is null as well, in which case no registration is attempted.
        JmsLog.i("registerByDefault")
        mXiaoMiController?.register(context)
            ?: JmsLog.e(TAG, "registerByDefault failed, please check implementation of SDK")
    }

    /**
     * 主动设置 alias 的回调监听
     */
    private fun manageAliasCallback(result: Boolean, code: Long, msg: String) {
        // 设置别名返回给客户端
        CallbackManager.aliasCallback?.onMessage(result, code, msg)
    }

    /**
     * 推送开启\关闭设置公共回调
     */
    private fun manageSettingCallback(result: Boolean, code: Long, msg: String) {
        // Maps the controller's boolean to onSuccess or onFailure(code, msg). The callback is read
        // from CallbackManager at call time, so a newer enable or disable call that replaced it
        // receives this result.
        if (result) {
            CallbackManager.settingCallback?.onSuccess()
        } else {
            CallbackManager.settingCallback?.onFailure(code, msg)
        }
    }

    /**
     * 其他厂商点击事件处理
     */
    private fun handleOtherMsgClickAction(bundle: Bundle) {
        // Missing keys become empty strings; clientPage and clientPageParams are only logged and
        // play no part in the decision.
        val clickAction = bundle.getString("clickAction") ?: ""
        val webUrl = bundle.getString("webUrl") ?: ""
        val clientPage = bundle.getString("clientPage") ?: ""
        val clientPageParams = bundle.getString("clientPageParams") ?: ""
        JmsLog.i(
            TAG,
            "handleMsgClickAction clickAction=$clickAction, webUrl=$webUrl, clientPage=$clientPage, clientParams=$clientPageParams"
        )
        // 判断客户端是否需要处理
        if (clickAction == "1") {
            // Only clickAction "1" reaches the app, so clickAction="1" with no webUrl calls
            // onOpenUrl(""). Any other value, including empty, does nothing.
            CallbackManager.clickActionCallback?.onOpenUrl(webUrl)
        }
    }

    /**
     * 小米点击事件处理
     */
    private fun handleXiaomiMsgClickAction(miMessage: MiPushMessage) {
        // A null or empty extra map ends the handling without logging or callback.
        val params = miMessage.extra
        params?.let {
            JmsLog.i(TAG, "handleXiaomiMsgClickAction extra=$params")
            if (params.isNotEmpty()) {
                // as? turns a non-String value into an empty string, the same as a missing key.
                val clickAction = (params["clickAction"] as? String) ?: ""
                val webUrl = (params["webUrl"] as? String) ?: ""
                val clientPage = (params["clientPage"] as? String) ?: ""
                val clientPageParams = (params["clientPageParams"] as? String) ?: ""
                JmsLog.i(
                    TAG,
                    "handleXiaomiMsgClickAction clickAction=$clickAction, webUrl=$webUrl, clientPage=$clientPage, clientParams=$clientPageParams"
                )
                // 判断客户端是否需要处理
                if (clickAction == "1") {
                    CallbackManager.clickActionCallback?.onOpenUrl(webUrl)
                }
            }
        }
    }

    companion object {
        private const val TAG = "PushManager"
    }
}
