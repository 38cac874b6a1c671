/*
 * Keeps a process-wide reference to the application object, set in onCreate, plus a
 * DownloadService slot that other code fills through setmService and reads through getmService.
 */
package com.alretor.ui.down;

import android.app.Application;

import com.alretor.ui.down.dowload.DownloadService;

public class App extends Application{



    private static  App mApp;
    private DownloadService mService;

    @Override
    public void onCreate() {
        super.onCreate();

        mApp = this;
    }

    public DownloadService getmService() {
        return mService;
    }



    public void setmService(DownloadService mService) {
        this.mService = mService;
    }

    public static App instance(){
        return mApp;
    }



}
