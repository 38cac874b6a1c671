package com.alretor.callback;

/**
 * 实体类父类
 */

public interface IBean {
}
