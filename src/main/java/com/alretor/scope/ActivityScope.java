package com.alretor.scope;

import javax.inject.Scope;

/**
 * activity级别的对象
 */
@Scope
public @interface ActivityScope {
}
