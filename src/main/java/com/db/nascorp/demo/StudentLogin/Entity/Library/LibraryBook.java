package com.db.nascorp.demo.StudentLogin.Entity.Library;

import java.io.Serializable;

public class LibraryBook implements Serializable {


}
