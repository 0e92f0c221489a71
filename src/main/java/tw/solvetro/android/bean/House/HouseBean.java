/*
 * Wraps a list of HousesBean rows plus one extra string field. setList stores the list reference
 * itself and does not copy it.
 */
package tw.solvetro.android.bean.House;

import java.util.List;

public class HouseBean {
	private String coping;
	private List<HousesBean> list;

	public List<HousesBean> getList() {
		return list;
	}

	public void setList(List<HousesBean> list) {
		this.list = list;
	}

	public String getCoping() {
		return coping;
	}

	public void setCoping(String coping) {
		this.coping = coping;
	}
}
