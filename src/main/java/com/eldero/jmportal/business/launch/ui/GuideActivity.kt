/*
 * Shows a ViewPager2 of local guide drawables and, when the user tries to swipe past the last
 * page, opens the channel main page for the configured site and closes itself. The page callback
 * is registered in initView and unregistered in onDestroy. onPageSelected tracks whether the last
 * page is showing, onPageScrolled records a nonzero pixel offset during a drag, and
 * onPageScrollStateChanged checks both when scrolling goes idle, then resets the offset.
 */
package com.eldero.jmportal.business.launch.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.bridge.ChannelLauncher
import app.config.AppConfig
import app.lifecycle.BaseViewModel
import statusbar.StatusBarUtils2
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.eldero.android.app.router.impl.service.service
import com.eldero.jmportal.base.base.BaseJMPortalActivity
import com.eldero.jmportal.business.launch.R
import com.eldero.jmportal.business.launch.databinding.GuideActivityBinding
import kotlin.math.max

/**
 * 引导页
 */
class GuideActivity : BaseJMPortalActivity<BaseViewModel, GuideActivityBinding>() {

    private val channelService by lazy { service(ChannelLauncher::class) }

    /** 是否到达最后一页 */
    private var onLastPage = false

    /** 最大滑动值 */
    private var maxScrollOffset = 0

    /** 适配器 */
    private var adapter: GuideAdapter? = null

    override fun initView() {
        super.initView()
        StatusBarUtils2.setStatusBarStyle(this, false)

        adapter = GuideAdapter(localGuideList)
        binding.vpGuide.adapter = adapter
        binding.vpGuide.registerOnPageChangeCallback(pageChangeListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.vpGuide.unregisterOnPageChangeCallback(pageChangeListener)
    }

    override fun onTransmit() {
    }

    override fun onReceive() {
    }

    override fun initData() {
    }

    /**
     * Page order and count come from this list, so adding a drawable adds a page and moves the
     * exit point to the new last page.
     */
    val localGuideList: List<Int> = listOf(
        R.drawable.help_guide_1, R.drawable.help_guide_2, R.drawable.help_guide_3, R.drawable.help_guide_4, R.drawable.help_guide_5
    )

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            when (state) {
                ViewPager2.SCROLL_STATE_IDLE -> {                  // 无滑动
                    // A forward drag on the last page cannot move, so the offset stays 0 and the
                    // guide exits; the swipe that arrives on the last page had a nonzero offset,
                    // for example 300px, so it does not exit.
                    if (maxScrollOffset == 0 && onLastPage) {
                        // 停在最后一页且最大滑动值为0时（继续向后滑动），进入频道主页并关闭引导页
                        channelService?.startChannelMain(this@GuideActivity, AppConfig.effectiveSiteId, AppConfig.effectiveSiteName)
                        finish()
                    }
                    maxScrollOffset = 0
                }
                else -> {}
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            // Once the value is nonzero this guard freezes it until idle resets it, so max(0, x)
            // just stores the first nonzero offset.
            if (maxScrollOffset == 0) {
                // 获取实时最大值
                maxScrollOffset = max(maxScrollOffset, positionOffsetPixels)
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // With five drawables, itemCount is 5 and index 4 is the last page; with a null
            // adapter this compares against -1 and is never true.
            onLastPage = position == (adapter?.itemCount ?: 0) - 1
        }
    }

    class GuideAdapter(private val localGuideList: List<Int>) : RecyclerView.Adapter<GuideAdapter.GuideViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideViewHolder {
            val imageView = ImageView(parent.context)
            imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            return GuideViewHolder(imageView)
        }

        override fun onBindViewHolder(holder: GuideViewHolder, position: Int) {
            val imageView = holder.itemView as ImageView
            val localData = localGuideList[position]
            // Each bind builds its own ImageLoader with disk caching and loads the drawable
            // resource id straight into the recycled ImageView.
            val imageLoader = ImageLoader.Builder(holder.itemView.context).diskCachePolicy(CachePolicy.ENABLED).build()
            val request = ImageRequest.Builder(imageView.context).data(localData).target(imageView).build()
            imageLoader.enqueue(request)
        }

        override fun getItemCount(): Int {
            return localGuideList.size
        }

        inner class GuideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }

}
