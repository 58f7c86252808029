// Stand-in for ShareSDK's ShareSDK: hands out the stand-in platforms.
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
