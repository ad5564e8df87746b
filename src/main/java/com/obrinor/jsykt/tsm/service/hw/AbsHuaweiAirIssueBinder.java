/*
 * Connects the app's card operations to the Huawei wallet's remote transit service: reading the
 * CPLC, reading card info, issuing a card, recharging and checking whether a card can be issued.
 * The service handle is injected through setWalletService, and while it is null every operation
 * that needs it reports the disconnect code instead of calling it. Card reading, issuing and
 * recharging run their remote calls in AsyncTaskRunner's background step, then map the parsed
 * HuaweiResult onto the ResultCallback in onSuccess. getCplc and checkIssueConditions call the
 * service on the caller's thread. Remote failures become synthetic HuaweiResult codes from the
 * private HuaweiErrorCode enum, which also turns codes into messages.
 */
package com.obrinor.jsykt.tsm.service.hw;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.nfc.sdk.service.IHwTransitOpenService;
import com.obrinor.jsykt.util.AsyncTaskRunner;
import com.obrinor.jsykt.util.JsonUtil;
import com.obrinor.jsykt.util.Logger;
import com.obrinor.jsykt.constant.AppConstants;
import com.obrinor.jsykt.tsm.ResultCallback;
import com.obrinor.jsykt.tsm.entity.general.CardOrder;
import com.obrinor.jsykt.tsm.entity.general.RechargeOrder;
import com.obrinor.jsykt.tsm.entity.general.CardRecord;
import com.obrinor.jsykt.tsm.entity.general.OperationResult;
import com.obrinor.jsykt.tsm.entity.general.TsmCard;
import com.obrinor.jsykt.tsm.entity.huawei.HuaweiCplcResult;
import com.obrinor.jsykt.tsm.entity.huawei.HuaweiResult;
import com.obrinor.jsykt.tsm.service.AirBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the issuer id and card identifier; everything else about talking to the wallet
 * is shared here.
 */
public abstract class AbsHuaweiAirIssueBinder extends AirBinder {

    /**
     * Null until setWalletService is called; each method checks it before any remote call and
     * reports ERR_HUAWEI_SERVICE_DISCONNECT ("-9999") instead of throwing.
     */
    protected IHwTransitOpenService walletService;
    /**
     * Last parsed queryCplc reply, kept across calls so a valid CPLC is fetched from the wallet
     * only once; a reply without a usable CPLC is also stored here, but the check in getCplc
     * treats it as absent and queries again.
     */
    private HuaweiCplcResult cplcResult;
    protected HuaweiAirIssueService airIssueService;

    public AbsHuaweiAirIssueBinder(HuaweiAirIssueService airIssueService) {
        this.airIssueService = airIssueService;
    }

    /**
     * Runs synchronously. Error codes: "-999" when no service is bound, "-99" when the reply has
     * no cplcData, the wallet's own code and message when the CPLC string is empty, and "-95" on a
     * RemoteException. Once a CPLC is cached it is returned even if the service has since been set
     * to null.
     */
    @Override
    public void getCplc(ResultCallback<String> callback) {
        // 支持获取缓存的cplc，首次调用获取
        String cplc;
        if (cplcResult == null || cplcResult.getCplcData() == null
                || TextUtils.isEmpty(cplcResult.getCplcData().getCplc())) {
            Gson gson = new Gson();
            try {
                if (walletService == null) {
                    callback.onError("-999", "华为钱包未连接");
                    return;
                }
                // Gson returns null for a null JSON string, so an empty reply falls into the "-99"
                // branch below rather than throwing.
                cplcResult = gson.fromJson(walletService.queryCplc(),HuaweiCplcResult.class);
                if (cplcResult == null || cplcResult.getCplcData() == null) {
                    callback.onError("-99", "获取cplc失败");
                    return;
                }
                cplc = cplcResult.getCplcData().getCplc();
                if (TextUtils.isEmpty(cplc)) {
                    callback.onError(cplcResult.getResultCode(), cplcResult.getResultMsg());
                    return;
                }
            } catch (RemoteException e) {
                Logger.e("cplc info is invalid, refresh cplc:" + e.getMessage());
                callback.onError("-95", "获取cplc异常");
                return;
            }
        } else {
            // Cache hit: no remote call is made.
            cplc = cplcResult.getCplcData().getCplc();
        }
        callback.onSuccess(cplc);
    }

