/*
 * Declares the HTTP requests the app makes as a Retrofit interface; Retrofit builds the
 * implementation from these annotations, one request per method. Nearly every POST sends a
 * form-encoded body that starts with the account's Username and Password, followed by ids such as
 * sid, pid or eid and the screen's filters. Paths like "api/x" are relative, so one method reaches
 * whichever server its Retrofit instance was built for; the @Url methods take their address at
 * call time. Most replies arrive as a raw Gson JsonObject for the caller to read, and a few are
 * bound by the Gson converter to typed classes.
 */
package com.db.nascorp.demo.RestAPI;

import com.db.nascorp.demo.StudentLogin.Entity.ApplyLeave.ApplyLeaveSave;
import com.db.nascorp.demo.StudentLogin.Entity.Chat.FileUpload;
import com.db.nascorp.demo.StudentLogin.Entity.Library.Libaray;
import com.db.nascorp.demo.StudentLogin.Entity.OnlineExam.ExamInstruction;
import com.db.nascorp.demo.StudentLogin.Entity.RezarPayResponse;
import com.db.nascorp.demo.StudentLogin.Entity.TimeTable.OnlineClass;
import com.db.nascorp.demo.TeacherLogin.Entity.TeacherAttendance.CreateAtten;
import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit.create turns this interface into a proxy. Each method returns a Call that has not run
 * yet: it must be executed or enqueued, and one Call runs only once, so a retry needs clone().
 */
public interface ApiInterface {

    // ---------- school directory (Api.getRetrofitInstance()) ----------

    @GET("api/getAllSchools")
    Call<JsonObject> getAllSchools();

    // ---------- login and account ----------

    @FormUrlEncoded
    @POST("api/getLoginDetails")
    Call<JsonObject> getLoginDetails(@Field("Username") String username, @Field("Password") String password, @Field("fcmToken") String fcmToken, @Field("deviceId") String deviceId, @Field("os") String os, @Field("model") String model, @Field("manufacturer") String manufacturer, @Field("ref") String ref);

    // isRefresh: 1
    @FormUrlEncoded
    @POST("api/getLoginDetailsForReffreshButton")
    Call<JsonObject> getLoginDetailsForReffreshButton(@Field("Username") String username, @Field("Password") String password, @Field("isRefresh") int isRefresh);

    /**
     * Sends the deviceId with the credentials but, unlike getLoginDetails, no fcmToken.
     */
    @FormUrlEncoded
    @POST("api/mUserLogout")
    Call<JsonObject> mUserLogout(@Field("Username") String username, @Field("Password") String password, @Field("deviceId") String deviceId);

    // the second field is the current password
    @FormUrlEncoded
    @POST("api/changeStuPassword")
    Call<JsonObject> changeStuPassword(@Field("Username") String username, @Field("Password") String password, @Field("newPassword") String newPassword);

    /**
     * Sends no id field, so the reply depends only on the credentials and on the server the
     * Retrofit instance points at.
     */
    @FormUrlEncoded
    @POST("api/getAboutSchoolDetails")
    Call<JsonObject> getAboutSchoolDetails(@Field("Username") String username, @Field("Password") String password);

    // ---------- dashboard ----------

    @FormUrlEncoded
    @POST("api/mCheckStudentFeeDue")
    Call<JsonObject> mCheckStudentFeeDue(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid, @Field("pid") int pid);

    // type: "Concession"
    @FormUrlEncoded
    @POST("api/mConcessionApproveOrReject")
    Call<JsonObject> mConcessionApproveOrReject(@Field("Username") String username, @Field("Password") String password, @Field("id") String id, @Field("type") String type, @Field("status") String status);

    // type: "Fine Waiver"
    @FormUrlEncoded
    @POST("api/mFineWaiverApproveOrReject")
    Call<JsonObject> mFineWaiverApproveOrReject(@Field("Username") String username, @Field("Password") String password, @Field("id") String id, @Field("type") String type, @Field("status") String status);

    // type: "Waiver"
    @FormUrlEncoded
    @POST("api/mWaiverApproveOrReject")
    Call<JsonObject> mWaiverApproveOrReject(@Field("Username") String username, @Field("Password") String password, @Field("id") String id, @Field("type") String type, @Field("status") String status);

    // an approver's decision on a student's gate pass: statusId 2 approved, 3 rejected
    @FormUrlEncoded
    @POST("api/mApproveOrRejectGatePass")
    Call<JsonObject> mApproveOrRejectGatePass(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid, @Field("id") int id, @Field("statusId") int statusId);

    // profile picture change request: userReqBy = the approver's eid
    @FormUrlEncoded
    @POST("api/mApproveOrReject")
    Call<JsonObject> mApproveOrReject(@Field("Username") String username, @Field("Password") String password, @Field("userReqBy") int userReqBy, @Field("reqId") Integer reqId, @Field("entryType") Integer entryType, @Field("imgUrl") String imgUrl);

    /**
     * Sends the same four fields as getAllNotification below; only the path differs.
     */
    @FormUrlEncoded
    @POST("api/getAllUnreadNotification")
    Call<JsonObject> getAllUnreadNotification(@Field("Username") String username, @Field("Password") String password, @Field("platform") String platform, @Field("fcmToken") String fcmToken);

