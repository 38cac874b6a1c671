/*
 * Checks how NetworkAccessUtils.flatResult turns a BaseResult's result code into an emitted value
 * or an ApiException, and how getErrorMsg maps exceptions to text for the user. The flat helper
 * builds a BaseResult and subscribes a TestSubscriber to the chosen flatResult overload. The two
 * assert helpers then read back either the error's message or an EmptyEntity that carries the code
 * and message. errorMessages swaps the global AppGlobalDataUtil.netState for one assertion and
 * restores it in finally, so later tests see the original state.
 */
package com.alretor.api;

import com.alretor.entity.BaseResult;
import com.alretor.entity.EmptyEntity;
import com.alretor.enums.DataErrorType;
import com.alretor.enums.NetState;
import com.alretor.exception.ApiException;
import com.alretor.utils.AppGlobalDataUtil;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.UnknownHostException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** 后台回答的返回码如何变成数据或错误, 以及错误如何变成给用户的提示 */
@RunWith(RobolectricTestRunner.class)
public class NetworkAccessUtilsTest {

    /** isCanNull 为 null 时用不带 isCanNull 的 flatResult */
    private static TestSubscriber<Object> flat(String code, Object data, Boolean isCanNull) {
        BaseResult<Object> result = new BaseResult<>();
        result.setResultCode(code);
        // The message is derived from the code, e.g. code "9" gives "提示9", so the assert helpers
        // can check the message knowing only the code.
        result.setResultMessage("提示" + code);
        result.setData(data);
        // Events are read right after subscribe returns, so these tests rely on flatResult
        // emitting during subscription.
        TestSubscriber<Object> subscriber = new TestSubscriber<>();
        (isCanNull == null ? NetworkAccessUtils.flatResult("u", result)
                : NetworkAccessUtils.flatResult("u", isCanNull, result)).subscribe(subscriber);
        return subscriber;
    }

    private static void assertRefused(TestSubscriber<Object> subscriber, String code) {
        subscriber.assertNoValues();
        // Only the first error is read, and the cast fails the test if that error is not an
        // ApiException.
        ApiException error = (ApiException) subscriber.getOnErrorEvents().get(0);
        assertEquals("提示" + code, error.getMsg());
    }

    private static void assertEmptyEntity(TestSubscriber<Object> subscriber, String code) {
        subscriber.assertNoErrors();
        EmptyEntity empty = (EmptyEntity) subscriber.getOnNextEvents().get(0);
        assertEquals(code, empty.getCode());
        assertEquals("提示" + code, empty.getMessage());
    }

    @Test
    public void flatResultByCode() {
        Object data = new Object();
        // In every call mode, code "0" passes the data through and completes, while code "9" is
        // refused.
        for (Boolean isCanNull : new Boolean[]{null, true, false}) {
            TestSubscriber<Object> ok = flat("0", data, isCanNull);
            ok.assertValue(data);
            ok.assertCompleted();
            assertRefused(flat("9", null, isCanNull), "9");
        }
        // With null data under code "0", the two-argument form and isCanNull false both emit null
        // itself, while isCanNull true emits an EmptyEntity.
        assertNull(flat("0", null, null).getOnNextEvents().get(0));
        assertNull(flat("0", null, false).getOnNextEvents().get(0));
        assertEmptyEntity(flat("0", null, true), "0");

        // "1" 和 "2": 允许空数据且数据为空时交出 EmptyEntity, 否则是 ApiException
        for (String code : new String[]{"1", "2"}) {
            // Trace for code "1": null data with isCanNull true yields an EmptyEntity with code
            // "1" and message "提示1". Non-null data, or null data that is not allowed, yields an
            // ApiException.
            assertEmptyEntity(flat(code, null, true), code);
            assertRefused(flat(code, data, true), code);
            assertRefused(flat(code, null, false), code);
            assertRefused(flat(code, null, null), code);
        }
    }

    @Test
    public void errorMessages() {
        // A non-empty server message is shown as it is; an empty one falls back to
        // SERVICE_NOT_RESPONSE.
        assertEquals("密码错误", NetworkAccessUtils.getErrorMsg("u", new ApiException("u", "1", "密码错误")));
        assertEquals(DataErrorType.SERVICE_NOT_RESPONSE.getErrorMsg(), NetworkAccessUtils.getErrorMsg("u", new ApiException("u", "1", "")));
        // UnknownHostException is a subclass of IOException, yet it gets NET_ERROR rather than the
        // SERVICE_NOT_RESPONSE that a plain IOException gets.
        assertEquals(DataErrorType.SERVICE_DATA_ERROR.getErrorMsg(), NetworkAccessUtils.getErrorMsg("u", new JsonSyntaxException("x")));
        assertEquals(DataErrorType.SERVICE_NOT_RESPONSE.getErrorMsg(), NetworkAccessUtils.getErrorMsg("u", new IOException("reset")));
        assertEquals(DataErrorType.NET_ERROR.getErrorMsg(), NetworkAccessUtils.getErrorMsg("u", new UnknownHostException("h")));

        // The global is saved first so that finally can put it back; otherwise later tests would
        // run with the network marked invalid.
        NetState state = AppGlobalDataUtil.netState;
        AppGlobalDataUtil.netState = NetState.NETWORKTYPE_INVALID;
        try {
            // While the network is marked invalid, NET_ERROR wins even over a non-empty server
            // message.
            assertEquals(DataErrorType.NET_ERROR.getErrorMsg(), NetworkAccessUtils.getErrorMsg("u", new ApiException("u", "1", "密码错误")));
        } finally {
            AppGlobalDataUtil.netState = state;
        }
    }
}
