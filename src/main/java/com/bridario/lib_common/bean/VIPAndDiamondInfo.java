/*
 * Describes one purchasable plan: id, name, real and original amounts, per-day price, descri, tag
 * and an isDefault marker.
 */
package com.bridario.lib_common.bean;

/**
 * describe：会员套餐
 */
public class VIPAndDiamondInfo {
    private int id;
    private String name;
    /**
     * The amounts and the per-day price are strings, so any arithmetic needs parsing first; this
     * class does none.
     */
    private String realAmount;
    private String originAmount;
    private String pricePerDay;
    private String descri;
    private String tag;
    /**
     * An int rather than a boolean; it reads 0 when unset.
     */
    private int isDefault;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

    public String getOriginAmount() {
        return originAmount;
    }

    public void setOriginAmount(String originAmount) {
        this.originAmount = originAmount;
    }

    public String getPricePerDay() {
        return pricePerDay;
    }

    public void setPricePerDay(String pricePerDay) {
        this.pricePerDay = pricePerDay;
    }

    public String getDescri() {
        return descri;
    }

    public void setDescri(String descri) {
        this.descri = descri;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
