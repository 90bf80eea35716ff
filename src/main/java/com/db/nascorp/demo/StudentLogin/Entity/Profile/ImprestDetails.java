package com.db.nascorp.demo.StudentLogin.Entity.Profile;

import java.io.Serializable;

public class ImprestDetails implements Serializable {


}
