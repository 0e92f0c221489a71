/*
 * Plain data holder for one row of a repair list, with six fields. Each field has its own getter
 * and setter, which store and return the value unchanged without validation or derived values, so
 * null strings come back as null.
 */
package tw.solvetro.android.bean.Allwork;

/**
  * 功能: 维修
  */
public class AllWorkBean {
	/**
	 * Kept as an int, so a bean that was never set reads back 0.
	 */
	private int RN;
	private String IncidentID;//维修编码
	private String IncidentContent;//维修内容
	private String State;//维修单状态
	private String IncidentDate;// 日期
	/**
	 * Held as an int rather than a boolean, so callers compare against 0 or 1. A fresh bean reads
	 * 0, the not-evaluated case.
	 */
	private int HasEvaluate;// 是否评价0: 没有 1:有

	public int getRN() {
		return RN;
	}

	public void setRN(int rn) {
		RN = rn;
	}

	public String getIncidentID() {
		return IncidentID;
	}

	public void setIncidentID(String incidentID) {
		IncidentID = incidentID;
	}

	public String getIncidentContent() {
		return IncidentContent;
	}

	public void setIncidentContent(String incidentContent) {
		IncidentContent = incidentContent;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getIncidentDate() {
		return IncidentDate;
	}

	public void setIncidentDate(String incidentDate) {
		IncidentDate = incidentDate;
	}

	public int getHasEvaluate() {
		return HasEvaluate;
	}

	public void setHasEvaluate(int hasEvaluate) {
		HasEvaluate = hasEvaluate;
	}
}
