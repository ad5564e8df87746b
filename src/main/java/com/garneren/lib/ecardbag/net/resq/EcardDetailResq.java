package com.garneren.lib.ecardbag.net.resq;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One e-licence's detail: its card fields and the metadata rows (label and value) printed on it.
 */
public class EcardDetailResq implements Serializable {
    @SerializedName("identifier")
    public String identifier; //证照类型标识
    @SerializedName("certificateId")
    public String certificateId; //证照ID
    @SerializedName("name")
    public String name; //证照名称
    @SerializedName("dataSource")
    public String dataSource; //数据来源编码
    @SerializedName("userName")
    public String userName; //持证人
    @SerializedName("certificateHolderCode")
    public String certificateHolderCode; //持证人证件号
    @SerializedName("issueDate")
    public String issueDate; //签发日期
    @SerializedName("cjlbdm")
    public String cjlbdm; //残疾类别代码
    @SerializedName("configValue")
    public String configValue; //配置序号
    @SerializedName("deptName")
    public String deptName; //发证机构
    @SerializedName("cardStatus")
    public int cardStatus; //1：已签发
    @SerializedName("bgimgUrl")
    public BgUrlBean bgimgUrl; //前景背景图等
    @SerializedName("ecardMetaDataVOList")
    public List<EcardDetailInfo> ecardMetaDataVOList;

    public static class EcardDetailInfo implements Serializable {
        @SerializedName("name")
        public String name;
        @SerializedName("value")
        public String value;
    }
}
