/*
 * Declares the app's HTTP calls as a Retrofit interface. Each method turns its arguments into form
 * fields of one POST request and names the type the response body is converted into. Retrofit
 * builds the implementation at runtime from these annotations and resolves relative paths against
 * the base URL of whichever Retrofit instance creates it. No method sends anything by itself: the
 * returned Call runs only on execute() or enqueue(), and a Call can run once, so a retry needs
 * clone(). Arguments are positional and nearly all are String, so swapping two at a call site
 * still compiles but sends values under the wrong keys.
 */
package com.lorvotix.crisil;

import com.lorvotix.crisil.modules.CheckInConfig;
import com.lorvotix.crisil.modules.ChecklistModule;
import com.lorvotix.crisil.modules.Faultcode;
import com.lorvotix.crisil.modules.FieldConfigList;
import com.lorvotix.crisil.modules.LoginModule;
import com.lorvotix.crisil.modules.OnlineGuards;
import com.lorvotix.crisil.modules.OpenIncidentCount;
import com.lorvotix.crisil.modules.PreviousCheckinModule;
import com.lorvotix.crisil.modules.Response;
import com.lorvotix.crisil.modules.SitesModule;
import com.lorvotix.crisil.modules.SosDetails;
import com.lorvotix.crisil.modules.TaskModule;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Response in these return types is the modules class, not retrofit2.Response. A Callback's
 * onResponse receives a retrofit2.Response that wraps it, so code touching both must qualify one
 * of them.
 */
public interface RetrofitArrayAPI {

    @FormUrlEncoded
    @POST("getSitesGuards1")
    Call<List<SitesModule>> getSites(@Field("emailid") String emailid, @Field("mobile") String mobile,
                                                 @Field("firsttimelogin") String firsttimelogin, @Field("success") String success);

    /**
     * Same path and fields as getSites plus guardcheckinstatus. The Java method name is not sent,
     * so on the wire this request differs from getSites only by that extra field.
     */
    @FormUrlEncoded
    @POST("getSitesGuards1")
    Call<List<SitesModule>> getGasSites(@Field("emailid") String emailid, @Field("mobile") String mobile,
                                     @Field("firsttimelogin") String firsttimelogin, @Field("success") String success,
                                        @Field("guardcheckinstatus") String guardcheckinstatus);

    /**
     * Sends three fields to the same path, leaving out firsttimelogin and success, but still
     * expects a list of SitesModule.
     */
    @FormUrlEncoded
    @POST("getSitesGuards1")
    Call<List<SitesModule>> getGasOnlineGuards(@Field("emailid") String emailid, @Field("mobile") String mobile,
                                                        @Field("guardcheckinstatus") String guardcheckinstatus);

    /**
     * Posts to the same path as the three site calls but expects one Response object rather than a
     * list. For this field set, the body must parse as a single object.
     */
    @FormUrlEncoded
    @POST("getSitesGuards1")
    Call<Response> setMapGasGuards(@Field("emailid") String emailid, @Field("mobile") String mobile,
                                   @Field("siteaid") String siteaid, @Field("guardaid") String guardaid);

    /**
     * The mobile number goes under the key mobileno, where most other calls here use mobile.
     */
    @FormUrlEncoded
    @POST("getsSOSDetails")
    Call<List<SosDetails>> getSOSDetails(@Field("emailid") String emailid, @Field("mobileno") String mobileno,
                                         @Field("firsttimelogin") String firsttimelogin, @Field("success") String success);

    /**
     * Six fields. CheckInSuccess is sent with this capitalisation, while getCheckinConfig sends
     * checkinsuccess in lower case, so the two keys are not interchangeable.
     */
    @FormUrlEncoded
    @POST("getChecklist_2_81")
    Call<ChecklistModule> getChecklist(@Field("emailid") String emailid, @Field("mobile") String mobile,
                                       @Field("firsttimelogin") String firsttimelogin, @Field("success") String success,
                                       @Field("CheckInSuccess") String CheckInSuccess, @Field("chkmasteraid") String chkmasteraid);

