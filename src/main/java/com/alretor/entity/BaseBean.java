/*
 * Base class for entities, where clone returns a shallow field copy through Object.clone, which
 * works because the class implements Cloneable.
 */
package com.alretor.entity;

import com.alretor.callback.IBean;

/**
 * 实体类基类,可以复制一份用于打印
 */

public class BaseBean implements IBean, Cloneable {

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