    /**
     * 查询卡信息
     */
    @Override
    public void readCardInfo(ResultCallback<TsmCard> callback, final String aid, final String appId) {
        // The remote query and JSON parsing happen in runInBackground; the HuaweiResult it
        // returns, including the synthetic error results, is handed to onSuccess and from there to
        // handleResult.
        AsyncTaskRunner.execute(new AsyncTaskRunner.TaskCallback() {
            @Override
            public Object runInBackground() {
                return doRequest();
            }

            @Override
            public void onSuccess(Object result) {
                handleResult((HuaweiResult) result);
            }

            // Never returns a thrown exception: disconnect, dead binder and any other failure are
            // each turned into a HuaweiResult carrying a distinct code, so handleResult has a
            // single path.
            private HuaweiResult doRequest(){
                if (null == walletService) {
                    Logger.e("ServiceConnection","++++++++++++++++++尚未与华为钱包建立连接");
                    HuaweiResult disconnectedResult = new HuaweiResult();
                    disconnectedResult.setCode(HuaweiErrorCode.ERR_HUAWEI_SERVICE_DISCONNECT.getPrimaryCode());
                    disconnectedResult.setResultMsg("与华为钱包断开连接");
                    return disconnectedResult;
                }

                try {
                    String readCardInfo = walletService.queryTrafficCardInfo(aid, 15);
                    Logger.e("ServiceConnection","++++++++++++++++++IHwTransitOpenService++++++++++++++readCardInfo:" + readCardInfo);
                    HuaweiResult readCardInfoResult = JsonUtil.fromJson(readCardInfo, HuaweiResult.class);
                    return readCardInfoResult;
                } catch (DeadObjectException e) {
                    HuaweiResult deadServiceResult = new HuaweiResult();
                    deadServiceResult.setCode(HuaweiErrorCode.ERR_HUAWEI_DEAD_OBJ_SERVICE.getPrimaryCode());
                    deadServiceResult.setResultMsg(HuaweiErrorCode.ERR_HUAWEI_DEAD_OBJ_SERVICE.getMessage());
                    return deadServiceResult;
                } catch (Exception e) {
                    e.printStackTrace();
                    HuaweiResult huaweiResult = new HuaweiResult();
                    huaweiResult.setCode(HuaweiErrorCode.ERR_UNKNOW.getPrimaryCode());
                    huaweiResult.setResultMsg("连接华为pay出错");
                    return huaweiResult;
                }
            }

            private void handleResult(HuaweiResult huaweiResult){
                // Only a code text of exactly "0" counts as success; anything else, including the
                // synthetic "-9999", "-6666" and "-8888" results, goes to onError.
                if (huaweiResult.getCodeText().equals("0")) {
                    // The record list is iterated without a null check, so a success reply is
                    // expected to carry cardInfo with a records list.
                    List<HuaweiResult.CardData.CardRecordItem> recordList = huaweiResult.getCardInfo().getRecords();
                    TsmCard card = new TsmCard();
                    // The card number comes from the subclass, not from the wallet's reply.
                    card.setCardNo(getCardIdentifier());
                    card.setCardVersion(huaweiResult.getCardInfo().getCardVersion());
                    card.setCardStatus(huaweiResult.getCardInfo().getCardState());
                    card.setCardUid(huaweiResult.getCardInfo().getCardUid());
                    ArrayList<CardRecord> cardRecords = new ArrayList<>();
                    for (HuaweiResult.CardData.CardRecordItem recordItem : recordList) {
                        CardRecord record = new CardRecord();
                        // The numeric record index becomes the card type string, e.g. index 2
                        // gives "2".
                        record.setCardType(recordItem.getRecordIndex() + "");
                        record.setAid(recordItem.getAid());
                        record.setSerialNo(recordItem.getSerialNo());
                        cardRecords.add(record);
                    }
                    card.setRecords(cardRecords);
                    if (null != callback) {
                        callback.onSuccess(card);
                    }
                } else {
                    // The code reported is the code text, while the message is looked up from the
                    // result code; a result code matching no enum entry yields the unknown-error
                    // message.
                    Logger.e("query err : " + huaweiResult.getCodeText() + ", " + HuaweiErrorCode.getMessageForCode(huaweiResult.getResultCode()));
                    if (null != callback) {
                        callback.onError(huaweiResult.getCodeText(), HuaweiErrorCode.getMessageForCode(huaweiResult.getResultCode()));
                    }
                }
            }
        });
    }