    /**
     * Takes the same four identity fields as getSites but yields a single Faultcode object, not a
     * list.
     */
    @FormUrlEncoded
    @POST("Getfaultcodes")
    Call<Faultcode> getFaultCode(@Field("emailid") String emailid, @Field("mobile") String mobile,
                                 @Field("firsttimelogin") String firsttimelogin, @Field("success") String success);

    /**
     * Its fourth field is checkinsuccess where most other calls send success.
     */
    @FormUrlEncoded
    @POST("getCheckInConfig")
    Call<List<CheckInConfig>> getCheckinConfig(@Field("emailid") String emailid, @Field("mobile") String mobile,
                                                           @Field("firsttimelogin") String firsttimelogin,
                                                           @Field("checkinsuccess") String checkinsuccess);

    /**
     * The only call here that sends a password, and it has no mobile field. The reply is converted
     * as a list of LoginModule, even for one login.
     */
    @FormUrlEncoded
    @POST("LoginApp_2_71")
    Call<List<LoginModule>> getLogin(@Field("emailid") String emailid, @Field("password") String password,
                                               @Field("devicedetails") String devicedetails, @Field("deviceid") String deviceid,
                                               @Field("firsttime") String firsttime);

    /**
     * Sends only the two identity fields, with no firsttimelogin or success flag.
     */
    @FormUrlEncoded
    @POST("getPreviousCheckin")
    Call<List<PreviousCheckinModule>> getPreviouseCheckin(@Field("emailid") String emailid, @Field("mobile") String mobile);

    /**
     * Adds taskaid to the usual four identity fields, and the reply is a single TaskModule object.
     */
    @FormUrlEncoded
    @POST("getallscheduledtasks_2_73")
    Call<TaskModule> getTasks(@Field("emailid") String emailid, @Field("mobile") String mobile,
                                            @Field("firsttimelogin") String firsttimelogin, @Field("success") String success,
                                            @Field("taskaid") String taskaid);

    @FormUrlEncoded
    @POST("getFieldConfig")
    Call<FieldConfigList> getFieldConfig(@Field("emailid") String emailid, @Field("mobile") String mobile);

    /**
     * Returns the nested Ticket type, the same type setIncidents yields, so fetching tickets and
     * updating an incident produce the same response shape.
     */
    @FormUrlEncoded
    @POST("getTickets_2_35")
    Call<PreviousCheckinModule.Ticket> getTickets(@Field("emailid") String emailid, @Field("mobile") String mobile,
                                                            @Field("firsttimelogin") String firsttimelogin, @Field("success") String success);
    /**
     * Takes 66 positional Strings in this order: 13 fixed fields, val1 through val50, then quepix,
     * taskaid and completedon. A null in any slot leaves that key out of the body, while "" sends
     * the key with an empty value. Adding an answer slot means adding a parameter and updating
     * every call site.
     */
    @FormUrlEncoded
    @POST("setResponse_2_77")
    Call<Response> setResponse(@Field("vid") String vid, @Field("userid") String userid, @Field("chkmasteraid") String chkmasteraid,
                               @Field("siteaid") String siteaid, @Field("synctime") String synctime, @Field("pix") String pix,
                               @Field("version") String version, @Field("vdate") String vdate, @Field("_long") String _long,
                               @Field("lat") String lat, @Field("imei") String imei, @Field("macaddress") String macaddress,
                               @Field("serverdate") String serverdate, @Field("val1") String val1, @Field("val2") String val2,
                               @Field("val3") String val3, @Field("val4") String val4, @Field("val5") String val5,
                               @Field("val6") String val6, @Field("val7") String val7, @Field("val8") String val8,
                               @Field("val9") String val9, @Field("val10") String val10, @Field("val11") String val11,
                               @Field("val12") String val12, @Field("val13") String val13, @Field("val14") String val14,
                               @Field("val15") String val15, @Field("val16") String val16, @Field("val17") String val17,
                               @Field("val18") String val18, @Field("val19") String val19, @Field("val20") String val20,
                               @Field("val21") String val21, @Field("val22") String val22, @Field("val23") String val23,
                               @Field("val24") String val24, @Field("val25") String val25, @Field("val26") String val26,
                               @Field("val27") String val27, @Field("val28") String val28, @Field("val29") String val29,
                               @Field("val30") String val30, @Field("val31") String val31, @Field("val32") String val32,
                               @Field("val33") String val33, @Field("val34") String val34, @Field("val35") String val35,
                               @Field("val36") String val36, @Field("val37") String val37, @Field("val38") String val38,
                               @Field("val39") String val39, @Field("val40") String val40, @Field("val41") String val41,
                               @Field("val42") String val42, @Field("val43") String val43, @Field("val44") String val44,
                               @Field("val45") String val45, @Field("val46") String val46, @Field("val47") String val47,
                               @Field("val48") String val48, @Field("val49") String val49, @Field("val50") String val50,
                               @Field("quepix") String quepix, @Field("taskaid") String taskaid,
                               @Field("completedon") String completedon);
    /**
     * Coordinates go under lat and lon here, while setResponse sends the longitude as _long.
     */
    @FormUrlEncoded
    @POST("setSOS")
    Call<Response> setSos(@Field("usersaid") String usersaid, @Field("lat") String lat, @Field("lon") String lon,
                          @Field("sosraisedon") String sosraisedon, @Field("recipient") String recipient,
                          @Field("smsresponse") String smsresponse);

