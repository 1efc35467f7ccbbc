/*
 * Holds two int values, fActivityId and fRespId, with accessors and a toString.
 */
package com.selratra.code.entity;

import java.io.Serializable;

public class ScanBean implements Serializable{
    /**
     * As ints these default to 0 when never set rather than null, so a 0 cannot be told apart from
     * an unset value.
     */
    private int fActivityId;
    private int fRespId;

    @Override
    public String toString() {
        return "ScanBean{" +
                "fActivityId='" + fActivityId + '\'' +
                ", fRespId='" + fRespId + '\'' +
                '}';
    }

    public int getfActivityId() {
        return fActivityId;
    }

    public void setfActivityId(int fActivityId) {
        this.fActivityId = fActivityId;
    }

    public int getfRespId() {
        return fRespId;
    }

    public void setfRespId(int fRespId) {
        this.fRespId = fRespId;
    }
}
