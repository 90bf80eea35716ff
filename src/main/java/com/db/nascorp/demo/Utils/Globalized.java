/*
 * Holds process-wide lists of teachers, classes, sections, subjects, attendance statuses,
 * employees, sessions, leave data and dashboard icons. Fields declared in an interface are
 * implicitly public, static and final, so each list is one shared mutable instance: the reference
 * cannot be reassigned, but any code can clear and refill its contents.
 */
package com.db.nascorp.demo.Utils;

import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.AllSections;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.DesktopIcon;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.Employee;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.Session;
import com.db.nascorp.demo.StudentLogin.Entity.LoginEntity.Teachers;
import com.db.nascorp.demo.TeacherLogin.Entity.SelfLeave.LeaveBalanceData;
import com.db.nascorp.demo.TeacherLogin.Entity.TeacherAttendance.AttendanceStatuses;
import com.db.nascorp.demo.TeacherLogin.Entity.TeacherHomeWork.Subjects;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing classes can use these lists without qualifying them with the interface name.
 */
public interface Globalized {

    List<Teachers> mGlobalListOfTeachers = new ArrayList<>();

    /**
     * Several lists reuse AttendanceStatuses or AllSections as item types, so only the list chosen
     * tells what kind of entry an item is.
     */
    List<AttendanceStatuses> mGlobalListOfClass = new ArrayList<>();

    List<AllSections> mGlobalListOfSection = new ArrayList<>();

    List<Subjects> mGlobalListOfSubject = new ArrayList<>();

    List<AttendanceStatuses> mGlobalListOfType = new ArrayList<>();

    List<Employee> mGlobleListOfEmployees = new ArrayList<>();

    List<Session> mGlobleListOfSession = new ArrayList<>();

    /**
     * Leave types and leave day types share LeaveBalanceData; which list holds an item is the only
     * thing that separates them.
     */
    List<LeaveBalanceData> mGlobleListOfLeaveType = new ArrayList<>();

    List<LeaveBalanceData> mGlobleListOfLeaveDayType = new ArrayList<>();

    List<AttendanceStatuses> mGlobalListOfClassForEmpLogin = new ArrayList<>();

    List<AllSections> mGlobalListOfAllClassForEmpLogin = new ArrayList<>();

    List<AllSections> mGlobalListOfAllSectionForEmpLogin = new ArrayList<>();

    List<AllSections> mGlobalListOfSectionForEmpLogin = new ArrayList<>();

    List<AttendanceStatuses> mGlobalListOfAttendanceStatus = new ArrayList<>();

    List<AllSections> mGlobalListOfDetp = new ArrayList<>();
    List<DesktopIcon> mGlobalListOfDashboard = new ArrayList<>();
    List<AttendanceStatuses> mGlobalListOfAssignSections = new ArrayList<>();

}
