/*
 * Holds one online class record, with every value stored as a String. Gson maps each field to its
 * JSON key through @SerializedName, and @Expose marks each field for inclusion when Gson is set to
 * require it. Every field has a setter, which the activity uses to build a record by hand. Every
 * field except continued_class also has a getter; continued_class is written through its setter
 * and can only be read through Gson's reflection.
 */
package com.alridex.veda.online_classs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnlineClassRequestModel {

    /**
     * The ids are kept as strings, matching the activity, which passes them as quoted literals.
     */
    @Expose
    @SerializedName("online_class_id")
    private String online_class_id;
    @Expose
    @SerializedName("meeting_id")
    private String meeting_id;
    @Expose
    @SerializedName("meeting_password")
    private String meeting_password;
    @Expose
    @SerializedName("meeting_url")
    private String meeting_url;
    @Expose
    @SerializedName("subject_name")
    private String subject_name;
    @Expose
    @SerializedName("started_date")
    private String started_date;
    /**
     * Has a setter but no getter, so code can write it yet only Gson reads it back.
     */
    @Expose
    @SerializedName("continued_class")
    private String continued_class;
    @Expose
    @SerializedName("group_id")
    private String group_id;
    @Expose
    @SerializedName("group_name")
    private String group_name;
    /**
     * The JSON key "class" is a Java keyword, so the field is named sClass and mapped to the key
     * explicitly.
     */
    @Expose
    @SerializedName("class")
    private String sClass;
    @Expose
    @SerializedName("section_name")
    private String section_name;
    /**
     * A string flag rather than a boolean; the hardcoded record in the activity sets it to "0".
     */
    @Expose
    @SerializedName("is_group_wise")
    private String is_group_wise;
    /**
     * Also a string code; the activity's hardcoded record uses "1".
     */
    @Expose
    @SerializedName("type")
    private String type;

    public String getOnline_class_id() {
        return online_class_id;
    }

    public String getMeeting_id() {
        return meeting_id;
    }

    public String getMeeting_password() {
        return meeting_password;
    }

    public String getMeeting_url() {
        return meeting_url;
    }

    public String getStarted_date() {
        return started_date;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    /**
     * The getter and setter names follow the sClass field rather than the "class" JSON key.
     */
    public String getsClass() {
        return sClass;
    }

    public String getSection_name() {
        return section_name;
    }

    public String getIs_group_wise() {
        return is_group_wise;
    }

    public String getType() {
        return type;
    }

    /**
     * Setters are listed in a different order from the fields; the order has no effect.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setOnline_class_id(String online_class_id) {
        this.online_class_id = online_class_id;
    }

    public void setMeeting_id(String meeting_id) {
        this.meeting_id = meeting_id;
    }

    public void setMeeting_password(String meeting_password) {
        this.meeting_password = meeting_password;
    }

    public void setMeeting_url(String meeting_url) {
        this.meeting_url = meeting_url;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public void setStarted_date(String started_date) {
        this.started_date = started_date;
    }

    /**
     * This is the only way code can set continued_class, since the field has no getter.
     */
    public void setContinued_class(String continued_class) {
        this.continued_class = continued_class;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setsClass(String sClass) {
        this.sClass = sClass;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public void setIs_group_wise(String is_group_wise) {
        this.is_group_wise = is_group_wise;
    }
}
