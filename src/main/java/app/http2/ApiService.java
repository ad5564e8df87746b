/*
 * Retrofit interface for form-encoded POSTs to a full URL given on each call, each emitting the
 * response body as a String through an RxJava Observable. The three methods differ only in
 * headers: none, a single certify_token header, or an arbitrary header map.
 */
package app.http2;

import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {

    @FormUrlEncoded
    @POST
    Observable<String> postForm(@Url String url, @FieldMap Map<String, Object> requestParams);

    @FormUrlEncoded
    @POST
    Observable<String> postFormWithToken(@Url String url, @FieldMap Map<String, Object> requestParams, @Header("certify_token") String token);

    @FormUrlEncoded
    @POST
    Observable<String> postFormWithHeaders(@Url String url, @FieldMap Map<String, Object> requestParams, @HeaderMap Map<String, Object> headers);

}
