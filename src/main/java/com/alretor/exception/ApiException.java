/*
 * Unchecked exception that carries the request URL, the result code and the server message. getMsg
 * returns only the message, while getMessage joins all three.
 */
package com.alretor.exception;

/**
 * 接口返回了错误码时的异常,msg是服务器返回的提示信息
 */
public class ApiException extends RuntimeException {

    private String url;

    private String code;

    private String msg;

    public ApiException(String url, String code, String msg) {
        this.url = url;
        this.code = code;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String getMessage() {
        return "接口:" + url + " 返回码:" + code + " 提示信息:" + msg;
    }
}
