/*
 * Holds two int bounds, two float ratios and an int visible value parsed by Gson, plus an untagged
 * isCheck selection flag; isRecomendedPrice derives a boolean from the two bounds.
 */
package me.fenrinor.architecture.domain;

import com.google.gson.annotations.SerializedName;

public class ChargeItem {

    @SerializedName("high")
    private int high;
    @SerializedName("low")
    private int low;
    @SerializedName("ratio")
    private float ratio;

    @SerializedName("visible")
    private int visible;
    @SerializedName("r_ratio")
    private float r_ratio;

    boolean isCheck =false;

    /**
     * Sets only high, low and ratio; visible and r_ratio stay 0 and isCheck stays false until
     * their setters run.
     */
    public ChargeItem(int high, int low, float ratio){
        super();
        this.high=high;
        this.low=low;
        this.ratio=ratio;
    }

    public int getHigh() {
        return high;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public int getLow() {
        return low;
    }

    public void setLow(int low) {
        this.low = low;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * True only when the two bounds are equal: low 100 and high 100 gives true, while low 50 and
     * high 100 gives false.
     */
    public boolean isRecomendedPrice() {
        return this.low==this.high;
    }

    /**
     * Prints only high, low and ratio; visible, r_ratio and isCheck are left out of the text.
     */
    @Override
    public String toString() {
        return "ChargeItem{" +
                "high=" + high +
                ", low=" + low +
                ", ratio=" + ratio +
                '}';
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public float getR_ratio() {
        return r_ratio;
    }

    public void setR_ratio(float r_ratio) {
        this.r_ratio = r_ratio;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }
}
