/*
 * Serializable group of fee items for a two-level fee list. It holds a title, the items in the
 * group, a selection flag for the group's button and a yearly due amount, each with a plain getter
 * and setter.
 */
package tw.solvetro.android.bean;

import java.io.Serializable;
import java.util.List;

/**
  * 功能: 物业缴费二级列表
  */
public class PaymentFeesGroupBean implements Serializable {
	//分组名称
	private String Title;
	private List<PayMentFeesBean> Content;// 分组中的以及数据
	private boolean isSelect;//button 是否选中
	/**
	 * A double stored exactly as it is given. Nothing in this class sums it from the items in
	 * Content.
	 */
	private double YearDueAmount;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public List<PayMentFeesBean> getContent() {
		return Content;
	}

	public void setContent(List<PayMentFeesBean> content) {
		Content = content;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public double getYearDueAmount() {
		return YearDueAmount;
	}

	public void setYearDueAmount(double yearDueAmount) {
		YearDueAmount = yearDueAmount;
	}
}
