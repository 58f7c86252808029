// Stand-in for ShareSDK's Platform: share() reaches no app; it reports the outcome the system property sharesdk.outcome names (complete, error or cancel; default complete).
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_SHARE = 9;
    private final String name;
    private PlatformActionListener listener;

    /**
     * The setters only store the values and nothing reads them, so a share's content never changes
     * its outcome here, unlike ShareSDK.
     */
    public static class ShareParams {
        private int shareType;
        private String title;
        private String text;
        private String url;
        private Bitmap imageData;
        private String imageUrl;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** An error on a WeChat platform is the one WeChat shares report when the app is missing. */
    public void share(ShareParams params) {
        // With no listener set, nothing happens at all, whereas ShareSDK still carries out the
        // share and only skips the callbacks.
        if (listener == null) {
            return;
        }
        switch (System.getProperty("sharesdk.outcome", "complete")) {
            case "error":
                listener.onError(this, ACTION_SHARE, Wechat.NAME.equals(name) || WechatMoments.NAME.equals(name)
                        ? new WechatClientNotExistException() : new Throwable("share failed"));
                break;
            case "cancel":
                listener.onCancel(this, ACTION_SHARE);
                break;
            default:
                listener.onComplete(this, ACTION_SHARE, new HashMap<>());
        }
    }

    @Override
    public String toString() {
        return "Platform{" + name + "}";
    }
}
