package com.bradavik.agency.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's own server: HTTP on 127.0.0.1, form POSTs in, JSON out, with an
 * in-memory store. Each handler computes its answer from the request and from what earlier
 * requests stored. Started by the tests and by the start command.
 */
public class AgencyServer {
    public static final int PORT = 8089;
    private static AgencyServer running;

    /** One endpoint: gets the request's form values, returns the object sent back as JSON (a String is sent as is). */
    public interface Endpoint {
        Object answer(Request request);
    }

    /** A request's path, its form and query values, and the caller's token when it sent one. */
    public static class Request {
        public final Map<String, String> params;
        public String path;

        Request(Map<String, String> params) {
            this.params = params;
        }

        public String get(String name) {
            return params.get(name);
        }

        public int getInt(String name) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
        }
    }

    public final Store store = new Store();
    public final ChatSocketServer chatSocket = new ChatSocketServer(store);
    private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
    private final Gson gson = new Gson();
    private HttpServer httpServer;

    /** Starts the stand-in once for this JVM and returns it. */
    public static synchronized AgencyServer start() throws IOException {
        if (running == null) {
            AgencyServer server = new AgencyServer();
            AccountEndpoints.register(server);
            ServiceEndpoints.register(server);
            InformationEndpoints.register(server);
            CityEndpoints.register(server);
            WebPages.register(server);
            EnterpriseEndpoints.register(server);
            EnterpriseStaffEndpoints.register(server);
            EnterpriseAdminEndpoints.register(server);
            EnterpriseBillEndpoints.register(server);
            MyPageEndpoints.register(server);
            PersonEndpoints.register(server);
            ActivityEndpoints.register(server);
            MainEndpoints.register(server);
            AccountMoneyEndpoints.register(server);
            AgencyOrderEndpoints.register(server);
            OrderFlowEndpoints.register(server);
            ServiceFeeEndpoints.register(server);
            RecordsEndpoints.register(server);
            GeneralOrderEndpoints.register(server);
            ServiceEndpoints.registerOrderScreens(server);
            PeopleEndpoints.register(server);
            CounselorEndpoints.register(server);
            LegacyEndpoints.register(server);
            MiscEndpoints.register(server);
            EnterpriseTrusteeshipEndpoints.register(server);
            EnterpriseOrderEndpoints.register(server);
            EnterpriseManifestEndpoints.register(server);
            server.httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.httpServer.createContext("/", server::handle);
            server.httpServer.createContext("/socket.io/", server.chatSocket::handle);
            server.httpServer.start();
            running = server;
        }
        return running;
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** The endpoint of a path registered so far (null: none), for a class that extends it. */
    Endpoint endpoint(String path) {
        return endpoints.get(path);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = new HashMap<String, String>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data; boundary=")) {
            parseMultipart(readAll(exchange.getRequestBody(), "ISO-8859-1"), "--" + type.substring(30), params);
        } else {
            parseForm(readAll(exchange.getRequestBody(), "UTF-8"), params);
        }
        Endpoint endpoint = endpoints.get(path);
        // A path under a folder registered as "folder/*" goes to that folder's endpoint.
        for (String folder = path; endpoint == null && folder.lastIndexOf('/') > 0; ) {
            folder = folder.substring(0, folder.lastIndexOf('/'));
            endpoint = endpoints.get(folder + "/*");
        }
        int status = 200;
        byte[] body;
        if (endpoint == null) {
            status = 404;
            body = ("{\"errcode\":\"404\",\"errmsg\":\"no such endpoint: " + path + "\"}").getBytes("UTF-8");
        } else {
            Object answer;
            Request request = new Request(params);
            request.path = path;
            synchronized (store) {
                answer = endpoint.answer(request);
            }
            // A byte array is a picture, sent as it is.
            body = answer instanceof byte[] ? (byte[]) answer
                    : (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png"
                : path.startsWith("web/") || path.matches(".*\\.(jsp|aspx|htm)")
                ? "text/html; charset=UTF-8" : "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static String readAll(InputStream in, String charset) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int length;
        while ((length = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, length);
        }
        return bytes.toString(charset);
    }

    /**
     * A multipart body read byte for byte (ISO-8859-1): a text part becomes its value, a file part
     * its file name, with its size in bytes under name + "Size".
     */
    private static void parseMultipart(String body, String boundary, Map<String, String> into) throws IOException {
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?")
                    .matcher(headerEnd < 0 ? "" : part.substring(0, headerEnd));
            if (!name.find()) {
                continue;
            }
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            if (name.group(3) != null) {
                into.put(name.group(1), new String(name.group(3).getBytes("ISO-8859-1"), "UTF-8"));
                into.put(name.group(1) + "Size", String.valueOf(content.length()));
            } else {
                into.put(name.group(1), new String(content.getBytes("ISO-8859-1"), "UTF-8"));
            }
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** An answer with an error code and message, the shape of the app's DtoResult. */
    public static Map<String, Object> result(String errcode, String errmsg) {
        Map<String, Object> answer = new HashMap<String, Object>();
        answer.put("errcode", errcode);
        answer.put("errmsg", errmsg);
        return answer;
    }

    public static Map<String, Object> ok() {
        return result("0", "");
    }

    /** Runs the stand-in alone until the process is stopped. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("server stand-in on http://127.0.0.1:" + PORT + "/");
    }
}
