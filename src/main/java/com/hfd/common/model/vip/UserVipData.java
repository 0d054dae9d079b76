/*
 * VIP payload holding a numeric status and an end time string.
 */
package com.hfd.common.model.vip;

public class UserVipData {
    private int status;
    private String endTime;

    public int getStatus() {
        return status;
    }

    public String getEndTime() {
        return endTime;
    }
}
