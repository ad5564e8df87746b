/*
 * Builds gateway requests for the column app catalogue, the user's subscribed apps and submitting
 * a subscription, and parses each JSON reply into AppItem or AppCategory lists for SubscribeView.
 * Every call to the view first checks getView() against null. When the subscribed-apps reply has
 * no "list", requestMyAppList falls back to loadDefaultOrder, which reads a stored order through
 * StorageBridge and shows that instead. parseAppItem is shared by the catalogue and stored-order
 * parsers. requestMyAppList maps its fields inline.
 */
package app.subscribe;

import app.config.AppConfig;
import app.log.Logger;
import app.util2.StringUtils2;
import callback.ResponseCallback;
import welvitra.request.WelvitraRequest;
import jsbridge.StorageBridge;
import model.BaseModel;
import presenter.BasePresenter;

import com.eldero.android.jszwfw.utilslibrary.JLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscribePresenter extends BasePresenter<SubscribeView, BaseModel> {

    /**
     * Reads the stored "defaultOrder" JSON array from the bridge's answer, under data.message.
     * onFailure is never called. If parsing stops partway, or nothing is stored, the finally block
     * still delivers the items parsed so far.
     */
    public void loadDefaultOrder(ResponseCallback<List<AppItem>> responseCallback) {
        // Asks the storage bridge for the value under key "defaultOrder"; the lambda's return
        // value is null.
        StorageBridge storageBridge = new StorageBridge();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", "defaultOrder");
        } catch (Exception e) {
            e.printStackTrace();
        }
        storageBridge.getItem(jsonObject, result -> {

            List<AppItem> appItems = new ArrayList<AppItem>();

            Logger.debug("Result: " + result);

            // responseCallback is reached only inside this non-empty branch; an empty result
            // delivers nothing.
            if (!StringUtils2.isEmpty(result)) {
                try {
                    // Expects {"data":{"message":"<array text>"}}, where message is a string
                    // parsed a second time as a JSON array. A missing message gives "", which
                    // fails to parse, so an empty list is delivered.
                    JSONArray dataArry = new JSONArray(new JSONObject(result).getJSONObject("data").optString("message"));
                    for (int i = 0; i < dataArry.length(); i++) {
                        // getJSONObject throws on a non-object element rather than returning null.
                        // Items parsed before it are still delivered by the finally block.
                        JSONObject object = dataArry.getJSONObject(i);
                        if (object != null) {
                            AppItem appItem = parseAppItem(object);
                            appItems.add(appItem);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (responseCallback != null) {
                        responseCallback.onSuccess(appItems);
                    }
                }
            }

            return null;
        });
    }

    /**
     * Reads only data.lists[0]. Each entry of its "list" becomes one category named from col.name,
     * and every contentConfigs object under each of that entry's "list" elements becomes one
     * AppItem.
     */
    private List<AppCategory> parseAppLists(JSONObject data) {
        List<AppCategory> appCategories = new ArrayList<AppCategory>();

        if (data != null) {
            JSONArray lists = data.optJSONArray("lists");
            if (lists != null && lists.length() > 0) {
                JSONObject list = lists.optJSONObject(0);
                if (list == null) {
                    return appCategories;
                }


                JSONArray rcols = list.optJSONArray("list");
                if (rcols != null && rcols.length() > 0) {
                    int catSize = rcols.length();
                    for (int i = 0; i < catSize; i++) {
                        JSONObject catObj = rcols.optJSONObject(i);

                        AppCategory category = new AppCategory();
                        List<AppItem> appItems = new ArrayList<AppItem>();
                        // 类目信息
                        JSONObject colObj = catObj.optJSONObject("col");
                        if (colObj != null) {
                            category.setName(colObj.optString("name"));
                        }

                        JSONArray elements = catObj.optJSONArray("list");
                        if (elements != null && elements.length() > 0) {

                            for (int j = 0; j < elements.length(); ++j) {
                                JSONObject elementObj = elements.optJSONObject(j);
                                if (elementObj != null) {
                                    JSONArray contentConfigs = elementObj.optJSONArray("contentConfigs");
                                    if (contentConfigs != null && contentConfigs.length() > 0) {
                                        int cssize = contentConfigs.length();
                                        for (int k = 0; k < cssize; ++k) {
                                            JSONObject contentObj = contentConfigs.optJSONObject(k);
                                            AppItem appItem = parseAppItem(contentObj);
                                            appItems.add(appItem);
                                        }
                                    }
                                }
                            }
                            // Set only when elements is non-empty, so a category without elements
                            // keeps null items but is still added below.
                            category.setItems(appItems);
                        }
                        appCategories.add(category);
                    }

                }

            }
        }

        return appCategories;
    }

    /**
     * Missing string fields become "", and status is forced to 0. loginId and itemType are left
     * unset.
     */
    private AppItem parseAppItem(JSONObject obj) {
        AppItem appItem = new AppItem();
        // iid
        appItem.setItemId(obj.optString("iid", ""));
        // 应用id
        appItem.setAppId(obj.optString("appId", ""));
        // 应用所属分类id
        appItem.setGroupId(obj.optString("groupId", ""));
        // 图标标题
        appItem.setTitle(obj.optString("title", "").replaceAll("_old", ""));
        // 图标地址
        appItem.setIconPath(obj.optString("iconPath", ""));
        // 状态
        appItem.setStatus(0);
        // 点击访问网站地址
        appItem.setJumpUrl(obj.optString("jumpUrl", ""));
        // 应用简称
        appItem.setSimpleName(obj.optString("simplename", ""));
        // 应用所属分类
        appItem.setGroupName(obj.optString("groupName", ""));
        // 用户类型
        appItem.setUserType(obj.optInt("fwusertype", 0));
        return appItem;
    }

    /**
     * 获取栏目下用户订阅可见的应用
     */
    public void requestColumnApps(String colId) {

        // Site and mobile ids come from the effective values in AppConfig, and channelId is sent
        // empty. A JSONException while building the body is rethrown unchecked.
        JSONObject jsonObject = new JSONObject();
        try {
            AppConfig appConfig = AppConfig.INSTANCE;
            jsonObject.put("siteId", appConfig.getEffectiveSiteId());
            jsonObject.put("mobileId", appConfig.getEffectiveMobileId());
            jsonObject.put("channelId", "");
            jsonObject.put("colId", colId);

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        new WelvitraRequest("", "jmportalnzjk", "showcomponent", "", false)
                .addBizContent(jsonObject.toString())
                .request(new ResponseCallback<String>() {
                    @Override
                    public void onFailure(int code, String errMsg) {
                        // A failed request shows an empty category list.
                        if (getView() != null) {
                            getView().showAllAppList(new ArrayList<>());
                        }
                    }

                    @Override
                    public void onSuccess(String data) {
                        List<AppCategory> appCategories = new ArrayList<>();
                        try {
                            JSONObject dataObj = new JSONObject(data);
                            String success = dataObj.optString("success");
                            // optString turns non-string values into text, so a code of 200 or
                            // "200" and a success of true or "true" both pass. Any other reply
                            // shows an empty list.
                            if ("200".equals(dataObj.optString("code")) && "true".equals(success)) {
                                JSONObject dataObject = dataObj.optJSONObject("data");
                                if (dataObject != null) {
                                    appCategories = parseAppLists(dataObject);
                                }
                            }
                        } catch (JSONException e) {
                            // Only the outer JSONObject constructor throws here, because
                            // parseAppLists uses opt accessors, so this shows an empty list before
                            // rethrowing unchecked.
                            if (getView() != null) {
                                getView().showAllAppList(appCategories);
                            }
                            throw new RuntimeException(e);
                        }
                        if (getView() != null) {
                            getView().showAllAppList(appCategories);
                        }
                    }
                });
    }


    /**
     * 获取我的应用列表信息
     */
    public void requestMyAppList(String loginId, String siteId, String colId) {
        // Requests page 1 with size 1000, so only the first 1000 entries are ever shown.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("loginid", loginId);
            jsonObject.put("siteid", siteId);
            jsonObject.put("colId", colId);
            jsonObject.put("ordertype", 1);
            jsonObject.put("pageNo", 1);
            jsonObject.put("pageSize", 1000);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        new WelvitraRequest("", "jmportalnzjk", "myordercateslist", "", false)
                .addBizContent(jsonObject.toString())
                .request(new ResponseCallback<String>() {
                    @Override
                    public void onFailure(int code, String errMsg) {
                        JLog.d("MySubscribePresenter", "requestMyAppList.errMsg=" + errMsg);
                        if (getView() != null) {
                            getView().showDataList(new ArrayList<>());
                        }
                    }

                    @Override
                    public void onSuccess(String data) {
                        JLog.d("MySubscribePresenter", "requestMyAppList=" + data);

                        List<AppItem> appItems = new ArrayList<AppItem>();

                        // Empty data shows an empty list and stops before parsing.
                        if (StringUtils2.isEmpty(data) && getView() != null) {
                            getView().showDataList(appItems);
                            return;
                        }
                        try {
                            JSONObject dataObject = new JSONObject(data);

                            JSONObject dataListObj = dataObject.optJSONObject("data");
                            if (dataListObj != null) {
                                JSONArray listArr = dataListObj.optJSONArray("list");
                                if (listArr != null && listArr.length() > 0) {
                                    for (int i = 0; i < listArr.length(); ++i) {
                                        JSONObject listObj = listArr.optJSONObject(i);

                                        // These keys differ from parseAppItem's: "name" becomes
                                        // the title, "appIssueUrl" the jump URL and "iconUrl" the
                                        // icon, and "iid" goes to appId rather than itemId.
                                        AppItem appItem = new AppItem();
                                        // loginId
                                        appItem.setLoginId(listObj.optString("loginId", ""));
                                        // 图标标题
                                        appItem.setTitle(listObj.optString("name", "").replaceAll("_old", ""));
                                        // 点击访问网站地址
                                        appItem.setJumpUrl(listObj.optString("appIssueUrl", ""));
                                        // 图标地址
                                        appItem.setIconPath(listObj.optString("iconUrl", ""));
                                        // iid
                                        appItem.setAppId(listObj.optString("iid", ""));
                                        // 用户类型
                                        appItem.setUserType(listObj.optInt("fwusertype", 0));

                                        appItems.add(appItem);
                                    }
                                } else {
                                    // 获取默认订阅的应用列表
                                    loadDefaultOrder(new ResponseCallback<List<AppItem>>() {
                                        @Override
                                        public void onFailure(int code, String errMsg) {

                                        }

                                        @Override
                                        public void onSuccess(List<AppItem> data) {
                                            if (getView() != null) {
                                                getView().showDataList(data);
                                            }
                                        }
                                    });
                                }

                            } else {
                                // Same fallback when the reply has no "data" object.
                                loadDefaultOrder(new ResponseCallback<List<AppItem>>() {
                                    @Override
                                    public void onFailure(int code, String errMsg) {

                                    }

                                    @Override
                                    public void onSuccess(List<AppItem> data) {
                                        if (getView() != null) {
                                            getView().showDataList(data);
                                        }
                                    }
                                });
                            }

                            // An empty list means loadDefaultOrder was started, and it shows the
                            // defaults itself.
                            if (getView() != null && !appItems.isEmpty()) {
                                getView().showDataList(appItems);
                            }

                        } catch (JSONException e) {
                            // Shows the items parsed so far, usually none, and then rethrows as an
                            // unchecked exception.
                            if (getView() != null) {
                                getView().showDataList(appItems);
                            }

                            throw new RuntimeException(e);
                        }

                    }
                });

    }

    /**
     * 调用网关提交应用订阅列表
     */
    public void requestSubscribeApps(String orderItems, String loginId, String siteId, String mobile, String account) {
        JSONObject jsonObject = new JSONObject();
        try {
            // orderItems is sent as given in "resourceids"; no splitting or checking happens here.
            jsonObject.put("resourceids", orderItems);
            jsonObject.put("loginid", loginId);
            jsonObject.put("siteid", siteId);
            jsonObject.put("ordertype", 1);
            jsonObject.put("pageNo", 1);
            jsonObject.put("pageSize", 100);
            jsonObject.put("mobile", mobile);
            jsonObject.put("account", account);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // An empty reply, a parse failure, or a missing or false "resut" flag all report false to
        // the view. Only a true flag reports success.
        new WelvitraRequest("", "jmportalnzjk", "lightorderall", "", false)
                .addBizContent(jsonObject.toString())
                .request(new ResponseCallback<String>() {
                    @Override
                    public void onFailure(int code, String errMsg) {
                        JLog.d("MySubscribePresenter", "requestSubscribeApps.errMsg=" + errMsg);
                        if (getView() != null) {
                            getView().showCommitResult(false);
                        }
                    }

                    @Override
                    public void onSuccess(String data) {
                        JLog.d("MySubscribePresenter", "requestSubscribeApps.data=" + data);
                        if (StringUtils2.isEmpty(data) && getView() != null) {
                            getView().showCommitResult(false);
                            return;
                        }

                        try {
                            JSONObject dataObj = new JSONObject(data);
                            // optBoolean falls back to false when the key is missing or not a
                            // boolean value.
                            if (dataObj.optBoolean("resut", false)) {
                                if (getView() != null) {
                                    getView().showCommitResult(true);
                                }
                            } else {
                                if (getView() != null) {
                                    getView().showCommitResult(false);
                                }
                            }
                        } catch (JSONException e) {
                            // The failure result is shown before rethrowing, so the view is told
                            // even though the callback then throws.
                            if (getView() != null) {
                                getView().showCommitResult(false);
                            }

                            throw new RuntimeException(e);
                        }

                    }
                });

    }
}
