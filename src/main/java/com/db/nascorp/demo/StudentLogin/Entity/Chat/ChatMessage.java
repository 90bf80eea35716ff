package com.db.nascorp.demo.StudentLogin.Entity.Chat;

import java.io.Serializable;

public class ChatMessage implements Serializable {


}
