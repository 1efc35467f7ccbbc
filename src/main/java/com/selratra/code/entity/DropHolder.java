/*
 * Bundles an int fid, two strings, three more ints and two listener references for one item. The
 * single constructor sets the six plain values, while both listeners start null and are attached
 * later through their setters. Every field stays mutable through its setter after construction.
 */
package com.selratra.code.entity;

import android.view.View;

import com.selvenor.code.Interfacies.OnContentClickListen;

import java.io.Serializable;

public class DropHolder implements Serializable {

    private int fid;
    /**
     * Not set by the constructor, so getOnClickListener returns null until setOnClickListener
     * runs; callers must check for null or attach a listener first. The same holds for
     * onContentClickListen.
     */
    private View.OnClickListener onClickListener;
    private OnContentClickListen onContentClickListen;
    private String title,content;
    private int satus,nextImg,titleImg;

    public OnContentClickListen getOnContentClickListen() {
        return onContentClickListen;
    }

    public void setOnContentClickListen(OnContentClickListen onContentClickListen) {
        this.onContentClickListen = onContentClickListen;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }


    public int getSatus() {
        return satus;
    }

    public void setSatus(int satus) {
        this.satus = satus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getNextImg() {
        return nextImg;
    }

    public void setNextImg(int nextImg) {
        this.nextImg = nextImg;
    }

    public int getTitleImg() {
        return titleImg;
    }

    public void setTitleImg(int titleImg) {
        this.titleImg = titleImg;
    }

    /**
     * The parameters come in the order fid, title, content, satus, nextImg, titleImg. The
     * assignments run in a different order, but each parameter lands in the field of the same
     * name.
     */
    public DropHolder(int fid,String title, String content, int satus, int nextImg, int titleImg) {
        this.fid = fid;
        this.title = title;
        this.content = content;
        this.nextImg = nextImg;
        this.titleImg = titleImg;
        this.satus = satus;
    }
}