    @FormUrlEncoded
    @POST("api/getAllNotification")
    Call<JsonObject> getAllNotification(@Field("Username") String username, @Field("Password") String password, @Field("platform") String platform, @Field("fcmToken") String fcmToken);

    // all: 1
    @FormUrlEncoded
    @POST("api/mReadNotificationAll")
    Call<JsonObject> mReadNotificationAll(@Field("Username") String username, @Field("Password") String password, @Field("all") int all, @Field("fcmToken") String fcmToken);

    /**
     * noteId is a primitive int, so it is always sent; callers cannot leave it out.
     */
    @FormUrlEncoded
    @POST("api/mReadNotificationLeave")
    Call<JsonObject> mReadNotificationLeave(@Field("Username") String username, @Field("Password") String password, @Field("noteId") int noteId);

    // noteIds: comma separated notification ids of a tile
    @FormUrlEncoded
    @POST("api/mReadNotificationFromDashboardTile")
    Call<JsonObject> mReadNotificationFromDashboardTile(@Field("Username") String username, @Field("Password") String password, @Field("noteIds") String noteIds);

    // ---------- transport and tracking ----------

    @FormUrlEncoded
    @POST("api/trackDriverLocationForEmp")
    Call<JsonObject> trackDriverLocation(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid);

    /**
     * An overload of trackDriverLocation that Java picks by argument count. (user, pass, eid) goes
     * to api/trackDriverLocationForEmp, while (user, pass, sid, pid) comes here, to
     * api/trackDriverLocation.
     */
    @FormUrlEncoded
    @POST("api/trackDriverLocation")
    Call<JsonObject> trackDriverLocation(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid, @Field("pid") int pid);

    /**
     * One vehicle per request, named by vehicleId.
     */
    @FormUrlEncoded
    @POST("api/getAdmTrackVehicle")
    Call<JsonObject> getAdmTrackVehicle(@Field("Username") String username, @Field("Password") String password, @Field("vehicleId") int vehicleId);

    /**
     * Credentials only; the route list depends on the account that logs in.
     */
    @FormUrlEncoded
    @POST("api/mGetRouteForDriver")
    Call<JsonObject> mGetRouteForDriver(@Field("Username") String username, @Field("Password") String password);

    /**
     * Takes the same routeId and typeId fields that mUpdateReachedStatusForBus sends along with a
     * stopId.
     */
    @FormUrlEncoded
    @POST("api/mGetRouteStopsForDriver")
    Call<JsonObject> mGetRouteStopsForDriver(@Field("Username") String username, @Field("Password") String password, @Field("routeId") int routeId, @Field("typeId") int typeId);

    // status: 1 reached, 0 not
    @FormUrlEncoded
    @POST("api/mUpdateReachedStatusForBus")
    Call<JsonObject> mUpdateReachedStatusForBus(@Field("Username") String username, @Field("Password") String password, @Field("status") int status, @Field("routeId") int routeId, @Field("stopId") int stopId, @Field("typeId") int typeId);

    /**
     * userType and date are free strings passed through unchanged; a null one is left out of the
     * form.
     */
    @FormUrlEncoded
    @POST("api/GetRouteVehicles")
    Call<JsonObject> GetRouteVehicles(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid, @Field("userType") String userType, @Field("date") String date);

    // the tracking feed named by the server: a relative path on the feed's host, or a full address
    @GET
    Call<JsonObject> getLatLongForTracking(@Url String url);

    /**
     * Like getLatLongForTracking, plus two request headers; Retrofit leaves a header out when its
     * value is null.
     */
    @GET
    Call<JsonObject> getLatLongForTrackingWithHeader(@Url String url, @Header("userId") String userId, @Header("userAuthentication") String userAuthentication);

    /**
     * Each map entry becomes one form field. Retrofit rejects a null map, a null key or a null
     * value with IllegalArgumentException, so absent values must be removed from the map first.
     */
    @FormUrlEncoded
    @POST
    Call<JsonObject> getLatLongForTrackingViaPOST(@Url String url, @FieldMap Map<String, String> params);

    /**
     * The RequestBody is sent as it is, not form-encoded, so its MediaType sets the Content-Type;
     * the Authorization header value is sent verbatim.
     */
    @POST
    Call<JsonObject> getLatLongForTrackingForAuth(@Url String path, @Header("Authorization") String authorization, @Body RequestBody body);

    /**
     * The same raw-body POST as getLatLongForTrackingForAuth, without the Authorization header.
     */
    @POST
    Call<JsonObject> getLatLongForTrackingForStem(@Url String path, @Body RequestBody body);

    /**
     * Appends username as a URL-encoded query parameter to the given path; a null username drops
     * the parameter.
     */
    @GET
    Call<JsonObject> getLatLongForTrackingForWGSP(@Url String path, @Query("username") String username);

    // ---------- attendance ----------

    @FormUrlEncoded
    @POST("api/GetClassPeriodForAttendance")
    Call<JsonObject> GetClassPeriodForAttendance(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid, @Field("date") String date);

