/*
 * Holds four strings, fuserkey, ftitle, fdesc and ftags, in a BaseReqBean subclass whose two
 * overrides tie it to the Address.addMedia constant and the AddMediaResp class. The constructor
 * fills every field, setters may replace any of them later, and toString prints each one quoted.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.AddMediaResp;

public class AddMediaReq extends BaseReqBean{

    private String fuserkey;
    private String ftitle;
    private String fdesc;
    private String ftags;

    /**
     * Stores each argument as given, with no checks, so null or empty values pass through
     * unchanged.
     */
    public AddMediaReq(String fuserkey, String ftitle, String fdesc, String ftags) {
        this.fuserkey = fuserkey;
        this.ftitle = ftitle;
        this.fdesc = fdesc;
        this.ftags = ftags;
    }

    @Override
    public String toString() {
        // A null field prints inside the quotes as the text null, e.g. fdesc='null', because
        // string concatenation converts a null reference that way.
        return "AddMediaReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", ftitle='" + ftitle + '\'' +
                ", fdesc='" + fdesc + '\'' +
                ", ftags='" + ftags + '\'' +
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

    public String getFdesc() {
        return fdesc;
    }

    public void setFdesc(String fdesc) {
        this.fdesc = fdesc;
    }

    public String getFtags() {
        return ftags;
    }

    public void setFtags(String ftags) {
        this.ftags = ftags;
    }

    @Override
    public String getAddress() {
        return Address.addMedia;
    }

    @Override
    public Class getResponseBean() {
        return AddMediaResp.class;
    }
}
