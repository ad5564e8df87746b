package com.garneren.lib.ecardbag.out;

import java.io.Serializable;

/**
 * An e-licence as the wallet hands it to other screens: its id, name, description and card
 * background.
 */
public class EcardOutInfo implements Serializable {
    private String ecardID;
    private String ecardName;
    private String ecardDesc;
    private String ecardBgUrl;

    public EcardOutInfo(String ecardID, String ecardName, String ecardDesc, String ecardBgUrl) {
        this.ecardID = ecardID;
        this.ecardName = ecardName;
        this.ecardDesc = ecardDesc;
        this.ecardBgUrl = ecardBgUrl;
    }

    public String getEcardID() {
        return ecardID;
    }

    public String getEcardName() {
        return ecardName;
    }

    public String getEcardDesc() {
        return ecardDesc;
    }

    public String getEcardBgUrl() {
        return ecardBgUrl;
    }
}
