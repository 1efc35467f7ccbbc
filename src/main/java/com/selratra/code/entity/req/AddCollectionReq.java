/*
 * Builds a favourite or unfavourite request for an object identified by fobjType and fobjId, with
 * a separate fvalue string. There are two constructors. The four-argument one fills the user key,
 * type, id and value, while the empty one leaves every field null for setter use. ftag is
 * reachable only through its setter. getAddress returns Address.addCollection and the response
 * bean is null.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

/**
 * 对某条动态进行收藏或者取消收藏
 */

public class AddCollectionReq extends BaseReqBean {
  /**
   * ftag is not a constructor argument, so it stays null unless setFtag is called.
   */
  private String  ftag;
  public AddCollectionReq() {
  }

  public AddCollectionReq(String fuserkey, String fobjType, String fobjId, String fvalue) {
    this.fuserkey = fuserkey;
    this.fobjType = fobjType;
    this.fobjId = fobjId;
    this.fvalue = fvalue;
  }

  public String getFtag() {
    return ftag;
  }

  public void setFtag(String ftag) {
    this.ftag = ftag;
  }
  private String fuserkey ;//用户Id
  private String fobjType ;//对象类型
  private String fobjId  ;//对象ID
  /**
   * fvalue is a plain String with no allowed values checked in this class.
   */
  private String fvalue   ;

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

  public String getFvalue() {
    return fvalue;
  }

  public void setFvalue(String fvalue) {
    this.fvalue = fvalue;
  }

  @Override
    public String getAddress() {
        return Address.addCollection;
    }

    @Override
    public Class getResponseBean() {
        // A null response class means no reply type is declared for this request.
        return null;
    }
}
