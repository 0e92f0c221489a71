// Stand-in for JShare (social sharing): the name of the QZone platform, passed to JShareInterface.
package cn.jiguang.share.qqmodel;

public class QZone {

    public static final String Name = "QZone";
}
