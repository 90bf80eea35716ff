/*
 * Models the data object of the login response, which Gson fills in one pass. It holds the
 * signed-in User and Session, icon, banner and ribbon lists, and lookup lists of teachers,
 * departments, classes, sections, employees, leave types and attendance types. It also carries
 * password and policy flags, the admission records, per-feature switches and a base URL for files.
 * All fields are read through getters, and nothing here changes them after decoding. Any key the
 * server leaves out keeps its Java default: null, false or 0.
 */
package com.db.nascorp.demo.StudentLogin.Entity.LoginEntity;

import com.db.nascorp.demo.TeacherLogin.Entity.SelfLeave.LeaveBalanceData;
import com.db.nascorp.demo.TeacherLogin.Entity.TeacherAttendance.AttendanceStatuses;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LoginData implements Serializable {

    @SerializedName("user")
    private User user;

    /**
     * Kept as a string exactly as received; any version comparison is left to callers.
     */
    @SerializedName("andVer")
    private String andVer;

    @SerializedName("session")
    private Session session;

    /**
     * The JSON key dIcons maps to a field whose getter is getdIcons, with a lowercase d after get.
     */
    @SerializedName("dIcons")
    private List<DesktopIcon> dIcons;

    @SerializedName("comTeachers")
    private List<Teachers> comTeachers;

    /**
     * Departments reuse AllSections, so each one carries a class_id field whether or not the
     * server sends one.
     */
    @SerializedName("departments")
    private List<AllSections> departments;

    /**
     * attendanceStatuses, commClasses and assignSections all use the AttendanceStatuses element
     * type from the teacher package.
     */
    @SerializedName("attendanceStatuses")
    private List<AttendanceStatuses> attendanceStatuses;

    @SerializedName("employees")
    private List<Employee> employees;

    /**
     * Leave types and leave day types both decode into LeaveBalanceData lists.
     */
    @SerializedName("leaveTypes")
    private List<LeaveBalanceData> leaveTypes;

    @SerializedName("leaveDayTypes")
    private List<LeaveBalanceData> leaveDayTypes;

    @SerializedName("commClasses")
    private List<AttendanceStatuses> commClasses;

    @SerializedName("allClasses")
    private List<AllSections> allClasses;

    @SerializedName("allSections")
    private List<AllSections> allSections;

    @SerializedName("commSections")
    private List<AllSections> commSections;

    @SerializedName("assignSections")
    private List<AttendanceStatuses> assignSections;

    @SerializedName("helpDoc")
    private HelpDoc helpDoc;

    /**
     * These are primitive booleans: a missing key decodes as false, the same as an explicit false.
     */
    @SerializedName("showPolicy")
    private boolean showPolicy;

    @SerializedName("socialMediaLinks")
    private SocialMediaLinks socialMediaLinks;

    @SerializedName("banners")
    private List<Banners> banners;

    @SerializedName("ribbons")
    private List<Ribbons> ribbons;

    @SerializedName("strongPwd")
    private boolean strongPwd;

    @SerializedName("showPwdChange")
    private boolean showPwdChange;

    /**
     * Admission records. cndObj, enqObj, formObj and regObj are each null when the server omits
     * them, so check them before use.
     */
    @SerializedName("cndObj")
    private CndObj cndObj;

    @SerializedName("enqObj")
    private EnqObj enqObj;

    @SerializedName("formObj")
    private FormObj formObj;

    @SerializedName("regObj")
    private RegObj regObj;

    @SerializedName("regFormUrl")
    private String regFormUrl;

    /**
     * Per-feature switches, each false unless the response sets it to true.
     */
    @SerializedName("viewRegOnMob")
    private boolean viewRegOnMob;

    @SerializedName("viewDocOnMob")
    private boolean viewDocOnMob;

    @SerializedName("viewExamOnMob")
    private boolean viewExamOnMob;

    @SerializedName("viewRegPaymentOnMob")
    private boolean viewRegPaymentOnMob;

    @SerializedName("viewAdmPaymentOnMob")
    private boolean viewAdmPaymentOnMob;

    /**
     * The field keeps the is prefix, so its getter is isPeriodWiseAtten rather than
     * isIsPeriodWiseAtten.
     */
    @SerializedName("isPeriodWiseAtten")
    private boolean isPeriodWiseAtten;

    /**
     * Primitive int, so an absent key reads as 0.
     */
    @SerializedName("timeTableTypeId")
    private int timeTableTypeId;

    /**
     * Base URL string for files; null when absent.
     */
    @SerializedName("fileBaseURL")
    private String fileBaseURL;

    public User getUser() {
        return user;
    }

    public String getAndVer() {
        return andVer;
    }

    public Session getSession() {
        return session;
    }

    /**
     * Returns the list as stored, without copying, so callers that modify it change the shared
     * instance.
     */
    public List<DesktopIcon> getdIcons() {
        return dIcons;
    }

    public List<Teachers> getComTeachers() {
        return comTeachers;
    }

    public List<AllSections> getDepartments() {
        return departments;
    }

    public List<AttendanceStatuses> getAttendanceStatuses() {
        return attendanceStatuses;
    }

    public List<Employee> getEmployees() {
        return employees;
    }

    public List<LeaveBalanceData> getLeaveTypes() {
        return leaveTypes;
    }

    public List<LeaveBalanceData> getLeaveDayTypes() {
        return leaveDayTypes;
    }

    public List<AttendanceStatuses> getCommClasses() {
        return commClasses;
    }

    public List<AllSections> getAllClasses() {
        return allClasses;
    }

    public List<AllSections> getAllSections() {
        return allSections;
    }

    public List<AllSections> getCommSections() {
        return commSections;
    }

    public List<AttendanceStatuses> getAssignSections() {
        return assignSections;
    }

    public HelpDoc getHelpDoc() {
        return helpDoc;
    }

    public boolean isShowPolicy() {
        return showPolicy;
    }

    public SocialMediaLinks getSocialMediaLinks() {
        return socialMediaLinks;
    }

    public List<Banners> getBanners() {
        return banners;
    }

    public List<Ribbons> getRibbons() {
        return ribbons;
    }

    public boolean isStrongPwd() {
        return strongPwd;
    }

    public boolean isShowPwdChange() {
        return showPwdChange;
    }

    public CndObj getCndObj() {
        return cndObj;
    }

    public EnqObj getEnqObj() {
        return enqObj;
    }

    public FormObj getFormObj() {
        return formObj;
    }

    public RegObj getRegObj() {
        return regObj;
    }

    public String getRegFormUrl() {
        return regFormUrl;
    }

    public boolean isViewRegOnMob() {
        return viewRegOnMob;
    }

    public boolean isViewDocOnMob() {
        return viewDocOnMob;
    }

    public boolean isViewExamOnMob() {
        return viewExamOnMob;
    }

    public boolean isViewRegPaymentOnMob() {
        return viewRegPaymentOnMob;
    }

    public boolean isViewAdmPaymentOnMob() {
        return viewAdmPaymentOnMob;
    }

    public boolean isPeriodWiseAtten() {
        return isPeriodWiseAtten;
    }

    public int getTimeTableTypeId() {
        return timeTableTypeId;
    }

    public String getFileBaseURL() {
        return fileBaseURL;
    }
}
