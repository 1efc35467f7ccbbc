/*
 * Holds one shareable item as seven strings that mirror the keyed records shown in the field
 * comments, plus a boolean select that is not one of those keys. Setters store values unchanged
 * and getters return them, so any field never set stays null.
 */
package com.selratra.code.entity;

import java.io.Serializable;

public class CanShareBean implements Serializable {

//         "fobjid": "xxx",//分享来源对象编号
    private String fobjid;
//         "fobjType": "sticker",//分享来源对象
    private String fobjType;
//         "fimgUrl": "xxx",//图片
    private String  fimgUrl;
//         "ftitle": "xxx",//标题
    private String  ftitle;
//         "fcreaterid": "xxx",//创建者id
    private String  fcreaterid;
//         "fcreaterName": "xxx",//创建者
    private String  fcreaterName;
//         "fisShare": "0",//是否已分享
    private String  fisShare;

    /**
     * Starts false on construction and is not printed by toString, so logged output never shows
     * which items are selected.
     */
    private boolean select;

    /**
     * fisShare is printed as its raw string, for example fisShare='0'. It is never converted, so
     * callers must compare it with String.equals rather than test it as a boolean.
     */
    @Override
    public String toString() {
        return "CanShareBean{" +
                "fobjid='" + fobjid + '\'' +
                ", fobjType='" + fobjType + '\'' +
                ", fimgUrl='" + fimgUrl + '\'' +
                ", ftitle='" + ftitle + '\'' +
                ", fcreaterid='" + fcreaterid + '\'' +
                ", fcreaterName='" + fcreaterName + '\'' +
                ", fisShare='" + fisShare + '\'' +
                '}';
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * The only way select changes; nothing in this class resets it.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getFobjid() {
        return fobjid;
    }

    public void setFobjid(String fobjid) {
        this.fobjid = fobjid;
    }

    public String getFobjType() {
        return fobjType;
    }

    public void setFobjType(String fobjType) {
        this.fobjType = fobjType;
    }

    public String getFimgUrl() {
        return fimgUrl;
    }

    public void setFimgUrl(String fimgUrl) {
        this.fimgUrl = fimgUrl;
    }

    public String getFtitle() {
        return ftitle;
    }

    public void setFtitle(String ftitle) {
        this.ftitle = ftitle;
    }

    public String getFcreaterid() {
        return fcreaterid;
    }

    public void setFcreaterid(String fcreaterid) {
        this.fcreaterid = fcreaterid;
    }

    public String getFcreaterName() {
        return fcreaterName;
    }

    public void setFcreaterName(String fcreaterName) {
        this.fcreaterName = fcreaterName;
    }

    public String getFisShare() {
        return fisShare;
    }

    public void setFisShare(String fisShare) {
        this.fisShare = fisShare;
    }
}
