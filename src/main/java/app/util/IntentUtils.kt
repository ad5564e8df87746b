/*
 * Builds ready-to-start Intents for the home screen, dialer, email, SMS and launching another
 * installed app. Most of them pass through withNewTask(true) so they can be started from a
 * non-Activity context. getLaunchIntent relies on getLauncherActivity, which queries the package
 * manager of AppContextHolder.appContext.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri

object IntentUtils {
    /**
     * A single shared mutable instance; any caller that changes its flags or extras changes it for
     * every later user.
     */
    val homeIntent: Intent = Intent(Intent.ACTION_MAIN).apply {
        addCategory(Intent.CATEGORY_HOME)
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }

    /**
     * 拨打电话
     *
     * @param phoneNumber 电话号码
     */
    fun dialIntent(phoneNumber: String): Intent {
        // The number goes into the tel: URI unescaped; ACTION_DIAL only prefills the dialer and
        // does not place the call.
        return Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")).withNewTask(true)
    }

    /**
     * 如果 [isNewTask] 为 true，则将意图应用 [Intent.FLAG_ACTIVITY_NEW_TASK] 标记
     * 返回 应用了标记的意图
     * @param isNewTask Boolean
     */
    fun Intent.withNewTask(isNewTask: Boolean): Intent {
        // addFlags changes this same Intent and returns it, so the caller's object is modified
        // rather than copied.
        return if (isNewTask) this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) else this
    }

    /**
     * 返回启动 Activity 的全名：
     * @param packageName 包名
     */
    @SuppressLint("QueryPermissionsNeeded")
    fun getLauncherActivity(packageName: String): String? {
        if (packageName.isEmpty()) return null
        val intent = Intent(Intent.ACTION_MAIN, null)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.setPackage(packageName)
        val pm = AppContextHolder.appContext.packageManager
        val info = pm.queryIntentActivities(intent, 0)
        // Only the first matching launcher activity is used; null means no match was visible to
        // this app.
        return if (info.isEmpty()) null else info[0].activityInfo.name
    }

    /**
     * 获取启动意图
     * @param packageName String
     * @return Intent?
     */
    @SuppressLint("QueryPermissionsNeeded")
    fun getLaunchIntent(packageName: String): Intent? {
        // An empty class name is treated the same as a missing one, so no Intent is built.
        val cls = getLauncherActivity(packageName)?.takeIf { it.isNotEmpty() } ?: return null
        return Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(packageName, cls)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /**
     * 发送电子邮件
     * 设置收件人地址
     * @param mailAdress     收件人地址
     */
    fun mailIntent(mailAdress: String): Intent {
        val intent = Intent()
        //封装成mailto为前缀，并跟上收件人地址,就像这样: mailto:yourfriend@example.com
        val data = Uri.parse("mailto:$mailAdress")
        // ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle that scheme.
        intent.action = Intent.ACTION_SENDTO
        intent.data = data
        return intent.withNewTask(true)
    }

    /**
     * 发送短信
     * 设置收件人地址
     * @param phoneNumber    手机号
     * @param content 短信正文
     */
    fun smsIntent(phoneNumber: String, content: String = ""): Intent {
        val intent = Intent()
        val data = Uri.parse("smsto:$phoneNumber")
        intent.action = Intent.ACTION_SENDTO
        intent.data = data
        // sms_body carries the prefilled message text; by default it is empty.
        intent.putExtra("sms_body",content)
        return intent.withNewTask(true)
    }
}
