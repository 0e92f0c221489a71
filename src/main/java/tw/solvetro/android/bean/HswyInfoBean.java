/*
 * Data holder for one information or notice item: type, end flag, notice type, content and image
 * URLs, id, heading, issue date and read flag. Each value has a plain getter and setter.
 */
package tw.solvetro.android.bean;

public class HswyInfoBean {
	/**
	 * IsEnd ：    1 = 有  0 = 没有     end 标识
	 */
	private int Type ;
	/**
	 * Both int flags read 0 until they are set.
	 */
	private  int IsEnd;
	private String NoticeType;
	private String ContentURL;
	private long InfoID;
	private String Heading;
	private String IssueDate;
	private String ImageUrl;
	/**
	 * Stored as a long rather than a boolean, with 0 as its default.
	 */
	private long IsRead;
	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public int getIsEnd() {
		return IsEnd;
	}

	public void setIsEnd(int isEnd) {
		IsEnd = isEnd;
	}

	public String getNoticeType() {
		return NoticeType;
	}

	public void setNoticeType(String noticeType) {
		NoticeType = noticeType;
	}

	public String getContentURL() {
		return ContentURL;
	}

	public void setContentURL(String contentURL) {
		ContentURL = contentURL;
	}

	/**
	 * The field is a primitive long, but this getter returns Long, so the value is boxed on each
	 * call.
	 */
	public Long getInfoID() {
		return InfoID;
	}

	/**
	 * Takes a Long and unboxes it into the primitive field, so passing null throws
	 * NullPointerException.
	 */
	public void setInfoID(Long infoID) {
		InfoID = infoID;
	}

	public String getHeading() {
		return Heading;
	}

	public void setHeading(String heading) {
		Heading = heading;
	}

	public String getIssueDate() {
		return IssueDate;
	}

	public void setIssueDate(String issueDate) {
		IssueDate = issueDate;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public long getIsRead() {
		return IsRead;
	}

	public void setIsRead(long isRead) {
		IsRead = isRead;
	}



}