    /**
     * Sends the same eid, userType and date trio as GetRouteVehicles.
     */
    @FormUrlEncoded
    @POST("api/GetStuClassSectionForAttendance")
    Call<JsonObject> GetStuClassSectionForAttendance(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid, @Field("userType") String userType, @Field("date") String date);

    // the students' attendance rows of a section or period (none: all the teacher's students) on a date, for view / update
    @FormUrlEncoded
    @POST("api/GetStudentsForAttendance")
    Call<JsonObject> GetStudentsForAttendance(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid, @Field("sectionId") Integer sectionId, @Field("periodId") Integer periodId, @Field("date") String date);

    // the edited attendance rows (JSON, each with its status_id and remarks) of a section or period (none: all) on a date
    @FormUrlEncoded
    @POST("api/mSaveStudentAttendance")
    Call<JsonObject> mSaveStudentAttendance(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid, @Field("sectionId") Integer sectionId, @Field("periodId") Integer periodId, @Field("date") String date, @Field("attendance") String attendance);

    /**
     * The date string is the only filter; no id is sent.
     */
    @FormUrlEncoded
    @POST("api/getAdminStudentAtten")
    Call<JsonObject> getAdminStudentAtten(@Field("Username") String username, @Field("Password") String password, @Field("date") String date);

    // format: "array"
    @FormUrlEncoded
    @POST("api/getAttendanceDetails")
    Call<JsonObject> getAttendanceDetails(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid, @Field("pid") int pid, @Field("format") String format, @Field("encPwd") Integer encPwd);

    /**
     * statusId is boxed, so null leaves it out, while date is always in the form unless it is
     * null.
     */
    @FormUrlEncoded
    @POST("api/getAdmEmpAttendanceDetails")
    Call<JsonObject> getAdmEmpAttendanceDetails(@Field("Username") String username, @Field("Password") String password, @Field("statusId") Integer statusId, @Field("date") String date);

    /**
     * month is an Integer but year is a String; either one left null is omitted.
     */
    @FormUrlEncoded
    @POST("api/mGetEmpAttnChangeReqSelfListData")
    Call<JsonObject> mGetEmpAttnChangeReqSelfListData(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid, @Field("month") Integer month, @Field("year") String year);

    // ---------- calendar ----------

    @FormUrlEncoded
    @POST("api/getCalendarEvents")
    Call<JsonObject> getCalendarEvents(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid, @Field("pid") int pid, @Field("format") String format);

    /**
     * Unlike getCalendarEvents there is no sid or pid, only the format string.
     */
    @FormUrlEncoded
    @POST("api/getTeachersCalendarEvents")
    Call<JsonObject> getTeachersCalendarEvents(@Field("Username") String username, @Field("Password") String password, @Field("format") String format);

    /**
     * One request serves any user type, told apart by the userType string sent with eid.
     */
    @FormUrlEncoded
    @POST("api/getBirtdayList")
    Call<JsonObject> getBirtdayList(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid, @Field("userType") String userType);

    // ---------- announcements, circulars, broadcasts, groups ----------

    @FormUrlEncoded
    @POST("api/getAnnouncements")
    Call<JsonObject> getAnnouncements(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid);

    /**
     * The staff version of getAnnouncements: eid takes the place of sid.
     */
    @FormUrlEncoded
    @POST("api/getTeacherAnnouncements")
    Call<JsonObject> getTeacherAnnouncements(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid);

    /**
     * Credentials only, with no eid, unlike the teacher and student variants.
     */
    @FormUrlEncoded
    @POST("api/getAdminAnnouncements")
    Call<JsonObject> getAdminAnnouncements(@Field("Username") String username, @Field("Password") String password);

    /**
     * sid, pid and the id field are primitive ints and always sent together.
     */
    @FormUrlEncoded
    @POST("api/getAnnouncementsReadConfirm")
    Call<JsonObject> getAnnouncementsReadConfirm(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid, @Field("pid") int pid, @Field("id") int id);

    /**
     * Sends the same fields as getLibraryCurrentlyIssued and the other sid-plus-pid reads.
     */
    @FormUrlEncoded
    @POST("api/getCirculars")
    Call<JsonObject> getCirculars(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid, @Field("pid") int pid);

    /**
     * No eid here, unlike most teacher calls; credentials alone pick the data.
     */
    @FormUrlEncoded
    @POST("api/getCircularsForTeacher")
    Call<JsonObject> getCircularsForTeacher(@Field("Username") String username, @Field("Password") String password);

    /**
     * fts is a String, so passing null leaves the filter out of the request.
     */
    @FormUrlEncoded
    @POST("api/getCircularsForAdmin")
    Call<JsonObject> getCircularsForAdmin(@Field("Username") String username, @Field("Password") String password, @Field("fts") String fts);

    /**
     * Matches getAnnouncementsReadConfirm field for field; only the path differs.
     */
    @FormUrlEncoded
    @POST("api/getCircularsReadConfirm")
    Call<JsonObject> getCircularsReadConfirm(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid, @Field("pid") int pid, @Field("id") int id);

    // cursor: the page cursor the previous reply gave
    @FormUrlEncoded
    @POST("api/getStudentClassBroadcast")
    Call<JsonObject> getStudentClassBroadcast(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid, @Field("cursor") String cursor);

