/*
 * Acts as a mock backend for the download tests. MockWebServer calls dispatch on its own threads;
 * dispatch records each request and answers it either from a fixed random file under /video/ or
 * from JSON registered with answer. Tests change throttle, ranges and the answers while requests
 * are in flight, which is why these fields are volatile or concurrent. requests(path) filters the
 * log by path prefix for assertions.
 */
package com.alretor.ui.down.dowload;

import com.alretor.TestSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * 测试用的后台: /video/ 下是一个文件 (按 Range 头回答 206 和其余部分, 可限速), 其它路径回答测试设好的
 * data (resultCode "0"), 没设的回答 404。记下每个请求。
 */
public class FileDispatcher extends Dispatcher {

    /** 文件的内容 */
    public final byte[] file;
    /** 大于 0 时, 文件每 10 毫秒只发这么多字节 */
    public volatile int throttle;
    /** 为 false 时不理 Range 头, 总是回答 200 和整个文件 */
    public volatile boolean ranges = true;
    /**
     * Every request in arrival order, including the 404 and 416 ones; copy-on-write so tests can
     * iterate while server threads append.
     */
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> data = new ConcurrentHashMap<>();

    /**
     * Seeding Random with size makes the content repeatable for a given size.
     */
    public FileDispatcher(int size) {
        file = new byte[size];
        new Random(size).nextBytes(file);
    }

    /** path 的回答: {"resultCode":"0","resultMessage":"成功","data":dataJson} */
    public FileDispatcher answer(String path, String dataJson) {
        // Replaces any earlier answer for the same path and returns this for chaining.
        data.put(path, dataJson);
        return this;
    }

    /** 发往 path 的请求 */
    public List<RecordedRequest> requests(String path) {
        List<RecordedRequest> list = new ArrayList<>();
        for (RecordedRequest r : requests) {
            // Prefix match, so "/video/" gathers every file request.
            if (r.getPath().startsWith(path)) {
                list.add(r);
            }
        }
        return list;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        String path = request.getPath();
        if (path.startsWith("/video/")) {
            String range = ranges ? request.getHeader("Range") : null;
            // Takes the start offset from a header like bytes=4000-, giving 4000; any end offset
            // is ignored.
            int start = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
            if (start >= file.length) {
                // An offset at or past the end, e.g. 10000 for a 10000-byte file, gets a 416 with
                // no body.
                return new MockResponse().setResponseCode(416);
            }
            MockResponse response = new MockResponse().setResponseCode(range == null ? 200 : 206)
                    .setBody(new Buffer().write(file, start, file.length - start));
            if (range != null) {
                // For start 4000 of a 10000-byte file this gives bytes 4000-9999/10000.
                response.setHeader("Content-Range", "bytes " + start + "-" + (file.length - 1) + "/" + file.length);
            }
            if (throttle > 0) {
                // Sends throttle bytes per 10 ms; 256 gives about 25.6 KB per second.
                response.throttleBody(throttle, 10, TimeUnit.MILLISECONDS);
            }
            return response;
        }
        String json = data.get(path);
        // Unregistered paths get a 404; registered ones are wrapped with resultCode "0".
        return json == null ? new MockResponse().setResponseCode(404) : TestSupport.answer("0", "成功", json);
    }
}
