// Part of the stub ERP server (a stand-in for the school's ERP server, not that server): the route table.
package erpstub;

import java.util.HashMap;
import java.util.Map;

/**
 * The route table: one row per path (api/&lt;method&gt;, or a path with a "/" as written). A row names its kind, its
 * collection, its filter ("where") and what a write sets ("set"), both in the token language of {@link Store}, and
 * where the result goes in the reply ("out"). Every path but the open ones needs Username and Password of a user.
 *
 * Kinds: LIST (the records the where picks), ONE (the first; none: status 0, or nothing with many()), INSERT (a new record of the request
 * fields and the set), UPDATE (the set on each record the where picks; none: status 0, or nothing with many()),
 * UPSERT (UPDATE when the request carries the where's first field, else INSERT), REPLACE (set "array:field": the
 * element of that array, in the records the where picks, with the id of the JSON in request field), and the
 * specials LOGIN, SCHOOLS (the directory: the "school" block at this server's address), UPLOAD (multipart "file",
 * kept and served at files/&lt;name&gt;), READERS (students with "read"/"unread" from the read records the where picks),
 * HASH (SHA-512 of request field "where" and the salt of block "coll").
 * then(row) adds a step; $n in a later set or out is the result of step n.
 * page(f): a LIST returns page f (1 when absent or 0) of PAGE records. mark("f:array:@x"): each record as this user
 * sees it, with f = whether the record's array holds the user's x.
 *
 * out: space-separated "path[=source]", path dotted from the reply's top (which has status 1 and err ""); source:
 *   $ (the last step's result; the default)   $n, $n.path, $.path (step n's result, or the last step's)
 *   $cursor, $hn (the next page, whether more follow)   $sum.f (the sum of field f over the last list, as text)
 *   $keys.n.f, $counts.n.f, $tally.n.f (the values of field f over step n's list, how many records hold each, both)
 *   *coll (a whole collection)   'text' (JSON: 'OK', 'true', '0'; "_" a space)   @x (the user's x)   a request field
 *   a|b (the first of the sources that gives a value)
 */
final class Routes {

    static final int PAGE = 10;

    enum Kind { LIST, ONE, INSERT, UPDATE, UPSERT, REPLACE, LOGIN, SCHOOLS, UPLOAD, READERS, HASH }

    static final class Row {
        final String path, coll, where, set, out;
        final Kind kind;
        boolean open, many;
        String page, mark;
        Row next;

        Row(String path, Kind kind, String coll, String where, String set, String out) {
            this.path = path;
            this.kind = kind;
            this.coll = coll;
            this.where = where;
            this.set = set;
            this.out = out;
        }

        Row then(Row r) {
            Row last = this;
            while (last.next != null) last = last.next;
            last.next = r;
            return this;
        }

        Row page(String field) {
            page = field;
            return this;
        }

        Row mark(String spec) {
            mark = spec;
            return this;
        }

        /** An update or one that finds nothing is no error (read all). */
        Row many() {
            many = true;
            return this;
        }

        Row open() {
            open = true;
            return this;
        }
    }

    static Row list(String path, String coll, String where, String out) {
        return new Row(path, Kind.LIST, coll, where, null, out);
    }

    static Row one(String path, String coll, String where, String out) {
        return new Row(path, Kind.ONE, coll, where, null, out);
    }

    static Row insert(String path, String coll, String set, String out) {
        return new Row(path, Kind.INSERT, coll, null, set, out);
    }

    static Row update(String path, String coll, String where, String set, String out) {
        return new Row(path, Kind.UPDATE, coll, where, set, out);
    }

    static Row special(String path, Kind kind, String coll, String where, String out) {
        return new Row(path, kind, coll, where, null, out);
    }

    private static final String OK = "data='OK'";

    // attachment1..attachment5 (each an uploaded file's JSON) as one array
    private static final String ATT = "attachments+=attachment1 attachments+=attachment2 attachments+=attachment3"
            + " attachments+=attachment4 attachments+=attachment5";
    private static final String PAGED = " data.cursor=$cursor data.hn=$hn";

