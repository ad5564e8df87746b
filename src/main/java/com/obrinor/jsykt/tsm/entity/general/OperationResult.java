package com.obrinor.jsykt.tsm.entity.general;

import java.io.Serializable;

/** The result of an issue or recharge operation. */
public class OperationResult implements Serializable {
}
