/*
 * Request bean that sends a user key and a whole list of research field values, held in the single
 * string fvalueList, to Address.editResearchField. The delete request names one value, while this
 * one carries the full list at once. Any separator inside the string is chosen by the caller,
 * because this class never splits it.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

public class EditResearchFieldReq extends BaseReqBean {

    private String fuserkey;
    private String fvalueList;

    public EditResearchFieldReq(String fuserkey, String fvalueList) {
        this.fuserkey = fuserkey;
        this.fvalueList = fvalueList;
    }

    @Override
    public String toString() {
        return "EditResearchFieldReq{" +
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

    public void setFvalueList(String fvalueList) {
        this.fvalueList = fvalueList;
    }

    @Override
    public String getAddress() {
        return Address.editResearchField;
    }

    @Override
    public Class getResponseBean() {
        // Returns null, so this request declares no response class.
        return null;
    }
}
