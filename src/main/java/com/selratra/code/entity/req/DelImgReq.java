/*
 * Carries fuserkey, fpostid and a List<Integer> of fimgids in a BaseReqBean subclass tied to
 * Address.delImg, with a null response class. The constructor assigns the list reference it
 * receives, so later changes to the caller's list show through getFimgids.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

import java.util.List;

public class DelImgReq extends BaseReqBean{

    private String fuserkey;
    private String fpostid;
    /**
     * Integer ids, unlike the String fields beside it; nothing checks whether the list is null or
     * empty.
     */
    private List<Integer> fimgids;

    public DelImgReq(String fuserkey, String fpostid, List<Integer> fimgids) {
        this.fuserkey = fuserkey;
        this.fpostid = fpostid;
        this.fimgids = fimgids;
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFpostid() {
        return fpostid;
    }

    public void setFpostid(String fpostid) {
        this.fpostid = fpostid;
    }

    public List<Integer> getFimgids() {
        // Returns the stored list itself, so a caller can change this request's contents through
        // it.
        return fimgids;
    }

    public void setFimgids(List<Integer> fimgids) {
        this.fimgids = fimgids;
    }

    @Override
    public String getAddress() {
        return Address.delImg;
    }

    @Override
    public Class getResponseBean() {
        return null;
    }
}
