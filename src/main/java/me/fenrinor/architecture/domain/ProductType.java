/*
 * Holds one product kind as Gson reads it, with an Integer id that is null when the key is absent.
 * ProductItem extends this class, so these three keys are read for every product as well, and
 * Serializable covers both classes.
 */
package me.fenrinor.architecture.domain;

import com.google.gson.annotations.SerializedName;


/**
 * A kind of exchange product, shown as a tab of the exchange screen.
 */
public class ProductType implements java.io.Serializable {
    @SerializedName("id")
    private Integer id;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