    /**
     * 开通公交卡
     */
    @Override
    public void enrollCard(final CardOrder order, ResultCallback<OperationResult> callback) {
        // Issuing runs three remote steps in order: service status check, preIssueCard, then
        // issueCard. Each step runs only if the previous one returned "0", and the first failing
        // step's result is what the callback sees.
        AsyncTaskRunner.execute(new AsyncTaskRunner.TaskCallback() {
            @Override
            public Object runInBackground() {
                return doRequest();
            }

            @Override
            public void onSuccess(Object result) {
                handleResult((HuaweiResult) result);
            }

            private HuaweiResult doRequest(){
                // The same request map is sent to both preIssueCard and issueCard; it is built
                // before the null check, so getIssuerId and the order number are read even when
                // the service is missing.
                Map<String, String> req = new HashMap<>();
                req.put("issuerID", getIssuerId());
                req.put("orderNo", order.getOrderNo());
                req.put("spID", getSpId());
                req.put("operation", "1");
                req.put("cityCode", "00");
                Logger.i("enroll card to hw request : " + req);
                if (null == walletService) {
                    HuaweiResult disconnectedResult = new HuaweiResult();
                    disconnectedResult.setCode(HuaweiErrorCode.ERR_HUAWEI_SERVICE_DISCONNECT.getPrimaryCode());
                    disconnectedResult.setResultMsg("与华为钱包断开连接");
                    return disconnectedResult;
                }

                try {
                    Map req4status = new HashMap();
                    req4status.put("issuerID",getIssuerId());
                    // The status check names the issuing service; rechargeCard sends
                    // "rechargeService" instead.
                    req4status.put("serviceID","issueCardService");
                    String serviceStatus = walletService.checkServiceStatus(req4status);
                    Logger.e("ServiceConnection","++++++++++++++++++IHwTransitOpenService++++++++++++++1.serviceStatus:" + serviceStatus);
                    HuaweiResult result4status = JsonUtil.fromJson(serviceStatus, HuaweiResult.class);
                    // The status reply's result code is preferred, with the code text as fallback
                    // when it is empty; e.g. an empty result code with code text "0" still lets
                    // issuing proceed.
                    String resultCode = result4status.getResultCode();
                    if (TextUtils.isEmpty(resultCode)) {
                        resultCode = result4status.getCodeText();
                    }
                    if ("0".equals(resultCode)) {
                        String issueCardPreRes = walletService.preIssueCard(req);
                        Logger.e("ServiceConnection","++++++++++++++++++IHwTransitOpenService++++++++++++++preIssueCard:" + issueCardPreRes);
                        HuaweiResult issueCardPreResult = JsonUtil.fromJson(issueCardPreRes, HuaweiResult.class);
                        // Unlike the status check, the pre-issue reply is judged only by its code
                        // text.
                        if (issueCardPreResult.getCodeText().equals("0")) {
                            String issueCardRes = walletService.issueCard(req);
                            Logger.e("ServiceConnection","++++++++++++++++++IHwTransitOpenService++++++++++++++issueCard:" + issueCardRes);
                            HuaweiResult issueCardResult = JsonUtil.fromJson(issueCardRes, HuaweiResult.class);
                            return issueCardResult;
                        } else {
                            return issueCardPreResult;
                        }
                    }else{
                        return result4status;
                    }
                } catch (DeadObjectException e) {
                    HuaweiResult deadServiceResult = new HuaweiResult();
                    deadServiceResult.setCode(HuaweiErrorCode.ERR_HUAWEI_DEAD_OBJ_SERVICE.getPrimaryCode());
                    deadServiceResult.setResultMsg(HuaweiErrorCode.ERR_HUAWEI_DEAD_OBJ_SERVICE.getMessage());
                    return deadServiceResult;
                } catch (Exception e) {
                    e.printStackTrace();
                    HuaweiResult huaweiResult = new HuaweiResult();
                    huaweiResult.setCode(HuaweiErrorCode.ERR_UNKNOW.getPrimaryCode());
                    huaweiResult.setResultMsg("连接华为pay出错");
                    return huaweiResult;
                }
            }

            private void handleResult(HuaweiResult huaweiResult){
                // Success carries no OperationResult; the callback receives null.
                if (huaweiResult.getCodeText().equals("0")) {
                    if (null != callback) {
                        callback.onSuccess(null);
                    }
                } else {
                    if (null != callback) {
                        // Same code-versus-message split as in readCardInfo: the code text is
                        // reported, and the message comes from the result code.
                        callback.onError(huaweiResult.getCodeText(), HuaweiErrorCode.getMessageForCode(huaweiResult.getResultCode()));
                    }
                }
            }
        });
    }

