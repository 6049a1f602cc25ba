/*
 * Queues the query of each /report request in reports and always answers 200 with no body,
 * whatever the query holds.
 */
package com.cmcm.newssdk.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for the SDK's report server: the JDK's HTTP server on 127.0.0.1 with a free port. It
 * keeps and prints the query of each report that it receives, and answers 200.
 */
public class StubReportServer {

    public final BlockingQueue<String> reports = new LinkedBlockingQueue<>();
    private final HttpServer server;

    public StubReportServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String query = exchange.getRequestURI().getQuery();
                System.out.println("report server received: " + query);
                reports.add(query);
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/report";
    }

    public void stop() {
        server.stop(0);
    }
}
