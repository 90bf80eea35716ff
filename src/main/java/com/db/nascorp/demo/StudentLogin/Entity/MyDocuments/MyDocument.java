package com.db.nascorp.demo.StudentLogin.Entity.MyDocuments;

import java.io.Serializable;

public class MyDocument implements Serializable {


}