    /**
     * Here cursor is a String, so null leaves it out; getAllStaff and getMyStudents use an int
     * cursor that is always sent.
     */
    @FormUrlEncoded
    @POST("api/getEmployeeClassBroadcast")
    Call<JsonObject> getEmployeeClassBroadcast(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid, @Field("cursor") String cursor);

    /**
     * Same fields and String cursor as getEmployeeClassBroadcast, on the admin path.
     */
    @FormUrlEncoded
    @POST("api/getAdminClassBroadcast")
    Call<JsonObject> getAdminClassBroadcast(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid, @Field("cursor") String cursor);

    /**
     * eid alone picks the sections returned.
     */
    @FormUrlEncoded
    @POST("api/getEmployeeClassSection")
    Call<JsonObject> getEmployeeClassSection(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid);

    /**
     * Sends sid and the id field but no pid, unlike the announcement and circular read
     * confirmations.
     */
    @FormUrlEncoded
    @POST("api/getStdBroadCastReadConfirm")
    Call<JsonObject> getStdBroadCastReadConfirm(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid, @Field("id") int id);

    /**
     * Student group list keyed by both sid and pid.
     */
    @FormUrlEncoded
    @POST("api/getStudentGroups")
    Call<JsonObject> getStudentGroups(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid, @Field("pid") int pid);

    /**
     * The staff version of getStudentGroups, keyed by eid.
     */
    @FormUrlEncoded
    @POST("api/getEmployeeGroups")
    Call<JsonObject> getEmployeeGroups(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid);

    /**
     * Same single eid field as getEmployeeGroups; only the path differs.
     */
    @FormUrlEncoded
    @POST("api/getAdminGroups")
    Call<JsonObject> getAdminGroups(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid);

    /**
     * Same three ints as the other read confirmations, sent to the group path.
     */
    @FormUrlEncoded
    @POST("api/getGroupCommReadConfirm")
    Call<JsonObject> getGroupCommReadConfirm(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid, @Field("pid") int pid, @Field("id") int id);

    /**
     * Credentials only, with no filters.
     */
    @FormUrlEncoded
    @POST("api/mGetCommApprovals")
    Call<JsonObject> mGetCommApprovals(@Field("Username") String username, @Field("Password") String password);

    // type: "Announcement" / "Broadcast" / "Homework"
    @FormUrlEncoded
    @POST("api/mGetReadStudents")
    Call<JsonObject> mGetReadStudents(@Field("Username") String username, @Field("Password") String password, @Field("type") String type, @Field("postId") String postId);

    // type: "homework" / "remark"
    @FormUrlEncoded
    @POST("api/mUpdateReadStatusForContent")
    Call<JsonObject> mUpdateReadStatusForContent(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid, @Field("contentId") String contentId, @Field("type") String type);

    // code: the screen's link code ("stuCom", "tchHW", ...)
    @FormUrlEncoded
    @POST("api/mGetUseFulLinks")
    Call<JsonObject> mGetUseFulLinks(@Field("Username") String username, @Field("Password") String password, @Field("code") String code);

    // ---------- chat ----------

    @FormUrlEncoded
    @POST("api/getChatInbox")
    Call<JsonObject> getChatInbox(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid, @Field("pid") int pid, @Field("encPwd") Integer encPwd);

    /**
     * The outbox twin of getChatInbox with the same fields; a null encPwd is left out.
     */
    @FormUrlEncoded
    @POST("api/getChatOutBox")
    Call<JsonObject> getChatOutBox(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid, @Field("pid") int pid, @Field("encPwd") Integer encPwd);

    /**
     * The teacher inbox takes eid in place of sid, pid and encPwd.
     */
    @FormUrlEncoded
    @POST("api/getTchChatInbox")
    Call<JsonObject> getTchChatInbox(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid);

    /**
     * Same single eid field as getTchChatInbox.
     */
    @FormUrlEncoded
    @POST("api/getTchChatOutBox")
    Call<JsonObject> getTchChatOutBox(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid);

    // ---------- files ----------

    // parts: "Username", "Password" (text) and "file"
    @Multipart
    @POST("api/getFileUpload")
    Call<FileUpload> getFileUpload(@Part("Username") RequestBody username, @Part("Password") RequestBody password, @Part MultipartBody.Part file);

    // ---------- leave and gate pass ----------

    // attachment: the uploaded file's JSON
    @FormUrlEncoded
    @POST("api/applyLeaveData")
    Call<ApplyLeaveSave> applyLeaveData(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid, @Field("uid") int uid, @Field("fromDate") String fromDate, @Field("toDate") String toDate, @Field("reason") String reason, @Field("description") String description, @Field("attachment") String attachment);

    /**
     * departId is a primitive int and always sent; addDate, pickDate and attachment are strings
     * that drop out when null.
     */
    @FormUrlEncoded
    @POST("api/applyGatePass")
    Call<JsonObject> applyGatePass(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid, @Field("uid") int uid, @Field("reason") String reason, @Field("departId") int departId, @Field("addDate") String addDate, @Field("pickDate") String pickDate, @Field("attachment") String attachment);

