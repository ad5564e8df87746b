/*
 * Gson response item for a card catalog entry that can also be listed in a picker view.
 */
package com.garneren.lib.ecardbag.net.resq;

import com.google.gson.annotations.SerializedName;
import com.garneren.lib.widget.pickerview.model.IPickerViewData;

public class CardListResp implements IPickerViewData {

    @SerializedName("identifier")
    public String identifier;
    @SerializedName("name")
    public String name; //证照名称
    @SerializedName("configId")
    public String configId; //配置项（个人证照字典配置ID）
    @SerializedName("dataSource")
    public String dataSource; //数据来源编码
    @SerializedName("deptName")
    public String deptName; //部门名称

    /**
     * Picker rows show the card name; a null name gives a null label.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
