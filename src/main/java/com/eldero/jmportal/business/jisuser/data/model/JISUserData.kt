package com.eldero.jmportal.business.jisuser.data.model

import androidx.annotation.Keep

/**
 * 数据实体类
 * @Keep Proguard 防止该实体类被混淆
 */
@Keep
data class JISUserData (
    val uuid: String, //用户UUID
    val loginname: String, //登陆名
    val loginName: String, //登陆名
    val name: String, //真实姓名
    val mobile: String, //手机号
    val email:String, //邮箱
    val certNo:String, //证件号码
    val papersnumber:String, //证件号码
    val bindalipay:String,
    val paperstype:String, //证件类别
    val sex:String, //性别
    val usertype:Int,//用户类型
    val isAuth: String, //是否认证
    val authLevel: String, //认证等级
    val isauthuser: String,
    val refreshtoken: String,//认证标识
)