    /**
     * Leave history keyed by sid only.
     */
    @FormUrlEncoded
    @POST("api/getLeaveData")
    Call<JsonObject> getLeaveData(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid);

    /**
     * statusId may be null, which omits it, but cursor is a primitive int and always present.
     */
    @FormUrlEncoded
    @POST("api/getAdmGatePassDetails")
    Call<JsonObject> getAdmGatePassDetails(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid, @Field("statusId") Integer statusId, @Field("cursor") int cursor);

    /**
     * Both day-type ids and leaveTypeId are primitive ints and always sent; any of the three
     * attachment strings that is null is omitted.
     */
    @FormUrlEncoded
    @POST("api/mApplySelfLeave")
    Call<JsonObject> mApplySelfLeave(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid, @Field("uid") int uid, @Field("leaveTypeId") int leaveTypeId, @Field("fromDate") String fromDate, @Field("fromDayTypeId") int fromDayTypeId, @Field("uptoDate") String uptoDate, @Field("toDayTypeId") int toDayTypeId, @Field("reason") String reason, @Field("description") String description, @Field("attachment1") String attachment1, @Field("attachment2") String attachment2, @Field("attachment3") String attachment3);

    /**
     * Balance lookup keyed by eid only.
     */
    @FormUrlEncoded
    @POST("api/getTchSelfLeavesBalance")
    Call<JsonObject> getTchSelfLeavesBalance(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid);

    // action: 4 verify, 5 reject
    @FormUrlEncoded
    @POST("api/mVerifyOrRejected")
    Call<JsonObject> mVerifyOrRejected(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid, @Field("leaveId") int leaveId, @Field("action") int action, @Field("remarks") String remarks);

    // action: 2 approve, 3 reject
    @FormUrlEncoded
    @POST("api/mApprovedOrRejected")
    Call<JsonObject> mApprovedOrRejected(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid, @Field("uid") int uid, @Field("leaveId") int leaveId, @Field("action") int action, @Field("remarks") String remarks);

    /**
     * Same six fields as getTchVerificationLeaves; statusId, fts and deptId are each left out when
     * null.
     */
    @FormUrlEncoded
    @POST("api/getTchApprovedLeaves")
    Call<JsonObject> getTchApprovedLeaves(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid, @Field("statusId") Integer statusId, @Field("fts") String fts, @Field("deptId") Integer deptId);

    /**
     * Same field set as getTchApprovedLeaves, on the verification path.
     */
    @FormUrlEncoded
    @POST("api/getTchVerificationLeaves")
    Call<JsonObject> getTchVerificationLeaves(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid, @Field("statusId") Integer statusId, @Field("fts") String fts, @Field("deptId") Integer deptId);

    // ---------- homework ----------

    // StudentHomeworkActivity: {status, err, data:{homework:[HomeWorkDetails]}}
    @FormUrlEncoded
    @POST("api/getStudentHomework")
    Call<JsonObject> getStudentHomework(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid, @Field("pid") int pid);

    /**
     * Five attachment slots; Retrofit drops the null ones, so a caller with two files sends
     * attachment1 and attachment2 only.
     */
    @FormUrlEncoded
    @POST("api/mSaveStuHomeworkSubmission")
    Call<JsonObject> mSaveStuHomeworkSubmission(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid, @Field("homeworkId") int homeworkId, @Field("answer") String answer, @Field("attachment1") String attachment1, @Field("attachment2") String attachment2, @Field("attachment3") String attachment3, @Field("attachment4") String attachment4, @Field("attachment5") String attachment5);

    // type: 2 approve, 3 reject
    @FormUrlEncoded
    @POST("api/mHomeWorkApprovedOrRejected")
    Call<JsonObject> mHomeWorkApprovedOrRejected(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid, @Field("uid") int uid, @Field("homeworkId") int homeworkId, @Field("type") int type);

    /**
     * classId is boxed, so null requests every class.
     */
    @FormUrlEncoded
    @POST("api/getAssignmentsForTeachers")
    Call<JsonObject> getAssignmentsForTeachers(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid, @Field("userType") String userType, @Field("classId") Integer classId);

    /**
     * The reply binds to CreateAtten instead of a JsonObject. needStudentSubmission is written as
     * "true" or "false", and a null homeworkId is left out of the form.
     */
    @FormUrlEncoded
    @POST("api/CreateAssignmentForTeacher")
    Call<CreateAtten> CreateAssignmentForTeacher(@Field("Username") String username, @Field("Password") String password, @Field("homeworkId") String homeworkId, @Field("eid") int eid, @Field("classId") int classId, @Field("sectionIds") String sectionIds, @Field("subjectId") int subjectId, @Field("typeId") int typeId, @Field("title") String title, @Field("description") String description, @Field("date") String date, @Field("needStudentSubmission") boolean needStudentSubmission, @Field("studentDate") String studentDate, @Field("uid") int uid, @Field("attachment1") String attachment1, @Field("attachment2") String attachment2, @Field("attachment3") String attachment3, @Field("attachment4") String attachment4, @Field("attachment5") String attachment5);

    // ---------- gallery, library, policies, newsletters, documents ----------

