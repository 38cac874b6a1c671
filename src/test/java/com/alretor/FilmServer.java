/*
 * A test backend. start installs a mockwebserver dispatcher that logs every request in a shared
 * static list and asks the given Answers for a reply, keyed by path. sent later filters that log
 * by path, and films builds a movie-list JSON body. Each start clears the log, so sent sees only
 * requests made since the current server started.
 */
package com.alretor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * 影视页面测试的后台: mockwebserver 按路径 (如 "mtxx/movie.json") 回答, 并记下应用发出的每个请求。
 * 没有回答的路径得到 404。
 */
public final class FilmServer {

    public interface Answers {
        MockResponse answer(String path, RecordedRequest request);
    }

    private static final List<RecordedRequest> SENT = new ArrayList<>();

    private FilmServer() {
    }

    /** TestSupport.startServer 之后按 answers 回答 (须在界面创建之前调用) */
    public static MockWebServer start(final Answers answers) throws Exception {
        // SENT is locked because the dispatcher runs on the server's own threads while the test
        // reads the list from its own thread.
        synchronized (SENT) {
            SENT.clear();
        }
        MockWebServer server = TestSupport.startServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (SENT) {
                    SENT.add(request);
                }
                // The key drops the leading slash and any query string, so "/mtxx/show.json?id=1"
                // becomes "mtxx/show.json".
                MockResponse response = answers.answer(request.getPath().substring(1).split("\\?")[0], request);
                return response != null ? response : new MockResponse().setResponseCode(404);
            }
        });
        return server;
    }

    /** 应用已向该路径发出的请求, 按到达顺序 */
    public static List<RecordedRequest> sent(String path) {
        List<RecordedRequest> list = new ArrayList<>();
        synchronized (SENT) {
            for (RecordedRequest request : SENT) {
                if (request.getPath().substring(1).split("\\?")[0].equals(path)) {
                    list.add(request);
                }
            }
        }
        return list;
    }

    /** 影片列表的 JSON: 每个名字一部影片, id 为 "id-名字" */
    public static String films(String... names) {
        StringBuilder json = new StringBuilder("[");
        for (String name : names) {
            // A comma is added only once the builder holds more than the opening bracket, so
            // films("a","b") gives two objects separated by one comma and films() gives "[]".
            json.append(json.length() > 1 ? "," : "")
                    .append("{\"id\":\"id-").append(name).append("\",\"name\":\"").append(name)
                    .append("\",\"coverPageImage\":\"p.png\"}");
        }
        return json.append("]").toString();
    }
}