    /**
     * Eleven fields. The battery key is rem_Battery here but Rem_Battery in setLocation, and form
     * keys are sent exactly as written.
     */
    @FormUrlEncoded
    @POST("setLocationHist")
    Call<Response> setLocationHist(@Field("userid") String userid, @Field("L_datetime") String L_datetime,
                                            @Field("L_long") String L_long, @Field("L_lat") String L_lat,
                                            @Field("rem_Battery") String rem_Battery, @Field("source") String source,
                                            @Field("accuracy") String accuracy, @Field("locationtime") String locationtime,
                                            @Field("syncdate") String syncdate, @Field("internetsource") String internetsource,
                                            @Field("isvalid") String isvalid);
    /**
     * Sends 18 fields for one docket in a single request: the open, last-update and close groups
     * together with identity and task fields. The reply is parsed as a Ticket.
     */
    @FormUrlEncoded
    @POST("UpdateIncidents_2_57")
    Call<PreviousCheckinModule.Ticket> setIncidents(@Field("docketno") String docketno, @Field("siteaid") String siteaid,
                                                   @Field("faultid") String faultid, @Field("opendate") String opendate,
                                                   @Field("openby") String openby, @Field("openrem") String openrem,
                                                   @Field("callstatus") String callstatus, @Field("lastupby") String lastupby,
                                                   @Field("lastupon") String lastupon, @Field("lastuprem") String lastuprem,
                                                   @Field("closeby") String closeby, @Field("closeon") String closeon,
                                                   @Field("closerem") String closerem, @Field("vid") String vid,
                                                   @Field("emailid") String emailid, @Field("mobile") String mobile,
                                                   @Field("chkmasteraid") String chkmasteraid, @Field("taskaid") String taskaid);

    /**
     * travelkm, lat and lon are passed as Strings, so the caller decides their number format
     * before they are sent.
     */
    @FormUrlEncoded
    @POST("insertupdatedistance_2_57")
    Call<Response> setDistance(@Field("vid") String vid, @Field("type") String type, @Field("siteaid") String siteaid,
                               @Field("usersaid") String usersaid, @Field("ldatetime") String ldatetime,
                               @Field("lat") String lat, @Field("lon") String lon, @Field("travelkm") String travelkm,
                               @Field("address") String address, @Field("internetsource") String internetsource, @Field("taskaid") String taskaid);

    /**
     * Two fields only: the user id and the token string.
     */
    @FormUrlEncoded
    @POST("SetFCMToken")
    Call<Response> setFcmToken(@Field("usersaid") String usersaid, @Field("fcmtoken") String fcmtoken);

    @Multipart
    @POST("/UploadFile")
    Call<Response> uploadImage(@Part MultipartBody.Part file);

    /**
     * Five fields keyed by docketno. The status and remark are sent as given, with no checks in
     * this layer.
     */
    @FormUrlEncoded
    @POST("InsertRemarks")
    Call<Response> setRemarks(@Field("docketno") String docketno, @Field("status") String status,
                              @Field("remark") String remark, @Field("addedby") String addedby,
                              @Field("addedon") String addedon);

