/*
 * Single hook called from AppComponentCallbacks.onLowMemory; that caller does not read the boolean
 * it returns.
 */
package com.alretor.callback;

public interface LowMemoryCallbacks {
    boolean lowMemory();
}
