/*
 * Groups users under a title, holding that group's UserBean list, and offers a static count of the
 * users across many groups.
 */
package com.selratra.code.entity;

import java.io.Serializable;
import java.util.List;

public class RelationUserBean implements Serializable {
    private String fgroupTitle;
    private List<UserBean> fgroupList;

    public String getFgroupTitle() {
        return fgroupTitle;
    }

    public void setFgroupTitle(String fgroupTitle) {
        this.fgroupTitle = fgroupTitle;
    }

    public List<UserBean> getFgroupList() {
        return fgroupList;
    }

    public void setFgroupList(List<UserBean> fgroupList) {
        this.fgroupList = fgroupList;
    }

    /**
     * The number of users in all the groups; the lists' pages count users, ten a page, not groups.
     */
    public static int countUsers(List<RelationUserBean> groups) {
        int count = 0;
        // A null groups list throws NullPointerException here, and an empty one returns 0.
        for (RelationUserBean group : groups) {
            // Groups whose list is null are skipped rather than failing, so groups of 3, null and
            // 2 users give a count of 5.
            if (group.getFgroupList() != null) {
                count += group.getFgroupList().size();
            }
        }
        return count;
    }

    @Override
    public String toString() {
        return "RelationUserBean{" +
                "fgroupTitle='" + fgroupTitle + '\'' +
                ", fgroupList=" + fgroupList +
                '}';
    }
}