    /**
     * Nineteen positional fields, including three separate date strings: am_vdate, attdate and
     * a_vdate. A misplaced argument among them compiles silently.
     */
    @FormUrlEncoded
    @POST("InsertAttendance1")
    Call<Response> setAttendance(@Field("vid") String vid, @Field("siteaid") String siteaid,
                                 @Field("usersaid") String usersaid, @Field("am_vdate") String am_vdate,
                                 @Field("lat") String lat, @Field("lon") String lon, @Field("Remarks") String Remarks,
                                 @Field("synctime") String synctime, @Field("version") String version,
                                 @Field("attdate") String attdate, @Field("shift") String shift, @Field("guardaid") String guardaid,
                                 @Field("attendancestatus") String attendancestatus, @Field("shifttype") String shifttype,
                                 @Field("a_vdate") String a_vdate, @Field("attendancetype") String attendancetype,
                                 @Field("designation") String designation, @Field("starttime") String starttime,
                                 @Field("endtime") String endtime);

    /**
     * Start and end values for km, time, latitude, longitude and auto location travel in one
     * request. Passing null for any of them omits that key.
     */
    @FormUrlEncoded
    @POST("update_checkinmaster")
    Call<Response> setCheckinmaster(@Field("usersaid") String usersaid, @Field("vid") String vid,
                                    @Field("chkconfigaid") String chkconfigaid, @Field("startkm") String startkm,
                                    @Field("endkm") String endkm, @Field("starttime") String starttime, @Field("endtime") String endtime,
                                    @Field("startlat") String startlat, @Field("startlong") String startlong,
                                    @Field("endlat") String endlat, @Field("endlong") String endlong,
                                    @Field("checkindesc") String checkindesc, @Field("checkoutdesc") String checkoutdesc,
                                    @Field("startautolocation") String startautolocation,
                                    @Field("endautolocation") String endautolocation);

    /**
     * Eight fields, with the battery value under Rem_Battery and a separate B_datetime alongside
     * L_datetime.
     */
    @FormUrlEncoded
    @POST("UpdateLocation")
    Call<Response> setLocation(@Field("userid") String userid, @Field("L_datetime") String L_datetime,
                               @Field("L_long") String L_long, @Field("L_lat") String L_lat, @Field("Rem_Battery") String Rem_Battery,
                               @Field("B_datetime") String B_datetime, @Field("version") String version, @Field("internetsource") String internetsource);

    /**
     * Sends only the user id.
     */
    @FormUrlEncoded
    @POST("updatesyncstatus_2_57")
    Call<Response> setSyncStatus(@Field("usersaid") String usersaid);

    /**
     * The first key is spelled addeddby and is sent exactly so.
     */
    @FormUrlEncoded
    @POST("settasksremarks_2_62")
    Call<Response> setTasksRemarks(@Field("addeddby") String addeddby, @Field("taskaid") String taskaid,
                                   @Field("remark") String remark, @Field("addedon") String addedon,
                                   @Field("stageaid") String stageaid, @Field("vid") String vid);

    /**
     * Keys here are guard, regaid and siteaid. None of the usual email or mobile identity fields
     * are sent.
     */
    @FormUrlEncoded
    @POST("getOnlineGuards")
    Call<List<OnlineGuards>> getOnlineGuards(@Field("guard") String guard, @Field("regaid") String regaid,
                                                       @Field("siteaid") String siteaid);

    /**
     * Sends only the user id and expects one OpenIncidentCount object.
     */
    @FormUrlEncoded
    @POST("openincidentcount")
    Call<OpenIncidentCount> openIncidentCount(@Field("usersaid") String usersaid);

    /**
     * The path is an absolute URL, so Retrofit sends this request there instead of to the base
     * URL. The reply is kept as a raw ResponseBody with no conversion, and the caller must read or
     * close it to release the connection. The int fields fl and gwid are sent as their decimal
     * text.
     */
    @FormUrlEncoded
    @POST("https://cloud.smsindiahub.in/vendorsms/pushsms.aspx")
    Call<ResponseBody> raiseSOS(@Field("user") String USER, @Field("password") String PASSWORD,
                                          @Field("msisdn") String MSISDN, @Field("sid") String SID,
                                          @Field("msg") String MSG, @Field("fl") int FL, @Field("gwid") int GWID);


}
