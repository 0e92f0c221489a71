// Stand-in for JShare (social sharing): a sharing platform as reported to a PlatActionListener.
package cn.jiguang.share.android.api;

public abstract class Platform {
}
