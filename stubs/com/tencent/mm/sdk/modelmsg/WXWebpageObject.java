// Stand-in for the WeChat SDK: a web page shared through WXMediaMessage.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
