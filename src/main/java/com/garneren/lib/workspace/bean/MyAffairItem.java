package com.garneren.lib.workspace.bean;

/** One of the user's applications in the progress query: its business, date and status. */
public class MyAffairItem {
    public String deptYwName;
    public String applyDate;
    /** 1 waiting for review, 2 finished, 3 rejected. */
    public int statuNo;
}
