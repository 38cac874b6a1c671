/*
 * An end-to-end test of watching a film. The fake server answers the home list with one film and
 * show.json with two episodes whose URLs point back at the same server. The test clicks the film
 * in MainActivity, checks that the started Intent targets PlayerActivity, and builds that activity
 * from the Intent. It then waits for the episode grid and checks the request id, the title, the
 * episode name, and the loading indicator before and after episode 2 is played.
 */
package com.alretor.aliplayer;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.alretor.FilmServer;
import com.alretor.R;
import com.alretor.TestSupport;
import com.alretor.ui.MainActivity;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import static com.alretor.TestSupport.field;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 观看: 点列表中的影片打开播放页, 列出 show.json 的剧集; 点一集在 layoutVideoView 的 VideoView 中播放其地址 */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // Only the two paths below get answers, so any other request, such as an image load, gets
        // the 404 from FilmServer.
        server = FilmServer.start(new FilmServer.Answers() {
            @Override
            public MockResponse answer(String path, RecordedRequest request) {
                switch (path) {
                    case "mtxx/movieOfIndex.json":
                        // Only the dongman section holds a film, so recyclerViewDongMan ends up
                        // with exactly one child to click.
                        return TestSupport.answer("0", "", "{\"dongman\":" + FilmServer.films("龙猫") + ",\"dianying\":[],\"juji\":[],\"rebo\":[]}");
                    case "mtxx/show.json":
                        return TestSupport.answer("0", "", "[{\"name\":\"第1集\",\"url\":\"" + videoUrl(1)
                                + "\"},{\"name\":\"第2集\",\"url\":\"" + videoUrl(2) + "\"}]");
                    default:
                        return null;
                }
            }
        });
    }

    /**
     * Building the URL from server.url makes it match the running server's host and port, which
     * only exist after start. No answer is set for the video path itself.
     */
    private String videoUrl(int episode) {
        return server.url("/mtxx/video/" + episode + ".mp4").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void tapOnFilmListsEpisodesAndTapOnEpisodePlaysIt() throws Exception {
        // setup runs create, start and resume, so the home request is already sent when the wait
        // begins.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView films = main.findViewById(R.id.recyclerViewDongMan);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return films.getChildCount() == 1;
            }
        });
        films.getChildAt(0).performClick();
        // Robolectric records the Intent rather than launching the activity, so the test builds
        // PlayerActivity from it by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());

        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        final RecyclerView episodes = activity.findViewById(R.id.recyclerViewGrid);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return episodes.getChildCount() == 2;
            }
        });
        // The id sent to show.json is the film's id from the list JSON, which films builds as
        // "id-" plus the name.
        assertEquals("id-龙猫", field(FilmServer.sent("mtxx/show.json").get(0), "id"));
        assertEquals("龙猫", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("第2集", ((TextView) episodes.getChildAt(1).findViewById(R.id.tvEpisodeName)).getText().toString());
        View progress = activity.findViewById(R.id.progressBarLoad);
        // The progress bar is hidden once the episode list has loaded.
        assertEquals(View.GONE, progress.getVisibility());

        episodes.getChildAt(1).performClick();
        VideoView video = activity.findViewById(R.id.layoutVideoView).findViewById(R.id.videoView);
        assertEquals(videoUrl(2), shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        assertEquals(View.VISIBLE, progress.getVisibility());
        // ShadowVideoView does not prepare on its own, so the test calls the prepared listener
        // directly to check that the progress bar hides again.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, progress.getVisibility());
    }
}
