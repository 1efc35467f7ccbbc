/*
 * Request bean that sends a user key and a research interest list, held in the single string
 * fvalueList, to Address.editResearchInterest. It has the same shape as the research field edit
 * request, and only the address and the toString label differ. getResponseBean declares no
 * response class.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

public class EditResearchInterestReq extends BaseReqBean {

    private String fuserkey;
    private String fvalueList;

    /**
     * The list is one string, stored in fvalueList as given, so pass the full list string
     * here.
     */
    public EditResearchInterestReq(String fuserkey, String fvalueList) {
        this.fuserkey = fuserkey;
        this.fvalueList = fvalueList;
    }

    @Override
    public String toString() {
        return "editResearchInterest{" +
                "fuserkey='" + fuserkey + '\'' +
                ", fvalueList='" + fvalueList + '\'' +
                '}';
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFvalueList() {
        return fvalueList;
    }

    /**
     * Replaces the whole list string, and nothing is appended to or merged with the earlier value.
     */
    public void setFvalueList(String fvalueList) {
        this.fvalueList = fvalueList;
    }

    @Override
    public String getAddress() {
        return Address.editResearchInterest;
    }

    @Override
    public Class getResponseBean() {
        // Returns null, so this request declares no response class.
        return null;
    }
}
