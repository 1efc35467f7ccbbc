/*
 * Carries fuserkey, ftitle, fcontent and fshareList in a BaseReqBean subclass that answers
 * getAddress with Address.addPost and getResponseBean with null. The constructor sets three of the
 * fields, and toString reports all four.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

public class AddPostReq extends BaseReqBean{
    /**
     * The constructor does not set this, so it is null on a new instance until setFshareList runs.
     */
    private String fshareList;
    private String fuserkey;
    private String ftitle;
    private String fcontent;

    public AddPostReq(String fuserkey, String ftitle, String fcontent) {
        this.fuserkey = fuserkey;
        this.ftitle = ftitle;
        this.fcontent = fcontent;
    }

    @Override
    public String toString() {
        // fshareList is printed last although it is declared first; while unset it shows as
        // fshareList='null'.
        return "AddPostReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", ftitle='" + ftitle + '\'' +
                ", fcontent='" + fcontent + '\'' +
                ", fshareList='" + fshareList + '\'' +
                '}';
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFtitle() {
        return ftitle;
    }

    public void setFtitle(String ftitle) {
        this.ftitle = ftitle;
    }

    public String getFcontent() {
        return fcontent;
    }

    public void setFcontent(String fcontent) {
        this.fcontent = fcontent;
    }

    public String getFshareList() {
        return fshareList;
    }

    public void setFshareList(String fshareList) {
        this.fshareList = fshareList;
    }

    @Override
    public String getAddress() {
        return Address.addPost;
    }

    @Override
    public Class getResponseBean() {
        return null;
    }
}
