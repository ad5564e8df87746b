/*
 * Keeps one lazily created shared instance that holds the base URL, and offers static factories
 * for request objects. newInterfaceRequest builds on that base URL with an empty token and
 * encryption off, while newGatewayRequest takes every setting from the caller.
 */
package app.http2;

import request.ApiRequest;

public class ApiClient {
    public static volatile ApiClient instance;
    public String baseUrl = "https://gateway.example/api/interface/";

    public static String getBaseUrl() {
        return getInstance().baseUrl;
    }

    public static ApiClient getInstance() {
        // Double-checked locking: the volatile field makes the instance built inside the lock
        // visible to other threads once the second null check passes.
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * 获取一个接口请求
     *
     * @param appID       appid
     * @param interfaceID 接口id
     * @return 返回请求
     */
    public static InterfaceRequest newInterfaceRequest(String appID, String interfaceID) {
        return new InterfaceRequest(getBaseUrl(), appID, interfaceID, "", false);
    }

    public static GatewayRequest newGatewayRequest(String baseUrl, String appID, String interfaceID, String secretKey, String token, boolean encrypt) {
        return new GatewayRequest(baseUrl, appID, interfaceID, secretKey, token, encrypt);
    }

    public static ApiRequest newDatabaseRequest(String url) {
        return new ApiRequest(url);
    }
}
