package com.bradavik.agency.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the older counselor chat's socket.io server (protocol 0.9 with its xhr-polling
 * transport, which the app's SocketIOClient speaks): the handshake at /socket.io/1/, then a
 * session's polls (GET, held until a packet is due) and packets (POST) at
 * /socket.io/1/xhr-polling/{session}. On connect it emits "conn"; "userinfo" registers the socket
 * under its userid; "send" stores the message in the counselor history (LegacyEndpoints'
 * messagehistory) and emits it as "received" to the socket registered under receivedid.
 */
public class ChatSocketServer {
    private static final String FRAME = "\ufffd";
    /** A poll with nothing to send is answered with a noop after this long. */
    private static final long POLL_MILLIS = 20000;
    /** "conn" follows the connect packet after this pause, as the server's connection handler runs after it. */
    private static final long CONN_DELAY_MILLIS = 500;

    private static class Session {
        final List<String> packets = new ArrayList<String>();
        HttpExchange poll;
        boolean connected;
    }

    private final Store store;
    private final Map<String, Session> sessions = new HashMap<String, Session>();
    private final Map<String, Session> byUser = new HashMap<String, Session>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "chat-socket");
        thread.setDaemon(true);
        return thread;
    });

    ChatSocketServer(Store store) {
        this.store = store;
    }

    /** Whether a socket is registered under the user id ("userinfo"). */
    public synchronized boolean registered(String userId) {
        return byUser.containsKey(userId);
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        if (path.length == 3) {
            String id = UUID.randomUUID().toString().replace("-", "");
            sessions.put(id, new Session());
            answer(exchange, id + "::60:xhr-polling");
            return;
        }
        final Session session = path.length == 5 && "xhr-polling".equals(path[3]) ? sessions.get(path[4]) : null;
        if (session == null) {
            answer(exchange, "0::");
        } else if ("GET".equals(exchange.getRequestMethod())) {
            poll(session, exchange);
        } else {
            String[] packet = AgencyServer.readAll(exchange.getRequestBody(), "UTF-8").split(":", 4);
            if ("5".equals(packet[0]) && packet.length == 4) {
                JsonObject event = JsonParser.parseString(packet[3]).getAsJsonObject();
                JsonArray args = event.getAsJsonArray("args");
                onEvent(session, event.get("name").getAsString(), args == null || args.size() == 0 ? null : args.get(0).getAsJsonObject());
            } else if ("0".equals(packet[0])) {
                sessions.values().remove(session);
                byUser.values().remove(session);
            }
            answer(exchange, "8::");
        }
    }

    /** The first poll gets the connect packet; later ones wait for packets, or for the noop. */
    private void poll(final Session session, final HttpExchange exchange) throws IOException {
        if (!session.connected) {
            session.connected = true;
            answer(exchange, "1::");
            timer.schedule(() -> emit(session, "conn", new JsonObject()), CONN_DELAY_MILLIS, TimeUnit.MILLISECONDS);
            return;
        }
        session.poll = exchange;
        if (!session.packets.isEmpty()) {
            flush(session);
            return;
        }
        timer.schedule(() -> {
            synchronized (ChatSocketServer.this) {
                if (session.poll == exchange) {
                    session.poll = null;
                    answer(exchange, "8::");
                }
            }
        }, POLL_MILLIS, TimeUnit.MILLISECONDS);
    }

    private void onEvent(Session session, String name, JsonObject data) {
        if (data == null) {
            return;
        }
        if ("userinfo".equals(name)) {
            byUser.put(data.get("userid").getAsString(), session);
        } else if ("send".equals(name)) {
            String message = data.get("msg").getAsString();
            String sender = data.get("sendid").getAsString();
            String receiver = data.get("receivedid").getAsString();
            // The person's page sends with type "social" (to the counselor); the counselor's side answers the person.
            boolean fromPerson = "social".equals(data.get("type").getAsString());
            synchronized (store) {
                PeopleEndpoints.addChatMessage(fromPerson ? sender + ":" + receiver : receiver + ":" + sender,
                        fromPerson, "text", message);
            }
            Session to = byUser.get(receiver);
            if (to != null) {
                JsonObject received = new JsonObject();
                received.addProperty("msg", message);
                emit(to, "received", received);
            }
        }
    }

    private synchronized void emit(Session session, String name, JsonObject argument) {
        JsonObject event = new JsonObject();
        event.addProperty("name", name);
        JsonArray args = new JsonArray();
        args.add(argument);
        event.add("args", args);
        session.packets.add("5:::" + new Gson().toJson(event));
        if (session.poll != null) {
            flush(session);
        }
    }

    /** Answers the waiting poll with every queued packet, framed when there are several. */
    private void flush(Session session) {
        StringBuilder body = new StringBuilder();
        for (String packet : session.packets) {
            body.append(session.packets.size() == 1 ? packet : FRAME + packet.length() + FRAME + packet);
        }
        session.packets.clear();
        HttpExchange exchange = session.poll;
        session.poll = null;
        answer(exchange, body.toString());
    }

    private static void answer(HttpExchange exchange, String text) {
        try {
            byte[] body = text.getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        } catch (IOException gone) {
            exchange.close();
        }
    }
}
