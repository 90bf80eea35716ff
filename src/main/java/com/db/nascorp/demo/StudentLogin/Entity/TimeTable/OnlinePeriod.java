package com.db.nascorp.demo.StudentLogin.Entity.TimeTable;

import java.io.Serializable;

public class OnlinePeriod implements Serializable {


}
