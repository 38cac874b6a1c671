package com.alretor.scope;

import javax.inject.Scope;

/**
 * 全局级别
 * 标识为AppScope的对象与Applicaton的生命周期一致
 */
@Scope
public @interface AppScope {
}
