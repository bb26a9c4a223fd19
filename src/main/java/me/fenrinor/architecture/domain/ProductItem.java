/*
 * Extends ProductType, so each item also carries the id, name and description keys that Gson reads
 * into the parent, along with its own content, price, stock and display fields. Gson fills
 * inherited fields too, so one JSON object gives values at both levels. The choose flag is a
 * primitive boolean: it stays false unless the JSON or setChoose sets it. As a ProductType, every
 * item is also java.io.Serializable.
 */
package me.fenrinor.architecture.domain;

import com.google.gson.annotations.SerializedName;


/**
 * A product to exchange game currency for (phone credit, VIP or goods); choose marks the one picked on screen.
 */
public class ProductItem extends ProductType {
    @SerializedName("content")
    private String content;

    @SerializedName("ext")
    private String ext;

    @SerializedName("tip")
    private String tip;

    @SerializedName("pic")
    private String pic;

    /**
     * A Double, so null when "price" is absent; unboxing it without a check throws.
     */
    @SerializedName("price")
    private Double price;

    @SerializedName("status")
    private Integer status;

    @SerializedName("stock")
    private Integer stock;

    /**
     * Bound to the service's "saled_num" key exactly as it is spelled there.
     */
    @SerializedName("saled_num")
    private Integer saled_num;

    @SerializedName("choose")
    private boolean choose;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getStock() {
        return stock;
    }

    public void setStock(Integer stock) {
        this.stock = stock;
    }

    public Integer getSaled_num() {
        return saled_num;
    }

    public void setSaled_num(Integer saled_num) {
        this.saled_num = saled_num;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
