/*
 * Declares callbacks for a download's lifecycle: start, resume, progress, success with file, fail,
 * cancel, pause.
 */
package com.alretor.utils.down;

import java.io.File;

public interface DownloadListener {
    void onStart(int status);

    void onResume();

    void onProgress(int progress);

    void onSuccess(File file);

    void onFail();

    void onCancel();

    void onPause();
}
