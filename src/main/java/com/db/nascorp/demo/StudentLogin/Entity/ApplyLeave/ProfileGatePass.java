/*
 * Declares a Serializable type that has no fields or methods.
 */
package com.db.nascorp.demo.StudentLogin.Entity.ApplyLeave;

import java.io.Serializable;

public class ProfileGatePass implements Serializable {


}
