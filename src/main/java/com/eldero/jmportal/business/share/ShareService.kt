/*
 * Implements the share and privacy bridge with the share SDK. onShare builds a one-key share
 * dialog from the given fields and shows it on the SDK's context. submitPolicyGrantResult forwards
 * the user's privacy choice to the SDK. Share outcomes come back through ShareCallback, which
 * reduces them to a platform name and a completed flag.
 */
package com.eldero.jmportal.business.share

import app.bridge.ShareAndPolicyBridge
import app.config.ApiKeys
import app.util2.StringUtils2

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.onekeyshare.OnekeyShare

import com.eldero.android.app.router.api.anno.ServiceAnno
import com.mob.MobSDK

@ServiceAnno(ShareAndPolicyBridge::class)
class ShareService : ShareAndPolicyBridge {

    override fun onShare(
        title: String,
        titleUrl: String,
        content: String,
        url: String,
        imageUrl: String?,
        platform: String?,
        shareCallback: (plat: String, isComplete: Boolean) -> Unit
    ) {
        // 初始化OnekeyShare对象
        OnekeyShare().apply {
            platform?.let { setPlatform(it) }
            setTitle(title)
            setTitleUrl(titleUrl)
            setText(content)
            // When StringUtils2 reports imageUrl empty, the configured SHARE_IMAGE is shared
            // instead.
            setImageUrl(if (StringUtils2.isEmpty(imageUrl)) ApiKeys.SHARE_IMAGE else imageUrl)
            setUrl(url)
            setCallback(ShareCallback(shareCallback))
            show(MobSDK.getContext())
        }
    }

    override fun submitPolicyGrantResult(granted: Boolean) {
        MobSDK.submitPolicyGrantResult(granted)
    }

    class ShareCallback(
        private val shareCallback: (plat: String, isComplete: Boolean) -> Unit
    ) : PlatformActionListener {

        override fun onComplete(platform: Platform?, action: Int, result: HashMap<String, Any>?) {
            // A null platform reports an empty name; cancel and error both report false, so
            // callers cannot tell them apart.
            shareCallback.invoke(platform?.name ?: "", true)
        }

        override fun onCancel(platform: Platform?, action: Int) {
            shareCallback.invoke(platform?.name ?: "", false)
        }

        override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {
            shareCallback.invoke(platform?.name ?: "", false)
        }
    }
}
