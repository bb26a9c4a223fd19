/*
 * Holds one address record read from JSON by Gson, where each @SerializedName field takes the key
 * of the same name, plus four untagged boolean flags that Gson still reads and writes under their
 * Java field names. Gson builds instances through the public no-argument constructor, so the flag
 * initializers run. A freshly parsed record therefore starts with isStatusChoose true, isChoose
 * false, delOrEdit true and isDel false. Every field is a plain value reached through a getter and
 * setter, with no checks or derived results.
 */
package me.fenrinor.architecture.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressListEntity implements Serializable {

    /**
     * The boxed Long, Integer and String fields stay null when the JSON leaves out their key, so
     * callers that unbox address_id, zip_code, primary or sex must check for null first.
     */
    @SerializedName("address_id")
    private Long address_id;
    @SerializedName("user_id")
    private Long user_id;
    @SerializedName("zip_code")
    private Long zip_code;
    @SerializedName("recipient")
    private String recipient;
    @SerializedName("detail")
    private String detail;
    @SerializedName("tel")
    private String tel;
    @SerializedName("email")
    private String email;
    @SerializedName("primary")
    private Long primary;
    @SerializedName("sex")
    private Integer sex;
    @SerializedName("fulldetail")
    private String fulldetail;
    //自定义数据
    boolean isDel;
    boolean isStatusChoose = true;
    boolean isChoose = false;
    boolean delOrEdit = true;

    public AddressListEntity() {
    }

    public String getFulldetail() {
        return fulldetail;
    }

    public void setFulldetail(String fulldetail) {
        this.fulldetail = fulldetail;
    }

    public Long getAddress_id() {
        return address_id;
    }

    public void setAddress_id(Long address_id) {
        this.address_id = address_id;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public Long getZip_code() {
        return zip_code;
    }

    public void setZip_code(Long zip_code) {
        this.zip_code = zip_code;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Long getPrimary() {
        return primary;
    }

    public void setPrimary(Long primary) {
        this.primary = primary;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public boolean isChoose() {
        return isChoose;
    }

    /**
     * The bean property is named choose, so setChoose writes the field isChoose; setDel and
     * setStatusChoose follow the same pattern for isDel and isStatusChoose.
     */
    public void setChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }

    public boolean isStatusChoose() {
        return isStatusChoose;
    }

    public void setStatusChoose(boolean isStatusChoose) {
        this.isStatusChoose = isStatusChoose;
    }

    public boolean isDelOrEdit() {
        return delOrEdit;
    }

    public void setDelOrEdit(boolean delOrEdit) {
        this.delOrEdit = delOrEdit;
    }

    public boolean isDel() {
        return isDel;
    }

    public void setDel(boolean isDel) {
        this.isDel = isDel;
    }


}
