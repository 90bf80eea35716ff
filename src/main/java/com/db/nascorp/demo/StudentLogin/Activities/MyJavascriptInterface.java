package com.db.nascorp.demo.StudentLogin.Activities;

/**
 * The object the Jodo payment page sees as "JSInterface". The app calls nothing on it and the
 * page needs no method of it, so it has none.
 */
public class MyJavascriptInterface {
}
