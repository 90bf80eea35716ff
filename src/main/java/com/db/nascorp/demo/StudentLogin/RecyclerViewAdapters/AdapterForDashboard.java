/*
 * Binds the dashboard tiles and turns each tile tap into a screen launch or a server call. For
 * every position it sets the tile name, chooses an icon from the tile's code within the current
 * user type (student, teacher, admin, visitor, tptUser or admCnd), and adds up per-type unread
 * counts from counterMap into a badge. A tap either starts an Activity directly, or opens a dialog
 * or date picker that leads to a Retrofit request. Those request helpers read credentials from the
 * LoginDetails preferences, call the API asynchronously and open a screen with the parsed result.
 * Every tap then joins the tile's notification ids and sends them to be marked as read.
 */
package com.db.nascorp.demo.StudentLogin.RecyclerViewAdapters;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.demo.AdmCandidateLogin.Activities.AdmCandidateDashboardActivity;
import com.db.nascorp.demo.AdminLogin.Activities.AdmAdmissionChartActivity;
import com.db.nascorp.demo.AdminLogin.Activities.AdmAllStaffActivity;
import com.db.nascorp.demo.AdminLogin.Activities.AdmCommunicationApprovalsActivity;
import com.db.nascorp.demo.AdminLogin.Activities.AdmEmpAttnSummaryActivity;
import com.db.nascorp.demo.AdminLogin.Activities.AdmEmpRemarksActivity;
import com.db.nascorp.demo.AdminLogin.Activities.AdmFeeDashboardActivity;
import com.db.nascorp.demo.AdminLogin.Activities.AdmGatePassActivity;
import com.db.nascorp.demo.AdminLogin.Activities.AdmLessonPlanClassWiseActivity;
import com.db.nascorp.demo.AdminLogin.Activities.AdmStudentAttenChartActivity;
import com.db.nascorp.demo.AdminLogin.Activities.AdmStudentInfoChartActivity;
import com.db.nascorp.demo.AdminLogin.Activities.AdmTaskManagementActivity;
import com.db.nascorp.demo.AdminLogin.Activities.AdmTrackActivity;
import com.db.nascorp.demo.AdminLogin.Activities.AdmTransportModuleActivity;
import com.db.nascorp.demo.AdminLogin.Activities.AdmVisitorActivity;
import com.db.nascorp.demo.AdminLogin.Activities.Chat.CommunicationAllActivity;
import com.db.nascorp.demo.AdminLogin.Activities.EmpMeetingActivity;
import com.db.nascorp.demo.AdminLogin.Activities.LoginInfoChartActivity;
import com.db.nascorp.demo.AdminLogin.Entity.StudentAttendance.StuAtten;
import com.db.nascorp.demo.AndroidUtils.AndroidUtils;
import com.db.nascorp.demo.R;
import com.db.nascorp.demo.RestAPI.Api;
import com.db.nascorp.demo.RestAPI.ApiInterface;
import com.db.nascorp.demo.StudentLogin.Activities.AllNotificationsActivity;
import com.db.nascorp.demo.StudentLogin.Activities.AnnouncementsActivity;
import com.db.nascorp.demo.StudentLogin.Activities.ApplyLeaveListActivity;
import com.db.nascorp.demo.StudentLogin.Activities.AttendanceActivity;
import com.db.nascorp.demo.StudentLogin.Activities.CalendarActivity;
import com.db.nascorp.demo.StudentLogin.Activities.Chat.StudentChatActivity;
import com.db.nascorp.demo.StudentLogin.Activities.ClassBrodcastsActivity;
import com.db.nascorp.demo.StudentLogin.Activities.ELearning.StuLearningSubjectActivity;
import com.db.nascorp.demo.StudentLogin.Activities.GoogleMap.GoogleMapsActivity;
import com.db.nascorp.demo.StudentLogin.Activities.GroupCommunicationActivity;
import com.db.nascorp.demo.StudentLogin.Activities.ImageGalleryActivity;
import com.db.nascorp.demo.StudentLogin.Activities.LibraryActivity;
import com.db.nascorp.demo.StudentLogin.Activities.OnlineClassScheduleActivity;
import com.db.nascorp.demo.StudentLogin.Activities.OnlineExamActivity;
import com.db.nascorp.demo.StudentLogin.Activities.PayOnlineActivity;
import com.db.nascorp.demo.StudentLogin.Activities.ProfileActivity;
import com.db.nascorp.demo.StudentLogin.Activities.StuCertificatesActivity;
import com.db.nascorp.demo.StudentLogin.Activities.StuHealthCheckUpActivity;
import com.db.nascorp.demo.StudentLogin.Activities.StuImprestActivity;
import com.db.nascorp.demo.StudentLogin.Activities.StuInventorySaleActivity;
import com.db.nascorp.demo.StudentLogin.Activities.StuMyDocumentsActivity;
import com.db.nascorp.demo.StudentLogin.Activities.StuNewsLatterActivity;
import com.db.nascorp.demo.StudentLogin.Activities.StuRaiseQueryActivity;
import com.db.nascorp.demo.StudentLogin.Activities.StudentCircularsActivity;
import com.db.nascorp.demo.StudentLogin.Activities.StudentDownloadsActivity;
import com.db.nascorp.demo.StudentLogin.Activities.StudentFeeActivity;
import com.db.nascorp.demo.StudentLogin.Activities.StudentHomeworkActivity;
import com.db.nascorp.demo.StudentLogin.Activities.StudentRemarksActivity;
import com.db.nascorp.demo.StudentLogin.Activities.StudentResultActivity;
import com.db.nascorp.demo.StudentLogin.Activities.TPT_AttendanceActivity;
import com.db.nascorp.demo.StudentLogin.Activities.WebViewActivity;
import com.db.nascorp.demo.StudentLogin.Entity.GoogleMap.TrackDriverLocation;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.DesktopIcon;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.LoginDetails;
import com.db.nascorp.demo.StudentLogin.Entity.Notification.CounterNotification;
import com.db.nascorp.demo.TeacherLogin.Activities.AdmissionRegistration.TchAdmissionRegistrationListActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.ConcessionWaiverListActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.EmployeeChat.TchChatActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchAssessmentActivitiesActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchAttendanceClassSectionActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchBirthdayActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchCircularActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchCreateAttendanceActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchEmployeeAttnActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchEmployeeCalendarActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchHomeWorkActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchImageShowActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchLateComersActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchLessonPlanActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchMyStudentActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchProfileActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchRemarksActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchSelfLeaveActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchStudentLeavesActivity;
import com.db.nascorp.demo.TeacherLogin.Activities.TchTptAttenActivity;
import com.db.nascorp.demo.TeacherLogin.Entity.TeacherAttendance.MarkPeriodAttendance;
import com.db.nascorp.demo.TeacherLogin.Entity.TeacherAttendance.StuSection;
import com.db.nascorp.demo.TeacherLogin.Entity.TptAttenannce.RouteVehicle;
import com.db.nascorp.demo.TeacherLogin.Entity.TptDriver.DriverRoutes;
import com.db.nascorp.demo.TeacherLogin.Entity.TptDriver.Route;
import com.db.nascorp.demo.TeacherLogin.RecyclerViewAdapters.AdapterForDriverRoutes;
import com.db.nascorp.demo.VisitorLogin.Activities.AddNewVisitorActivity;
import com.db.nascorp.demo.VisitorLogin.Activities.VisitorListActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps no mutable state of its own: all five fields are final and set once by the constructor,
 * and nothing here adds to or removes from the tile list or the counter map. A caller that changes
 * either must notify the adapter itself for the list to refresh.
 */
public class AdapterForDashboard extends RecyclerView.Adapter<AdapterForDashboard.MyViewHolder> {
    /**
     * Used for drawables, string resources, preferences, Toasts, intents and dialogs. Dialog,
     * DatePickerDialog and BottomSheetDialog are built on it, so it has to be a context that can
     * show windows, such as the hosting Activity. startActivity is also called on it without
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private final Context mContext;
    /**
     * Tiles in display order. Each DesktopIcon supplies a name, a code that selects both icon and
     * action, and an optional array of notification types. The position indexes into this list
     * everywhere, including the click listener and the read-notification helper.
     */
    private final List<DesktopIcon> mListOfDashboard;
    /**
     * Role string, compared ignoring case against student, teacher, admin, visitor, tptUser and
     * admCnd. Any other value, null or empty leaves the icon unset, and a tap then does nothing
     * except the notification read call.
     */
    private final String mUserType;
    /**
     * Unread counters keyed by notification type. Each value carries its own type, a count that is
     * added into the tile badge, and note ids that are sent to the server when the tile is tapped.
     * The badge code tolerates a null map by hiding the badge.
     */
    private final HashMap<String, CounterNotification> counterMap;
    /**
     * Whole login response. It is forwarded as an intent extra to the profile, attendance,
     * student-list, create-attendance and admission-candidate screens, and it is used to reach the
     * profile for the leave screen.
     */
    private final LoginDetails mLoginDetails;