    /**
     * 公交卡充值
     */
    @Override
    public void rechargeCard(final RechargeOrder rechargeOrder, ResultCallback<OperationResult> callback) {
        // Same shape as enrollCard, but after a successful "rechargeService" status check a single
        // recharge call is made, and its parsed reply decides the outcome.
        AsyncTaskRunner.execute(new AsyncTaskRunner.TaskCallback() {
            @Override
            public Object runInBackground() {
                return doRequest();
            }

            @Override
            public void onSuccess(Object result) {
                handleResult((HuaweiResult) result);
            }

            private HuaweiResult doRequest(){
                // Built with the same fixed operation and city values as the issue request; only
                // the order number differs.
                Map<String, String> req = new HashMap<>();
                req.put("issuerID", getIssuerId());
                req.put("orderNo", rechargeOrder.getOrderNo());
                req.put("spID", getSpId());
                req.put("operation", "1");
                req.put("cityCode", "00");
                if (null == walletService) {
                    HuaweiResult disconnectedResult = new HuaweiResult();
                    disconnectedResult.setCode(HuaweiErrorCode.ERR_HUAWEI_SERVICE_DISCONNECT.getPrimaryCode());
                    disconnectedResult.setResultMsg("与华为钱包断开连接");
                    return disconnectedResult;
                }
                try {
                    Map req4status = new HashMap();
                    req4status.put("issuerID",getIssuerId());
                    req4status.put("serviceID","rechargeService");
                    String serviceStatus = walletService.checkServiceStatus(req4status);
                    Logger.e("ServiceConnection","++++++++++++++++++IHwTransitOpenService++++++++++++++1.serviceStatus:" + serviceStatus);
                    HuaweiResult result4status = JsonUtil.fromJson(serviceStatus, HuaweiResult.class);
                    // Same fallback as in enrollCard: the code text is used when the status
                    // reply's result code is empty.
                    String resultCode = result4status.getResultCode();
                    if (TextUtils.isEmpty(resultCode)) {
                        resultCode = result4status.getCodeText();
                    }
                    if ("0".equals(resultCode)) {
                        String tsmRecharge = walletService.recharge(req);
                        Logger.e("ServiceConnection","++++++++++++++++++IHwTransitOpenService++++++++++++++tsmRecharge:" + tsmRecharge);
                        HuaweiResult rechargeResult = JsonUtil.fromJson(tsmRecharge, HuaweiResult.class);
                        return rechargeResult;
                    }else{
                        return result4status;
                    }
                } catch (DeadObjectException e) {
                    HuaweiResult deadServiceResult = new HuaweiResult();
                    deadServiceResult.setCode(HuaweiErrorCode.ERR_HUAWEI_DEAD_OBJ_SERVICE.getPrimaryCode());
                    deadServiceResult.setResultMsg(HuaweiErrorCode.ERR_HUAWEI_DEAD_OBJ_SERVICE.getMessage());
                    return deadServiceResult;
                } catch (Exception e) {
                    e.printStackTrace();
                    HuaweiResult huaweiResult = new HuaweiResult();
                    huaweiResult.setCode(HuaweiErrorCode.ERR_UNKNOW.getPrimaryCode());
                    huaweiResult.setResultMsg("连接华为pay出错");
                    return huaweiResult;
                }
            }

            private void handleResult(HuaweiResult huaweiResult){
                if (huaweiResult.getCodeText().equals("0")) {
                    if (null != callback) {
                        callback.onSuccess(null);
                    }
                } else {
                    if (null != callback) {
                        callback.onError(huaweiResult.getCodeText(), HuaweiErrorCode.getMessageForCode(huaweiResult.getResultCode()));
                    }
                }
            }
        });
    }

