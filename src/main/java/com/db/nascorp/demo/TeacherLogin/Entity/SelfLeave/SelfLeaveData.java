/*
 * Gson data holder for a single leave record: each field is filled from the JSON key named in its
 * @SerializedName and is read back through plain getters and setters. It implements Serializable
 * so a whole record can be passed along, for example in an Intent or Bundle. No method checks or
 * converts values: dates such as appliedOn and appRejOn stay as strings exactly as received, and a
 * key absent from the JSON leaves its field null, or 0 for the int fields.
 */
package com.db.nascorp.demo.TeacherLogin.Entity.SelfLeave;

import com.db.nascorp.demo.StudentLogin.Entity.Downloads.Attachments;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization of this object also writes its three Attachments fields, so that type must be
 * Serializable as well, or writing a record with attachments fails at run time.
 */
public class SelfLeaveData implements Serializable {
    @SerializedName("desc")
    private String desc;
    @SerializedName("status")
    private String status;
    @SerializedName("appliedOn")
    private String appliedOn;
    @SerializedName("url")
    private String url;
    @SerializedName("to")
    private String to;
    /**
     * id and stId are ints, so a missing key gives 0 rather than null, and 0 cannot be told apart
     * from a real value of 0.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("from")
    private String from;
    @SerializedName("type")
    private String type;
    @SerializedName("rsn")
    private String rsn;
    /**
     * These accessors sit above their field; Gson maps by field name and annotation, so the
     * placement has no effect.
     */
    public String getAppRejRemarks()
    {
        return appRejRemarks;
    }
    public void setAppRejRemarks(String appRejRemarks)
    {
        this.appRejRemarks = appRejRemarks;
    }
    @SerializedName("appRejRemarks")
    private String appRejRemarks;
    @SerializedName("appRejOn")
    private String appRejOn;

    @SerializedName("attachment")
    private Attachments attachment;

    /**
     * Field names are shifted from the JSON keys: attachment1 fills attachment2 and attachment2
     * fills attachment3, so getAttachment2 returns the JSON's attachment1.
     */
    @SerializedName("attachment1")
    private Attachments attachment2;
    @SerializedName("attachment2")
    private Attachments attachment3;

    @SerializedName("stId")
    private int stId;

    @SerializedName("fromType")
    private String  fromType;
    @SerializedName("toType")
    private String toType;

    @SerializedName("appRejBy")
    private String appRejBy;
    @SerializedName("verifyBy")
    private String verifyBy;
    @SerializedName("verifyOn")
    private String verifyOn;

    /**
     * empId is kept as text, unlike the int id and stId, so any numeric use needs parsing first.
     */
    @SerializedName("empId")
    private String empId;
    public Attachments getAttachment2()
    {
        return attachment2;
    }
    public void setAttachment2(Attachments attachment2)
    {
        this.attachment2 = attachment2;
    }
    public Attachments getAttachment3()
    {
        return attachment3;
    }
    public void setAttachment3(Attachments attachment3)
    {
        this.attachment3 = attachment3;
    }
    public String getEmpId()
    {
        return empId;
    }
    public void setEmpId(String empId)
    {
        this.empId = empId;
    }
    public String getAppliedOn()
    {
        return appliedOn;
    }
    public void setAppliedOn(String appliedOn)
    {
        this.appliedOn = appliedOn;
    }
    public String getAppRejOn()
    {
        return appRejOn;
    }
    public void setAppRejOn(String appRejOn)
    {
        this.appRejOn = appRejOn;
    }
    public String getAppRejBy()
    {
        return appRejBy;
    }

    public void setAppRejBy(String appRejBy)
    {
        this.appRejBy = appRejBy;
    }

    public String getVerifyBy()
    {
        return verifyBy;
    }
    public void setVerifyBy(String verifyBy)
    {
        this.verifyBy = verifyBy;
    }
    public String getVerifyOn()
    {
        return verifyOn;
    }

    public void setVerifyOn(String verifyOn)
    {
        this.verifyOn = verifyOn;
    }


    public Attachments getAttachment()
    {
        return attachment;
    }

    public void setAttachment(Attachments attachment)
    {
        this.attachment = attachment;
    }


    public int getStId()
    {
        return stId;
    }

    public void setStId(int stId)
    {
        this.stId = stId;
    }

    public String getToType()
    {
        return toType;
    }

    public void setToType(String toType)
    {
        this.toType = toType;
    }

    public String getFromType()
    {
        return fromType;
    }

    public void setFromType(String fromType)
    {
        this.fromType = fromType;
    }



    /**
     * Declared apart from the other fields but mapped the same way, from the key emp.
     */
    @SerializedName("emp")
    private String emp;

    public String getEmp()
    {
        return emp;
    }

    public void setEmp(String emp)
    {
        this.emp = emp;
    }


    public String getFrom()
    {
        return from;
    }

    public void setFrom(String from)
    {
        this.from = from;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getTo()
    {
        return to;
    }

    public void setTo(String to)
    {
        this.to = to;
    }

    public String getRsn()
    {
        return rsn;
    }

    public void setRsn(String rsn)
    {
        this.rsn = rsn;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    /**
     * status is held as a String, so checks against it must compare text rather than numbers.
     */
    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }


}
