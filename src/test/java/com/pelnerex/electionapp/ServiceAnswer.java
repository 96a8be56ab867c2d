/*
 * Swaps the JDK's http and https URL stream handlers for a single fake, for the length of one
 * Callable, then restores them. The fake's connection stores whatever the app writes as the
 * request body. When the response is read, it records that body in sent and returns the given
 * body, or throws a read timeout if the body is null.
 */
package com.pelnerex.electionapp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Answers the app's web-service requests made during one call with a given body in place of the
 * stand-in (for false and malformed answers; a null body times out), and keeps the last request
 * body in {@link #sent}.
 */
final class ServiceAnswer {
    static String sent;

    @SuppressWarnings("unchecked")
    static <T> T with(final String body, Callable<T> call) throws Exception {
        // This reads URL's private static handler cache by reflection, which needs setAccessible
        // to succeed.
        Field field = URL.class.getDeclaredField("handlers");
        field.setAccessible(true);
        Map<String, URLStreamHandler> handlers = (Map<String, URLStreamHandler>) field.get(null);
        // Building a URL for each scheme makes the cache hold that scheme's real handler before it
        // is saved. Otherwise the finally block could put back nothing.
        new URL("http://a/").hashCode();
        new URL("https://a/").hashCode();
        URLStreamHandler http = handlers.get("http"), https = handlers.get("https");
        URLStreamHandler fake = new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) {
                return new HttpURLConnection(u) {
                    final ByteArrayOutputStream request = new ByteArrayOutputStream();

                    @Override
                    public OutputStream getOutputStream() {
                        return request;
                    }

                    @Override
                    public InputStream getInputStream() throws java.io.IOException {
                        // sent is set when the response is read. So it holds the body of the last
                        // request that asked for an answer, even one that then times out.
                        sent = request.toString("UTF-8");
                        if (body == null) {
                            throw new java.net.SocketTimeoutException("Read timed out");
                        }
                        return new ByteArrayInputStream(body.getBytes("UTF-8"));
                    }

                    @Override
                    public void connect() {
                    }

                    @Override
                    public void disconnect() {
                    }

                    @Override
                    public boolean usingProxy() {
                        return false;
                    }
                };
            }
        };
        // Both schemes get the same fake, and the map is JVM-wide. Any thread that opens an http
        // or https URL during the call is answered by it.
        handlers.put("http", fake);
        handlers.put("https", fake);
        try {
            return call.call();
        } finally {
            handlers.put("http", http);
            handlers.put("https", https);
        }
    }
}
