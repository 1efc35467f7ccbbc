package com.selratra.code.entity;

import java.io.Serializable;

/**
 * One media item of an activity, post or news entry (fmediaList). fclsVal is the kind: "1" image,
 * "2"/"4" audio or document store, "3" video. fid is the numeric id as text.
 */
public class MediaBean implements Serializable {
    private String fid;
    private String ftitle;
    private String furl;
    private String fclsVal;

    @Override
    public String toString() {
        return "MediaBean{" +
                "fid='" + fid + '\'' +
                ", ftitle='" + ftitle + '\'' +
                ", furl='" + furl + '\'' +
                ", fclsVal='" + fclsVal + '\'' +
                '}';
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFtitle() {
        return ftitle;
    }

    public void setFtitle(String ftitle) {
        this.ftitle = ftitle;
    }

    public String getFurl() {
        return furl;
    }

    public void setFurl(String furl) {
        this.furl = furl;
    }

    public String getFclsVal() {
        return fclsVal;
    }

    public void setFclsVal(String fclsVal) {
        this.fclsVal = fclsVal;
    }
}
