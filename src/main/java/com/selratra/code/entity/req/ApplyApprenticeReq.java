/*
 * Carries six strings in a BaseReqBean subclass that returns Address.applyApprentice and a null
 * response class. The constructor sets five of them, fuserkey, frespid, finviteType, fsubject and
 * fbeginDate, and fnote stays null unless setFnote is called afterwards.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

public class ApplyApprenticeReq extends BaseReqBean{

    /**
     * Not a constructor parameter, so it is null on every new instance until setFnote assigns it.
     */
    private String fnote;
    private String fuserkey;
    private String frespid;
    private String finviteType;
    private String fsubject;
    /**
     * Held as an unparsed String; no date format is checked here.
     */
    private String fbeginDate;

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFrespid() {
        return frespid;
    }

    public void setFrespid(String frespid) {
        this.frespid = frespid;
    }

    public String getFinviteType() {
        return finviteType;
    }

    public void setFinviteType(String finviteType) {
        this.finviteType = finviteType;
    }

    public String getFsubject() {
        return fsubject;
    }

    public void setFsubject(String fsubject) {
        this.fsubject = fsubject;
    }

    public String getFbeginDate() {
        return fbeginDate;
    }

    public void setFbeginDate(String fbeginDate) {
        this.fbeginDate = fbeginDate;
    }

    public String getFnote() {
        return fnote;
    }

    public void setFnote(String fnote) {
        this.fnote = fnote;
    }

    /**
     * The order is fuserkey, frespid, finviteType, fsubject, fbeginDate; since all are Strings,
     * misordered arguments still compile.
     */
    public ApplyApprenticeReq(String fuserkey, String frespid, String finviteType, String fsubject, String fbeginDate) {
        this.fuserkey = fuserkey;
        this.frespid = frespid;
        this.finviteType = finviteType;
        this.fsubject = fsubject;
        this.fbeginDate = fbeginDate;
    }

    @Override
    public String getAddress() {
        return Address.applyApprentice;
    }

    @Override
    public Class getResponseBean() {
        return null;
    }
}
