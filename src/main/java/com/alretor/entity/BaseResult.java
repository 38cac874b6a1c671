/*
 * Wraps a server reply as a result code, a message and a payload of type T.
 */
package com.alretor.entity;

/**
 * 服务器返回的统一结构 {resultCode, resultMessage, data}
 */

public class BaseResult<T> extends BaseBean {

    //返回码 "0"为成功
    private String resultCode;
    //返回的提示信息
    private String resultMessage;
    //返回的数据
    private T data;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public T getData() {
        return data;
    }

    /**
     * 数据为空时也可以放入一个EmptyEntity
     */
    @SuppressWarnings("unchecked")
    public void setData(Object data) {
        // Takes Object so any value, including an EmptyEntity, can be stored. The cast is
        // unchecked, so a value of the wrong type only fails where a caller uses getData's result
        // as T.
        this.data = (T) data;
    }
}
