/*
 * Holds the endpoint paths for the app's network calls as string constants. They cover QR login
 * binding, citizen code checks, the one-card ride account (balance, QR code, top-up, account
 * opening), wallet, fund and points balances, and configuration lookup. The entries use mixed
 * forms. Some have no leading slash, most start with one, and the WeChat OAuth entry is a full
 * absolute address. Anything that joins these to a host sees all three forms.
 */
package com.pingan.smt;

public class UrlManager {

  /**
   * 绑定授权码
   */
  public static final String bindAuthCode = "api/opening/openPlatform/qrLogin/bindAuthCode.do";

  /**
   * 获取市民码是否被扫码
   */
  public static final String getIsSwept = "api/platform-sz/qrShowPass/getIsSwept";

  /**
   * 获取市民照码的一次性二维码字符串
   */
  public static final String getIdentityCode = "api/platform-sz/qrShowPass/getIdentityCode";

  /**
   * Relative path with no leading slash, like the three entries above. The endpoint name says it
   * queries surrounding-life items by type.
   */
  public static final String getNearByLift = "api/platform/surroundLife/queryAllByType";

  /**
   * Path for the card configuration list. Like the entries before it, it has no leading slash.
   */
  public static final String getConfigCard = "api/ecard/configList";
  /**
   * 获取用户userInfoToken
   */
  public static final String GET_USERINFOTOKEN = "api/platform/uap/getTokenByUserSync";

  /**
   * 获取账户余额
   */
  public static final String GET_ACCOUT_INFO = "/qrcode/onecard/queryBalance";

  /**
   * 获取新版交易码
   */
  public static final String GET_QRCODE = "/qrcode/onecard/getQRCode";

  /**
   * 查询充值状态
   */
  public static final String GET_ADD_CREDIT_RESULT = "/qrcode/onecard/getAddCreditResult";

  /**
   * 扫码获取详情信息
   */
  public static final String GET_QRCODE_SCAN_RESULT = "/qrcode/onecard/getQRCodeScanResult";

  /**
   * 根据用户ID获取乘车余额
   */
  public static final String GET_ACCOUT_CHENGCHE = "/qrcode/onecard/getBalanceByUserId";


  /**
   * 充值
   */
  public static final String ADD_CREDIT = "/qrcode/onecard/addCredit";

  /**
   * 获取账户余额充值数额等
   */
  public static final String GET_CONFIG_INFO = "/qrcode/onecard/config/getConfigInfo";

  /**
   * 获取钱包信息
   */
  public static final String GET_ACCOUT_WALLET = "/unipay/newWallet/getWalletBalance";

  /**
   * 获取公积金信息
   */
  public static final String GET_ACCOUT_GJJ = "/medical/balance/getAccumulationFundBalance";

  /**
   * 获取医保信息
   */
  public static final String GET_ACCOUT_YIBAO = "/medical/balance/getMedicalBalance";

  /**
   * 获取积分信息
   */
  public static final String GET_ACCOUT_JIFEN = "/api/platform/civilizationPoints/getCurrentScore";

  /**
   * 开户
   */
  public static final String OPEN_ACCOUNT = "/qrcode/onecard/openAccount";

  /**
   * 判断用户是否已存在
   */
  public static final String GET_OLD_CODE_FLAG = "/qrcode/onecard/userWhetherExist";

  /**
   * 获取微信openId
   */
  public static final String GET_WX_OPENID = "https://api.weixin.qq.com/sns/oauth2/access_token";

  /**
   * 获取支付账户ID
   */
  public static final String GET_PAY_ACCOUNT_ID = "/api/platform/account/queryPayAccountId";

  /**
   * 根据code获取配置参数
   */
  public static final String URL_CONFIG_BY_CODE = "/api/platform/serviceManage/queryConfigInfoByCode";
}