    /**
     * 检查开卡条件
     */
    @Override
    public void checkIssueConditions(ResultCallback<Object> callback) {
        // Runs synchronously and makes two remote calls: checkIssueCardConditions returns an int
        // status, and checkIssueConditions returns a JSON reply whose code decides the outcome.
        try {
            if (null == walletService) {
                callback.onError(HuaweiErrorCode.ERR_HUAWEI_SERVICE_DISCONNECT.getPrimaryCode(), "与华为钱包断开连接");
                return;
            }

            // The int status is also what onSuccess receives.
            int status = walletService.checkIssueCardConditions(getIssuerId());

            Map req = new HashMap();
            req.put("issuerID",getIssuerId());
            String conditions = walletService.checkIssueConditions(req);
            Logger.i(conditions);
            HuaweiResult result4status = new HuaweiResult();
            result4status = JsonUtil.fromJson(conditions, HuaweiResult.class);
            String resultCode = result4status.getResultCode();
            if (TextUtils.isEmpty(resultCode)) {
                resultCode = result4status.getCodeText();
            }
            // Passes when the reply code is "0", or when the int status is 0 and the code is
            // "1001". For example, status 0 with "1001" gives onSuccess(0), while status 3 with
            // "1001" gives onError("1001", ...) with ERR_INVALID_PARAMS's message, because that
            // entry is the first whose code matches.
            if ("0".equals(resultCode)
                    || (0 == status && "1001".equals(resultCode))){
                Logger.i("ServiceConnection", "++++++++++++++++++IHwTransitOpenService++++++++++++++checkIssueCardConditions:success");
                callback.onSuccess(status);
            }else {
                Logger.e("ServiceConnection","++++++++++++++++++IHwTransitOpenService++++++++++++++checkIssueCardConditions:err");
                callback.onError(resultCode, HuaweiErrorCode.getMessageForCode(resultCode));
            }

            // Logged after the callback has run, whichever branch was taken.
            Logger.d("ServiceConnection","++++++++++++++++++IHwTransitOpenService++++++++++++++checkIssueCardConditions:" + status);

        } catch (DeadObjectException e) {
            callback.onError(HuaweiErrorCode.ERR_HUAWEI_DEAD_OBJ_SERVICE.getPrimaryCode(), HuaweiErrorCode.ERR_HUAWEI_DEAD_OBJ_SERVICE.getMessage());
        } catch (Exception e) {
            Logger.e("check device error : " + e.getMessage());
            callback.onError(HuaweiErrorCode.ERR_UNKNOW.getPrimaryCode(), "连接华为pay出错");
        }
    }

    /**
     * Passing null puts every operation back into the disconnected path, except getCplc while its
     * cache holds a CPLC.
     */
    public void setWalletService(IHwTransitOpenService walletService) {
        this.walletService = walletService;
    }

    /**
     * Sent as "issuerID" in every status check, issue, recharge and condition request.
     */
    protected abstract String getIssuerId();
    protected abstract String getCardIdentifier();
    /**
     * Defaults to the shared constant; subclasses may override it to send a different "spID".
     */
    protected String getSpId() { return AppConstants.SP_ID; }

    /**
     * Each entry pairs a primary code, a secondary code and a message; lookups match either code,
     * so a wallet reply using either form resolves to the same text.
     */
    private enum HuaweiErrorCode {

        /**
         * The three negative codes are produced locally, never by the wallet: "-8888" for
         * unexpected exceptions, "-9999" for a missing service handle and "-6666" for a dead
         * binder. Their primary and secondary codes are the same.
         */
        ERR_UNKNOW("-8888", "-8888", "未知错误"),
        ERR_HUAWEI_SERVICE_DISCONNECT("-9999","-9999", "与华为钱包连接中断"),
        ERR_HUAWEI_DEAD_OBJ_SERVICE("-6666", "-6666", "与华为钱包连接中断, 请重启应用恢复"),

        /**
         * Primary codes repeat across entries (for example "1018" appears five times), so only the
         * secondary codes tell those entries apart.
         */
        ERR_INVALID_PARAMS("1001", "10001", "参数错误"),
        ERR_NO_NETWORK("1002", "10002", "连接华为钱包服务器失败"),
        ERR_NFC_NOT_OPEN("1003", "10003", "NFC未开启，请开启NFC"),
        ERR_INVALID_APK("1004", "10004", "调用方没有被授权，未加入白名单"),
        ERR_NO_PERMISSION("1005", "10005", "钱包权限不足，请开启钱包“电话”权限"),
        ERR_ACC_NOT_LOGIN("1006", "10006", "华为账号未登录，请登录华为钱包"),
        ERR_NOT_SUPPORT("1018", "10007", "当前设备型号不支持，请检查机型是否支持"),
        ERR_NOT_ALLOW("1018", "10008", "当前应用没有权限使用此功能"),
        ERR_NOT_ALLOW_THE_CARD("1018", "10009", "当前应用不允许开通此卡片"),

