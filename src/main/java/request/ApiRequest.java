package request;

/**
 * A request to one address of the database service.
 */
public class ApiRequest extends BaseRequest {
    public ApiRequest(String url) {
        this.url = url;
    }
}
