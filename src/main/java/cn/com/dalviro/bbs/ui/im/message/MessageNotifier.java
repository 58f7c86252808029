/*
 * Bridges the IM SDK's message and revocation callbacks to java.util.Observable, so observers such
 * as MessageHandler hear about each new message and each revoked message. The lazily created
 * singleton registers itself with TIMManager in its private constructor, so only the first
 * getInstance call adds the SDK listener.
 */
package cn.com.dalviro.bbs.ui.im.message;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.imsdk.ext.message.TIMMessageRevokedListener;

import java.util.List;
import java.util.Observable;

public class MessageNotifier extends Observable implements TIMMessageListener, TIMMessageRevokedListener {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static  MessageNotifier  instance;
    private  MessageNotifier(){
        TIMManager.getInstance().addMessageListener(this);
    }
    public static MessageNotifier getInstance(){
        if(instance == null) {
            synchronized (MessageNotifier.class) {
                if (instance == null) {
                    instance = new MessageNotifier();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        //此处收到新的消息列表
        for (TIMMessage msg:list){
            // Observable clears its changed flag after every notify, so setChanged must be called
            // per message, or only the first message of a batch would reach observers.
            setChanged();
            notifyObservers(msg);
        }
        return false;

    }


    @Override
    public void onMessageRevoked(TIMMessageLocator timMessageLocator) {
        setChanged();
        notifyObservers(timMessageLocator);
    }
}
