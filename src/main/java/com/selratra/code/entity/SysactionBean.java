/*
 * Pairs a factionDesc string with a factionId string, with accessors and a toString; both are null
 * until set.
 */
package com.selratra.code.entity;

import java.io.Serializable;

public class SysactionBean implements Serializable{
    private String factionDesc;
    private String factionId;

    @Override
    public String toString() {
        // Prints factionDesc first, in declaration order, with each value in single quotes.
        return "SysactionBean{" +
                "factionDesc='" + factionDesc + '\'' +
                ", factionId='" + factionId + '\'' +
                '}';
    }

    public String getFactionDesc() {
        return factionDesc;
    }

    public void setFactionDesc(String factionDesc) {
        this.factionDesc = factionDesc;
    }

    public String getFactionId() {
        return factionId;
    }

    public void setFactionId(String factionId) {
        this.factionId = factionId;
    }
}
