/*
 * Maps three JSON shapes with Gson. The outer class holds one previous check-in: description,
 * config id, start place, start reading, start coordinates, start time, travel distance, user id
 * and vid, each under a key equal to its field name. Ticket_ holds one ticket with open,
 * last-update and close details, a list of LocationDetails remarks and several extra fields that
 * only setters fill. Ticket wraps a list of Ticket_ together with top-level docketno, res and
 * infocode values. The nested classes are static, so they need no outer instance and can be built
 * on their own by Gson or by callers.
 */
package com.lorvotix.crisil.modules;

import java.util.List;

import app.checklist.LocationDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PreviousCheckinModule {
    @Expose
    @SerializedName("checkindesc")
    private String checkindesc;
    @Expose
    @SerializedName("chkconfigaid")
    private Integer chkconfigaid;
    @Expose
    @SerializedName("startautolocation")
    private String startautolocation;
    /**
     * startkm is kept as a String while travelkm is a Double, so arithmetic that mixes the two
     * must parse startkm first.
     */
    @Expose
    @SerializedName("startkm")
    private String startkm;
    /**
     * Coordinates are kept as strings exactly as received; code that needs numbers must parse them
     * and handle null when the keys are missing.
     */
    @Expose
    @SerializedName("startlat")
    private String startlat;
    @Expose
    @SerializedName("startlong")
    private String startlong;
    @Expose
    @SerializedName("starttime")
    private String starttime;
    /**
     * travelkm is a boxed Double, so it is null when absent, and unboxing it for arithmetic then
     * throws a NullPointerException.
     */
    @Expose
    @SerializedName("travelkm")
    private Double travelkm;
    @Expose
    @SerializedName("userid")
    private Integer userid;
    /**
     * vid is a String here and in Ticket_ and Response, so all three can be compared as text
     * without conversion.
     */
    @Expose
    @SerializedName("vid")
    private String vid;

    public String getCheckindesc() {
        return checkindesc;
    }

    public Integer getChkconfigaid() {
        return chkconfigaid;
    }

    public String getStartautolocation() {
        return startautolocation;
    }

    public String getStartkm() {
        return startkm;
    }

    public String getStartlat() {
        return startlat;
    }

    public String getStartlong() {
        return startlong;
    }

    public String getStarttime() {
        return starttime;
    }

    public Double getTravelkm() {
        return travelkm;
    }

    public Integer getUserid() {
        return userid;
    }

    public String getVid() {
        return vid;
    }

    public void setCheckindesc(String checkindesc) {
        this.checkindesc = checkindesc;
    }

    public void setChkconfigaid(Integer chkconfigaid) {
        this.chkconfigaid = chkconfigaid;
    }

    public void setStartautolocation(String startautolocation) {
        this.startautolocation = startautolocation;
    }

    public void setStartkm(String startkm) {
        this.startkm = startkm;
    }

    public void setStartlat(String startlat) {
        this.startlat = startlat;
    }

    public void setStartlong(String startlong) {
        this.startlong = startlong;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setTravelkm(Double travelkm) {
        this.travelkm = travelkm;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public static class Ticket_ {
        /**
         * chkmasteraid is a String here but an Integer in Master, so matching a ticket to a Master
         * record needs a conversion between the two types.
         */
        @Expose
        @SerializedName("chkmasteraid")
        private String chkmasteraid;
        @Expose
        @SerializedName("closeby")
        private String closeby;
        /**
         * Each person appears twice, as a String (closeby, lastupby, openby) and as a boxed
         * Integer id (closebyaid, lastupbyaid, openbyaid); the Integer ids are null when their
         * keys are missing.
         */
        @Expose
        @SerializedName("closebyaid")
        private Integer closebyaid;
        @Expose
        @SerializedName("closeon")
        private String closeon;
        @Expose
        @SerializedName("closerem")
        private String closerem;
        /**
         * docketno also appears at the top level of Ticket, so a response can carry one docket
         * number for the wrapper and one for each ticket.
         */
        @Expose
        @SerializedName("docketno")
        private String docketno;
        @Expose
        @SerializedName("faultid")
        private Integer faultid;
        @Expose
        @SerializedName("info")
        private String info;
        @Expose
        @SerializedName("infocode")
        private String infocode;
        @Expose
        @SerializedName("lastupby")
        private String lastupby;
        @Expose
        @SerializedName("lastupbyaid")
        private Integer lastupbyaid;
        @Expose
        @SerializedName("lastupon")
        private String lastupon;
        @Expose
        @SerializedName("lastuprem")
        private String lastuprem;
        @Expose
        @SerializedName("openby")
        private String openby;
        @Expose
        @SerializedName("openbyaid")
        private Integer openbyaid;
        @Expose
        @SerializedName("opendate")
        private String opendate;
        @Expose
        @SerializedName("openrem")
        private String openrem;

        @Expose
        @SerializedName("siteaid")
        private Integer siteaid;
        @Expose
        @SerializedName("status")
        private String status;
        /**
         * taskaid is a String here but an Integer in Response, so comparing the two needs a
         * conversion.
         */
        @Expose
        @SerializedName("taskaid")
        private String taskaid;
        /**
         * Starts as null and stays null when the JSON has no "remarks" key. An empty JSON array
         * gives an empty list instead, so callers must check for both.
         */
        @Expose
        @SerializedName("remarks")
        private List<LocationDetails> remarks = null;


        private String addline1 ;
        /**
         * callstatus is the only exposed field in this block; the fields around it without
         * annotations are filled only through setters.
         */
        @Expose
        @SerializedName("callstatus")
        private String callstatus ;
        private String city ;
        private String country ;
        private String faultdescription ;
        private String res ;
        private String sitename ;
        private String state ;
        private String vid ;

        public String getAddline1() {
            return addline1;
        }

        public String getCallstatus() {
            return callstatus;
        }

        public String getChkmasteraid() {
            return chkmasteraid;
        }

        public String getCity() {
            return city;
        }

        public String getCloseby() {
            return closeby;
        }

        public Integer getClosebyaid() {
            return closebyaid;
        }

        public String getCloseon() {
            return closeon;
        }

        public String getCloserem() {
            return closerem;
        }

        public String getCountry() {
            return country;
        }

        public String getDocketno() {
            return docketno;
        }

        public String getFaultdescription() {
            return faultdescription;
        }

        public Integer getFaultid() {
            return faultid;
        }

        public String getInfo() {
            return info;
        }

        public String getInfocode() {
            return infocode;
        }

        public String getLastupby() {
            return lastupby;
        }

        public Integer getLastupbyaid() {
            return lastupbyaid;
        }

        public String getLastupon() {
            return lastupon;
        }

        public String getLastuprem() {
            return lastuprem;
        }

        public String getOpenby() {
            return openby;
        }

        public Integer getOpenbyaid() {
            return openbyaid;
        }

        public String getOpendate() {
            return opendate;
        }

        public String getOpenrem() {
            return openrem;
        }

        /**
         * Returns the stored list reference as it is, so a caller that edits the list also changes
         * this ticket's remarks.
         */
        public List<LocationDetails> getRemarks() {
            return remarks;
        }

        public String getRes() {
            return res;
        }

        public Integer getSiteaid() {
            return siteaid;
        }

        public String getSitename() {
            return sitename;
        }

        public String getState() {
            return state;
        }

        public String getStatus() {
            return status;
        }

        public String getTaskaid() {
            return taskaid;
        }

        public String getVid() {
            return vid;
        }

        public void setAddline1(String addline1) {
            this.addline1 = addline1;
        }

        public void setCallstatus(String callstatus) {
            this.callstatus = callstatus;
        }

        public void setChkmasteraid(String chkmasteraid) {
            this.chkmasteraid = chkmasteraid;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCloseby(String closeby) {
            this.closeby = closeby;
        }

        public void setClosebyaid(Integer closebyaid) {
            this.closebyaid = closebyaid;
        }

        public void setCloseon(String closeon) {
            this.closeon = closeon;
        }

        public void setCloserem(String closerem) {
            this.closerem = closerem;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setDocketno(String docketno) {
            this.docketno = docketno;
        }

        public void setFaultdescription(String faultdescription) {
            this.faultdescription = faultdescription;
        }

        public void setFaultid(Integer faultid) {
            this.faultid = faultid;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setInfocode(String infocode) {
            this.infocode = infocode;
        }

        public void setLastupby(String lastupby) {
            this.lastupby = lastupby;
        }

        public void setLastupbyaid(Integer lastupbyaid) {
            this.lastupbyaid = lastupbyaid;
        }

        public void setLastupon(String lastupon) {
            this.lastupon = lastupon;
        }

        public void setLastuprem(String lastuprem) {
            this.lastuprem = lastuprem;
        }

        public void setOpenby(String openby) {
            this.openby = openby;
        }

        public void setOpenbyaid(Integer openbyaid) {
            this.openbyaid = openbyaid;
        }

        public void setOpendate(String opendate) {
            this.opendate = opendate;
        }

        public void setOpenrem(String openrem) {
            this.openrem = openrem;
        }

        public void setRemarks(List<LocationDetails> remarks) {
            this.remarks = remarks;
        }

        public void setRes(String res) {
            this.res = res;
        }

        public void setSiteaid(Integer siteaid) {
            this.siteaid = siteaid;
        }

        public void setSitename(String sitename) {
            this.sitename = sitename;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTaskaid(String taskaid) {
            this.taskaid = taskaid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }
    }

    /**
     * Wraps a list of Ticket_ together with top-level docketno, res and infocode values. Unlike
     * Ticket_, its res field is exposed and mapped from the JSON key "res".
     */
    public static class Ticket {
        /**
         * Starts as null when the JSON lacks a "tickets" key, so getTickets can return null and a
         * caller must check before looping.
         */
        @Expose
        @SerializedName("tickets")
        private List<Ticket_> tickets = null;
        /**
         * The explicit null starting values match Java's defaults for object fields, so a key
         * missing from the JSON reads back as null.
         */
        @Expose
        @SerializedName("docketno")
        private String docketno = null;
        @Expose
        @SerializedName("res")
        private String res = null;
        @Expose
        @SerializedName("infocode")
        private String infocode = null;

        public String getDocketno() {
            return docketno;
        }

        public String getInfocode() {
            return infocode;
        }

        public String getRes() {
            return res;
        }

        public List<Ticket_> getTickets() {
            return tickets;
        }

        public void setDocketno(String docketno) {
            this.docketno = docketno;
        }

        public void setInfocode(String infocode) {
            this.infocode = infocode;
        }

        public void setRes(String res) {
            this.res = res;
        }

        /**
         * Stores the caller's list reference as it is, so later changes the caller makes to that
         * list show up through getTickets.
         */
        public void setTickets(List<Ticket_> tickets) {
            this.tickets = tickets;
        }

    }
}
