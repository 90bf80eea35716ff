/*
 * Lesson plan screen, with its layout and title resource passed to SimpleScreenActivity.
 */
package com.db.nascorp.demo.TeacherLogin.Activities;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

public class TchLessonPlanActivity extends SimpleScreenActivity {

    public TchLessonPlanActivity() {
        super(R.layout.activity_tch_lession_plan, R.string.screen_lesson_plan);
    }
}