    /**
     * Caches the four views of layout_for_dashboard so a bind does not look them up again. The
     * card is the click target, and the badge TextView is shown or hidden on each bind.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final CardView cv_dashboard;
        private final ImageView iv_dashboard;
        private final TextView tv_dashboard;
        private final TextView tv_notification_count;

        public MyViewHolder(View view) {
            super(view);
            // Each id must exist in layout_for_dashboard. A missing one leaves the field null, and
            // the first bind that touches it throws; the bind's catch block then absorbs the
            // exception.
            this.cv_dashboard = (CardView) view.findViewById(R.id.cv_dashboard);
            this.iv_dashboard = (ImageView) view.findViewById(R.id.iv_dashboard);
            this.tv_dashboard = (TextView) view.findViewById(R.id.tv_dashboard);
            this.tv_notification_count = (TextView) view.findViewById(R.id.tv_notification_count);
        }
    }

    /**
     * Stores the references as given, without copying, so the adapter reads whatever the caller's
     * list and map hold at bind time. The parameter order differs from the field order: context,
     * login details, tiles, user type, counters.
     */
    public AdapterForDashboard(Context mContext, LoginDetails mLoginDetails, List<DesktopIcon> mListOfDashboard, String mUserType, HashMap<String, CounterNotification> counterMap) {
        this.mContext = mContext;
        this.mListOfDashboard = mListOfDashboard;
        this.mLoginDetails = mLoginDetails;
        this.mUserType = mUserType;
        this.counterMap = counterMap;
    }

