// Stand-in for ShareSDK's QZone platform (not rebuilt): see cn.sharesdk.framework.Platform.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";
}
