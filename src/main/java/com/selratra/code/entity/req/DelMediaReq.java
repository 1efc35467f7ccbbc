/*
 * Holds fuserkey, fmediaIds and fforce in a BaseReqBean subclass that returns Address.delMedia and
 * a null response class. All three are set by the constructor and printed quoted by toString.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

public class DelMediaReq extends BaseReqBean{
    private String fuserkey;
    /**
     * Ids are kept as one String rather than a list, and nothing in this class splits or checks
     * them.
     */
    private String fmediaIds;
    /**
     * A String, not a boolean, so any text is accepted and none is interpreted here.
     */
    private String fforce;

    public DelMediaReq(String fuserkey, String fmediaIds, String fforce) {
        this.fuserkey = fuserkey;
        this.fmediaIds = fmediaIds;
        this.fforce = fforce;
    }

    @Override
    public String toString() {
        return "DelMediaReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", fmediaIds='" + fmediaIds + '\'' +
                ", fforce='" + fforce + '\'' +
                '}';
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFmediaIds() {
        return fmediaIds;
    }

    public void setFmediaIds(String fmediaIds) {
        this.fmediaIds = fmediaIds;
    }

    public String getFforce() {
        return fforce;
    }

    public void setFforce(String fforce) {
        this.fforce = fforce;
    }

    @Override
    public String getAddress() {
        return Address.delMedia;
    }

    @Override
    public Class getResponseBean() {
        return null;
    }
}
