package request;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * A request posted to one absolute address ({@link #url}, which each step sets): its Retrofit
 * services answer in plain text through RxJava.
 */
public class BaseRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public String url;

    public <T> T createService(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(HttpUrl.get(url).resolve("/"))
                .client(CLIENT)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
