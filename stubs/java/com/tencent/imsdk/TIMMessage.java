// Stand-in for the Tencent IM SDK's TIMMessage: a message of the in-memory store.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    String sender;
    boolean self;
    long time;

    public int addElement(TIMElem elem) {
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i < elements.size() ? elements.get(i) : null;
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return self;
    }

    @Override
    public String toString() {
        return "TIMMessage{sender=" + sender + ", self=" + self + ", time=" + time + ", elements=" + elements + "}";
    }
}
