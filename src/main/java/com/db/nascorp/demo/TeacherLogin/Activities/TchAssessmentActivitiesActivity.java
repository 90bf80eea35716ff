/*
 * Assessment activities screen, with its layout and title resource handed to SimpleScreenActivity.
 */
package com.db.nascorp.demo.TeacherLogin.Activities;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

public class TchAssessmentActivitiesActivity extends SimpleScreenActivity {

    public TchAssessmentActivitiesActivity() {
        super(R.layout.activity_tch_assessment_activities, R.string.screen_assessment_activities);
    }
}
