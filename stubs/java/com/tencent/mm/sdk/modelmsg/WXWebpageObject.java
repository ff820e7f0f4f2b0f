// Stand-in for the old WeChat SDK's WXWebpageObject (not rebuilt): a web page to share.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;

    public WXWebpageObject() {
    }
}
