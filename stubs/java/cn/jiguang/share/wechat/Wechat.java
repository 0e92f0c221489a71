// Stand-in for JShare (social sharing): the name of the Wechat platform, passed to JShareInterface.
package cn.jiguang.share.wechat;

public class Wechat {

    public static final String Name = "Wechat";
}