    @FormUrlEncoded
    @POST("api/getStudentImageGallery")
    Call<JsonObject> getStudentImageGallery(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid);

    /**
     * Credentials only, with no eid, unlike most staff reads.
     */
    @FormUrlEncoded
    @POST("api/getStudentImageGalleryForEmp")
    Call<JsonObject> getStudentImageGalleryForEmp(@Field("Username") String username, @Field("Password") String password);

    /**
     * Currently issued books for a sid and pid pair.
     */
    @FormUrlEncoded
    @POST("api/getLibraryCurrentlyIssued")
    Call<JsonObject> getLibraryCurrentlyIssued(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid, @Field("pid") int pid);

    /**
     * Same fields as getLibraryCurrentlyIssued, on the history path.
     */
    @FormUrlEncoded
    @POST("api/getLibraryHistory")
    Call<JsonObject> getLibraryHistory(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid, @Field("pid") int pid);

    /**
     * Gson binds the reply to Libaray; JSON keys that match no field are ignored, and fields with
     * no key keep their default values.
     */
    @FormUrlEncoded
    @POST("api/getTeacherLibraryCurrentlyIssued")
    Call<Libaray> getTeacherLibraryCurrentlyIssued(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid);

    /**
     * Same typed Libaray reply and eid field as getTeacherLibraryCurrentlyIssued.
     */
    @FormUrlEncoded
    @POST("api/getTeacherLibraryHistory")
    Call<Libaray> getTeacherLibraryHistory(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid);

    /**
     * Policies for a student, keyed by sid.
     */
    @FormUrlEncoded
    @POST("api/getStuOrganizationPolicies")
    Call<JsonObject> getStuOrganizationPolicies(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid);

    /**
     * The staff counterpart, keyed by eid.
     */
    @FormUrlEncoded
    @POST("api/getEmpOrganizationPolicies")
    Call<JsonObject> getEmpOrganizationPolicies(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid);

    /**
     * Newsletters keyed by sid.
     */
    @FormUrlEncoded
    @POST("api/getNewslettersForStu")
    Call<JsonObject> getNewslettersForStu(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid);

    /**
     * Newsletters keyed by eid for teachers.
     */
    @FormUrlEncoded
    @POST("api/getNewslettersForTch")
    Call<JsonObject> getNewslettersForTch(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid);

    /**
     * Same eid field as getNewslettersForTch, on the admin path.
     */
    @FormUrlEncoded
    @POST("api/getNewslettersForAdm")
    Call<JsonObject> getNewslettersForAdm(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid);

    /**
     * Credentials only; no sid is sent.
     */
    @FormUrlEncoded
    @POST("api/getStudentDocuments")
    Call<JsonObject> getStudentDocuments(@Field("Username") String username, @Field("Password") String password);

    // file: the uploaded file's JSON
    @FormUrlEncoded
    @POST("api/mAddStuDoc")
    Call<JsonObject> mAddStuDoc(@Field("Username") String username, @Field("Password") String password, @Field("docId") Integer docId, @Field("file") String file);

    /**
     * sid, pid and eid are all primitive ints, so all three are always sent.
     */
    @FormUrlEncoded
    @POST("api/getStudentDownloads")
    Call<JsonObject> getStudentDownloads(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid, @Field("pid") int pid, @Field("eid") int eid);

    /**
     * downloadId is a primitive int and always sent; null attachment slots are left out.
     */
    @FormUrlEncoded
    @POST("api/mAddNewDownload")
    Call<JsonObject> mAddNewDownload(@Field("Username") String username, @Field("Password") String password, @Field("downloadId") int downloadId, @Field("date") String date, @Field("title") String title, @Field("description") String description, @Field("sectionIds") String sectionIds, @Field("attachment1") String attachment1, @Field("attachment2") String attachment2, @Field("attachment3") String attachment3, @Field("attachment4") String attachment4, @Field("attachment5") String attachment5);

    // ---------- imprest, inventory ----------

    @FormUrlEncoded
    @POST("api/getStuImprestDetails")
    Call<JsonObject> getStuImprestDetails(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid, @Field("pid") int pid, @Field("page") int page);

    /**
     * Sale inventory keyed by sid only.
     */
    @FormUrlEncoded
    @POST("api/getStuSaleInventory")
    Call<JsonObject> getStuSaleInventory(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid);

    // ---------- raise query ----------

    // dates dd-MM-yyyy; null filters are left out
    @FormUrlEncoded
    @POST("api/mGetRaiseQuery")
    Call<JsonObject> mGetRaiseQuery(@Field("Username") String username, @Field("Password") String password, @Field("statusId") Integer statusId, @Field("categoryId") Integer categoryId, @Field("fromDate") String fromDate, @Field("toDate") String toDate);

    /**
     * categoryId and subjectId are boxed, so either may be null and omitted, while subject is a
     * free-text string.
     */
    @FormUrlEncoded
    @POST("api/mSaveQueryData")
    Call<JsonObject> mSaveQueryData(@Field("Username") String username, @Field("Password") String password, @Field("categoryId") Integer categoryId, @Field("subjectId") Integer subjectId, @Field("subject") String subject, @Field("message") String message, @Field("attachment1") String attachment1, @Field("attachment2") String attachment2, @Field("attachment3") String attachment3);

