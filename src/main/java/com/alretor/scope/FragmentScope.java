package com.alretor.scope;

import javax.inject.Scope;

/**
 * fragment级别的对象
 */
@Scope
public @interface FragmentScope {
}
