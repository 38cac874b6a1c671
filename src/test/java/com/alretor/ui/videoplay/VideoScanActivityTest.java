/*
 * Registers a fake media store provider, so VideoScanActivity's query for external videos gets two
 * fixed rows. The test then checks that the grid shows them in three columns, in cursor order, and
 * that tapping one starts VideoPlayActivity with that row's file path.
 */
package com.alretor.ui.videoplay;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.alretor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.alretor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 本地视频: 媒体库里的视频排成三列, 点一个就播放它。
 */
@RunWith(RobolectricTestRunner.class)
public class VideoScanActivityTest {

    /** 媒体库: 两个视频 */
    public static class FakeMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Any other URI gets null, so only the external video table has rows.
            if (!uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
                return null;
            }
            // Projection, selection and sort order are all ignored, so these three columns and
            // this row order come back whatever the activity asks for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA});
            // b.mp4 comes first with the higher id. A grid showing b then a proves the activity
            // keeps cursor order rather than sorting by name or id.
            cursor.addRow(new Object[]{2L, "b.mp4", "/sdcard/Movies/b.mp4"});
            cursor.addRow(new Object[]{1L, "a.mp4", "/sdcard/Movies/a.mp4"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void showsTheMediaStoreVideosAndPlaysTheTappedOne() throws Exception {
        // Registered before the activity is built, so its first query reaches this provider.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        VideoScanActivity activity = Robolectric.buildActivity(VideoScanActivity.class).setup().get();
        final GridView grid = activity.findViewById(R.id.main_gridVideo);
        // The grid fills asynchronously, so the test waits until both rows exist.
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals(3, grid.getNumColumns());
        assertEquals("b.mp4", ((TextView) grid.getChildAt(0).findViewById(R.id.tvVideoName)).getText().toString());
        assertEquals("a.mp4", ((TextView) grid.getChildAt(1).findViewById(R.id.tvVideoName)).getText().toString());

        // The second cell is a.mp4, so the path checked below shows that the click maps position
        // to the right row.
        grid.getChildAt(1).performClick();
        // peek leaves the intent in place, so the getNextStartedActivity call below can still take
        // it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("/sdcard/Movies/a.mp4", play.getStringExtra("click_bean_video_path"));
    }
}
