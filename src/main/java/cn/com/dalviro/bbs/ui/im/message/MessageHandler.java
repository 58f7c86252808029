/*
 * Turns each incoming IM message into a shared-preference flag: it takes the text of the first
 * element, picks a display name for the sender from the cached friend list, logs both, and sets
 * the "new IM message" value in PrefsStore to "1" when the text is non-empty and lacks a fixed
 * literal. handleMessage is static and takes its context and store from the caller, so it needs no
 * instance. The single private instance registers itself with MessageNotifier when the class is
 * first initialised, which happens on the first call to handleMessage.
 */
package cn.com.dalviro.bbs.ui.im.message;

import android.content.Context;
import android.text.TextUtils;

import cn.com.dalviro.bbs.base.data.PrefsStore;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.IMFriendListData;

import java.util.Observable;
import java.util.Observer;

public class MessageHandler implements Observer {
    private static final String TAG = MessageHandler.class.getSimpleName();
    private final  int type = 1;
    private  static int count = 0;
    /**
     * Created during class initialisation, so the constructor's registration with MessageNotifier
     * runs once per process.
     */
    private static MessageHandler INSTANCE = new MessageHandler();
    public static  void handleMessage(TIMMessage msg, Context context, PrefsStore prefsStore){
        if (msg==null) return;
        String contentStr = "";
        // Only a text first element gives content; any other kind leaves contentStr empty, so the
        // flag below is not set for such messages.
        if (msg.getElement(0) instanceof TIMTextElem) {
            contentStr = ((TIMTextElem) msg.getElement(0)).getText();
        }
        IMFriendListData ff = null;
        ff = prefsStore.getFriend( msg.getSender());
        String senderStr = "";
        // Name fallback: friend nickname, then friend user name, then the raw sender id; e.g. a
        // friend with an empty nickname and user name "lee" yields "lee".
        if (ff!=null && !TextUtils.isEmpty(ff.nickname)){
            senderStr = ff.nickname;
        } else  if (ff!=null && !TextUtils.isEmpty(ff.userName)){
            senderStr=ff.userName;
        }else {
            senderStr=msg.getSender();
        }

        timber.log.Timber.d("contentStr--->" + contentStr+",senderStr--->"+senderStr);
        timber.log.Timber.d("msg--->"+msg.toString());
        if (!contentStr.contains("腾讯")&&!TextUtils.isEmpty(contentStr)&&msg.getElement(0)!=null){
            prefsStore.setImMessage("1");
        }

    }
    private MessageHandler(){
        // Observable 中数据变化时会调用 update()，并把数据作为参数传入
        MessageNotifier.getInstance().addObserver(this);
    }
    @Override
    public void update(Observable observable, Object data) {
        // Observers receive either a TIMMessage from onNewMessages or a TIMMessageLocator from a
        // revocation, so the type check separates the two.
        TIMMessage timMessage  ;
        if (observable instanceof MessageNotifier ){
            if (data instanceof TIMMessage ){//新消息
                timMessage   = (TIMMessage) data;
                if (timMessage!=null){

                }
            }
        }
    }
}
