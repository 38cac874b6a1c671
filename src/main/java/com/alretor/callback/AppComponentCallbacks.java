/*
 * Receives the system's configuration-change and low-memory callbacks and logs each through
 * LogUtils.e; on low memory it also forwards to an optional LowMemoryCallbacks that is given in
 * the constructor or replaced later through the setter.
 */
package com.alretor.callback;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import com.alretor.utils.LogUtils;

public class AppComponentCallbacks implements ComponentCallbacks {

    private LowMemoryCallbacks lowMemoryCallbacks;

    public AppComponentCallbacks(LowMemoryCallbacks lowMemoryCallbacks) {
        this.lowMemoryCallbacks = lowMemoryCallbacks;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtils.e("硬件信息:" + newConfig.toString());
    }

    @Override
    public void onLowMemory() {
        LogUtils.e("内存不足,可能会随时杀死App,这里要做释放资源的操作!!!");
        // The listener may be null, in which case only the log line is written; the boolean
        // returned by lowMemory is not used here.
        if(lowMemoryCallbacks != null){
            lowMemoryCallbacks.lowMemory();
        }
    }

    public void setLowMemoryCallbacks(LowMemoryCallbacks lowMemoryCallbacks) {
        this.lowMemoryCallbacks = lowMemoryCallbacks;
    }
}
