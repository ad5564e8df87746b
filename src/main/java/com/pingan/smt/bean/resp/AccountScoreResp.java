/*
 * Holds a score reply mapped field by field from JSON: the current score, today's score and the
 * isFirst flag as strings, plus a raw medalType list. Because it is Serializable, it can be passed
 * whole between components, and the getters and setters only read and write the public fields.
 */
package com.pingan.smt.bean.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AccountScoreResp implements Serializable {
    @SerializedName("currentScore")
    public String currentScore;
    @SerializedName("isFirst")
    public String isFirst;
    /**
     * The list is untyped, so Gson fills it with whatever JSON elements arrive, such as strings,
     * numbers or maps.
     */
    @SerializedName("medalType")
    public List medalType;
    @SerializedName("todayScore")
    public String todayScore;

    public String getCurrentScore() {
        return currentScore;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public List getMedalType() {
        return medalType;
    }

    public String getTodayScore() {
        return todayScore;
    }

    public void setCurrentScore(String currentScore) {
        this.currentScore = currentScore;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public void setMedalType(List medalType) {
        this.medalType = medalType;
    }

    public void setTodayScore(String todayScore) {
        this.todayScore = todayScore;
    }


}
