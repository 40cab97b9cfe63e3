// Stand-in for ShareSDK (Mob): the name of the SinaWeibo platform.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
