package com.lorvotix.crisil.modules;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A scheduled task as the server sends it (inside TaskModule) and as the TASKS table gives it
 * back. Passed between screens as the "TASKS" extra, so every field must stay Serializable.
 * The fields without a JSON key are filled on the device only.
 */
public class Task implements Serializable {

    @SerializedName("taskaid")
    @Expose
    private Integer taskaid;
    @SerializedName("tasksiteaid")
    @Expose
    private Integer tasksiteaid;
    @SerializedName("sitename")
    @Expose
    private String sitename;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("chkaid")
    @Expose
    private Integer chkaid;
    @SerializedName("version")
    @Expose
    private Integer version;
    @SerializedName("chkname")
    @Expose
    private String chkname;
    @SerializedName("scheduleddate")
    @Expose
    private String scheduledDate;
    @SerializedName("fromtime")
    @Expose
    private String fromtime;
    @SerializedName("totime")
    @Expose
    private String totime;
    @SerializedName("stageaid")
    @Expose
    private Integer stageaid;
    @SerializedName("stage")
    @Expose
    private String stage;
    @SerializedName("taskpriority")
    @Expose
    private String taskpriority;
    @SerializedName("lat")
    @Expose
    private String lat;
    @SerializedName("lon")
    @Expose
    private String lon;
    @SerializedName("serverstatus")
    @Expose
    private String serverstatus;
    private String remark;
    private String taskstatus;
    private String taskcompleteddate;
    private String checklistAvailable;
    private int cardEdgeColor;
    private String distance;
    private String duration;
    private String mapAddress;

    public Integer getTaskaid() {
        return taskaid;
    }

    public Integer getTasksiteaid() {
        return tasksiteaid;
    }

    public String getSitename() {
        return sitename;
    }

    public String getAddress() {
        return address;
    }

    public Integer getChkaid() {
        return chkaid;
    }

    public Integer getVersion() {
        return version;
    }

    public String getChkname() {
        return chkname;
    }

    public String getScheduledDate() {
        return scheduledDate;
    }

    public String getFromtime() {
        return fromtime;
    }

    public String getTotime() {
        return totime;
    }

    public Integer getStageaid() {
        return stageaid;
    }

    public String getStage() {
        return stage;
    }

    public String getTaskpriority() {
        return taskpriority;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getServerstatus() {
        return serverstatus;
    }

    public String getTaskcompleteddate() {
        return taskcompleteddate;
    }

    public String getChecklistAvailable() {
        return checklistAvailable;
    }

    public int getCardEdgeColor() {
        return cardEdgeColor;
    }

    public String getDistance() {
        return distance;
    }

    public String getDuration() {
        return duration;
    }

    public String getMapAddress() {
        return mapAddress;
    }

    public void setTaskaid(Integer taskaid) {
        this.taskaid = taskaid;
    }

    public void setTasksiteaid(Integer tasksiteaid) {
        this.tasksiteaid = tasksiteaid;
    }

    public void setSitename(String sitename) {
        this.sitename = sitename;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setChkaid(Integer chkaid) {
        this.chkaid = chkaid;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public void setChkname(String chkname) {
        this.chkname = chkname;
    }

    public void setScheduledDate(String scheduledDate) {
        this.scheduledDate = scheduledDate;
    }

    public void setFromtime(String fromtime) {
        this.fromtime = fromtime;
    }

    public void setTotime(String totime) {
        this.totime = totime;
    }

    public void setStageaid(Integer stageaid) {
        this.stageaid = stageaid;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setTaskpriority(String taskpriority) {
        this.taskpriority = taskpriority;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTaskstatus(String taskstatus) {
        this.taskstatus = taskstatus;
    }

    public void setTaskcompleteddate(String taskcompleteddate) {
        this.taskcompleteddate = taskcompleteddate;
    }

    public void setChecklistAvailable(String checklistAvailable) {
        this.checklistAvailable = checklistAvailable;
    }

    public void setCardEdgeColor(int cardEdgeColor) {
        this.cardEdgeColor = cardEdgeColor;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setMapAddress(String mapAddress) {
        this.mapAddress = mapAddress;
    }
}
