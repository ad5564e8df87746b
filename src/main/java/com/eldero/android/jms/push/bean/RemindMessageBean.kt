package com.eldero.android.jms.push.bean

/**
 * Equality, hashCode and copy() use every field, including buttons and extra; copy() is shallow,
 * so copies share one mutable buttons list.
 */
data class RemindMessageBean(
    var iid: String?,           //消息id
    var touchCode: String?,            //埋点参数
    var title: String?,                  //标题
    var body: String?,                   //消息体
    var showType: Int,                   //显示方式  1、文本  2、html   未做
    var businessType: String,            //业务消息类型   任务/事项
    var businessName: String?,           //业务消息类型名称
    var businessNameColor: String?,      //业务消息类型颜色
    var state: Int,                      //状态 1、未处理 2、已处理
    var btnOrientation: Int,             //操作按钮方向    1、横向  2、纵向
    var buttons: MutableList<ButtonBean>,        //操作按钮集合
    var extra: Map<String,Any>,           ///扩展字段，用户一些业务逻辑  加入 安卓端要处理的逻辑 任务/事项
    var detailButton: ButtonBean?,       //详情按钮
    var strikeout : Int,                       //是否显示删除线
) {
    /**
     * childButtons is nullable, so callers must handle null and an empty list as separate cases.
     */
    data class ButtonBean(
        var name: String,               //按钮名称
        var appActionUrl: String?,      //按钮跳转url
        var linkType: Int,              //链接格式     1、mis   2 、微应用
        var btnColor: String,           //按钮颜色
        var fontColor: String,          //字体颜色
        var childButtons: MutableList<ChildButtonBean>?,        //子按钮集合
    ) {

        /**
         * Has no child list of its own, so button nesting stops at one level.
         */
        data class ChildButtonBean(
            var name: String,               //按钮名称
            var appActionUrl: String?,      //按钮跳转url
            var linkType: Int,              //链接格式     1、mis   2 、微应用
            var btnColor: String,           //按钮颜色
            var fontColor: String           //字体颜色
        ) {

        }
    }

    /**
     * Both fields are free strings; nothing here limits them to the listed values.
     */
    data class ExtraBean(
        var button: String?,                //对于子弹表业务的说，表示点击了什么按钮　　　Reminder，Schedule
        var operationType: String?          //操作类型，即处理的方式   接受：Accept，拒绝：Decline，完成：Finish
    ) {

    }
}
