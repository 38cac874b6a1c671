/*
 * Throwable whose message is the app's net_error string resource, looked up anew on each
 * getMessage call.
 */
package com.alretor.exception;

import com.alretor.R;
import com.alretor.app.AppApplication;

public class NetErrorThrowable extends Throwable{
    @Override
    public String getMessage() {
        return AppApplication.getAppInstance().getString(R.string.net_error);
    }
}
