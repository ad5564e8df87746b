/* Stand-in for the payment SDK's request (a billing service, not served): the channel ("01" WeChat, "02" Alipay) and the order the bank's server prepared. */
package recording;

public class RecordRequest {
    public String channel;
    public String payData;
}
