/*
 * Hands bridge JSON, re-parsed with fastjson, to NavigatorManager to open a screen.
 */
package jsbridge

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.NavigatorManager
import com.alibaba.fastjson.JSON
import org.json.JSONObject

class NavigatorBridge  {
    var context: Context? = null
    fun openWebView(jsonObject: JSONObject, callback: (String?) -> Unit) {
        try {
            val data = JSON.parseObject(jsonObject.toString())
            // Any failure, including a context that is not a FragmentActivity, is swallowed, and
            // no callback is sent.
            NavigatorManager.navigate(context as FragmentActivity, data)
        }catch (e:Exception){
            // 跳转失败时忽略
        }
    }
}
