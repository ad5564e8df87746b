package gateway2

/// 网关请求
data class GatewayBean(

    /// 应用ID
    val appUniqueId: String,

    /// 接口ID
    val interfaceUniqueId: String,

    /// 业务数据，JSON结构
    val bizContent: String = "{}",

    /// 请求headers，JSON结构
    val header: String = "{}",

    /// 接口版本号
    val version: String = "1.0",

    /// 参数字符编码集，一般为UTF-8
    val charset: String = "UTF-8",

    /// 请求时间戳
    val timestamp: String,

    /// 请求来源
    val origin: Origin = Origin.APP,
)
