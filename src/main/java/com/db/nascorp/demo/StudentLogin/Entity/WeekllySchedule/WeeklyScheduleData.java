/*
 * Holds four independent lists: the period slots, the days each with their own periods, the named
 * structures, and the substitutions. Each list is filled from its JSON array in order and is null,
 * not empty, when its key is missing.
 */
package com.db.nascorp.demo.StudentLogin.Entity.WeekllySchedule;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeeklyScheduleData {

    @SerializedName("periods")
    private List<WeeklySchedulePeriods> periods;

    @SerializedName("days")
    private List<Day> days;

    @SerializedName("structures")
    private List<Structure> structures;

    @SerializedName("substitutions")
    private List<Substitution> substitutions;

    public List<WeeklySchedulePeriods> getPeriods() {
        return periods;
    }

    public List<Day> getDays() {
        return days;
    }

    public List<Structure> getStructures() {
        return structures;
    }

    public List<Substitution> getSubstitutions() {
        return substitutions;
    }
}
