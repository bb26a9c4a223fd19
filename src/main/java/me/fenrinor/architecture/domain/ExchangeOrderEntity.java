/*
 * Maps one exchange order from the service's JSON through Gson, each field bound by its
 * @SerializedName key, so renaming a Java field is harmless but changing a key stops that value
 * being read. Numbers are boxed (Long, Integer, Double), so a key absent from the JSON leaves null
 * rather than zero, and unboxing without a null check throws. Implementing java.io.Serializable
 * lets an order be written with Java serialization, for example into an Intent extra; every field
 * is a String or a boxed number, and both serialize.
 */
package me.fenrinor.architecture.domain;

import com.google.gson.annotations.SerializedName;


/**
 * An exchange order as the service lists it: the product, its cost, and the card or the shipping details.
 */
public class ExchangeOrderEntity implements java.io.Serializable {
    @SerializedName("id")
    private Long id;

    @SerializedName("order_id")
    private String order_id;

    @SerializedName("type")
    private Integer type;

    @SerializedName("product_name")
    private String product_name;

    @SerializedName("pic")
    private String pic;

    @SerializedName("desc")
    private String desc;

    @SerializedName("content")
    private String content;

    @SerializedName("tip")
    private String tip;

    /**
     * A Double, so a cost such as 15.5 keeps its fraction.
     */
    @SerializedName("cost")
    private Double cost;

    /**
     * Kept as the service's text; nothing here parses it into a date.
     */
    @SerializedName("create_time")
    private String create_time;

    /**
     * The only camelCase key in this class; the JSON must spell it "cardId" exactly, not
     * "card_id", or the field stays null.
     */
    @SerializedName("cardId")
    private String cardId;

    @SerializedName("receiver")
    private String receiver;

    /**
     * Boxed, so an order that has no value for the receiver's sex reads as null rather than 0.
     */
    @SerializedName("sex")
    private Integer sex;

    @SerializedName("tel")
    private String tel;

    /**
     * Holds the whole address as one string, not split into parts.
     */
    @SerializedName("full_address")
    private String full_address;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getFull_address() {
        return full_address;
    }

    public void setFull_address(String full_address) {
        this.full_address = full_address;
    }
}
