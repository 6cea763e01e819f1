/*
 * Groups type, secrteKey and unitPrice as plain strings, set together by the constructor and
 * changed one at a time through setters.
 */
package com.welsalin.yyh.model.entity;

public class PublishEntity {

    private String type;
    private String secrteKey;
    private String unitPrice;

    /**
     * Arguments come in the order type, secrteKey, unitPrice; unitPrice stays a String, so any
     * numeric use needs parsing by the caller.
     */
    public PublishEntity(String type, String secrteKey, String unitPrice) {
        this.type = type;
        this.secrteKey = secrteKey;
        this.unitPrice = unitPrice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSecrteKey() {
        return secrteKey;
    }

    public void setSecrteKey(String secrteKey) {
        this.secrteKey = secrteKey;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

}
