// Stand-in for JShare (social sharing): the name of the WechatFavorite platform, passed to JShareInterface.
package cn.jiguang.share.wechat;

public class WechatFavorite {

    public static final String Name = "WechatFavorite";
}
