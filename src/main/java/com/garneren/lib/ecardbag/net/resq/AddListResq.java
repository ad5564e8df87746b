package com.garneren.lib.ecardbag.net.resq;

import java.io.Serializable;

/**
 * The answer of the add-list request (绑定电子证照列表) that EcardAddView receives.
 */
public class AddListResq implements Serializable {
}
