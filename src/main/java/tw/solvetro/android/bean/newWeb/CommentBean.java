/*
 * Carries the comment, like and read counts for one item, plus a like flag. All four are longs
 * with plain getters and setters and no checks.
 */
package tw.solvetro.android.bean.newWeb;

public class CommentBean {
    private long CommentCount;//"评论数"
    private long AgreeCount;//"点赞数量"
    private long ReadCount;//"阅读数量"
    /**
     * Held as a long even though only 0 and 1 are noted, so test it against 1 rather than for
     * nonzero if other values may appear.
     */
    private long IsAgree;//"0 没有点赞 1 点赞了"

    public long getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(long commentCount) {
        CommentCount = commentCount;
    }

    public long getAgreeCount() {
        return AgreeCount;
    }

    public void setAgreeCount(long agreeCount) {
        AgreeCount = agreeCount;
    }

    public long getReadCount() {
        return ReadCount;
    }

    public void setReadCount(long readCount) {
        ReadCount = readCount;
    }

    public long getIsAgree() {
        return IsAgree;
    }

    public void setIsAgree(long isAgree) {
        IsAgree = isAgree;
    }
}
