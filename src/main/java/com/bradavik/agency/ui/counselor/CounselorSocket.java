/*
 * A lazily created singleton owns one socket.io client. getClient starts a connection when there
 * is no connected client and none is pending, and it returns null until that connection completes.
 * The completion is posted to the main thread, which clears the connecting flag, stores the client
 * and registers the two event listeners. handleMessage then emits outgoing payloads through that
 * client, and incoming events are posted back to CounselorFragment's static handler.
 */
package com.bradavik.agency.ui.counselor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bradavik.agency.utils.HttpUtils;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.socketio.Acknowledge;
import com.koushikdutta.async.http.socketio.ConnectCallback;
import com.koushikdutta.async.http.socketio.EventCallback;
import com.koushikdutta.async.http.socketio.SocketIOClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The older counselor chat's socket on the app's server, kept for MainActivity.handler and
 * MainActivity.getSocketClient() (CounselorFragment): messages with what 1 register the user
 * ("userinfo"), what 2 send a chat message ("send"). Its "conn" and "received" events go to
 * CounselorFragment.handler on the main thread.
 */
public class CounselorSocket implements Handler.Callback {

    private static CounselorSocket instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SocketIOClient client;
    private boolean connecting;

    public static synchronized CounselorSocket getInstance() {
        if (instance == null) {
            instance = new CounselorSocket();
        }
        return instance;
    }

    /** The connected socket, or null while there is none; a call without one starts connecting. */
    public SocketIOClient getClient() {
        // The connecting flag stops repeated calls from starting a second connection while one is
        // pending. A disconnected client is dropped first, so callers get null rather than a dead
        // socket.
        if ((client == null || !client.isConnected()) && !connecting) {
            client = null;
            connect();
        }
        return client;
    }

    private void connect() {
        connecting = true;
        SocketIOClient.connect(AsyncHttpClient.getDefaultInstance(), HttpUtils.getUrl(""), new ConnectCallback() {
            @Override
            public void onConnectCompleted(final Exception ex, final SocketIOClient socket) {
                // The completion's changes to client and connecting run on the main thread. On
                // failure (ex non-null) client stays null, and the next getClient call tries
                // again.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        connecting = false;
                        if (ex == null) {
                            client = socket;
                            socket.addListener("conn", new EventCallback() {
                                @Override
                                public void onEvent(JSONArray argument, Acknowledge acknowledge) {
                                    toFragment(CounselorFragment.SOCKETIO_SUCCESS_MSG_WHAT, null);
                                }
                            });
                            socket.addListener("received", new EventCallback() {
                                @Override
                                public void onEvent(JSONArray argument, Acknowledge acknowledge) {
                                    // Only the first element of the event's arguments is read and
                                    // only its "msg" string is forwarded; an event without a JSON
                                    // object there is dropped.
                                    JSONObject message = argument == null ? null : argument.optJSONObject(0);
                                    if (message != null) {
                                        toFragment(CounselorFragment.COUNSELOR_RECIVER_MESSAGE_MSG_WHAT, message.optString("msg"));
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    private void toFragment(final int what, final Object obj) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The fragment's handler is static and can be null when no fragment is listening;
                // the event is then discarded.
                if (CounselorFragment.handler != null) {
                    CounselorFragment.handler.obtainMessage(what, obj).sendToTarget();
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A missing client or a payload that is not a JSONArray makes this return false. The
        // message is not handled and is not queued for later.
        if (client == null || !(msg.obj instanceof JSONArray)) {
            return false;
        }
        // A JSONArray message with any other what value emits nothing but is still reported as
        // handled.
        if (msg.what == 1) {
            client.emit("userinfo", (JSONArray) msg.obj);
        } else if (msg.what == 2) {
            client.emit("send", (JSONArray) msg.obj);
        }
        return true;
    }
}
