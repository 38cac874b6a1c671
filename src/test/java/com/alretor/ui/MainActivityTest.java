/*
 * Drives MainActivity under Robolectric against a server that answers every request with code "0"
 * and null data. It checks which bottom tab's page is visible, whether the title bar shows, and
 * which icon and label look selected. Each click is followed by idling the main looper so that
 * fragment transactions run before the assertions. assertShown is the shared check for both tests.
 * The second test recreates the activity to make sure restored fragments do not stay visible next
 * to new ones.
 */
package com.alretor.ui;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alretor.FilmServer;
import com.alretor.R;
import com.alretor.TestSupport;
import com.alretor.ui.fragment.FiveFragment;
import com.alretor.ui.fragment.MineFragment;
import com.alretor.ui.fragment.MovieFragment;
import com.alretor.ui.fragment.SecondFragment;
import com.alretor.ui.fragment.ThirdFragment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 启动: 首页及其五个分类标签; 底部标签切换页面、标题栏和选中的图标文字 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // Every path gets the same answer, so pages that load data on start get empty content and
        // no test depends on request order.
        server = FilmServer.start(new FilmServer.Answers() {
            @Override
            public MockResponse answer(String path, RecordedRequest request) {
                return TestSupport.answer("0", "", "null");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void startsOnHomeAndBottomTabsSwitchPagesAndTitle() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs posted work and pending fragment transactions; without it the first page may
        // not be attached yet.
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = activity.findViewById(R.id.tvTitle);

        // The home page hides the shared title bar, while every other bottom tab shows it with its
        // own string.
        assertEquals(View.GONE, title.getVisibility());
        assertShown(activity, MovieFragment.class, R.id.ibtnHome, R.drawable.tab_video_select, R.id.tvHome, R.color.color_red_dark);
        TabLayout tabs = activity.findViewById(R.id.mTabLayout);
        assertEquals(5, tabs.getTabCount());
        String[] names = {"全部", "推荐", "动漫", "电影", "剧集"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabs.getTabAt(i).getText().toString());
        }
        assertEquals(0, tabs.getSelectedTabPosition());

        // Each row holds the click target, the expected title string, the icon view, the selected
        // drawable, the label view and the selected colour, and row i pairs with pages[i]. For
        // example, layoutMine expects MineFragment, tab_user_select and color_red_dark.
        int[][] bottom = {
                {R.id.layoutProduct, R.string.wt_product, R.id.ibtnProduct, R.drawable.wt_tab_product_select, R.id.tvProduct, R.color.color_red},
                {R.id.layoutVip, R.string.wt_vip, R.id.ibtnVip, R.drawable.wt_tab_vip_select, R.id.tvVip, R.color.color_red},
                {R.id.layoutMine, R.string.wt_mine, R.id.ibtnMine, R.drawable.tab_user_select, R.id.tvMine, R.color.color_red_dark},
                {R.id.layoutMore, R.string.wt_more, R.id.ibtnMore, R.drawable.wt_tab_more_select, R.id.tvMore, R.color.color_red}};
        Class<?>[] pages = {SecondFragment.class, ThirdFragment.class, MineFragment.class, FiveFragment.class};
        for (int i = 0; i < bottom.length; i++) {
            activity.findViewById(bottom[i][0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, title.getVisibility());
            assertEquals(activity.getString(bottom[i][1]), title.getText().toString());
            assertShown(activity, pages[i], bottom[i][2], bottom[i][3], bottom[i][4], bottom[i][5]);
        }

        // Returning home hides the title again, which shows that the home state is applied on
        // every switch and not only at first start.
        activity.findViewById(R.id.layoutHome).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, title.getVisibility());
        assertShown(activity, MovieFragment.class, R.id.ibtnHome, R.drawable.tab_video_select, R.id.tvHome, R.color.color_red_dark);
    }

    /** 重建 (如旋转屏幕) 后: 框架恢复的页面不与新页面重叠, 切换标签后只有一个页面可见; 首页的分类标签照常切换 */
    @Test
    public void recreatedActivityShowsOnePage() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity, and the fragment manager restores the
        // earlier fragments, which assertShown must then find hidden or not added.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.layoutProduct).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(activity, SecondFragment.class, R.id.ibtnProduct, R.drawable.wt_tab_product_select, R.id.tvProduct, R.color.color_red);
        activity.findViewById(R.id.layoutHome).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(activity, MovieFragment.class, R.id.ibtnHome, R.drawable.tab_video_select, R.id.tvHome, R.color.color_red_dark);
        TabLayout tabs = activity.findViewById(R.id.mTabLayout);
        // Selecting the remaining category tabs after recreation has no assertion; the step passes
        // as long as switching throws nothing.
        for (int i = 1; i < 5; i++) {
            tabs.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** 只有该标签的页面可见, 只有它的图标和文字是选中的样子 */
    private static void assertShown(MainActivity activity, Class<?> page, int iconId, int selectedIcon, int textId, int color) {
        // Fragments of any other class in the manager are ignored by this check.
        Class<?>[] all = {MovieFragment.class, SecondFragment.class, ThirdFragment.class, MineFragment.class, FiveFragment.class};
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            for (Class<?> tab : all) {
                if (fragment.getClass() == tab) {
                    // The message names the class. A page counts as shown only when it is added
                    // and not hidden, so a restored copy that is still visible fails here.
                    assertEquals(tab.getSimpleName(), tab == page, fragment.isAdded() && !fragment.isHidden());
                }
            }
        }
        int[] icons = {R.id.ibtnHome, R.id.ibtnProduct, R.id.ibtnVip, R.id.ibtnMine, R.id.ibtnMore};
        int[] texts = {R.id.tvHome, R.id.tvProduct, R.id.tvVip, R.id.tvMine, R.id.tvMore};
        for (int i = 0; i < icons.length; i++) {
            Drawable icon = ((ImageButton) activity.findViewById(icons[i])).getDrawable();
            // Compares the resource each drawable was created from: only the expected icon may use
            // the selected drawable.
            assertEquals(icons[i] == iconId, shadowOf(icon).getCreatedFromResId() == selectedIcon);
            int textColor = ((TextView) activity.findViewById(texts[i])).getCurrentTextColor();
            // Every label other than the expected one must use color_gray1.
            int expected = activity.getResources().getColor(texts[i] == textId ? color : R.color.color_gray1);
            assertEquals(expected, textColor);
        }
    }
}
