/*
 * Checks that FileUtil.isFileMissing counts a file as present only when it sits in the Download
 * folder under the app's external files dir, not when a file of the same name lies elsewhere.
 */
package com.alretor.utils;

import android.app.Application;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * FileUtil.isFileMissing: 文件不在离线缓存的下载目录中时为 true。
 */
@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    @Test
    public void isTrueWhenTheFileIsNotInTheDownloadFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(FileUtil.isFileMissing(app, "v.mp4"));

        // 同名文件在别处不算
        assertTrue(new File(app.getExternalFilesDir(null), "v.mp4").createNewFile());
        assertTrue(FileUtil.isFileMissing(app, "v.mp4"));

        File dir = new File(app.getExternalFilesDir(null), "Download");
        // The Download folder does not exist until here, so mkdirs returns true. The same name now
        // counts as present.
        assertTrue(dir.mkdirs() && new File(dir, "v.mp4").createNewFile());
        assertFalse(FileUtil.isFileMissing(app, "v.mp4"));
    }
}
