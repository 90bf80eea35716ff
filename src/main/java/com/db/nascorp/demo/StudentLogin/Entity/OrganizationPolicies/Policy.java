package com.db.nascorp.demo.StudentLogin.Entity.OrganizationPolicies;

import java.io.Serializable;

public class Policy implements Serializable {


}
