/*
 * Holds one VIP plan as five strings: id, name, price, days and a remark. VipAdapter shows the
 * price after a ¥ sign and the days followed by 天. It treats a remark of the form
 * title,description,link as a share plan.
 */
package com.alretor.entity;

/**
 * VIP套餐实体类,微信转发的套餐(type0)的remark为"标题,描述,链接"
 */

public class VipDetailEntity extends BaseBean {

    //套餐id
    private String vipId;
    //套餐名称
    private String name;
    //价格
    private String price;
    //天数
    private String days;
    //备注
    private String remark;

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    /**
     * VipAdapter.getShareInfo checks the remark's format, and any other remark makes the plan a
     * paid one.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        return "VipDetailEntity{" +
                "vipId='" + vipId + '\'' +
                ", name='" + name + '\'' +
                ", price='" + price + '\'' +
                ", days='" + days + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
