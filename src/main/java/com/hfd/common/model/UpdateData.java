/*
 * Update payload: the isForce flag read by UpdateDialog and the download url.
 */
package com.hfd.common.model;

public class UpdateData {
    private Integer isForce;
    private String url;

    public Integer getIsForce() {
        return isForce;
    }

    public String getUrl() {
        return url;
    }
}
