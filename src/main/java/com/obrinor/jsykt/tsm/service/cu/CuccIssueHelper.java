package com.obrinor.jsykt.tsm.service.cu;

/** The unicom wallet's session. The tree names no unicom wallet interface, so it stays unconnected. */
public class CuccIssueHelper extends AirIssueBase {
}
