/*
 * Lazily creates one shared configuration object that holds the base URL prefix for requests, and
 * builds request objects from a URL.
 */
package app.settings;

import db.ApiRequest;

public class AppConfig {
    /**
     * Volatile so that a thread passing the unlocked null check sees a fully constructed instance.
     */
    public static volatile AppConfig instance = null;
    public String baseUrl = "http://api.example/app/"; //地址前缀
    public AppConfig(){}
    public static String getBaseUrl() {
        return getInstance().baseUrl;
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            //双重检查加锁，保证只创建一个实例
            synchronized (AppConfig.class){
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    public static ApiRequest createRequest(String url) {
        return new ApiRequest(url);
    }
}
