/*
 * Screen that passes a layout resource and a title resource upward and adds no behaviour of its
 * own.
 */
package com.db.nascorp.demo.AdminLogin.Activities;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

public class AdmLessonPlanClassWiseActivity extends SimpleScreenActivity {

    public AdmLessonPlanClassWiseActivity() {
        super(R.layout.activity_adm_lesson_plan_class_wise, R.string.screen_lesson_plan);
    }
}
