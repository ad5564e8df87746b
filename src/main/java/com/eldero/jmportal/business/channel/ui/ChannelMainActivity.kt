/*
 * Runs a site's home screen. onTransmit posts the opening requests to the ChannelRequester, and
 * onReceive reacts to the events that come back. showTabs turns the decoded channel list into
 * bottom tabs, and selecting a tab runs showChannel, which creates or reveals that tab's React
 * page. channelsJson and isSiteOnline are stored by showTabs and read later by launchOptions.
 * reactFragment is the page in view, which the back press and the debug menu act on.
 */
package com.eldero.jmportal.business.channel.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.config.AppConfig
import app.lifecycle.BaseViewModel
import app.ui.dialog.SlidingBottomDialog
import app.util.onClickDebounced
import app.util.pxToDpRounded
import app.util.setVisibility
import app.util2.AuthHelper
import app.util2.PushManager2
import appinfo.AppBuildConfig
import coil.load
import com.eldero.jmportal.base.base.BaseJMPortalActivity
import com.eldero.jmportal.base.base.BaseReactFragment
import com.eldero.jmportal.business.channel.R
import com.eldero.jmportal.business.channel.data.model.Channel
import com.eldero.jmportal.business.channel.databinding.ChannelActivityMainBinding
import com.eldero.jmportal.business.channel.databinding.ChannelTabLayoutBinding
import com.eldero.jmportal.business.channel.domain.ChannelEvent
import com.eldero.jmportal.business.channel.domain.ChannelRequester
import com.eldero.jmportal.business.channel.data.model.NoticeParameterResponse
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.google.android.material.tabs.TabLayout
import kotlinx.serialization.builtins.ListSerializer
import statusbar.StatusBarUtils2

/**
 * The channel home of a site: one bottom tab per channel of the site, each showing the React
 * Native platform page of its channel. The channels come from the local cache; when the cache has
 * none, they are fetched from the gateway once and read again.
 */
