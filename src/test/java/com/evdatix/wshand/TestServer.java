package com.evdatix.wshand;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * 测试用服务器：按路径回复给定的 JSON，没有给定的路径回 404。pom 里的 wshand.host 指向这里。
 */
public class TestServer {
    public final Map<String, String> replies = new HashMap<String, String>();
    /**
     * A copy-on-write list, because the server thread appends while the test thread reads.
     */
    public final List<String> requests = new CopyOnWriteArrayList<String>();
    private final HttpServer server;

    public TestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            String reply;
            synchronized (replies) {//测试拿住它时回复等着
                // The lookup uses only the path, so "/a?x=1" matches key "/a", while requests
                // keeps the full URI with its query.
                reply = replies.get(exchange.getRequestURI().getPath());
            }
            byte[] body = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
            // A length of -1 means no body. For a 200 the length is the count of UTF-8 bytes,
            // which can exceed the character count.
            exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** 最多等 5 秒，其间让主线程处理后台线程发来的消息 */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 50 ms sleep, so the wait is bounded at about 5 seconds plus the
        // time spent idling.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more after the loop, so it still passes if it became true
        // during the last idle.
        assertTrue("等待超时", done.getAsBoolean());
    }
}
