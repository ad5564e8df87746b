/*
 * Builds a Dialog for a given activity. As a fun interface it can be a lambda, and the DEFAULT
 * companion returns a cancelable ProgressDialog showing the g_net_dialog_msg string.
 */
package app.network.dialog

import android.app.Dialog
import android.app.ProgressDialog
import androidx.activity.ComponentActivity
import com.eldero.android.platform.network.R

/** 对话框提供者接口 */
fun interface DialogProvider {
    /** 创建对话框 */
    fun createDialog(activity: ComponentActivity): Dialog

    /** 默认对话框提供者 */
    companion object DEFAULT : DialogProvider {
        override fun createDialog(activity: ComponentActivity): Dialog {
            return ProgressDialog(activity).apply {
                setMessage(activity.getString(R.string.g_net_dialog_msg))
                setCancelable(true)
            }
        }
    }
}
