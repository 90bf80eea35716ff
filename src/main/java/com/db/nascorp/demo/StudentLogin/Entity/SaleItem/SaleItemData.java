package com.db.nascorp.demo.StudentLogin.Entity.SaleItem;

import java.io.Serializable;

public class SaleItemData implements Serializable {


}
