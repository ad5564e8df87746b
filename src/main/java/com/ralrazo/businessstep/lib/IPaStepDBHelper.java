/*
 * Storage contract for PaStepData records, covering table setup and removal, inserts, existence
 * checks, queries by day or date range, and trimming a table to a capacity.
 */
package com.ralrazo.businessstep.lib;

import java.util.List;

public interface IPaStepDBHelper {

    /**
     * 创建存储步数的表
     */
    void createTable();

    /**
     * 删除表
     */
    void deleteTable();

    /**
     * 插入步数数据
     */
    void insert(PaStepData data);

    /**
     * 查询当天的数据
     */
    List<PaStepData> getStepListByDate(String today);

    List<PaStepData> getStepListByStartDateAndDays(String startTime, int days);

    PaStepData getMaxStepByDate(long time);

    void clearCapacity(String tableName, int capacity);

    /**
     * 判断该数据是否存在
     */
    boolean isExist(PaStepData paStepData);

    /**
     * 把所有数据列出来
     */
    List<PaStepData> getQueryAll();

}
