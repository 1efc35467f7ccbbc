/*
 * Holds the data of one stored file as plain text fields, plus a list of tag strings, with a
 * getter and setter for each and a toString that prints them all. Nothing here validates or
 * converts a value. Sizes, dimensions and the creation time stay strings that callers must parse,
 * and any field left unset is null. The class implements Serializable, so every field type it
 * holds must stay serializable too.
 */
package com.selratra.code.entity;

import java.io.Serializable;
import java.util.List;

public class FileBean implements Serializable{
    private String fid;//文件ID
    private String ftitle;//文件标题
    private String fdesc;//文件描述
    private String fcreaterId;//文件创建者ID
    private String fcreaterName;//文件创建者名字
    private String fcreateTime;//文件创建时间
    private String fclsVal;//文件分类
    private String foriName;//文件原始名字
    private String fname;//文件名字
    private String fpath;//文件路径
    /**
     * Kept as a string, so a caller doing arithmetic on the size must parse it and handle null or
     * non-numeric text.
     */
    private String fsize;//文件大小
    private String fext;//文件扩展
    private String furl;//文件URL
    /**
     * Width and height are strings like the size, so a missing value is null rather than zero.
     */
    private String fwidth;//文件宽
    private String fheight;//文件高
    /**
     * Nothing here limits this value; it is stored and returned exactly as given.
     */
    private String fforce;
    /**
     * Holds the caller's list itself: setFtagList stores the reference and getFtagList hands the
     * same object back, so a change made through either side is seen by the other.
     */
    private List<String> ftagList;

    @Override
    public String toString() {
        // Wraps each string field in single quotes but prints ftagList through the list's own
        // toString. A null field therefore shows as 'null' in quotes, and a null list shows as a
        // bare null.
        return "FileBean{" +
                "fid='" + fid + '\'' +
                ", ftitle='" + ftitle + '\'' +
                ", fdesc='" + fdesc + '\'' +
                ", fcreaterId='" + fcreaterId + '\'' +
                ", fcreaterName='" + fcreaterName + '\'' +
                ", fcreateTime='" + fcreateTime + '\'' +
                ", fclsVal='" + fclsVal + '\'' +
                ", foriName='" + foriName + '\'' +
                ", fname='" + fname + '\'' +
                ", fpath='" + fpath + '\'' +
                ", fsize='" + fsize + '\'' +
                ", fext='" + fext + '\'' +
                ", furl='" + furl + '\'' +
                ", fwidth='" + fwidth + '\'' +
                ", fheight='" + fheight + '\'' +
                ", fforce='" + fforce + '\'' +
                ", ftagList=" + ftagList +
                '}';
    }
    public String getFforce() {
        return fforce;
    }

    public void setFforce(String fforce) {
        this.fforce = fforce;
    }
    public List<String> getFtagList() {
        return ftagList;
    }

    public void setFtagList(List<String> ftagList) {
        this.ftagList = ftagList;
    }



    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFtitle() {
        return ftitle;
    }

    public void setFtitle(String ftitle) {
        this.ftitle = ftitle;
    }

    public String getFdesc() {
        return fdesc;
    }

    public void setFdesc(String fdesc) {
        this.fdesc = fdesc;
    }

    public String getFcreaterId() {
        return fcreaterId;
    }

    public void setFcreaterId(String fcreaterId) {
        this.fcreaterId = fcreaterId;
    }

    public String getFcreaterName() {
        return fcreaterName;
    }

    public void setFcreaterName(String fcreaterName) {
        this.fcreaterName = fcreaterName;
    }

    public String getFcreateTime() {
        return fcreateTime;
    }

    public void setFcreateTime(String fcreateTime) {
        this.fcreateTime = fcreateTime;
    }

    public String getFclsVal() {
        return fclsVal;
    }

    public void setFclsVal(String fclsVal) {
        this.fclsVal = fclsVal;
    }

    public String getForiName() {
        return foriName;
    }

    public void setForiName(String foriName) {
        this.foriName = foriName;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getFpath() {
        return fpath;
    }

    public void setFpath(String fpath) {
        this.fpath = fpath;
    }

    public String getFsize() {
        return fsize;
    }

    public void setFsize(String fsize) {
        this.fsize = fsize;
    }

    public String getFext() {
        return fext;
    }

    public void setFext(String fext) {
        this.fext = fext;
    }

    public String getFurl() {
        return furl;
    }

    public void setFurl(String furl) {
        this.furl = furl;
    }

    public String getFwidth() {
        return fwidth;
    }

    public void setFwidth(String fwidth) {
        this.fwidth = fwidth;
    }

    public String getFheight() {
        return fheight;
    }

    public void setFheight(String fheight) {
        this.fheight = fheight;
    }
}
