/*
 * Represents a reply that carries only a result code and a message. getCode and getMessage read
 * the inherited fields, and toString prints both.
 */
package com.alretor.entity;

/**
 * 没有数据返回的接口对应的实体类,只带返回码和提示信息
 */

public class EmptyEntity extends BaseResult {

    /**
     * Leaves both the code and the message null.
     */
    public EmptyEntity() {
    }

    public EmptyEntity(String code, String message) {
        setResultCode(code);
        setResultMessage(message);
    }

    public String getCode() {
        return getResultCode();
    }

    public String getMessage() {
        return getResultMessage();
    }

    @Override
    public String toString() {
        return "EmptyEntity{" +
                "code='" + getCode() + '\'' +
                ", message='" + getMessage() + '\'' +
                '}';
    }
}
