/*
 * Response type extending BaseResult that holds four lists of VipDetailEntity, named type0 to
 * type3, with plain getters and setters.
 */
package com.alretor.entity;

import java.util.List;

public class VipEntity extends  BaseResult{


    /**
     * The four lists are independent; setting one leaves the others untouched.
     */
    private List<VipDetailEntity> type1;

    private List<VipDetailEntity> type2;

    private List<VipDetailEntity> type3;

    private List<VipDetailEntity> type0;

    /**
     * Returns the stored reference without copying; each list stays null until its setter runs.
     */
    public List<VipDetailEntity> getType1() {
        return type1;
    }

    public void setType1(List<VipDetailEntity> type1) {
        this.type1 = type1;
    }

    public List<VipDetailEntity> getType2() {
        return type2;
    }

    public void setType2(List<VipDetailEntity> type2) {
        this.type2 = type2;
    }

    public List<VipDetailEntity> getType3() {
        return type3;
    }

    public void setType3(List<VipDetailEntity> type3) {
        this.type3 = type3;
    }

    public List<VipDetailEntity> getType0() {
        return type0;
    }

    public void setType0(List<VipDetailEntity> type0) {
        this.type0 = type0;
    }

    @Override
    public String toString() {
        return "VipEntity{" +
                "type1=" + type1 +
                ", type2=" + type2 +
                ", type0=" + type0 +
                '}';
    }
}
