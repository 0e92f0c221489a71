// Stand-in for JShare (social sharing): the name of the QQ platform, passed to JShareInterface.
package cn.jiguang.share.qqmodel;

public class QQ {

    public static final String Name = "QQ";
}