    /**
     * One query's threads, named by queryId.
     */
    @FormUrlEncoded
    @POST("api/mGetRaiseQueryThreads")
    Call<JsonObject> mGetRaiseQueryThreads(@Field("Username") String username, @Field("Password") String password, @Field("queryId") int queryId);

    // replyType: 1 reply, 2 satisfied (close), 3 escalate
    @FormUrlEncoded
    @POST("api/mReplyQueryData")
    Call<JsonObject> mReplyQueryData(@Field("Username") String username, @Field("Password") String password, @Field("queryId") int queryId, @Field("categoryId") int categoryId, @Field("replyType") int replyType, @Field("sid") int sid, @Field("isInternal") boolean isInternal, @Field("message") String message, @Field("attachment") String attachment);

    // ---------- remarks, results, certificates ----------

    @FormUrlEncoded
    @POST("api/getRemarks")
    Call<JsonObject> getRemarks(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid, @Field("pid") int pid);

    /**
     * page is a primitive int and always sent; the two dates and fts are omitted when null.
     */
    @FormUrlEncoded
    @POST("api/getRemarksForTeachers")
    Call<JsonObject> getRemarksForTeachers(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid, @Field("userType") String userType, @Field("fromDate") String fromDate, @Field("uptoDate") String uptoDate, @Field("fts") String fts, @Field("page") int page);

    /**
     * Sends pid alone, with no sid.
     */
    @FormUrlEncoded
    @POST("api/getResults")
    Call<JsonObject> getResults(@Field("Username") String username, @Field("Password") String password, @Field("pid") int pid);

    /**
     * Same single sid field as getFeeCertificate and getOtherCertificate.
     */
    @FormUrlEncoded
    @POST("api/getAchievementCertificate")
    Call<JsonObject> getAchievementCertificate(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid);

    /**
     * Fee certificates keyed by sid.
     */
    @FormUrlEncoded
    @POST("api/getFeeCertificate")
    Call<JsonObject> getFeeCertificate(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid);

    /**
     * Same sid-only request as the other certificate calls.
     */
    @FormUrlEncoded
    @POST("api/getOtherCertificate")
    Call<JsonObject> getOtherCertificate(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid);

    // ---------- timetable ----------

    // section-wise image timetable of a class
    @FormUrlEncoded
    @POST("api/getImageTimeTableForClass")
    Call<JsonObject> getImageTimeTable(@Field("Username") String username, @Field("Password") String password, @Field("classId") Integer classId);

    /**
     * This getImageTimeTable overload is picked by arity: (user, pass, classId) goes to
     * api/getImageTimeTableForClass, and (user, pass, sid, eid) comes here. A literal int in the
     * three-argument form autoboxes to Integer.
     */
    @FormUrlEncoded
    @POST("api/getImageTimeTable")
    Call<JsonObject> getImageTimeTable(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid, @Field("eid") int eid);

    /**
     * classId may be null, which leaves it out of the form.
     */
    @FormUrlEncoded
    @POST("api/getClassWiseScheduleForAdmin")
    Call<JsonObject> getClassWiseScheduleForAdmin(@Field("Username") String username, @Field("Password") String password, @Field("classId") Integer classId);

    /**
     * Weekly schedule keyed by sid.
     */
    @FormUrlEncoded
    @POST("api/getOnlineScheduleDataWeekly")
    Call<JsonObject> getOnlineScheduleDataWeekly(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid);

    /**
     * The staff weekly schedule, keyed by eid.
     */
    @FormUrlEncoded
    @POST("api/getOnlineScheduleDataWeeklyForEmp")
    Call<JsonObject> getOnlineScheduleDataWeeklyForEmp(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid);

    /**
     * Here eid is boxed, unlike the other eid calls, so null leaves it out.
     */
    @FormUrlEncoded
    @POST("api/getOnlineScheduleDataWeeklyForAdmin")
    Call<JsonObject> getOnlineScheduleDataWeeklyForAdmin(@Field("Username") String username, @Field("Password") String password, @Field("eid") Integer eid);

    // date d-M-yyyy, or null for today
    @FormUrlEncoded
    @POST("api/getOnlineScheduleData")
    Call<JsonObject> getOnlineScheduleData(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid, @Field("date") String date);

    /**
     * Gson binds the reply to OnlineClass; a null date is left out of the form.
     */
    @FormUrlEncoded
    @POST("api/getOnlineScheduleDataForTeacher")
    Call<OnlineClass> getOnlineScheduleDataForTeacher(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid, @Field("date") String date);

    // ---------- online exams ----------

    @FormUrlEncoded
    @POST("api/getExamSchedule")
    Call<JsonObject> getExamSchedule(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid);

    /**
     * The reply binds to ExamInstruction, keyed by publishId alone.
     */
    @FormUrlEncoded
    @POST("api/getExamInstructions")
    Call<ExamInstruction> getExamInstructions(@Field("Username") String username, @Field("Password") String password, @Field("publishId") int publishId);

