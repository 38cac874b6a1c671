/*
 * Parses a payment result of the form key={value} joined by semicolons and keeps the resultStatus
 * and result values. memo is recognized only as a boundary between values. getValue finds where a
 * key's value opens, then ends it at the next known key or at the last closing brace.
 */
package com.alretor.entity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付结果,解析 resultStatus={..};memo={..};result={..} 格式的字符串
 */

public class PayResult {

    //下一项的开始,用来确定当前项在哪里结束
    private static final Pattern NEXT_ITEM = Pattern.compile("\\};(resultStatus|memo|result)=\\{");

    //支付状态码,"9000"为支付成功
    private String resultStatus;
    //支付结果
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null || rawResult.length() == 0) {
            return;
        }
        resultStatus = getValue(rawResult, "resultStatus");
        result = getValue(rawResult, "result");
    }

    /**
     * 取出 key={value} 中的value,没有这一项时返回null
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start;
        if (content.startsWith(prefix)) {
            start = 0;
        } else {
            // In "resultStatus={9000};memo={};result={ok}", the key result is found at
            // ";result={", start moves past the ';' and the prefix, no next item follows, and the
            // last '}' ends the value, giving "ok".
            start = content.indexOf(";" + prefix);
            if (start < 0) {
                return null;
            }
            start++;
        }
        start += prefix.length();
        int end;
        Matcher matcher = NEXT_ITEM.matcher(content);
        if (matcher.find(start)) {
            end = matcher.start();
        } else {
            end = content.lastIndexOf('}');
        }
        // Returns null when the last closing brace comes before the value's start.
        if (end < start) {
            return null;
        }
        return content.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
