/*
 * Launches MainActivity under Robolectric with native graphics and lets the main looper run
 * alongside real time for start.wait milliseconds, 5000 by default. It then draws the window's
 * decor view into a bitmap and writes it out as a PNG.
 */
package com.alretor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.alretor.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * 应用的启动入口 (不在默认测试中运行): 以 Robolectric 为宿主, 经清单和真实的 AppApplication 启动
 * 启动界面 MainActivity, 等待后台 (stubs/server) 的数据, 再把屏幕画成 target/screenshot-main.png。
 * 屏幕取得很高, 首页的轮播和三个栏目都在截图中。
 * 运行: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1600dp-hdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Long.getLong reads the system property start.wait, so -Dstart.wait=10000 doubles the
        // wait.
        long end = System.currentTimeMillis() + Long.getLong("start.wait", 5000);
        while (System.currentTimeMillis() < end) {
            // 主线程的时钟随真实时间前进, 让界面绘制和图片加载都能进行
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Sleeping lets real time pass, so work on other threads has time to post its results
            // before the next idle round.
            Thread.sleep(20);
        }
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which follows the w360dp-h1600dp-hdpi
        // qualifiers set on the class.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Robolectric 不自己绘制帧: 先画一次, 让 Glide 的淡入动画开始, 待其结束后再画截图
        decor.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screenshot-main.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("截图: " + png.getAbsolutePath());
    }
}