    static final Row[] ROWS = {
            // ---- directory, login, account
            special("getAllSchools", Kind.SCHOOLS, null, null, "data").open(),
            update("getLoginDetails", "users", "@uid=uid", "loggedIn='true' deviceId=deviceId fcmToken=fcmToken", null)
                    .then(special(null, Kind.LOGIN, null, null, "data")),
            special("getLoginDetailsForReffreshButton", Kind.LOGIN, null, null, "data"),
            update("mUserLogout", "users", "@uid=uid", "loggedIn='false'", OK),
            update("changeStuPassword", "users", "@uid=uid", "password=newPassword", OK),
            one("getAboutSchoolDetails", "school", null, "data"),
            special("getFileUpload", Kind.UPLOAD, null, null, "data.file"),
            list("mGetUseFulLinks", "usefulLinks", "code", "webLinks"),

            // ---- dashboard: notifications, approvals from notifications, fee due
            list("getAllUnreadNotification", "notifications", "@uid=uid ?'false'=read", "data"),
            list("getAllNotification", "notifications", "@uid=uid", "data"),
            update("mReadNotificationAll", "notifications", "@uid=uid", "read='true'", OK).many(),
            update("mReadNotificationLeave", "notifications", "@uid=uid noteId", "read='true'", OK),
            update("mReadNotificationFromDashboardTile", "notifications", "@uid=uid noteIds=noteId", "read='true'", OK),
            one("mCheckStudentFeeDue", "feeDue", "sid", "data.due"),
            update("mConcessionApproveOrReject", "feeRequests", "id type", "status=status{2:Approved,3:Rejected} by=@name", OK),
            update("mWaiverApproveOrReject", "feeRequests", "id type", "status=status{2:Approved,3:Rejected} by=@name", OK),
            update("mFineWaiverApproveOrReject", "feeRequests", "id type", "status=status{2:Approved,3:Rejected} by=@name", OK),
            update("mApproveOrReject", "profileRequests", "reqId=id", "status=entryType{2:Approved,3:Rejected} by=userReqBy", null)
                    .then(update(null, "users", "$1.sid=sid", "profile.img=entryType{2:$1.img.servingUrl}", OK)),

            // ---- transport and tracking (trackDriverLocation's url names the feed row below)
            one("trackDriverLocation", "tracking", "sid", "data"),
            one("trackDriverLocationForEmp", "tracking", "eid", "data"),
            one("getAdmTrackVehicle", "tracking", "vehicleId", "data"),
            list("feed/vehicles", "vehiclePositions", "vehicle", "status='true' response=$").open(),
            list("mGetRouteForDriver", "routes", "@eid=eid", "data.routes"),
            list("mGetRouteStopsForDriver", "routeStops", "routeId typeId", "data.stops"),
            update("mUpdateReachedStatusForBus", "routeStops", "routeId stopId typeId", "reached=status{0:false,1:true}", OK),
            list("GetRouteVehicles", "routeVehicles", "eid ?date", "data"),

            // ---- attendance, calendar, birthdays
            list("GetClassPeriodForAttendance", "classPeriods", "eid ?date", "data"),
            list("GetStuClassSectionForAttendance", "attendanceSections", "eid ?date", "data.sections"),
            // the rows saved for the date and the section or period (neither: all the teacher's students), else the seed's
            one("GetStudentsForAttendance", "attendanceDays", "eid date !sectionId !periodId", null).many()
                    .then(list(null, "studentAttendance", "eid sectionId periodId", "data=$1.attendance|$2")),
            new Row("mSaveStudentAttendance", Kind.UPSERT, "attendanceDays", "eid date !sectionId !periodId", "attendance=attendance", OK).many(),
            one("getAdminStudentAtten", "adminAttendance", "?date", "data"),
            one("getAttendanceDetails", "attendance", "sid", "data"),
            list("getAdmEmpAttendanceDetails", "empAttendance", "statusId date", "data.attDetails data.allStatuses=*empAttendanceStatuses"),
            list("mGetEmpAttnChangeReqSelfListData", "attRequests", "eid month=date.month year=date.year", "data.attRequests"),
            list("getCalendarEvents", "events", "?@type=for", "data.events"),
            list("getTeachersCalendarEvents", "events", "?@type=for", "data.events"),
            list("getBirtdayList", "birthdays", null, "data.students"),

            // ---- announcements, circulars, broadcasts, groups, read marks ("reads": who read what)
            list("getAnnouncements", "announcements", "?sid ?@type=for", "data"),
            list("getTeacherAnnouncements", "announcements", "?@type=for", "data"),
            list("getAdminAnnouncements", "announcements", "?@type=for", "data"),
            insert("getAnnouncementsReadConfirm", "reads", "type='Announcement' postId=id", OK),
            list("getCirculars", "circulars", "?sid ?@type=for", "data"),
            list("getCircularsForTeacher", "circulars", "?@type=for", "data"),
            list("getCircularsForAdmin", "circulars", "fts~title|description|circular_no", "data"),
            insert("getCircularsReadConfirm", "reads", "type='Circular' postId=id", OK),
            list("getStudentClassBroadcast", "broadcasts", "sid", "data.messages" + PAGED).page("cursor"),
            list("getEmployeeClassBroadcast", "broadcasts", "eid", "data.messages" + PAGED).page("cursor"),
            list("getAdminClassBroadcast", "broadcasts", null, "data.messages" + PAGED).page("cursor"),
            list("getEmployeeClassSection", "sections", "?eid", "data"),
            insert("getStdBroadCastReadConfirm", "reads", "type='Broadcast' postId=id", OK),
            list("getStudentGroups", "groups", "sid", "data"),
            list("getEmployeeGroups", "groups", "eid", "data"),
            list("getAdminGroups", "groups", null, "data"),
            insert("getGroupCommReadConfirm", "reads", "type='Group' postId=id", OK),
            list("mGetCommApprovals", "pendingCirculars", null, null)
                    .then(list(null, "pendingBroadcasts", null, "data.circulars=$1 data.broadcasts=$2")),
            special("mGetReadStudents", Kind.READERS, "reads", "type postId", "data"),
            insert("mUpdateReadStatusForContent", "reads", "postId=contentId", OK),

            // ---- chat
            list("getChatInbox", "chat", "sid 'in'=box", "data"),
            list("getChatOutBox", "chat", "sid 'out'=box", "data"),
            list("getTchChatInbox", "chat", "eid 'in'=box", "data"),
            list("getTchChatOutBox", "chat", "eid 'out'=box", "data"),

            // ---- leave and gate pass (status ids: 1 new/pending, 2 approved, 3 rejected, 4 verified, 5 rejected at verification)
            insert("applyLeaveData", "leaves", "desc=description st='New' status_id.id='1' status_id.name='Pending' by=@name", OK),
            insert("applyGatePass", "gatePasses", "datetime=$iso:addDate pickupTime=$iso:pickDate remarks=reason name=@name"
                    + " clsName=@className secName=@section status_id.id='1' status_id.name='New'", OK),
            list("getLeaveData", "leaves", "sid", null)
                    .then(list(null, "gatePasses", "sid", "data.leaves=$1 data.gatePassList=$2 data.leavePlusGatePass='true'")),
            list("getAdmGatePassDetails", "gatePasses", "statusId=status_id.id", "data.list data.approver='true'" + PAGED).page("cursor"),
            update("mApproveOrRejectGatePass", "gatePasses", "id",
                    "status_id.id=statusId status_id.name=statusId{2:Approved,3:Rejected} approved_by.name=@name", "data"),
            insert("mApplySelfLeave", "selfLeaves", "empId=eid emp=@name from=fromDate to=uptoDate rsn=reason desc=description"
                    + " appliedOn=$today stId='1' status='Pending' approverId=@approverId verifierId=@verifierId"
                    + " type=#loginData.leaveTypes:leaveTypeId:name fromType=#loginData.leaveDayTypes:fromDayTypeId:name"
                    + " toType=#loginData.leaveDayTypes:toDayTypeId:name", OK),
            list("getTchSelfLeavesBalance", "leaveBalance", "eid", "data"),
            update("mVerifyOrRejected", "selfLeaves", "leaveId=id",
                    "stId=action status=action{4:Verified,5:Rejected} verifyBy=@name verifyOn=$today appRejRemarks=remarks", OK),
            update("mApprovedOrRejected", "selfLeaves", "leaveId=id",
                    "stId=action status=action{2:Approved,3:Rejected} appRejBy=@name appRejOn=$today appRejRemarks=remarks", OK),
            list("getTchApprovedLeaves", "selfLeaves", "eid=approverId statusId=stId fts~emp|rsn deptId", "data"),
            list("getTchVerificationLeaves", "selfLeaves", "eid=verifierId statusId=stId fts~emp|rsn deptId", "data"),

            // ---- homework (submissions: one per student and homework; teachers see them as pending / rejected)
            list("getStudentHomework", "homework", "?@classId=classId ?@sectionId=sections", "data.homework")
                    .mark("onlineSubmission:submittedBy:@sid"),
            one("mSaveStuHomeworkSubmission", "homework", "homeworkId=id", null)
                    .then(insert(null, "submissions", "hwId=homeworkId uid=@uid eid=$1.eid name=$1.name subject=$1.subject"
                            + " className=$1.className section=$1.section type=$1.type date=$today description=answer givenBy=@name"
                            + " status='Pending' " + ATT, null))
                    .then(update(null, "homework", "homeworkId=id", "submittedBy+=sid", OK)),
            update("mHomeWorkApprovedOrRejected", "submissions", "homeworkId=id", "status=type{2:Approved,3:Rejected} by=eid", OK),
            list("getAssignmentsForTeachers", "homework", "eid ?classId", null)
                    .then(list(null, "submissions", "eid 'Rejected'=status", null))
                    .then(list(null, "submissions", "eid 'Pending'=status", "data.informatives=$1 data.rejected=$2 data.pending=$3")),
            new Row("CreateAssignmentForTeacher", Kind.UPSERT, "homework", "homeworkId=id", "name=title date=$date:date givenBy=@name className=#loginData.allClasses:classId:name"
                    + " subject=#subjects:subjectId:name type=#homeworkTypes:typeId:name"
                    + " needOnlineSubmission=needStudentSubmission sections=sectionIds[] " + ATT + " " + ATT.replace("attachments", "attachmentList"), OK),

            // ---- gallery, library, policies, newsletters, documents, downloads
            list("getStudentImageGallery", "gallery", "?sid", "data.gallery"),
            list("getStudentImageGalleryForEmp", "gallery", null, "data.gallery"),
            list("getLibraryCurrentlyIssued", "library", "sid 'issued'=state", "data"),
            list("getLibraryHistory", "library", "sid 'returned'=state", "data"),
            list("getTeacherLibraryCurrentlyIssued", "library", "eid 'issued'=state", "data"),
            list("getTeacherLibraryHistory", "library", "eid 'returned'=state", "data"),
            list("getStuOrganizationPolicies", "policies", "?@type=for", "data.policies"),
            list("getEmpOrganizationPolicies", "policies", "?@type=for", "data.policies"),
            list("getNewslettersForStu", "newsletters", "?@type=for", "data"),
            list("getNewslettersForTch", "newsletters", "?@type=for", "data"),
            list("getNewslettersForAdm", "newsletters", "?@type=for", "data"),
            list("getStudentDocuments", "documents", "@sid=sid", "data.list"),
            update("mAddStuDoc", "documents", "@sid=sid docId=id", "attachment=file", OK),
            list("getStudentDownloads", "downloads", "?@sectionId=sections", "data"),
            new Row("mAddNewDownload", Kind.UPSERT, "downloads", "downloadId=id", "date=date title=title description=description"
                    + " sections=sectionIds[] by=@name " + ATT, OK),

            // ---- imprest, inventory
            list("getStuImprestDetails", "imprest", "sid", "data.list" + PAGED).page("page"),
            list("getStuSaleInventory", "saleItems", "sid", "data"),

            // ---- raise query (statusId 1 open, 2 closed, 3 escalated)
            list("mGetRaiseQuery", "queries", "@uid=uid statusId categoryId fromDate>date toDate<date",
                    "data.data data.statuses=*queryStatuses data.categories=*queryCategories data.subjects=*querySubjects"),
            insert("mSaveQueryData", "queries", "uid=@uid title=subject date=$now statusId='1' status='Open' raisedTo='Class_Teacher'"
                    + " categoryName=#queryCategories:categoryId:name", null)
                    .then(insert(null, "queryThreads", "queryId=$1.id createdById=@uid datetime=$now studentName=@name description=message"
                            + " attachments+=attachment1 attachments+=attachment2 attachments+=attachment3", OK)),
            list("mGetRaiseQueryThreads", "queryThreads", "queryId", "data"),
            insert("mReplyQueryData", "queryThreads", "createdById=@uid datetime=$now studentName=@name description=message"
                    + " attachments+=attachment", null)
                    .then(update(null, "queries", "queryId=id", "statusId=replyType status=replyType{1:Open,2:Closed,3:Escalated}"
                            + " esclatedDate=replyType{3:$today}", OK)),

            // ---- remarks, results, certificates
            list("getRemarks", "remarks", "sid", "data.remarks data.catWiseRemarks=*remarkCategories showRemarks='true' isEditable='false'"),
            list("getRemarksForTeachers", "remarks", "fromDate>date uptoDate<date fts~remarks|category|givenBy",
                    "data.remarks data.catWiseRemarks=*remarkCategories showRemarks='true' isEditable='true'"),
            list("getResults", "results", "pid", "data"),
            list("getAchievementCertificate", "achievementCertificates", "sid", "data.list"),
            list("getFeeCertificate", "feeCertificates", "sid", "data"),
            list("getOtherCertificate", "otherCertificates", "sid", "data"),

            // ---- timetable
            list("getImageTimeTableForClass", "imageTimetables", "classId", "data"),
            one("getImageTimeTable", "imageTimetables", "@classId=classId eid", "data"),
            one("getClassWiseScheduleForAdmin", "classSchedules", "classId", "data"),
            one("getOnlineScheduleDataWeekly", "weeklySchedules", "@classId=classId", "data"),
            one("getOnlineScheduleDataWeeklyForEmp", "weeklySchedules", "eid", "data"),
            one("getOnlineScheduleDataWeeklyForAdmin", "weeklySchedules", "eid", "data"),
            one("getOnlineScheduleData", "onlineClasses", "@classId=classId ?date", "data"),
            one("getOnlineScheduleDataForTeacher", "onlineClasses", "eid ?date", "data"),

            // ---- online exams (examPapers: one per student and exam, the questions with the student's answers)
            list("getExamSchedule", "exams", "?@classId=classId", "data.exams"),
            one("getExamInstructions", "exams", "publishId", "data.instructions=$.instructions"),
            one("getExamQuestions", "examPapers", "sid id=examId publishId", "data"),
            one("getExamAnswerSheet", "examPapers", "sid id=examId publishId", "data"),
            update("getCloseExam", "examPapers", "sid id=examId publishId", "closed='true' closedOn=$now", OK),
            new Row("mSaveStudentAns", Kind.REPLACE, "examPapers", "@sid=sid ?'false'=closed", "questions:question", OK),

            // ---- fees and payment (a stand-in for billing: no payment completes here)
            // the dues of a choice: the first record whose sel* fields (those it has) match what the request chose
            one("getStudentFeeForPay", "feeForPay", "sid ?ayId=selAyId ?mId=selMId ?templateId=selTemplateId months~selMonths", "data"),
            one("getPayOnline", "payOnline", "sid", "data"),
            special("mGetHashCodeForPayUPaymentGateway", Kind.HASH, "payu", "hashString", "data"),
            insert("mSendPayNimoPaymentResponse", "paymentResponses", "result='failed'", "status='0' err='Payment_not_completed'"),
            insert("mSendRazerPayResponse", "paymentResponses", "result='failed'", "status='0' err='Payment_not_completed'"),
            one("getFeeDashboardDetails", "feeDashboard", null, "data"),
            list("mGetFeeChartDetails", "feeCollections", "fromDate>date toDate<date", "data.modeWiseColArr data.total=$sum.amount"),

            // ---- admin, teacher, visitor desk
            list("getAdmissionDetails", "admissions", "fromDate>date toDate<date", null)
                    .then(list(null, "enquiries", "fromDate>date toDate<date", "data.admChart.xAxis=$keys.1.month"
                            + " data.admChart.data=$counts.1.month data.soiChart.data=$tally.2.source")),
            list("getAllStaff", "staff", "fts~name|designation|department|code deptId", "data.employees" + PAGED).page("cursor"),
            list("getMyStudents", "students", "?eid classId sectionId fts~name|enrollmentNo", "data.students" + PAGED).page("cursor"),
            list("getMyStudentsApprovals", "profileRequests", "'Pending'=status", "data.students" + PAGED).page("cursor"),
            list("getVisitorsList", "visitors", "fts~name|mobile|purpose|toMeet date=inTime", "data.visitors" + PAGED).page("page"),
    };

    private static final Map<String, Row> BY_PATH = new HashMap<>();

    static {
        for (Row r : ROWS) {
            BY_PATH.put(r.path.contains("/") ? r.path : "api/" + r.path, r);
        }
    }

    static Row find(String path) {
        return BY_PATH.get(path);
    }
}