    @Override
    public AdapterForDashboard.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType){
        // Inflates one tile with attachToRoot false, because RecyclerView attaches the view
        // itself. Every tile uses this single layout, since getItemViewType never varies.
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_for_dashboard, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Any exception in the bind is caught below and passed to AndroidUtils.handleException. A
        // bad tile therefore stops partway, for example with text set but no icon or listener,
        // instead of crashing the list.
        try {
            // Guards against a null or empty list. With a non-empty list, the position supplied by
            // RecyclerView is in range, because getItemCount returns the list size.
            if (this.mListOfDashboard == null || this.mListOfDashboard.isEmpty()) return;

            // null check for tile name and code
            if (mListOfDashboard.get(position).getName() != null && !mListOfDashboard.get(position).getName().equalsIgnoreCase("")  &&
                    mListOfDashboard.get(position).getCode() != null && !mListOfDashboard.get(position).getCode().equalsIgnoreCase("")){
                // Name and code must both be non-null and non-empty before any tile-specific work
                // happens. Otherwise text, icon and click listener are skipped and only the badge
                // logic below runs, so a recycled holder keeps whatever its earlier bind set.
                holder.tv_dashboard.setText(mListOfDashboard.get(position).getName());


                // Student Dashboard Tiles
                if (this.mUserType != null && !this.mUserType.equalsIgnoreCase("")){
                    // The role is matched ignoring case, but the tile code inside each switch is
                    // matched exactly, case included, because a Java String switch uses equals.
                    // The click handler below compares codes ignoring case instead.
                    if (this.mUserType.equalsIgnoreCase("student")){
                        switch (mListOfDashboard.get(position).getCode()) {
                            case "stuPro":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.profilee));
                                break;
                            case "stuAttn":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.attendance));
                                break;
                            case "stuHW":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.homework));
                                break;
                            case "stuCrl":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.circulars));
                                break;
                            case "stuRem":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.remarks));
                                break;
                            case "stuCal":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.calendara));
                                break;
                            case "stuFee":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.fee));
                                break;
                            case "stuLib":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.library));
                                break;
                            case "stuRes":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.result));
                                break;
                            case "stuCom":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.communication));
                                break;
                            case "stuApL":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.leave));
                                break;
                            case "stuDwl":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.download));
                                break;
                            case "stuPOnl":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.pay));
                                break;
                            case "stuSchNws":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.announcements));
                                break;
                            // imgGall is the one code shared by the student, teacher and admin
                            // switches, and it gets the same gallery drawable in each. The tap,
                            // however, opens a different gallery screen for students.
                            case "imgGall":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.gallery));
                                break;
                            case "stuTrack":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.trackimage));
                                break;
                            case "stuTptAtt":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.att));
                                break;
                            case "stuOnEx":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.online));
                                break;
                            case "stuGrpCom":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.group));
                                break;
                            case "stuClsBrd":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.broadcast));
                                break;
                            case "stuNotify":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.ringing));
                                break;
                            case "stuTT":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.timetable));
                                break;
                            case "stuNF":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.news));
                                break;
                            case "stuDoc":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.my_doc));
                                break;
                            case "stuInv":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.inventory));
                                break;
                            case "stuCert":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.award));
                                break;
                            case "stuImp":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.imprest));
                                break;
                            // StuHealth and StuRaiseQuery start with a capital S, unlike the other
                            // student codes, and the switch needs that exact spelling to pick
                            // their icons.
                            case "StuHealth":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.health_card));
                                break;
                            case "StuRaiseQuery":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.hand));
                                break;
                            case "stuLearn":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.lesson));
                                break;
                            // Any student code not listed falls back to the profile drawable. An
                            // unknown tile therefore still gets an icon, but tapping it starts no
                            // screen.
                            default:
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.profilee));
                                break;
                        }
                    }

                    // Employee Dashboard Tiles
                    else if (this.mUserType.equalsIgnoreCase("teacher")){
                        // Teacher codes. Several share drawables: tchStLv and tchSelfLv both use
                        // leave, and tchTptAtt and tchTpt both use att, so the icon alone does not
                        // identify a tile.
                        switch (mListOfDashboard.get(position).getCode()) {
                            case "tchPro":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.profilee));
                                break;
                            case "tchStu":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.students));
                                break;
                            case "tchAttn":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.attendance));
                                break;
                            case "tchHW":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.homework));
                                break;
                            case "tchCrl":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.circulars));
                                break;
                            case "tchRem":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.remarks));
                                break;
                            case "tchCal":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.calendara));
                                break;
                            case "tchBth":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.birthday));
                                break;
                            case "tchCom":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.communication));
                                break;
                            case "tchStLv":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.leave));
                                break;
                            case "tchLib":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.library));
                                break;
                            case "tchSchNws":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.announcements));
                                break;
                            case "imgGall":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.gallery));
                                break;
                            case "tchSelfLv":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.leave));
                                break;
                            case "tchTptAtt":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.att));
                                break;
                            case "tchGrpCom":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.group));
                                break;
                            case "tchClsBrd":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.broadcast));
                                break;
                            case "tchNotify":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.ringing));
                                break;
                            case "tchTT":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.timetable));
                                break;
                            case "tchExam":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.exam));
                                break;
                            // conWvrStu, empPayRoll, empMeet, regAdm, staffRem, empCommAppr and
                            // EmpRaiseQuery appear in both the teacher and admin switches with the
                            // same drawables. Of these, only empPayRoll opens a different screen
                            // for each role.
                            case "conWvrStu":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.con_waiver));
                                break;
                            case "empPayRoll":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.salary));
                                break;
                            case "empMeet":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.emp_meeting));
                                break;
                            case "regAdm":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.admission_reg));
                                break;
                            case "empNF":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.news));
                                break;
                            case "staffRem":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.remarks));
                                break;
                            case "empLP":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.lesson));
                                break;
                            case "tchTrack":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.trackimage));
                                break;
                            case "TchGatePass":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.gate_pass));
                                break;
                            case "empTask":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.task));
                                break;
                            case "tchTpt":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.att));
                                break;
                            case "empCommAppr":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.com_approve));
                                break;
                            case "EmpRaiseQuery":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.hand));
                                break;
                            case "tchDwl":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.download));
                                break;
                            // Unlisted teacher codes fall back to the profile drawable, the same
                            // default used for students.
                            default:
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.profilee));
                                break;
                        }
                    }

                    // Admin  Dashboard  Tiles
                    else if (this.mUserType.equalsIgnoreCase("admin")){
                        // Admin codes. admSchMl and admGrpCom both map to the group drawable, and
                        // admTptAtt and admTpt both map to att.
                        switch (mListOfDashboard.get(position).getCode()) {
                            case "admAdm":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.admission_adm));
                                break;
                            case "admStu":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.students));
                                break;
                            case "admFee":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.fee));
                                break;
                            case "admLog":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.login_info_adm));
                                break;
                            case "admAttn":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.attendance));
                                break;
                            case "admCal":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.calendara));
                                break;
                            case "admCrl":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.circulars));
                                break;
                            case "admSchNws":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.announcements));
                                break;
                            case "admRem":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.remarks));
                                break;
                            case "admHW":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.homework));
                                break;
                            case "admStfDt":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.staff_details_adm));
                                break;
                            case "admCom":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.communication));
                                break;
                            case "admSchMl":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.group));
                                break;
                            case "admLib":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.library));
                                break;
                            case "admStuDt":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.student_details));
                                break;
                            case "imgGall":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.gallery));
                                break;
                            case "admSelfLv":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.leave));
                                break;
                            case "admTrack":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.trackimage));
                                break;
                            case "admGrpCom":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.group));
                                break;
                            case "admClsBrd":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.broadcast));
                                break;
                            case "admTptAtt":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.att));
                                break;
                            // admNotify is also a code in the admCnd role below. Because the role
                            // is chosen first, the same code gives the ringing drawable in both
                            // roles.
                            case "admNotify":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.ringing));
                                break;
                            case "admTT":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.timetable));
                                break;
                            case "admExam":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.exam));
                                break;
                            case "conWvrStu":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.con_waiver));
                                break;
                            case "empPayRoll":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.salary));
                                break;
                            case "empMeet":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.emp_meeting));
                                break;
                            case "regAdm":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.admission_reg));
                                break;
                            case "admNF":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.news));
                                break;
                            case "staffRem":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.remarks));
                                break;
                            case "admLP":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.lesson));
                                break;
                            case "AdmGatePass":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.gate_pass));
                                break;
                            case "admTask":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.task));
                                break;
                            case "admTpt":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.att));
                                break;
                            case "admVisitor":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.ic_visitor_list));
                                break;
                            case "empCommAppr":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.com_approve));
                                break;
                            case "EmpRaiseQuery":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.hand));
                                break;
                            case "admDwl":
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.download));
                                break;
                            // Unlisted admin codes get the profile drawable.
                            default:
                                holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.profilee));
                                break;
                        }
                    }
                    else if (this.mUserType.equalsIgnoreCase("visitor")) {
                        // The visitor, tptUser and admCnd branches have no fallback. A code they
                        // do not list leaves the ImageView with whatever drawable the layout or a
                        // previous bind of this recycled holder gave it.
                        if (this.mListOfDashboard.get(position).getCode().equals("vstList")) {
                            holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.ic_visitor_list));
                        }
                        else if (this.mListOfDashboard.get(position).getCode().equals("vstAdd")) {
                            holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.ic_add_visitor));
                        }
                        else if (this.mListOfDashboard.get(position).getCode().equals("vstGatePass")){
                            holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.gate_pass));
                        }
                    }


                    // Transport User
                    else if (this.mUserType.equalsIgnoreCase("tptUser")) {

                        // Transport users have a single known tile, tptRoutes, and tapping it runs
                        // mGetRouteForDriver.
                        if (this.mListOfDashboard.get(position).getCode().equals("tptRoutes")) {
                            holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.att));
                        }
                    }

                    // For Admission Candidate
                    else if (this.mUserType.equalsIgnoreCase("admCnd")) {
                        // Admission candidates have two known tiles. admReg opens the candidate
                        // dashboard with the login details, and admNotify opens the notifications
                        // list.
                        if (this.mListOfDashboard.get(position).getCode().equals("admReg")) {
                            holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.student_details));
                        }
                        else if (this.mListOfDashboard.get(position).getCode().equals("admNotify")){
                            holder.iv_dashboard.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.ringing));
                        }
                    }

                }

                // The lambda captures the position given to this bind and looks the tile up again
                // at tap time; rebinding the holder replaces the listener. Within each role, an
                // if-else chain compares codes ignoring case. A code with no branch starts
                // nothing, and only the read-notification call follows.
                holder.cv_dashboard.setOnClickListener(v -> {
                    if (this.mUserType != null && !this.mUserType.equalsIgnoreCase("")) {
                        // Student All Tiles clickable Code Here
                        if (this.mUserType.equalsIgnoreCase("student")) {
                            // Student chain. Most branches start a screen directly. stuPOnl and
                            // stuOnEx go through helpers that first check the stored base URL, and
                            // stuTrack goes through a helper that calls the server first.
                            if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("stuPro")) {
                                Intent intent = new Intent(this.mContext, ProfileActivity.class);
                                // ProfileActivity and AttendanceActivity receive the whole login
                                // object under LoginDetailsObj; most other student screens get no
                                // extras.
                                intent.putExtra("LoginDetailsObj", mLoginDetails);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("stuAttn")) {
                                Intent intent = new Intent(this.mContext, AttendanceActivity.class);
                                intent.putExtra("LoginDetailsObj", mLoginDetails);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("stuHW")) {
                                Intent intent = new Intent(this.mContext, StudentHomeworkActivity.class);
                                // mFromStudentOrTeacher tells shared screens which role opened
                                // them: student branches pass 1, teacher branches 2, and admin
                                // branches mostly 3. The same Activity classes, such as
                                // LibraryActivity and AnnouncementsActivity, are reused across
                                // roles with only this value changing.
                                intent.putExtra("mFromStudentOrTeacher", 1);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("stuCrl")) {
                                Intent intent = new Intent(this.mContext, StudentCircularsActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("stuRem")) {
                                Intent intent = new Intent(this.mContext, StudentRemarksActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("stuCal")) {
                                Intent intent = new Intent(this.mContext, CalendarActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("stuFee")) {
                                Intent intent = new Intent(this.mContext, StudentFeeActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("stuLib")) {
                                Intent intent = new Intent(this.mContext, LibraryActivity.class);
                                intent.putExtra("mFromStudentOrTeacher", 1);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("stuRes")) {
                                Intent intent = new Intent(this.mContext, StudentResultActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("stuCom")) {
                                Intent intent = new Intent(this.mContext, StudentChatActivity.class);
                                intent.putExtra("mFromStudentOrTeacher", 1);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("stuApL")) {
                                // The leave screen needs the profile, so it starts only when data,
                                // user and profile are all non-null. Otherwise the tap opens
                                // nothing and shows no message, and only the read-notification
                                // call runs.
                                if (this.mLoginDetails.getData() != null && this.mLoginDetails.getData().getUser() != null && this.mLoginDetails.getData().getUser().getProfile() != null) {
                                    Intent intent = new Intent(this.mContext, ApplyLeaveListActivity.class);
                                    intent.putExtra("LoginDetailsProfile", mLoginDetails.getData().getUser().getProfile());
                                    this.mContext.startActivity(intent);
                                }
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("stuDwl")) {
                                Intent intent = new Intent(this.mContext, StudentDownloadsActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("stuPOnl")) {
                                // Payment goes through mOpenPayOnlineActivity, which uses the
                                // stored base URL to choose between an external payment page and
                                // PayOnlineActivity.
                                mOpenPayOnlineActivity();
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("stuSchNws")) {
                                Intent intent = new Intent(this.mContext, AnnouncementsActivity.class);
                                intent.putExtra("mFromStudentOrTeacher", 1);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("imgGall")) {
                                Intent intent = new Intent(this.mContext, ImageGalleryActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("stuTrack")) {
                               // Tracking needs a server call first. mOpenGoogleMapActivity
                               // decides from the response whether to open a web view or the map
                               // screen.
                               mOpenGoogleMapActivity();
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("stuTptAtt")) {
                                Intent intent = new Intent(this.mContext, TPT_AttendanceActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("stuOnEx")) {
                                // mOpenExamScreen uses the stored base URL to choose between an
                                // external exam app and OnlineExamActivity.
                                mOpenExamScreen();
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("stuGrpCom")) {
                                Intent intent = new Intent(this.mContext, GroupCommunicationActivity.class);
                                intent.putExtra("mFromStudentOrTeacher", 1);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("stuClsBrd")) {
                                Intent intent = new Intent(this.mContext, ClassBrodcastsActivity.class);
                                intent.putExtra("mFromStudentOrTeacher", 1);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("stuNotify")) {
                                Intent intent = new Intent(this.mContext, AllNotificationsActivity.class);
                                intent.putExtra("mFromStudentOrTeacher", 1);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("stuTT")) {
                                Intent intent = new Intent(this.mContext, OnlineClassScheduleActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("stuNF")) {
                                Intent intent = new Intent(this.mContext, StuNewsLatterActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("stuDoc")) {
                                Intent intent = new Intent(this.mContext, StuMyDocumentsActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("stuInv")) {
                                Intent intent = new Intent(this.mContext, StuInventorySaleActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("stuCert")) {
                                Intent intent = new Intent(this.mContext, StuCertificatesActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("stuImp")) {
                                Intent intent = new Intent(this.mContext, StuImprestActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("StuHealth")) {
                                Intent intent = new Intent(this.mContext, StuHealthCheckUpActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("StuRaiseQuery")) {
                                Intent intent = new Intent(this.mContext, StuRaiseQueryActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("stuLearn")) {
                                Intent intent = new Intent(this.mContext, StuLearningSubjectActivity.class);
                                this.mContext.startActivity(intent);
                            }
                        }
                        else if (this.mUserType.equalsIgnoreCase("teacher")) {
                            // Teacher chain. tchAttn opens a choice dialog, tchTptAtt opens a date
                            // picker, and tchTrack uses the same tracking helper as students. The
                            // rest start screens, some with mFromStudentOrTeacher set to 2.
                            if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("tchPro")) {
                                Intent intent = new Intent(this.mContext, TchProfileActivity.class);
                                intent.putExtra("LoginDetailsObj", mLoginDetails);
                                this.mContext.startActivity(intent);
                            }
                            else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("tchStu")) {
                                Intent intent = new Intent(this.mContext, TchMyStudentActivity.class);
                                intent.putExtra("LoginDetailsObj", mLoginDetails);
                                this.mContext.startActivity(intent);
                            }
                            else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("tchBth")) {
                                Intent intent = new Intent(this.mContext, TchBirthdayActivity.class);
                                this.mContext.startActivity(intent);
                            }
                            else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("tchAttn")) {
                                // Opens the attendance options dialog. The chosen option decides
                                // whether a screen opens directly or only after a date pick and a
                                // server call.
                                mMarkStuAttenByTeachers();
                            }
                            else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("tchHW")) {
                                Intent intent = new Intent(this.mContext, TchHomeWorkActivity.class);
                                this.mContext.startActivity(intent);
                            }
                            else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("tchCrl")) {
                                Intent intent = new Intent(this.mContext, TchCircularActivity.class);
                                intent.putExtra("mFromStudentOrTeacher", 2);
                                this.mContext.startActivity(intent);
                            }
                            else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("tchRem")) {
                                Intent intent = new Intent(this.mContext, TchRemarksActivity.class);
                                this.mContext.startActivity(intent);
                            }
                            else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("tchCal")) {
                                Intent intent = new Intent(this.mContext, TchEmployeeCalendarActivity.class);
                                this.mContext.startActivity(intent);
                            }
                            else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("tchCom")) {
                                Intent intent = new Intent(this.mContext, TchChatActivity.class);
                                intent.putExtra("mFromStudentOrTeacher", 2);
                                this.mContext.startActivity(intent);
                            }
                            else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("tchStLv")) {
                                Intent intent = new Intent(this.mContext, TchStudentLeavesActivity.class);
                                this.mContext.startActivity(intent);
                            }
                            else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("tchLib")) {
                                Intent intent = new Intent(this.mContext, LibraryActivity.class);
                                intent.putExtra("mFromStudentOrTeacher", 2);
                                this.mContext.startActivity(intent);
                            }
                            else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("tchSchNws")) {
                                Intent intent = new Intent(this.mContext, AnnouncementsActivity.class);
                                intent.putExtra("mFromStudentOrTeacher", 2);
                                this.mContext.startActivity(intent);
                            }
                            else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("imgGall")) {
                                // Teachers and admins open TchImageShowActivity for the gallery
                                // tile, while students open ImageGalleryActivity for the same
                                // imgGall code.
                                Intent intent = new Intent(this.mContext, TchImageShowActivity.class);
                                this.mContext.startActivity(intent);
                            }
                            else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("tchSelfLv")) {
                                Intent intent = new Intent(this.mContext, TchSelfLeaveActivity.class);
                                this.mContext.startActivity(intent);
                            }
                            else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("tchTptAtt")) {
                                // The picker opens on today's date from Calendar.getInstance().
                                // The chosen date is passed on only when the user confirms;
                                // cancelling does nothing.
                                final Calendar currentCal = Calendar.getInstance();
                                int year = currentCal.get(Calendar.YEAR);
                                int month = currentCal.get(Calendar.MONTH);
                                int day = currentCal.get(Calendar.DAY_OF_MONTH);
                                DatePickerDialog dialog = new DatePickerDialog(mContext, (view1, year1, monthOfYear, dayOfMonth) -> {
                                   // DatePickerDialog reports a zero-based month, hence the +1. No
                                   // zero padding is added, so day 5 of the third month becomes
                                   // "5-3-" followed by the year. This dash form matches
                                   // getTptDatePickerDialog.
                                   mGetRouteTptAtten(dayOfMonth  + "-" + (monthOfYear + 1) + "-" + year1);
                                }, year, month, day);
                                dialog.show();

                            }
                            else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("tchGrpCom")) {
                                Intent intent = new Intent(this.mContext, GroupCommunicationActivity.class);
                                intent.putExtra("mFromStudentOrTeacher", 2);
                                this.mContext.startActivity(intent);
                            }
                            else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("tchClsBrd")) {
                                Intent intent = new Intent(this.mContext, ClassBrodcastsActivity.class);
                                intent.putExtra("mFromStudentOrTeacher", 2);
                                this.mContext.startActivity(intent);
                            }
                            else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("tchNotify")) {
                                Intent intent = new Intent(this.mContext, AllNotificationsActivity.class);
                                intent.putExtra("mFromStudentOrTeacher", 2);
                                this.mContext.startActivity(intent);
                            }
                            else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("tchTT")) {
                                Intent intent = new Intent(this.mContext, OnlineClassScheduleActivity.class);
                                this.mContext.startActivity(intent);
                            }
                            else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("tchExam")) {
                                Intent intent = new Intent(this.mContext, TchAssessmentActivitiesActivity.class);
                                this.mContext.startActivity(intent);
                            }
                            else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("conWvrStu")) {
                                Intent intent = new Intent(this.mContext, ConcessionWaiverListActivity.class);
                                this.mContext.startActivity(intent);
                            }
                            else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("empPayRoll")) {
                                // empPayRoll opens TchEmployeeAttnActivity with value 2 for
                                // teachers, while the admin branch sends the same code to
                                // AdmEmpAttnSummaryActivity.
                                Intent intent = new Intent(this.mContext, TchEmployeeAttnActivity.class);
                                intent.putExtra("mFromStudentOrTeacher", 2);
                                this.mContext.startActivity(intent);
                            }

                            else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("empMeet")) {
                                Intent intent = new Intent(this.mContext, EmpMeetingActivity.class);
                                this.mContext.startActivity(intent);
                            }
                            else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("regAdm")) {
                                Intent intent = new Intent(this.mContext, TchAdmissionRegistrationListActivity.class);
                                this.mContext.startActivity(intent);
                            }

                            else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("empNF")) {
                                Intent intent = new Intent(this.mContext, StuNewsLatterActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("staffRem")) {
                                Intent intent = new Intent(this.mContext, AdmEmpRemarksActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("empLP")) {
                                Intent intent = new Intent(this.mContext, TchLessonPlanActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("tchTrack")) {
                                // mOpenGoogleMapActivity picks its request by the UserType stored
                                // in preferences, not by mUserType, and it builds a request only
                                // for Teacher and Student.
                                mOpenGoogleMapActivity();
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("TchGatePass")) {
                                Intent intent = new Intent(this.mContext, AdmGatePassActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("empTask")) {
                                Intent intent = new Intent(this.mContext, AdmTaskManagementActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("tchTpt")) {
                                Intent intent = new Intent(this.mContext, AdmTransportModuleActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("empCommAppr")) {
                                Intent intent = new Intent(this.mContext, AdmCommunicationApprovalsActivity.class);
                                this.mContext.startActivity(intent);
                            }
                            else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("EmpRaiseQuery")) {
                                Intent intent = new Intent(this.mContext, StuRaiseQueryActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("tchDwl")) {
                                Intent intent = new Intent(this.mContext, StudentDownloadsActivity.class);
                                this.mContext.startActivity(intent);
                            }

                        }
                        else if (this.mUserType.equalsIgnoreCase("admin")) {
                            // Admin chain. admAttn and admTptAtt open date pickers that lead to
                            // server calls; the others start screens, several of them shared with
                            // teachers.
                            if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("admAdm")) {
                                Intent intent = new Intent(this.mContext, AdmAdmissionChartActivity.class);
                                this.mContext.startActivity(intent);
                            }
                            else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("admStu")) {
                                Intent intent = new Intent(this.mContext, AdmStudentInfoChartActivity.class);
                                this.mContext.startActivity(intent);
                            }
                            else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("admFee")) {
                                Intent intent = new Intent(this.mContext, AdmFeeDashboardActivity.class);
                                this.mContext.startActivity(intent);
                            }
                            else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("admLog")) {
                                Intent intent = new Intent(this.mContext, LoginInfoChartActivity.class);
                                this.mContext.startActivity(intent);
                            }
                            else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("admAttn")) {
                                // Uses the same current-date picker as the teacher transport tile,
                                // but the result goes to mGetAdminAttendance.
                                final Calendar currentCal = Calendar.getInstance();
                                int year = currentCal.get(Calendar.YEAR);
                                int month = currentCal.get(Calendar.MONTH);
                                int day = currentCal.get(Calendar.DAY_OF_MONTH);
                                DatePickerDialog dialog = new DatePickerDialog(mContext, (view1, year1, monthOfYear, dayOfMonth) -> {
                                    // Dash-separated, with the zero-based month corrected by +1.
                                    // For example, day 12 of the first month gives "12-1-" plus
                                    // the year, and the admin attendance chart later receives this
                                    // same string as its date.
                                    mGetAdminAttendance(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year1);
                                }, year, month, day);
                                dialog.show();
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("admCal")) {
                                Intent intent = new Intent(this.mContext, TchEmployeeCalendarActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("admCrl")) {
                                Intent intent = new Intent(this.mContext, TchCircularActivity.class);
                                // Admin circulars reuse TchCircularActivity with value 3, where
                                // teachers pass 2.
                                intent.putExtra("mFromStudentOrTeacher", 3);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("admSchNws")) {
                                Intent intent = new Intent(this.mContext, AnnouncementsActivity.class);
                                intent.putExtra("mFromStudentOrTeacher", 3);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("admRem")) {
                                Intent intent = new Intent(this.mContext, TchRemarksActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("admHW")) {
                                Intent intent = new Intent(this.mContext, StudentHomeworkActivity.class);
                                intent.putExtra("mFromStudentOrTeacher", 3);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("admStfDt")) {
                                Intent intent = new Intent(this.mContext, AdmAllStaffActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("admCom")) {
                                Intent intent = new Intent(this.mContext, TchChatActivity.class);
                                // The admin chat tile passes 2, the teacher value, rather than 3.
                                intent.putExtra("mFromStudentOrTeacher", 2);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("admSchMl")) {
                                Intent intent = new Intent(this.mContext, CommunicationAllActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("admLib")) {
                                Intent intent = new Intent(this.mContext, LibraryActivity.class);
                                // admLib likewise passes 2 to LibraryActivity.
                                intent.putExtra("mFromStudentOrTeacher", 2);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("admStuDt")) {
                                // admStuDt opens TchMyStudentActivity without the LoginDetailsObj
                                // extra that the teacher tchStu branch supplies.
                                Intent intent = new Intent(this.mContext, TchMyStudentActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("admSelfLv")) {
                                Intent intent = new Intent(this.mContext, TchSelfLeaveActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("imgGall")) {
                                Intent intent = new Intent(this.mContext, TchImageShowActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("admTrack")) {
                                Intent intent = new Intent(this.mContext, AdmTrackActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("admGrpCom")) {
                                Intent intent = new Intent(this.mContext, GroupCommunicationActivity.class);
                                intent.putExtra("mFromStudentOrTeacher", 3);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("admClsBrd")) {
                                Intent intent = new Intent(this.mContext, ClassBrodcastsActivity.class);
                                intent.putExtra("mFromStudentOrTeacher", 3);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("admTptAtt")) {
                                // Builds the picker through getTptDatePickerDialog, which formats
                                // the date the same way as the inline teacher picker and also
                                // calls mGetRouteTptAtten.
                                DatePickerDialog dialog = getTptDatePickerDialog();
                                dialog.show();
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("admNotify")) {
                                Intent intent = new Intent(this.mContext, AllNotificationsActivity.class);
                                intent.putExtra("mFromStudentOrTeacher", 3);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("admTT")) {
                                Intent intent = new Intent(this.mContext, OnlineClassScheduleActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("admExam")) {
                                Intent intent = new Intent(this.mContext, TchAssessmentActivitiesActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("conWvrStu")) {
                                Intent intent = new Intent(this.mContext, ConcessionWaiverListActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("empPayRoll")) {
                                Intent intent = new Intent(this.mContext, AdmEmpAttnSummaryActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("empMeet")) {
                                Intent intent = new Intent(this.mContext, EmpMeetingActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("regAdm")) {
                                Intent intent = new Intent(this.mContext, TchAdmissionRegistrationListActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("admNF")) {
                                Intent intent = new Intent(this.mContext, StuNewsLatterActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("staffRem")) {
                                Intent intent = new Intent(this.mContext, AdmEmpRemarksActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("admLP")) {
                                Intent intent = new Intent(this.mContext, AdmLessonPlanClassWiseActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("AdmGatePass")) {
                                Intent intent = new Intent(this.mContext, AdmGatePassActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("admTask")) {
                                Intent intent = new Intent(this.mContext, AdmTaskManagementActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("admTpt")) {
                                Intent intent = new Intent(this.mContext, AdmTransportModuleActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("admVisitor")) {
                                Intent intent = new Intent(this.mContext, AdmVisitorActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("empCommAppr")) {
                                Intent intent = new Intent(this.mContext, AdmCommunicationApprovalsActivity.class);
                                this.mContext.startActivity(intent);
                            }
                            else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("EmpRaiseQuery")) {
                                Intent intent = new Intent(this.mContext, StuRaiseQueryActivity.class);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("admDwl")) {
                                Intent intent = new Intent(this.mContext, StudentDownloadsActivity.class);
                                this.mContext.startActivity(intent);
                            }
                        }
                        else if (this.mUserType.equalsIgnoreCase("visitor")) {
                            // Visitor chain. vstGatePass is compared with equals, so case matters,
                            // while the other two codes ignore case.
                            if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("vstList")) {
                                Intent intent = new Intent(this.mContext, VisitorListActivity.class);
                                this.mContext.startActivity(intent);
                            }
                            else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("vstAdd")) {
                                Intent intent = new Intent(this.mContext, AddNewVisitorActivity.class);
                                this.mContext.startActivity(intent);
                            }
                            else if (this.mListOfDashboard.get(position).getCode().equals("vstGatePass")) {
                                Intent intent = new Intent(this.mContext, AdmGatePassActivity.class);
                                this.mContext.startActivity(intent);
                            }
                        }
                        else if (this.mUserType.equalsIgnoreCase("tptUser")) {
                            // The transport user's only action fetches the driver's routes and
                            // shows them in a bottom sheet.
                            if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("tptRoutes")) {
                                mGetRouteForDriver();
                            }
                        }
                        else if (this.mUserType.equalsIgnoreCase("admCnd")) {
                            if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("admReg")) {
                                Intent intent = new Intent(this.mContext, AdmCandidateDashboardActivity.class);
                                // The candidate dashboard receives the login object under
                                // AdmCandidateLoginDetails, a different key from the
                                // LoginDetailsObj used elsewhere.
                                intent.putExtra("AdmCandidateLoginDetails", mLoginDetails);
                                this.mContext.startActivity(intent);
                            } else if (this.mListOfDashboard.get(position).getCode().equalsIgnoreCase("admNotify")) {
                                // Unlike the other roles' notification tiles, this one sends no
                                // mFromStudentOrTeacher extra.
                                Intent intent = new Intent(this.mContext, AllNotificationsActivity.class);
                                this.mContext.startActivity(intent);
                            }
                        }
                    }
                    // Mark the tile's notifications as read
                    mReadMultipleNotificationFromTile(position);
                });

            }
            // Badge: a tile may list several notification types, and the counts of those present
            // in counterMap are summed. This runs even when the name or code failed the check
            // above.
            if (mListOfDashboard.get(position).getNotificationType()!=null && counterMap != null ) {
                String[] notificationType = mListOfDashboard.get(position).getNotificationType();
                int sum = 0;
                // Example: for types {"a","b","c"}, where counterMap holds a with count 3 and b
                // with count 2 but no c, the sum is 5 and the badge shows "5". A missing type adds
                // nothing.
                for (String s : notificationType) {
                    CounterNotification notification = counterMap.get(s);
                    // The stored type is compared again with the key, ignoring case. An entry
                    // whose own type differs from the key it was stored under is not counted.
                    if (notification != null && notification.getType().equalsIgnoreCase(s)){
                        sum +=  notification.getCount();
                    }
                }
                // Only a positive total shows the badge; a total of zero hides it.
                if (sum > 0 ){
                    holder.tv_notification_count.setVisibility(View.VISIBLE);
                    holder.tv_notification_count.setText(String.valueOf(sum));
                }else {
                    // Hiding the badge explicitly is needed because holders are recycled. A holder
                    // that last showed a count would otherwise keep displaying it for this tile.
                    holder.tv_notification_count.setVisibility(View.GONE);
                }
            }
            else {
                // A tile with no types, or no counter map at all, also hides the badge.
                holder.tv_notification_count.setVisibility(View.GONE);
            }

        }
        catch (Exception ex){
            // Hands the exception to AndroidUtils.handleException without rethrowing it, so
            // RecyclerView carries on binding other tiles.
            AndroidUtils.handleException(ex);
        }

    }

    /**
     * Asks the server how to show the vehicle location for the stored user, then opens either a
     * web page or the native map screen. When offline it makes no request and shows a Toast plus
     * the AndroidUtils error dialog.
     */
    private void mOpenGoogleMapActivity(){
        if (AndroidUtils.isInternetConnected(mContext)) {
            try {
                // Credentials and ids come from the LoginDetails preferences. Absent keys give
                // empty strings and an id of 0, and these values are sent to the server unchanged.
                SharedPreferences mSP = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                String username = mSP.getString("Username", "");
                String password = mSP.getString("Password", "");
                int studentId = mSP.getInt("sid", 0);
                int periodId = mSP.getInt("pid",0);
                int employeeId = mSP.getInt("eid", 0);
                String userType =  mSP.getString("UserType", "");
                // Each call builds a fresh ApiInterface from the after-login Retrofit instance, as
                // every network helper in this adapter does.
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                Call<JsonObject> call = null;
                // Teacher requests send the employee id. Student requests send the student and
                // period ids through an overload of trackDriverLocation. The comparison against
                // the stored UserType ignores case.
                if (userType.equalsIgnoreCase("Teacher")){
                    call = apiInterface.trackDriverLocation(username, password, employeeId);
                }
                else if (userType.equalsIgnoreCase("Student"))
                    call = apiInterface.trackDriverLocation(username, password, studentId, periodId);
                // enqueue runs the request off the main thread and returns at once. Retrofit on
                // Android delivers onResponse and onFailure on the main thread, so the Toasts and
                // startActivity calls inside them run on the UI thread.
                call.enqueue(new Callback<JsonObject>() {

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            // Success requires a body whose status field, read as a string, is
                            // "1". Anything else goes to the err Toast.
                            if(response.body() != null && response.body().get("status").getAsString().equalsIgnoreCase("1")) {
                                Gson gson = new Gson();
                                // Gson maps the JsonObject onto TrackDriverLocation. The data and
                                // its type must be non-null; otherwise nothing opens and no
                                // message appears.
                                TrackDriverLocation data = gson.fromJson(response.body(), TrackDriverLocation.class);
                                if (data != null && data.getData() != null && data.getData().getType() != null) {
                                    // A type of "WebView" (ignoring case) with a URL opens
                                    // WebViewActivity on that URL with the title "Track". Any
                                    // other type, or WebView without a URL, opens
                                    // GoogleMapsActivity with no extras.
                                    if (data.getData().getUrl() != null && data.getData().getType().equalsIgnoreCase("WebView")) {
                                        String url = data.getData().getUrl();
                                        Intent intent = new Intent(mContext, WebViewActivity.class);
                                        intent.putExtra("url", url);
                                        intent.putExtra("title", "Track");
                                        mContext.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(mContext, GoogleMapsActivity.class);
                                        mContext.startActivity(intent);
                                    }
                                }
                            } else {
                                // Shows the server's err text. The catch block below handles
                                // anything thrown while reading the body.
                                Toast.makeText(mContext, response.body().get("err").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e)
                        {
                            AndroidUtils.handleException(e);
                        }

                    }
                    @Override
                    public void onFailure(Call<JsonObject> call,Throwable t) {
                        // Network or conversion failures show the generic somethingwentwrong
                        // string.
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            catch(Exception ex){
                AndroidUtils.handleException(ex);
            }
        }else{
            Toast.makeText(mContext,mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this.mContext);
        }

    }

    /**
     * Chooses the payment route by the BaseURL stored in LoginDetails_BaseUrl, a different
     * preferences file from the credentials. Two specific hosts open a payment URL from string
     * resources outside the app. Every other value, including an absent key that reads as an empty
     * string, opens PayOnlineActivity.
     */
    private void mOpenPayOnlineActivity(){
        try {
            SharedPreferences mSP = mContext.getSharedPreferences("LoginDetails_BaseUrl", Context.MODE_PRIVATE);
            String baseUrl = mSP.getString("BaseURL","");
            if (baseUrl.equalsIgnoreCase("school-a.example")){
                String url = mContext.getResources().getString(R.string.cghs_payment_url);
                // mOpenLink shows a progress dialog for 2000 ms before handing the URL to the
                // system.
                mOpenLink(url);
            }
            else if (baseUrl.equalsIgnoreCase("school-b.example")){
                String url = mContext.getResources().getString(R.string.snnk_payment_url);
                mOpenLink(url);
            }
            else {
                Intent intent = new Intent(mContext, PayOnlineActivity.class);
                mContext.startActivity(intent);
            }
        }
        catch (Exception ex){
            AndroidUtils.handleException(ex);
        }
    }

    /**
     * Uses the same host-based choice as mOpenPayOnlineActivity, read from the same preferences
     * key. Two hosts launch the external exam app through mOpenExamApp; anything else opens
     * OnlineExamActivity.
     */
    private void mOpenExamScreen(){
        try {
            SharedPreferences mSP = mContext.getSharedPreferences("LoginDetails_BaseUrl", Context.MODE_PRIVATE);
            String baseUrl = mSP.getString("BaseURL","");
            if (baseUrl.equalsIgnoreCase("school-c.example")){
                mOpenExamApp();
            }
            else if (baseUrl.equalsIgnoreCase("school-d.example")){
                mOpenExamApp();
            }
            else {
                Intent intent = new Intent(mContext, OnlineExamActivity.class);
                mContext.startActivity(intent);
            }
        }
        catch (Exception ex){
            AndroidUtils.handleException(ex);
        }
    }

    // Open the exam app, or its Play Store page if it is not installed
    private void mOpenExamApp(){
        try {
            // The user cannot cancel the progress dialog, so the delayed task below is what closes
            // it.
            SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText(mContext.getResources().getString(R.string.pleaseWait));
            pDialog.setCancelable(false);
            pDialog.show();
            // postDelayed on the main Looper runs the block on the UI thread after 2000 ms. The
            // isShowing check avoids dismissing a dialog that is already gone.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (pDialog.isShowing()) {
                    pDialog.dismissWithAnimation();
                }
                String packageName = "conductexam.vidyashreeinternational";
                PackageManager manager = mContext.getPackageManager();
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launchable activity, and that null selects the fallback branch.
                Intent i = manager.getLaunchIntentForPackage(packageName);
                if (i != null) {
                    mContext.startActivity(i);
                } else {
                    // The fallback URI is built by appending the package name to the store details
                    // address. It is handed to ACTION_VIEW, leaving the choice of handling app to
                    // the system.
                    i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id="+packageName));
                    mContext.startActivity(i);
                }
            }, 2000);
        }
        catch (Exception ex){
            AndroidUtils.handleException(ex);
        }
    }

    /**
     * Shows the payment wait dialog for 2000 ms, then opens the URL with ACTION_VIEW so the system
     * picks the handling app. The URL comes from the string resources chosen by
     * mOpenPayOnlineActivity.
     */
    private void mOpenLink(String url) {
        try {
            SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            pDialog.setTitleText(mContext.getResources().getString(R.string.PaymentpleaseWait));
            pDialog.setCancelable(false);
            pDialog.show();
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (pDialog.isShowing()) {
                    pDialog.dismissWithAnimation();
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                mContext.startActivity(intent);
            }, 2000);
        }
        catch (Exception ex){
            AndroidUtils.handleException(ex);
        }
    }

    /**
     * Fetches the routes for the logged-in transport user and shows them in a bottom sheet. A
     * non-cancellable progress dialog covers the request and is dismissed on response, on failure,
     * or on an exception while starting the call.
     */
    private void mGetRouteForDriver() {
        try {
            if (AndroidUtils.isInternetConnected(mContext)) {
                SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
                pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                pDialog.setTitleText(mContext.getResources().getString(R.string.pleaseWait));
                pDialog.setCancelable(false);
                pDialog.show();

                // No id is sent, only the stored username and password.
                SharedPreferences mSP = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
                String username = mSP.getString("Username", "");
                String password = mSP.getString("Password", "");
                try {
                    ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                    Call<JsonObject> call = apiInterface.mGetRouteForDriver(username, password);
                    call.enqueue(new Callback<JsonObject>() {

                        @Override
                        public void onResponse(Call<JsonObject> responseCall, Response<JsonObject> response) {
                            // The progress dialog is dismissed before the body is checked, so a
                            // null body does not leave it showing.
                            if (pDialog.isShowing()) {
                                pDialog.dismissWithAnimation();
                            }
                            if (response.body() != null) {
                                // A status of "1" (read as a string) with a non-empty route list
                                // opens the sheet. Any other status, or no routes, just closes the
                                // progress dialog and shows nothing else.
                                if (response.body().get("status").getAsString().equalsIgnoreCase("1")) {
                                    Gson gson = new Gson();
                                    // Gson maps the body onto DriverRoutes; the routes live under
                                    // data.routes.
                                    DriverRoutes mListOfDriverRoutes = gson.fromJson(response.body(), DriverRoutes.class);
                                    if (mListOfDriverRoutes != null && mListOfDriverRoutes.getData() != null
                                            && mListOfDriverRoutes.getData().getRoutes() != null &&
                                            !mListOfDriverRoutes.getData().getRoutes().isEmpty()) {
                                        // The parsed route list is handed over as is, and
                                        // mOpenRouteDialog checks it for emptiness again.
                                        mOpenRouteDialog(mListOfDriverRoutes.getData().getRoutes());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // The failure path also dismisses the dialog before showing the
                            // generic error Toast.
                            if (pDialog.isShowing()) {
                                pDialog.dismissWithAnimation();
                            }
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    // If building or enqueuing the call throws, the progress dialog is dismissed
                    // here so it does not stay on screen.
                    if (pDialog.isShowing()) {
                        pDialog.dismissWithAnimation();
                    }
                    AndroidUtils.handleException(e);
                }
            } else {
                // No progress dialog has been shown on this offline path, so only the Toast and
                // the error dialog appear.
                Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(mContext);
            }
        }
        catch (Exception ex){
            AndroidUtils.handleException(ex);
        }
    }

    /**
     * Shows the given routes in a bottom sheet built from layout_for_driver_route. A null or empty
     * list shows a "No Data Found !" Toast instead.
     */
    private void mOpenRouteDialog(List<Route> listOfRoute){
        try {
            if (listOfRoute != null && !listOfRoute.isEmpty()){
                BottomSheetDialog dialog = new BottomSheetDialog(mContext);
                dialog.setContentView(R.layout.layout_for_driver_route);
                // Tapping outside the sheet does not dismiss it; the title view gets a click
                // listener that does.
                dialog.setCanceledOnTouchOutside(false);

                //### Touch Events for Title TextView  ###//
                ((TextView)dialog.findViewById(R.id.tv_title)).setOnClickListener(v -> {
                    dialog.dismiss();
                });

                RecyclerView mRecyclerViewForDriverRoutes = (RecyclerView) dialog.findViewById(R.id.mRecyclerViewForDriverRoutes);
                // Uses a vertical LinearLayoutManager and the default animator.
                // setHasFixedSize(true) tells RecyclerView that adapter changes do not alter its
                // own size.
                mRecyclerViewForDriverRoutes.setLayoutManager(new LinearLayoutManager(mContext));
                mRecyclerViewForDriverRoutes.setItemAnimator(new DefaultItemAnimator());
                mRecyclerViewForDriverRoutes.setHasFixedSize(true);
                // AdapterForDriverRoutes receives the dialog as well as the context and the
                // routes.
                AdapterForDriverRoutes adapterForDriverRoutes = new AdapterForDriverRoutes(mContext, dialog, listOfRoute);
                mRecyclerViewForDriverRoutes.setAdapter(adapterForDriverRoutes);
                dialog.show();
            }
            else {
                Toast.makeText(mContext, "No Data Found !", Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception ex){
            AndroidUtils.handleException(ex);
        }
    }

    // This Method is used to read multiple notifications
    private void mReadMultipleNotificationFromTile(int position) {
        // Collects the note ids of every notification type on the tapped tile that is present in
        // counterMap, and sends them in one request. It runs after every tap, whatever the role or
        // code.
        try {

            // A tile without notification types sends nothing.
            if (mListOfDashboard.get(position).getNotificationType() !=null){
                String[] notificationType = mListOfDashboard.get(position).getNotificationType();
                StringBuilder  mNotificationIds = new StringBuilder();
                for (String s : notificationType) {
                    CounterNotification notification = counterMap.get(s);
                    if (notification != null && notification.getType().equalsIgnoreCase(s)){
                        // Ids from each matching type are joined with commas: if getNoteIds yields
                        // "4" and then "7", the result is "4,7". The separator is added only after
                        // the first piece, so there is no leading comma.
                        if (mNotificationIds.length() > 0){
                            mNotificationIds.append(",");
                        }
                        mNotificationIds.append(notification.getNoteIds());
                    }
                }
                // Skips the request when no type matched, which leaves the builder empty.
                if (!mNotificationIds.toString().equalsIgnoreCase("")){
                    mReadMultipleNotification(String.valueOf(mNotificationIds));
                }
            }
        }
        catch (Exception ex){
            AndroidUtils.handleException(ex);
        }
    }

    // API Integration for Read Multiple notification
    private void mReadMultipleNotification(String mNotificationId) {
        // Sends the comma-joined ids with the stored credentials. Neither success nor failure
        // updates counterMap or the badge, so the counts on screen stay until the tiles are
        // rebound with different counters.
        if(AndroidUtils.isInternetConnected(mContext)){
            SharedPreferences mSP = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
            String username = mSP.getString("Username", "");
            String password = mSP.getString("Password", "");
            try{
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                Call<JsonObject> call = apiInterface.mReadNotificationFromDashboardTile(username, password, mNotificationId);
                call.enqueue(new Callback<JsonObject>() {

                    @Override
                    public void onResponse(Call<JsonObject> responseCall, Response<JsonObject> response) {
                        // Success is only written to the log, at error level through Log.e;
                        // nothing else changes.
                        if(response.body() != null && response.body().get("status").getAsString().equalsIgnoreCase("1")){
                            Log.e("Notification Read Status : ", "Success !");
                        }
                    }
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Shows the generic somethingwentwrong Toast on failure.
                        Toast.makeText(mContext,mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            catch (Exception e){
                AndroidUtils.handleException(e);
            }
        }
        else {
            // When offline, a tap on a tile with unread ids shows the no-connection Toast and
            // error dialog in addition to whatever screen the tap opened.
            Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(this.mContext);
        }
    }

    // This method is used to get tpt Transport Date Picker Dialog
    private DatePickerDialog getTptDatePickerDialog(){
        // date picker dialog
        final Calendar currentCal = Calendar.getInstance();
        int year = currentCal.get(Calendar.YEAR);
        int month = currentCal.get(Calendar.MONTH);
        int day = currentCal.get(Calendar.DAY_OF_MONTH);
        // Returns the dialog without showing it; the admin caller calls show(). On confirm, day 9
        // of the eleventh month gives monthOfYear 10, realMonth 11 and "9-11-" plus the year,
        // which is passed to mGetRouteTptAtten.
        return new DatePickerDialog(mContext, (view, year12, monthOfYear, dayOfMonth) -> {
            int realMonth = (monthOfYear + 1);
            mGetRouteTptAtten(dayOfMonth + "-" + realMonth + "-" + year12);
        }, year, month, day);

    }

    /**
     * Shows a dialog of attendance options: mark today, update a picked date, period-wise for a
     * picked date, late comers, or cancel. Each option dismisses the dialog before acting.
     */
    private void mMarkStuAttenByTeachers(){
        try {
            SharedPreferences mSP = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
            // isPeriodWiseAtten from preferences controls the period button. An absent key
            // defaults to false, which hides the button.
            boolean isPeriodWiseAtten =  mSP.getBoolean("isPeriodWiseAtten",false);
            Dialog dialog = new Dialog(mContext);
            dialog.setContentView(R.layout.layout_teachers_attendance);

            // All five buttons must exist in layout_teachers_attendance. A missing one makes
            // findViewById return null, and the catch block below then abandons the dialog before
            // show() is reached.
            Button btn_mark_Attendance = (Button) dialog.findViewById(R.id.btn_mark_Attendance);
            Button btn_update_attendance = (Button) dialog.findViewById(R.id.btn_update_attendance);
            Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
            Button btn_period_attendance = (Button) dialog.findViewById(R.id.btn_period_attendance);
            Button btn_LateComers_attendance = (Button) dialog.findViewById(R.id.btn_LateComers_attendance);

            if (!isPeriodWiseAtten){
                btn_period_attendance.setVisibility(View.GONE);
            }
            btn_cancel.setOnClickListener(v -> {
                dialog.dismiss();
            });

            // Mark attendance skips the date picker: it passes AndroidUtils.getCurrentDateIND() as
            // mSeletedDate, along with the login object.
            btn_mark_Attendance.setOnClickListener(v -> {
                dialog.dismiss();
                Intent intent = new Intent(mContext, TchCreateAttendanceActivity.class);
                intent.putExtra("LoginDetailsObj", mLoginDetails);
                intent.putExtra("mSeletedDate", AndroidUtils.getCurrentDateIND());
                mContext.startActivity(intent);
            });

            // Update attendance picks a date first, then mGetClassSectionBox loads the sections
            // for that day.
            btn_update_attendance.setOnClickListener(v -> {
                dialog.dismiss();

                // date picker dialog
                final Calendar currentCal = Calendar.getInstance();
                int year = currentCal.get(Calendar.YEAR);
                int month = currentCal.get(Calendar.MONTH);
                int day = currentCal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog12 = new DatePickerDialog(mContext, (view, year1, monthOfYear, dayOfMonth) -> {
                    // Slash-separated, unlike the dash format of the transport and admin pickers.
                    // Day 5 of the third month gives "5/3/" and the year, with no zero padding.
                    mGetClassSectionBox(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year1);
                }, year, month, day);
                dialog12.show();
            });

            // Period attendance follows the same pick-then-request flow but calls
            // mGetClassPeriodBox.
            btn_period_attendance.setOnClickListener(v -> {
                dialog.dismiss();

                // date picker dialog
                final Calendar currentCal = Calendar.getInstance();
                int year = currentCal.get(Calendar.YEAR);
                int month = currentCal.get(Calendar.MONTH);
                int day = currentCal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog1 = new DatePickerDialog(mContext, (view, year1, monthOfYear, dayOfMonth) -> {
                    mGetClassPeriodBox(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year1);
                }, year, month, day);
                dialog1.show();
            });

            // Late comers opens TchLateComersActivity directly, with no date and no extras.
            btn_LateComers_attendance.setOnClickListener(v -> {
                dialog.dismiss();
                Intent intent = new Intent(mContext, TchLateComersActivity.class);
                mContext.startActivity(intent);
            });

            dialog.show();
        }
        catch (Exception ex){
            AndroidUtils.handleException(ex);
        }
    }

    /**
     * Loads route vehicles for the picked date and opens TchTptAttenActivity with them. It serves
     * both the teacher and admin transport tiles, and the request carries the employee id and
     * UserType stored in preferences.
     */
    private void mGetRouteTptAtten(String mDate) {
        try {
            SharedPreferences mSP = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
            String username = mSP.getString("Username", "");
            String password = mSP.getString("Password", "");
            int employeeId =  mSP.getInt("eid", 0);
            String userType =  mSP.getString("UserType", "");

            if(AndroidUtils.isInternetConnected(mContext)){
                try {
                    ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                    Call<JsonObject> call = apiInterface.GetRouteVehicles(username, password,employeeId, userType, mDate);
                    call.enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> responseCall, Response<JsonObject> response) {
                            if (response.body() != null) {

                                // Here status is read as an int and compared with 1, unlike the
                                // string comparison in the tracking and driver helpers.
                                if (response.body().get("status").getAsInt() == 1){
                                    Gson gson = new Gson();
                                    RouteVehicle data = gson.fromJson(response.body(), RouteVehicle.class);
                                    // An empty vehicle list shows no_data_found rather than
                                    // opening an empty screen.
                                    if (data!=null && data.getData() !=null && !data.getData().isEmpty() ){
                                        Intent intent = new Intent(mContext, TchTptAttenActivity.class);
                                        // The parsed RouteVehicle and the date string sent to the
                                        // server both travel as extras, the date under
                                        // mSeletedDate.
                                        intent.putExtra("routeVehicleObj", data);
                                        intent.putExtra("mSeletedDate",mDate);
                                        mContext.startActivity(intent);
                                    }
                                    else {
                                        Toast.makeText(mContext, mContext.getResources().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else {
                                    // A status other than 1 shows the server's err text followed
                                    // by " !!".
                                    Toast.makeText(mContext, response.body().get("err").getAsString() + " !!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                catch(Exception ex){
                    AndroidUtils.handleException(ex);
                }
            }
            else{
                Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
                AndroidUtils.errorDialogShow(mContext);
            }
        }
        catch (Exception ex){
            AndroidUtils.handleException(ex);
        }
    }



    /**
     * Fetches the teacher's periods for the slash-formatted date and opens
     * TchAttendanceClassSectionActivity with them under ClassPeriodObj. A null body produces no
     * message here.
     */
    private void mGetClassPeriodBox(String date) {
        SharedPreferences mSP = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        String username = mSP.getString("Username", "");
        String password = mSP.getString("Password", "");
        int employeeId = mSP.getInt("eid", 0);

        if(AndroidUtils.isInternetConnected(mContext)){
            try {
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                Call<JsonObject> call = apiInterface.GetClassPeriodForAttendance(username, password,employeeId, date);
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> responseCall, Response<JsonObject> response) {
                        if (response.body() != null) {

                            if (response.body().get("status").getAsInt() == 1){
                                Gson gson = new Gson();
                                MarkPeriodAttendance markPeriodAttendance = gson.fromJson(response.body(), MarkPeriodAttendance.class);
                                // Requires a non-empty data list; otherwise the no_attendance
                                // Toast appears.
                                if (markPeriodAttendance!=null && markPeriodAttendance.getData() !=null && markPeriodAttendance.getData() !=null && !markPeriodAttendance.getData().isEmpty() ){
                                    Intent intent = new Intent(mContext, TchAttendanceClassSectionActivity.class);
                                    intent.putExtra("ClassPeriodObj", markPeriodAttendance);
                                    intent.putExtra("mSeletedDate", date);
                                    mContext.startActivity(intent);
                                }
                                else {
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.no_attendance), Toast.LENGTH_SHORT).show();
                                }
                            }
                            else {
                                Toast.makeText(mContext, response.body().get("err").getAsString() + " !!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            catch(Exception ex){
                AndroidUtils.handleException(ex);
            }
        }
        else{
            Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(mContext);
        }
    }

    /**
     * Section variant of the period lookup. It also sends the stored UserType, and it opens the
     * same TchAttendanceClassSectionActivity but under the ClassSectionObj key. From this adapter,
     * that screen therefore receives one of the two keys depending on which button was used.
     */
    private void mGetClassSectionBox(String date) {
        SharedPreferences mSP = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        String username = mSP.getString("Username", "");
        String password = mSP.getString("Password", "");
        int employeeId = mSP.getInt("eid", 0);
        String userType = mSP.getString("UserType", "");

        if(AndroidUtils.isInternetConnected(mContext)){
            try {
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                Call<JsonObject> call = apiInterface.GetStuClassSectionForAttendance(username, password,employeeId, userType, date);
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> responseCall, Response<JsonObject> response) {
                        if (response.body() != null) {

                            if (response.body().get("status").getAsInt() == 1){
                                Gson gson = new Gson();
                                StuSection data = gson.fromJson(response.body(), StuSection.class);
                                // Sections live under data.sections; a null or empty list shows
                                // no_attendance.
                                if (data!=null && data.getData() !=null && data.getData().getSections() !=null && !data.getData().getSections().isEmpty() ){
                                    Intent intent = new Intent(mContext, TchAttendanceClassSectionActivity.class);
                                    intent.putExtra("ClassSectionObj", data);
                                    intent.putExtra("mSeletedDate", date);
                                    mContext.startActivity(intent);
                                }
                                else {
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.no_attendance), Toast.LENGTH_SHORT).show();
                                }
                            }
                            else {
                                Toast.makeText(mContext, response.body().get("err").getAsString() + " !!", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            // Unlike mGetClassPeriodBox, a missing body here also shows the
                            // no_attendance Toast.
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.no_attendance), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            catch(Exception ex){
                AndroidUtils.handleException(ex);
            }
        }
        else{
            Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(mContext);
        }
    }

    /**
     * Loads the class-section attendance summary for the dash-formatted date and opens
     * AdmStudentAttenChartActivity. Only the username, password and date are sent.
     */
    private void mGetAdminAttendance(String mDate) {
        SharedPreferences mSP = mContext.getSharedPreferences("LoginDetails", Context.MODE_PRIVATE);
        String username = mSP.getString("Username", "");
        String password = mSP.getString("Password", "");

        if(AndroidUtils.isInternetConnected(mContext)){
            try {
                ApiInterface apiInterface = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                Call<JsonObject> call = apiInterface.getAdminStudentAtten(username, password,mDate);
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> responseCall, Response<JsonObject> response) {
                        if (response.body() != null) {

                            if (response.body().get("status").getAsInt()==1){
                                Gson gson = new Gson();
                                StuAtten data = gson.fromJson(response.body(), StuAtten.class);
                                // A null or empty section list shows the no-attendance message.
                                if (data != null && data.getData() !=null && data.getData().getTotal() !=null && data.getData().getSections() !=null && !data.getData().getSections().isEmpty()){
                                    // The date is stored into the parsed data before the data is
                                    // passed on, because that object is the only extra the chart
                                    // screen receives.
                                    data.getData().setmDateAtten(mDate);
                                    Intent intent = new Intent(mContext, AdmStudentAttenChartActivity.class);
                                    intent.putExtra("ClassSectionObj", data);
                                    mContext.startActivity(intent);

                                }
                                else {
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.no_attendance), Toast.LENGTH_SHORT).show();
                                }
                            }
                            else {
                                Toast.makeText(mContext, response.body().get("err").getAsString() + " !!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.somethingwentwrong), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            catch(Exception ex){
                AndroidUtils.handleException(ex);
            }
        }
        else{
            Toast.makeText(mContext, mContext.getResources().getString(R.string.dataConnectionNO), Toast.LENGTH_SHORT).show();
            AndroidUtils.errorDialogShow(mContext);
        }
    }



    @Override
    public int getItemCount() {
        // The tile count is the list size, so the list must be non-null whenever RecyclerView
        // asks.
        return this.mListOfDashboard.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the default, which returns 0 for every position, so all tiles share one
        // view type and one layout.
        return super.getItemViewType(position);
    }
}
