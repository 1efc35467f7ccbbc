/*
 * Holds fuserkey and fexperienceId in a BaseReqBean subclass that returns Address.delExperience
 * and a null response class. The constructor sets both fields, and getters and setters read and
 * replace them.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

public class DelExperienceReq extends BaseReqBean{
    private String fuserkey;
    private String fexperienceId;

    @Override
    public String toString() {
        return "DelEducationReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", fexperienceId='" + fexperienceId + '\'' +
                '}';
    }

    /**
     * Stores fuserkey and fexperienceId as given, accepting null for either.
     */
    public DelExperienceReq(String fuserkey, String fexperienceId) {
        this.fuserkey = fuserkey;
        this.fexperienceId = fexperienceId;
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFexperienceId() {
        return fexperienceId;
    }

    public void setFexperienceId(String fexperienceId) {
        this.fexperienceId = fexperienceId;
    }

    @Override
    public String getAddress() {
        return Address.delExperience;
    }

    @Override
    public Class getResponseBean() {
        return null;
    }
}
