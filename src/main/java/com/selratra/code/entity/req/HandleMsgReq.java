/*
 * Holds the string fields of one request and binds it, through the BaseReqBean overrides, to
 * Address.handleMsg and to HandleMsgResp as its response class. The constructor fills fuserkey,
 * fmsgId and factionId, and fnote stays null until setFnote is called.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.HandleMsgResp;

public class HandleMsgReq extends BaseReqBean {

    private String fuserkey;
    private String fmsgId;
    private String factionId;
    private String fnote;

    public HandleMsgReq(String fuserkey, String fmsgId, String factionId) {
        this.fuserkey = fuserkey;
        this.fmsgId = fmsgId;
        this.factionId = factionId;
    }

    @Override
    public String toString() {
        // String concatenation prints unset fields as the text null, so an instance built only
        // through the constructor shows fnote='null' here.
        return "HandleMsgReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", fmsgId='" + fmsgId + '\'' +
                ", factionId='" + factionId + '\'' +
                ", fnote='" + fnote + '\'' +
                '}';
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFmsgId() {
        return fmsgId;
    }

    public void setFmsgId(String fmsgId) {
        this.fmsgId = fmsgId;
    }

    public String getFactionId() {
        return factionId;
    }

    public void setFactionId(String factionId) {
        this.factionId = factionId;
    }

    public String getFnote() {
        return fnote;
    }

    public void setFnote(String fnote) {
        this.fnote = fnote;
    }

    @Override
    public String getAddress() {
        return Address.handleMsg;
    }

    @Override
    public Class getResponseBean() {
        return HandleMsgResp.class;
    }
}