    /**
     * sid, the id field and publishId are the same three ints that the answer-sheet and close
     * calls send.
     */
    @FormUrlEncoded
    @POST("api/getExamQuestions")
    Call<JsonObject> getExamQuestions(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid, @Field("id") int id, @Field("publishId") int publishId);

    /**
     * Same fields as getExamQuestions.
     */
    @FormUrlEncoded
    @POST("api/getExamAnswerSheet")
    Call<JsonObject> getExamAnswerSheet(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid, @Field("id") int id, @Field("publishId") int publishId);

    /**
     * Same fields as getExamQuestions and getExamAnswerSheet.
     */
    @FormUrlEncoded
    @POST("api/getCloseExam")
    Call<JsonObject> getCloseExam(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid, @Field("id") int id, @Field("publishId") int publishId);

    // question: the answered question as JSON
    @FormUrlEncoded
    @POST("api/mSaveStudentAns")
    Call<JsonObject> mSaveStudentAns(@Field("Username") String username, @Field("Password") String password, @Field("question") String question);

    // ---------- fees and payment ----------

    @FormUrlEncoded
    @POST("api/getStudentFeeForPay")
    Call<JsonObject> getStudentFeeForPay(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid, @Field("pid") int pid, @Field("ayId") Long ayId, @Field("amount") Integer amount, @Field("mId") Integer mId, @Field("months") String months, @Field("templateId") Integer templateId);

    /**
     * The fields of getStudentFeeForPay plus payTypeId, email and phone. ayId is a Long sent as
     * plain decimal text, and each boxed or String field is omitted when null.
     */
    @FormUrlEncoded
    @POST("api/getPayOnline")
    Call<JsonObject> getPayOnline(@Field("Username") String username, @Field("Password") String password, @Field("sid") int sid, @Field("pid") int pid, @Field("ayId") Long ayId, @Field("amount") Integer amount, @Field("mId") Integer mId, @Field("templateId") Integer templateId, @Field("payTypeId") Integer payTypeId, @Field("email") String email, @Field("phone") String phone, @Field("months") String months);

    /**
     * hashString and pgId are sent as given; the reply is a raw JsonObject.
     */
    @FormUrlEncoded
    @POST("api/mGetHashCodeForPayUPaymentGateway")
    Call<JsonObject> mGetHashCodeForPayUPaymentGateway(@Field("Username") String username, @Field("Password") String password, @Field("hashString") String hashString, @Field("pgId") String pgId);

    // url: the return address the server named
    @FormUrlEncoded
    @POST
    Call<JsonObject> mSendPayNimoPaymentResponse(@Url String url, @Field("Username") String username, @Field("Password") String password, @Field("msg") String msg);

    @FormUrlEncoded
    @POST
    Call<RezarPayResponse> mSendRazerPayResponse(@Url String url, @Field("Username") String username, @Field("Password") String password, @Field("orderId") String orderId, @Field("paymentId") String paymentId, @Field("signature") String signature, @Field("razorpayPaymentId") String razorpayPaymentId, @Field("extra") String extra);

    /**
     * Credentials only.
     */
    @FormUrlEncoded
    @POST("api/getFeeDashboardDetails")
    Call<JsonObject> getFeeDashboardDetails(@Field("Username") String username, @Field("Password") String password);

    /**
     * The fromDate and toDate strings are passed through as given.
     */
    @FormUrlEncoded
    @POST("api/mGetFeeChartDetails")
    Call<JsonObject> mGetFeeChartDetails(@Field("Username") String username, @Field("Password") String password, @Field("fromDate") String fromDate, @Field("toDate") String toDate);

    // ---------- admin, teacher, visitor ----------

    @FormUrlEncoded
    @POST("api/getAdmissionDetails")
    Call<JsonObject> getAdmissionDetails(@Field("Username") String username, @Field("Password") String password, @Field("fromDate") String fromDate, @Field("toDate") String toDate);

    /**
     * cursor is a primitive int and always sent; fts and deptId are omitted when null.
     */
    @FormUrlEncoded
    @POST("api/getAllStaff")
    Call<JsonObject> getAllStaff(@Field("Username") String username, @Field("Password") String password, @Field("cursor") int cursor, @Field("fts") String fts, @Field("deptId") Integer deptId);

    /**
     * classId, sectionId and fts are optional and drop out when null; cursor is always sent.
     */
    @FormUrlEncoded
    @POST("api/getMyStudents")
    Call<JsonObject> getMyStudents(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid, @Field("userType") String userType, @Field("cursor") int cursor, @Field("classId") Integer classId, @Field("sectionId") Integer sectionId, @Field("fts") String fts);

    /**
     * Only eid and an int cursor, both always sent.
     */
    @FormUrlEncoded
    @POST("api/getMyStudentsApprovals")
    Call<JsonObject> getMyStudentsApprovals(@Field("Username") String username, @Field("Password") String password, @Field("eid") int eid, @Field("cursor") int cursor);

    /**
     * page is always sent, while fts and date are omitted when null.
     */
    @FormUrlEncoded
    @POST("api/getVisitorsList")
    Call<JsonObject> getVisitorsList(@Field("Username") String username, @Field("Password") String password, @Field("fts") String fts, @Field("page") int page, @Field("date") String date);
}
