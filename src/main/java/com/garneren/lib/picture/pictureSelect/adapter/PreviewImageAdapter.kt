/*
 * RecyclerView adapter for a strip of preview images. Each row loads its path through GlideUtil,
 * and the row at the selected position gets a border in the theme color, while every other row's
 * border is transparent.
 */
package com.garneren.lib.picture.pictureSelect.adapter

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garneren.lib.picture.pictureSelect.ImageItemInfo
import com.garneren.lib.picture.util.GlideUtil
import com.garneren.taizhoulib.R

class PreviewImageAdapter(items:MutableList<ImageItemInfo>) :BaseQuickAdapter<ImageItemInfo,BaseViewHolder>(
    R.layout.picture_item_preview_image,
    items
) {
    /**
     * Starts at the first row; setting it rebinds the whole list, so the old row loses its border
     * and the new one gains it.
     */
    private var selectedPosition: Int = 0
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    fun setData(helper: BaseViewHolder, item:ImageItemInfo) {

        // The same default drawable is given for both the placeholder and the error image.
        GlideUtil.loadImage(
            context,
            helper.getView(R.id.img_opinion),
            item.path,
            R.drawable.picture_bg_default_image_color, R.drawable.picture_bg_default_image_color
        )

        // A position that matches no row leaves every border transparent.
        if (selectedPosition == helper.absoluteAdapterPosition) {
            helper.getView<View>(
                R.id.view_border
            ).setBackgroundResource(com.garneren.business.bike.R.color.theme_color)
        } else {
            helper.getView<View>(
                R.id.view_border
            ).setBackgroundResource(R.color.transparent)
        }
    }

    override fun convert(helper: BaseViewHolder, item: ImageItemInfo) {
        setData(helper, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Registering the remove and image views here lets the adapter's child-click listener hear
        // taps on either one, in every holder created.
        addChildClickViewIds(
            R.id.img_remove,
            R.id.img_opinion
        )
        return super.onCreateViewHolder(parent, viewType)
    }

    private val maxCount = 4
}
