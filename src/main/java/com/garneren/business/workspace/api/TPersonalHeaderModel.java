/*
 * Plain mutable holder for the personal header's display data, filled through setters and read
 * back through getters with nothing checked or derived. Every field keeps its default, null or 0,
 * until it is set. imgRes and imgUrl both describe the head image, and which one wins is left to
 * whoever reads this model. authImgRes and authTitle likewise pair a resource id with its text.
 */
package com.garneren.business.workspace.api;

/** What the mine page's personal header shows: the user's head image, name, certification and score. */
public class TPersonalHeaderModel {
    private String personName;
    private int authImgRes;
    private String authTitle;
    private int imgRes;
    private String imgUrl;
    private String scoreDesc;
    private String logintitle;

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public int getAuthImgRes() {
        return authImgRes;
    }

    public void setAuthImgRes(int authImgRes) {
        this.authImgRes = authImgRes;
    }

    public String getAuthTitle() {
        return authTitle;
    }

    public void setAuthTitle(String authTitle) {
        this.authTitle = authTitle;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getScoreDesc() {
        return scoreDesc;
    }

    public void setScoreDesc(String scoreDesc) {
        this.scoreDesc = scoreDesc;
    }

    public String getLogintitle() {
        return logintitle;
    }

    public void setLogintitle(String logintitle) {
        this.logintitle = logintitle;
    }
}
