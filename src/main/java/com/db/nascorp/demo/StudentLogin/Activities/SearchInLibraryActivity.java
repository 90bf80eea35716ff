/*
 * Hands SimpleScreenActivity the library search layout and its title string, and adds nothing
 * else.
 */
package com.db.nascorp.demo.StudentLogin.Activities;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

public class SearchInLibraryActivity extends SimpleScreenActivity {

    public SearchInLibraryActivity() {
        super(R.layout.activity_search_in_library, R.string.screen_search_library);
    }
}
