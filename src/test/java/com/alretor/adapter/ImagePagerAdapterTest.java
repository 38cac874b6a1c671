/*
 * Checks how ImagePagerAdapter maps page positions to ads by building a page view and reading the
 * image URL from the Glide request stored on it. The three ads are a.png, b.png and c.png, and
 * positions are checked in looping mode, in plain mode, and for a list filled only after the
 * adapter was made.
 */
package com.alretor.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alretor.R;
import com.alretor.api.NetworkAccessUtils;
import com.alretor.entity.AdEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** 轮播的页码到广告的对应: 无限循环时按广告数取余, 否则一一对应 */
@RunWith(RobolectricTestRunner.class)
public class ImagePagerAdapterTest {

    private static final List<AdEntity> ADS = new ArrayList<>();

    static {
        for (String path : new String[]{"a.png", "b.png", "c.png"}) {
            AdEntity ad = new AdEntity();
            ad.setPath(path);
            ADS.add(ad);
        }
    }

    /** 该页的图片所请求的广告图片名 */
    private static String imageOfPage(ImagePagerAdapter adapter, int position) throws Exception {
        ImageView view = (ImageView) adapter.getView(position, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        // The request stored under R.id.request_glide_id has a private field named model, which is
        // read by reflection to get the URL that was loaded.
        Object request = view.getTag(R.id.request_glide_id);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        String url = (String) model.get(request);
        // The part up to the first '=' is asserted to be the image endpoint, and the rest is
        // returned as the ad's path.
        assertEquals(NetworkAccessUtils.SERVER_URL + "/mtxx/getImage.json?coverPageImage=", url.substring(0, url.indexOf('=') + 1));
        return url.substring(url.indexOf('=') + 1);
    }

    @Test
    public void pageMapsToAd() throws Exception {
        ImagePagerAdapter loop = new ImagePagerAdapter(RuntimeEnvironment.getApplication(), ADS).setInfiniteLoop(true);
        assertEquals(Integer.MAX_VALUE, loop.getCount());
        assertEquals("a.png", imageOfPage(loop, 0));
        // In looping mode, position 7 maps to 7 % 3 = 1, which is the second ad.
        assertEquals("b.png", imageOfPage(loop, 7));
        // QuanBuFragment 从这一页开始轮播: 它须是第一个广告
        int start = Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % 3;
        // Subtracting the remainder by the ad count leaves a multiple of 3 near the middle, so
        // this page shows the first ad and the page before it shows the last.
        assertEquals("a.png", imageOfPage(loop, start));
        assertEquals("c.png", imageOfPage(loop, start - 1));

        ImagePagerAdapter plain = new ImagePagerAdapter(RuntimeEnvironment.getApplication(), ADS);
        assertEquals(3, plain.getCount());
        assertEquals("c.png", imageOfPage(plain, 2));

        // 广告还没取到时没有页; 列表之后填上, 页码按新的广告数对应
        List<AdEntity> later = new ArrayList<>();
        ImagePagerAdapter early = new ImagePagerAdapter(RuntimeEnvironment.getApplication(), later).setInfiniteLoop(true);
        assertEquals(0, early.getCount());
        // The count goes from 0 to Integer.MAX_VALUE after the list is filled, so the adapter
        // reads the list it was given each time it is asked.
        later.addAll(ADS);
        assertEquals(Integer.MAX_VALUE, early.getCount());
        assertEquals("b.png", imageOfPage(early, 7));
    }
}