class ChannelMainActivity : BaseJMPortalActivity<BaseViewModel, ChannelActivityMainBinding>(),
    DefaultHardwareBackBtnHandler {

    /**
     * Events posted here come back through the observer set up in onReceive, so each request and
     * its answer are handled in separate steps.
     */
    private val requester by viewModels<ChannelRequester>()

    /**
     * Read from the intent on every access, falling back to the configured site when the extra is
     * absent, as in a start that does not go through start().
     */
    private val siteId: String get() = intent.getStringExtra(EXTRA_SITE_ID) ?: AppConfig.effectiveSiteId
    private val siteName: String get() = intent.getStringExtra(EXTRA_SITE_NAME) ?: AppConfig.effectiveSiteName

    /**
     * The raw JSON of the list last shown. It stays empty until the first showTabs, which compares
     * against it to skip rebuilding and passes it whole to every page.
     */
    private var channelsJson = ""
    /**
     * Only the value 1 counts as online when it is passed to a page.
     */
    private var isSiteOnline = 0
    /**
     * Once set, an empty cache is shown instead of fetched again. For example, Local(empty) sets
     * the flag and posts Remote, which posts Local again; if that is still empty, showTabs gets ""
     * and shows no tabs.
     */
    private var remoteRequested = false
    /**
     * Maps a tab position to its page, so each tab's page is created once and kept until the tabs
     * are rebuilt.
     */
    private val fragments = mutableMapOf<Int, BaseReactFragment>()
    /**
     * Null until the first tab is shown; until then, back finishes the activity.
     */
    var reactFragment: BaseReactFragment? = null
        private set

    override fun initView() {
        super.initView()
        StatusBarUtils2.setStatusBarStyle(this, true)
        binding.btnDebug.setVisibility(AppBuildConfig.isDebug())
        binding.btnDebug.onClickDebounced { showDebugMenu() }
        // The select call at the end of showTabs also lands here, so showChannel is the only place
        // pages are added.
        binding.tlChannel.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                showChannel(tab.position)
                tab.setIcon(true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.setIcon(false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun onReceive() {
        requester.observe(this) { event ->
            when (event) {
                is ChannelEvent.ChannelFromLocal -> {
                    // An empty cache asks the gateway once, then reads the cache again.
                    if (event.result.isNullOrEmpty() && !remoteRequested) {
                        remoteRequested = true
                        requester.postEvent(ChannelEvent.ChannelFromRemote(event.siteId))
                    } else {
                        showTabs(event.result.orEmpty(), event.onlineFlag)
                    }
                }

                is ChannelEvent.ChannelFromRemote ->
                    requester.postEvent(ChannelEvent.ChannelFromLocal(event.siteId))

                is ChannelEvent.NoticeParameterEvent -> showNotice(event.result)

                is ChannelEvent.RefreshTokenEvent -> {}
            }
        }
    }

    override fun initData() {
        // A tapped notification's page, kept by the launch screen for later, opens once the home is up.
        val push = PushManager2()
        val url = push.pushUrl
        if (!url.isNullOrEmpty()) {
            push.clearPushUrl()
            AuthHelper.openPage(this, "消息", url)
        }
    }

    override fun onTransmit() {
        // These three requests do not wait on each other, and their answers arrive in onReceive in
        // whatever order the requester sends them.
        requester.postEvent(ChannelEvent.ChannelFromLocal(siteId))
        requester.postEvent(ChannelEvent.NoticeParameterEvent())
        requester.postEvent(ChannelEvent.RefreshTokenEvent)
    }

    private fun showTabs(channels: String, onlineFlag: Int) {
        // The same list read again keeps the tabs and pages already built.
        if (channels == channelsJson && binding.tlChannel.tabCount > 0) return
        channelsJson = channels
        isSiteOnline = onlineFlag
        // Each old page is removed synchronously, so it is gone before the new first tab adds a
        // fresh page into the same container.
        fragments.values.forEach { supportFragmentManager.beginTransaction().remove(it).commitNow() }
        fragments.clear()
        binding.tlChannel.removeAllTabs()
        // A malformed or empty string, such as "" from a null result, decodes to no tabs instead
        // of throwing.
        val list = try {
            AppConfig.json.decodeFromString(ListSerializer(Channel.serializer()), channels)
        } catch (e: Exception) {
            emptyList()
        }
        list.forEach { channel ->
            val tabBinding = ChannelTabLayoutBinding.inflate(layoutInflater)
            tabBinding.tabTv.text = channel.name
            tabBinding.tabTv.setTextColor(ContextCompat.getColorStateList(this, R.color.channel_tab_text_selector))
            // Each tab is tagged with its Channel for setIcon and showChannel and added
            // unselected, so only the explicit select below fires onTabSelected.
            binding.tlChannel.addTab(binding.tlChannel.newTab().setCustomView(tabBinding.root).setTag(channel).also { it.setIcon(false) }, false)
        }
        // An empty list has no tab 0, so no page is shown.
        binding.tlChannel.getTabAt(0)?.select()
    }

    /** Unselected tabs show the channel's first picture, the selected one its compound picture. */
    private fun TabLayout.Tab.setIcon(selected: Boolean) {
        val channel = tag as? Channel ?: return
        val tabBinding = ChannelTabLayoutBinding.bind(customView ?: return)
        // When compoundPic is "" or null, the selected tab falls back to firstPic instead of
        // loading nothing.
        val pic = if (selected) channel.compoundPic?.ifEmpty { null } ?: channel.firstPic else channel.firstPic
        tabBinding.tabIv.load(pic)
    }

    private fun showChannel(position: Int) {
        val channel = binding.tlChannel.getTabAt(position)?.tag as? Channel ?: return
        // One transaction hides every existing page and shows the chosen one. A missing page is
        // created and added in the same transaction, and the commit runs asynchronously.
        val transaction = supportFragmentManager.beginTransaction()
        fragments.values.forEach { transaction.hide(it) }
        val fragment = fragments.getOrPut(position) {
            // The launch options are built only when a page is created, so the page keeps the
            // list, online flag and bar heights of that moment.
            BaseReactFragment.createFragment("PlatformProject", launchOptions(channel)).also {
                transaction.add(R.ViewIds.fl_container_main, it)
            }
        }
        transaction.show(fragment).commit()
        reactFragment = fragment
    }

    private fun launchOptions(channel: Channel) = Bundle().apply {
        putString("siteId", siteId)
        putString("siteName", siteName)
        putString("mobileId", AppConfig.effectiveMobileId)
        putString("hostUrl", AppConfig.effectiveHttpUrl)
        putString("version", AppConfig.versionName)
        putString("channels", channelsJson)
        putString("channel", AppConfig.json.encodeToString(Channel.serializer(), channel))
        putBoolean("isSiteOnline", isSiteOnline == 1)
        putInt("bottomBarHeight", binding.tlChannel.height.pxToDpRounded)
        putInt("statusBarHeight", StatusBarUtils2.getStatusBarHeight(this@ChannelMainActivity).pxToDpRounded)
    }

    /** The notice is shown only when the gateway has it switched on ("1"). */
    private fun showNotice(notice: NoticeParameterResponse.NoticeData?) {
        // A null notice or any value other than "1" returns here; past this check, notice is
        // smart-cast to non-null.
        if (notice?.isopenqtx != "1") return
        NoticeDialog.Builder(this)
            .setTitle(notice.txtitle)
            .setMessage(notice.txcontent)
            .setPositive(f = null)
            .create()
            .show()
    }

    private fun showDebugMenu() {
        SlidingBottomDialog.Builder(this).setListener(object : SlidingBottomDialog.Builder.ActionListener {
            override fun onBindSite() {
                // Reads the chosen site's channels again from the gateway.
                remoteRequested = true
                // Setting the flag first means an empty answer from this reload is shown as no
                // tabs instead of triggering another fetch.
                requester.postEvent(ChannelEvent.ChannelFromRemote(siteId))
            }

            override fun onRnDebug() {
                reactFragment?.showDevMenu()
            }
        }).create().show()
    }

    /**
     * React Native calls this when the page leaves the back press to the host.
     */
    override fun invokeDefaultOnBackPressed() {
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The visible page gets the back press first. The activity finishes only when there is no
        // page or the page returns false.
        if (reactFragment?.onBackPressed() != true) invokeDefaultOnBackPressed()
    }

    companion object {
        const val EXTRA_SITE_ID = "siteId"
        const val EXTRA_SITE_NAME = "siteName"

        @JvmStatic
        fun start(context: Context, siteId: String, siteName: String) {
            // CLEAR_TOP ends the pages above a home that is already in the task.
            val starter = Intent(context, ChannelMainActivity::class.java)
                .putExtra(EXTRA_SITE_ID, siteId)
                .putExtra(EXTRA_SITE_NAME, siteName)
                // The home is the root of the pages: a home already open is replaced, with the pages above it.
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // A start from outside an activity (a React module's context) needs a task of its own.
            if (context !is android.app.Activity) starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(starter)
        }
    }
}