        ERR_NOT_DEFAULT("1018", "10010","请在NFC设置中将默认付款应用切换为华为钱包"),
        ERR_WALLET_INNER_ERR("1018", "10099", "华为钱包内部错误"),


        ERR_GET_CPLC("1010", "10101", "查询cplc失败"),

        ERR_NO_CARD("1010", "10201", "卡片未开通"),
        ERR_CARD_ISSUERING("1030", "10202", "卡片在开通中"),
        ERR_QUERY_CARD_FAIL("1030", "10203", "卡片信息查询失败, 查询的卡片数据类型不合法"),
        ERR_NOT_COMPARE("1030", "10204", "当前登录的华为账号不是开卡时账号, 卡片无法访问"),
        ERR_READ_CARD_INFO("1013", "10299", "卡片信息查询失败"),

        ERR_OPEN_CARD_SERVICE("1016", "10301", "开卡服务不可用"),
        ERR_RECHARGE_SERVICE("1017", "10302", "充值服务不可用"),

        ERR_ROM_NOT_SUPPORT("1007", "10401", "当前ROM版本不支持HuaweiPay功能"),
        ERR_VERSION_LOW("1008", "10402", "钱包版本过低，请升级钱包版本"),
        ERR_NOT_ALLOW_CARD("1008", "10403", "不支持开通此卡片"),
        ERR_CANNOT_OPEN_MORE("1009", "10404", "当前设备开卡数量已达上限，不支持再开新卡"),
        ERR_CANNOT_OPEN_MORE_NEW("1015", "10405", "已存在交通部规范卡片或数量超出限制，不支持再新开新交通部规范交通卡"),
        ERR_HAS_OPENED("1019", "10406", "卡片已开通"),
        ERR_HAS_OPENING("1019", "10407", "当前卡片已经在开通中, 不支持再开通当前卡片"),
        ERR_HAS_OPENED_OLD("1031", "10408", "当前卡片对应旧卡已经开通, 不支持开通当前卡片"),
        ERR_OPEN_FAIL("1011", "10501", "开卡失败"),
        ERR_OPEN_FAIL_CARD_OPENING("1020", "10502", "目标卡已经在开通中"),
        ERR_ORDER_HAS_BEEN_USED("1021", "10503", "开卡订单已使用, 不可以继续使用此订单开卡"),

        ERR_RECHARGE_FAIL("1012", "10601", "充值失败"),
        ERR_ACCOUNT_NOT_COMPARE("1012", "10602", "当前登录的华为账号不是开卡时账号, 卡片无法充值"),
        ERR_RECHARGE_ORDER_HAS_BEEN_USED("1022", "10603", "充值订单已经使用, 不可以继续使用此订单充值"),

        ERR_DELETE_FAIL("1014", "10701", "删卡失败"),
        ERR_DELETE_FAIL_OPEN_FAIL("1014", "10702", "当前登录的华为账号不是开卡时账号, 卡片无法删除"),

        ERR_SET_DEFAULT_FAIL("1014", "10801", "目标卡未开通成功, 无法设置为默认卡"),
        ERR_NOW_IS_DEFAULT("1014", "10802", "当前卡片已经是默认卡"),
        ERR_SET_DEFAULT_ACCOUNT_NOT_COMPARE("1014", "10803", "当前登录的华为账号不是开卡时账号, 卡片无法操作");


        private String primaryCode;
        private String secondaryCode;
        private String message;

        HuaweiErrorCode(String primaryCode, String secondaryCode, String message) {
            this.primaryCode = primaryCode;
            this.secondaryCode = secondaryCode;
            this.message = message;
        }

        public String getPrimaryCode() {
            return primaryCode;
        }

        public String getSecondaryCode(){
            return secondaryCode;
        }

        public String getMessage() {
            return message;
        }

        /**
         * Scans in declaration order and returns the first match, so a shared primary code such as
         * "1018" always yields ERR_NOT_SUPPORT's message. A null code matches nothing, because
         * equals is called on the enum's codes, and falls through to the unknown-error message.
         */
        public static String getMessageForCode(String code) {
            for (HuaweiErrorCode errorCode : values()) {
                if (errorCode.getPrimaryCode().equals(code) || errorCode.getSecondaryCode().equals(code)) {
                    return errorCode.getMessage();
                }
            }
            // Any unmatched code, including an empty one, gets ERR_UNKNOW's message, so callers
            // always receive a non-null message.
            return ERR_UNKNOW.getMessage();
        }
    }
}
