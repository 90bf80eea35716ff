/*
 * Chat compose screen: hands SimpleScreenActivity its layout and title string and adds no
 * behaviour of its own.
 */
package com.db.nascorp.demo.StudentLogin.Activities.Chat;

import com.db.nascorp.demo.R;
import com.db.nascorp.demo.Utils.SimpleScreenActivity;

public class ChatComposeActivity extends SimpleScreenActivity {

    public ChatComposeActivity() {
        super(R.layout.activity_chat_compose, R.string.screen_compose);
    }
}
