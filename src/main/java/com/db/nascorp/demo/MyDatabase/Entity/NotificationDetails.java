/*
 * Declares an empty class with no fields or methods.
 */
package com.db.nascorp.demo.MyDatabase.Entity;

public class NotificationDetails {
}
