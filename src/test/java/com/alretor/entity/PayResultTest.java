/*
 * Checks that PayResult takes resultStatus and result out of a semicolon-separated list of
 * key={value} pairs in any key order. Braces and semicolons inside a value survive, empty braces
 * give "", and a missing key gives null.
 */
package com.alretor.entity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * 支付结果 resultStatus={..};memo={..};result={..} 的解析
 */
public class PayResultTest {

    @Test
    public void parsesStatusAndResult() {
        // The result value contains ";" and "{}" itself, so the parser must not cut at the inner
        // semicolon or brace.
        PayResult paid = new PayResult("resultStatus={9000};memo={};result={partner=\"1\"&sign={x;y}}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("partner=\"1\"&sign={x;y}", paid.getResult());

        PayResult unpaid = new PayResult("resultStatus={6001};memo={操作已经取消。};result={}");
        assertEquals("6001", unpaid.getResultStatus());
        assertEquals("", unpaid.getResult());

        PayResult reordered = new PayResult("memo={m};result={r};resultStatus={8000}");
        assertEquals("8000", reordered.getResultStatus());
        assertEquals("r", reordered.getResult());

        PayResult noResult = new PayResult("resultStatus={4000};memo={系统繁忙}");
        assertEquals("4000", noResult.getResultStatus());
        assertNull(noResult.getResult());
    }
}
