/*
 * Sends the WeChat refresh broadcast through the application and checks that the registered
 * receiver passes GlobalFinalData.WEI_XIN_SHARE_ID to WXAPIFactory.
 */
package com.alretor.service;

import android.content.Intent;

import com.alretor.TestSupport;
import com.alretor.config.GlobalFinalData;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * 微信的刷新广播到来时, 清单中的 AppRegister 把应用的 app id 登记到微信。
 */
@RunWith(RobolectricTestRunner.class)
public class AppRegisterTest {

    @Test
    public void registersTheAppIdOnWeChatsBroadcast() throws Exception {
        // Called once before the broadcast, so that the second call reports the id taken while
        // handling this broadcast.
        WXAPIFactory.takeRegisteredAppId();
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        TestSupport.waitFor(() -> true);
        assertEquals(GlobalFinalData.WEI_XIN_SHARE_ID, WXAPIFactory.takeRegisteredAppId());
    }
}
