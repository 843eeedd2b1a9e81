/*
 * Per-user settings read from JSON, made of two ringer values, a sync time and the user id. The
 * same three setting keys also appear in LoginModule.
 */
package com.lorvotix.crisil.modules;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FieldConfig {
    @SerializedName("gpsringer")
    @Expose
    private String gpsringer;
    @SerializedName("internetringer")
    @Expose
    private String internetringer;
    @SerializedName("synctime")
    @Expose
    private String synctime;
    @SerializedName("useraid")
    @Expose
    private Integer useraid;

    public String getGpsringer() {
        return gpsringer;
    }

    public String getInternetringer() {
        return internetringer;
    }

    public String getSynctime() {
        return synctime;
    }

    public Integer getUseraid() {
        return useraid;
    }

    public void setGpsringer(String gpsringer) {
        this.gpsringer = gpsringer;
    }

    public void setInternetringer(String internetringer) {
        this.internetringer = internetringer;
    }

    public void setSynctime(String synctime) {
        this.synctime = synctime;
    }

    public void setUseraid(Integer useraid) {
        this.useraid = useraid;
    }
}
