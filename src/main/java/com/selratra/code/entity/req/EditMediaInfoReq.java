/*
 * Request bean for editing one kind of information on a media item, addressed to
 * Address.editMediaInfo. A user key and a media id select the item, ftype names the kind of change
 * and fvalue carries its content. The constructor keeps all four strings exactly as passed.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

public class EditMediaInfoReq extends BaseReqBean {

    private String fuserkey;
    private String fmediaId;
    private String ftype;
    private String fvalue;

    /**
     * No argument is validated, so null or empty strings are stored and sent unchanged.
     */
    public EditMediaInfoReq(String fuserkey, String fmediaId, String ftype, String fvalue) {
        this.fuserkey = fuserkey;
        this.fmediaId = fmediaId;
        this.ftype = ftype;
        this.fvalue = fvalue;
    }

    @Override
    public String toString() {
        // All four fields are printed in quotes, including fvalue, whatever its content is for the
        // given ftype.
        return "EditMediaInfoReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", fmediaId='" + fmediaId + '\'' +
                ", ftype='" + ftype + '\'' +
                ", fvalue='" + fvalue + '\'' +
                '}';
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFmediaId() {
        return fmediaId;
    }

    public void setFmediaId(String fmediaId) {
        this.fmediaId = fmediaId;
    }

    public String getFtype() {
        return ftype;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
    }

    public String getFvalue() {
        return fvalue;
    }

    public void setFvalue(String fvalue) {
        this.fvalue = fvalue;
    }

    @Override
    public String getAddress() {
        return Address.editMediaInfo;
    }

    @Override
    public Class getResponseBean() {
        // Returns null, so this request declares no response class.
        return null;
    }
}
