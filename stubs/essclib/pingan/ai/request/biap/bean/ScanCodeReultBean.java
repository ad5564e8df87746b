/*
 * Stand-in for the scan result of the electronic social-security-card SDK (a vendor AAR no registry
 * serves): a code ("001" decoded, "002" failed) and the decoded text, handed back as an extra.
 */
package essclib.pingan.ai.request.biap.bean;

import java.io.Serializable;

public class ScanCodeReultBean implements Serializable {

    private final String code;
    private final String result;

    public ScanCodeReultBean(String code, String result) {
        this.code = code;
        this.result = result;
    }

    public String getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }
}
