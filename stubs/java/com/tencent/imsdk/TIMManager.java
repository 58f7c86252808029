// Stand-in for the Tencent IM SDK's TIMManager: an in-process, in-memory message store instead of the IM cloud service.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<Runnable> changeListeners = new CopyOnWriteArrayList<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private Runnable forceOfflineListener;
    private String loginUser;
    private boolean delivered;

    /** One conversation of the store, keyed by the peer's id. */
    public static class Conversation {
        public final String peer;
        public boolean top;
        public int unread;
        public final List<TIMMessage> messages = new ArrayList<>();

        Conversation(String peer) {
            this.peer = peer;
        }

        public TIMMessage last() {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * The listener is not kept, unlike the Tencent IM SDK, which stores it for offline push
     * notifications.
     */
    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        // No offline pushes arrive in-process.
    }

    /**
     * The callback only ever gets onSuccess here, on the main thread and with no server call,
     * while the Tencent IM SDK logs out through its server and can answer onError.
     */
    public void logout(TIMCallBack callBack) {
        loginUser = null;
        onMain(callBack::onSuccess);
    }

    /** Called by TUIKit.login. At the first login the system property tim.receive ("sender:text;sender:text") is delivered as received messages. */
    public synchronized void login(String userId) {
        loginUser = userId;
        String incoming = delivered ? "" : System.getProperty("tim.receive", "");
        delivered = true;
        for (String one : incoming.split(";")) {
            int colon = one.indexOf(':');
            if (colon > 0) {
                receiveText(one.substring(0, colon), one.substring(colon + 1));
            }
        }
    }

    public String getLoginUser() {
        return loginUser;
    }

    /** Lets a run or test deliver a text message from sender to the logged-in user. */
    public synchronized void receiveText(String sender, String text) {
        final TIMMessage msg = add(sender, sender, false, text);
        conversation(sender).unread++;
        onMain(() -> {
            List<TIMMessage> list = Collections.singletonList(msg);
            for (TIMMessageListener l : messageListeners) {
                l.onNewMessages(list);
            }
            changed();
        });
    }

    /** Lets a run or test log the user out from elsewhere; TUIKit's IMEventListener.onForceOffline follows. */
    public void forceOffline() {
        loginUser = null;
        if (forceOfflineListener != null) {
            onMain(forceOfflineListener);
        }
    }

    public void setForceOfflineListener(Runnable listener) {
        forceOfflineListener = listener;
    }

    public synchronized TIMMessage sendText(String peer, String text) {
        TIMMessage msg = add(peer, loginUser, true, text);
        onMain(this::changed);
        return msg;
    }

    /** Conversations, pinned first, then the latest message first. */
    public synchronized List<Conversation> getConversations() {
        List<Conversation> list = new ArrayList<>(conversations.values());
        Collections.sort(list, (a, b) -> a.top != b.top ? (a.top ? -1 : 1)
                : Long.compare(time(b), time(a)));
        return list;
    }

    public synchronized List<TIMMessage> getMessages(String peer) {
        Conversation c = conversations.get(peer);
        return c == null ? new ArrayList<>() : new ArrayList<>(c.messages);
    }

    public synchronized void setTop(String peer, boolean top) {
        conversation(peer).top = top;
        onMain(this::changed);
    }

    public synchronized void deleteConversation(String peer) {
        conversations.remove(peer);
        onMain(this::changed);
    }

    public synchronized void deleteMessage(String peer, TIMMessage msg) {
        Conversation c = conversations.get(peer);
        if (c != null && c.messages.remove(msg)) {
            onMain(this::changed);
        }
    }

    public synchronized void markRead(String peer) {
        Conversation c = conversations.get(peer);
        if (c != null && c.unread > 0) {
            c.unread = 0;
            onMain(this::changed);
        }
    }

    /** Runs on the main thread after each change of the store. */
    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    private TIMMessage add(String peer, String sender, boolean self, String text) {
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        msg.addElement(elem);
        msg.sender = sender;
        msg.self = self;
        msg.time = System.currentTimeMillis();
        conversation(peer).messages.add(msg);
        return msg;
    }

    private Conversation conversation(String peer) {
        Conversation c = conversations.get(peer);
        if (c == null) {
            c = new Conversation(peer);
            conversations.put(peer, c);
        }
        return c;
    }

    private static long time(Conversation c) {
        return c.last() == null ? 0 : c.last().time;
    }

    private void changed() {
        for (Runnable r : changeListeners) {
            r.run();
        }
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
