/*
 * Hosts a page built from cell components: each component type string is registered to a cell
 * class and the view class that draws it. Clicks arrive as SimpleClickEvent through EventBus and
 * go to onCellClick with their string params. Segment cells are found by id in the engine and
 * handle their own click. Any other click whose eventId contains "NotValid" shows a tip.
 */
package com.garneren.business.workspace

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.garneren.business.workspace.widget.BannerCell
import com.garneren.business.workspace.widget.BannerView
import com.garneren.bussnesscommon.cell.DepartmentServiceView
import com.garneren.bussnesscommon.cell.MoreDepartmentView
import com.garneren.bussnesscommon.cell.DepartmentServiceCell
import com.garneren.bussnesscommon.cell.MoreDepartmentCell
import com.garneren.lib.widget.tangram.CardHeaderView2
import com.garneren.lib.widget.tangram.GridLayoutView
import com.garneren.lib.widget.tangram.LeftIconRightTwoTextView
import com.garneren.lib.widget.tangram.RatioImageView
import com.garneren.lib.widget.tangram.LeftIconRightTwoTextCell
import com.garneren.lib.widget.tangram.ThreeImageCell
import com.garneren.lib.widget.tangram.CellRegistry
import com.garneren.lib.widget.tangram.CardHeaderCell
import com.garneren.lib.widget.tangram.GridLayoutCell
import com.garneren.lib.workspace.handler.event.SimpleClickEvent
import com.pingan.smt.util.TipUtils
import com.pingan.smt.view.MultiTitleView
import com.pingan.smt.view.MultiTitleCell

import java.util.HashMap

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AffairsPageFragment:BaseConfigurableFragment() {
    override fun addCell(registry: CellRegistry?) {
        // The base registration runs first, then the defaults, then the custom types; nothing is
        // registered when registry is null.
        super.addCell(registry)
        registry?.registerDefaultCells()
        registry?.registerCell("component-departmentService", DepartmentServiceCell::class.java, DepartmentServiceView::class.java)
        registry?.registerCell("component-moreDepartment", MoreDepartmentCell::class.java, MoreDepartmentView::class.java)
        registry?.registerCell("component-leftIconRightTwoText", LeftIconRightTwoTextCell::class.java,LeftIconRightTwoTextView::class.java)
        registry?.registerCell("component-segement", MultiTitleCell::class.java, MultiTitleView::class.java)
        registry?.registerCell("component-secondBanner", BannerCell::class.java,BannerView::class.java)
        registry?.registerCell("component-threeImage", ThreeImageCell::class.java,RatioImageView::class.java)
        registry?.registerCell("component-cardHeader", CardHeaderCell::class.java,CardHeaderView2::class.java)
        registry?.registerCell("component-gridLayout2", GridLayoutCell::class.java,GridLayoutView::class.java)
    }

    override fun isOnlyUseLocalConfig(): Boolean {
        return false
    }

    override fun getConfigId(): String {
        return "android.pasc.smt.affair"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * EventBus delivers this on the main thread, so the cell click handling and the tip that
     * follow can touch the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SimpleClickEvent) {
        //通过params拿取数据
        val params = event.params
        // Passes the event's params to onCellClick below, which holds this class's handling.
        onCellClick(params)
        println("SimpleClickEvent_id" + event.params["eventId"])
    }

    /**
     * 实现此函数来处理点击事件
     */
    override fun onCellClick(params: HashMap<String, String>) {
        // The base handling always runs first, and the segment check returns early, so a segment
        // click never reaches the "NotValid" check.
        super.onCellClick(params)

        // 模拟如何默认处理Segement时间
        if ("component-segement" == params["cellType"]) {
            // The "id" param must name a cell that is a MultiTitleCell; a missing cell or another
            // cell type makes the cast throw.
            val cell = engine.findCellById(params["id"]) as MultiTitleCell
            cell.handleClick(engine)
            return
        }
        // 模拟如何处理App某个点击事件时做特别判断
        if (params["eventId"]?.contains("NotValid")==true) {
            TipUtils.showNotValidTip(context)
            return
        }
    }
}
