package com.db.nascorp.demo.StudentLogin.Entity.WeekllySchedule;

import java.io.Serializable;

public class Substitution implements Serializable {


}
