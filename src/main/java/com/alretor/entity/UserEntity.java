/*
 * Holds the user's phone number, remaining days and remaining share count, all as strings, with
 * getters, setters and a toString that lists the three fields.
 */
package com.alretor.entity;

/**
 * 用户信息实体类
 */

public class UserEntity extends BaseBean {

    //手机号
    private String phone;
    //剩余天数
    private String days;
    //剩余分享次数
    private String share;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * days is a String, so callers must parse it before doing any arithmetic.
     */
    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    @Override
    public String toString() {
        return "UserEntity{" +
                "phone='" + phone + '\'' +
                ", days='" + days + '\'' +
                ", share='" + share + '\'' +
                '}';
    }
}
