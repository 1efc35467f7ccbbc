/*
 * Carries a comment posted on an object. Per its field note, fobjType selects the kind of target,
 * fobjId names the target, and fsourceId is needed when replying to an existing comment. All six
 * values come through the single constructor, and setters can replace them afterwards. getAddress
 * returns Address.addComment and the response bean is null.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

/**
 * 对某条动态进行评论
 */

public class AddCommentReq extends BaseReqBean {

    /**
     * There is no no-argument constructor, so all six values are given in this order. fsourceId
     * still takes a value, null included, when the comment is not a reply.
     */
    public AddCommentReq(String fuserkey, String fobjType, String fobjId, String fsourceId, String ftitle, String fcontent) {
        this.fuserkey = fuserkey;
        this.fobjType = fobjType;
        this.fobjId = fobjId;
        this.fsourceId = fsourceId;
        this.ftitle = ftitle;
        this.fcontent = fcontent;
    }

    @Override
    public String toString() {
        // Prints the six fields in the same order as the constructor, each value in single quotes,
        // and null prints as null.
        return "AddCommentReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", fobjType='" + fobjType + '\'' +
                ", fobjId='" + fobjId + '\'' +
                ", fsourceId='" + fsourceId + '\'' +
                ", ftitle='" + ftitle + '\'' +
                ", fcontent='" + fcontent + '\'' +
                '}';
    }
   private String fuserkey ;//用户Id
   /**
    * The code is sent as a String, so pass the text form of one of the listed values, for example
    * "2" for an academic circle.
    */
   private String fobjType ;//对象类型：1：动态，2：学术圈4：群组讨论
   private String fobjId  ;//动态Id或者学术圈Id或者群组Id
   /**
    * Nothing here enforces that fsourceId is set for replies. The class stores whatever the
    * constructor or setter receives.
    */
   private String fsourceId ;//回复源评论Id，回复评论时必传
   private String ftitle;
   private String fcontent;

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFobjType() {
        return fobjType;
    }

    public void setFobjType(String fobjType) {
        this.fobjType = fobjType;
    }

    public String getFobjId() {
        return fobjId;
    }

    public void setFobjId(String fobjId) {
        this.fobjId = fobjId;
    }

    public String getFsourceId() {
        return fsourceId;
    }

    public void setFsourceId(String fsourceId) {
        this.fsourceId = fsourceId;
    }

    public String getFtitle() {
        return ftitle;
    }

    public void setFtitle(String ftitle) {
        this.ftitle = ftitle;
    }

    public String getFcontent() {
        return fcontent;
    }

    public void setFcontent(String fcontent) {
        this.fcontent = fcontent;
    }

    @Override
    public String getAddress() {
        return Address.addComment;
    }

    @Override
    public Class getResponseBean() {
        return null;
    }
}
