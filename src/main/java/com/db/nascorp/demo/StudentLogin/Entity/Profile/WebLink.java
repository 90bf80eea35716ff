package com.db.nascorp.demo.StudentLogin.Entity.Profile;

import java.io.Serializable;

public class WebLink implements Serializable {


}
