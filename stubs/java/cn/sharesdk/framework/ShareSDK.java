// Stand-in for ShareSDK's ShareSDK entry class (not rebuilt): looks up the share platforms by name.
// There is no share service behind them; see Platform.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

public class ShareSDK {

    /**
     * Reads no app keys or platform settings, unlike ShareSDK's initSDK.
     */
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        if (QQ.NAME.equals(name)) {
            return new QQ();
        }
        if (QZone.NAME.equals(name)) {
            return new QZone();
        }
        if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo();
        }
        return null;
    }

    public static Platform getPlatform(Context context, String name) {
        return getPlatform(name);
    }
}
