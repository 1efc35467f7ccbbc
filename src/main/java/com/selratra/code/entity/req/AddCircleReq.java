/*
 * Describes a request to create an academic circle. It holds a title, purpose, notice and
 * description, plus three searchability, permission and visibility settings, all as Strings. There
 * is no explicit constructor, so only the default no-argument one exists, and every field stays
 * null until its setter is called. getAddress returns Address.addCircle and getResponseBean
 * returns null.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

/**
 * 添加学术圈
 */

public class AddCircleReq extends BaseReqBean {
    private String fuserkey;
    private String ftitle;
    private String fpurpose;
    private String fnotice;
    private String fdesc;
    /**
     * The expected values are the text "0" or "1", but the setter accepts any string, including
     * null.
     */
    private String fsearchable;   //是否可被搜索    (0:否   1:是)
    private String fpermitNeed;//加入学术圈是否需要验证
    /**
     * Like fpermitNeed, this value has no allowed set defined in this class. Whatever string is
     * set is sent as is.
     */
    private String fprivacy;//是否对外可见

    @Override
    public String toString() {
        // Prints all eight fields in declaration order, each value in single quotes. Any field
        // whose setter was never called shows as null.
        return "AddCircleReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", ftitle='" + ftitle + '\'' +
                ", fpurpose='" + fpurpose + '\'' +
                ", fnotice='" + fnotice + '\'' +
                ", fdesc='" + fdesc + '\'' +
                ", fsearchable='" + fsearchable + '\'' +
                ", fpermitNeed='" + fpermitNeed + '\'' +
                ", fprivacy='" + fprivacy + '\'' +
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

    public String getFpurpose() {
        return fpurpose;
    }

    public void setFpurpose(String fpurpose) {
        this.fpurpose = fpurpose;
    }

    public String getFnotice() {
        return fnotice;
    }

    public void setFnotice(String fnotice) {
        this.fnotice = fnotice;
    }

    public String getFdesc() {
        return fdesc;
    }

    public void setFdesc(String fdesc) {
        this.fdesc = fdesc;
    }

    public String getFsearchable() {
        return fsearchable;
    }

    public void setFsearchable(String fsearchable) {
        this.fsearchable = fsearchable;
    }

    public String getFpermitNeed() {
        return fpermitNeed;
    }

    public void setFpermitNeed(String fpermitNeed) {
        this.fpermitNeed = fpermitNeed;
    }

    public String getFprivacy() {
        return fprivacy;
    }

    public void setFprivacy(String fprivacy) {
        this.fprivacy = fprivacy;
    }

    @Override
    public String getAddress() {
        return Address.addCircle;
    }

    @Override
    public Class getResponseBean() {
        // No response class is named, so the reply type is left to the caller.
        return null;
    }
}
