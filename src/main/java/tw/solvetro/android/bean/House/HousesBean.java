package tw.solvetro.android.bean.House;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "HousesBean")
public class HousesBean implements Serializable {
	/**
	 * The database generates this id on insert. A bean that has not been saved still has the
	 * default 0.
	 */
	@Column(name = "dbid", isId = true, autoGen = true)
	private long dbid;

	/**
	 * Changing a name value changes the column it maps to, so rows saved under the old name would
	 * no longer fill this field.
	 */
	@Column(name = "CustID")
	private String CustID;

	public long getDbid() {
		return dbid;
	}

	public void setDbid(long dbid) {
		this.dbid = dbid;
	}

	public String getCustID() {
		return CustID;
	}

	public void setCustID(String custID) {
		CustID = custID;
	}

	/**
	 * These fields are declared after the accessors above, but the order does not matter for
	 * column mapping.
	 */
	@Column(name = "RoomID")
	private String RoomID;// 房间ID

	@Column(name = "CommName")
	private String CommName;// 小区名称

	@Column(name = "CommID")
	private String CommID;// 小区ID

	@Column(name = "BuildSNum")
	private String BuildSNum;// 栋座序号 栋座序号

	@Column(name = "BuildName")
	private String BuildName;// 栋座名称 栋座名称

	@Column(name = "UnitSNum")
	private String UnitSNum;// 单元序号 单元序号

	@Column(name = "RoomSign")
	private String RoomSign;// 房间序号 房间序号

	@Column(name = "RoomName")
	private String RoomName;// 房间编码 房间编码

	/**
	 * IsCust, IsTenant and IsHousehold are Strings, not booleans, so their values are compared as
	 * text.
	 */
	@Column(name = "IsCust")
	private String IsCust;// 是否客户 是否客户

	@Column(name = "IsTenant")
	private String IsTenant;// 是否承租人 是否承租人

	@Column(name = "IsHousehold")
	private String IsHousehold;// 是否入住成员 是否入住成员

	@Column(name = "CustName")
	private String CustName;// 客户姓名 客户姓名

	@Column(name = "TenantName")
	private String TenantName;// 承租人姓名 承租人姓名

	@Column(name = "MemberName")
	private String MemberName;// 成员姓名 成员姓名

	/**
	 * The codes are kept as a String, so compare with "1", "2" or "3", not with ints.
	 */
	@Column(name = "RelationID")
	private String RelationID; // 当前关系 当前关系 1、客户 2、承租人 3、入住人

	@Column(name = "CommunityID")
	private String CommunityID;// 委托管理ID 小区ID，按社区分组

	/**
	 * A count stored as a String. Callers must parse it before doing any arithmetic.
	 */
	@Column(name = "BindingCount")
	private String BindingCount;

	/**
	 * A primitive boolean column, so a row that never had it set loads as false. Because the
	 * accessors are isCurr and setCurr, renaming the field means renaming both.
	 */
	@Column(name = "isCurr")
	private boolean isCurr;

	/**
	 * Declared last but still persisted like the other annotated fields.
	 */
	@Column(name = "CustMobile")
	private String CustMobile;

	public String getCustMobile() {
		return CustMobile;
	}

	public void setCustMobile(String custMobile) {
		CustMobile = custMobile;
	}

	public boolean isCurr() {
		return isCurr;
	}

	public void setCurr(boolean isCurr) {
		this.isCurr = isCurr;
	}

	public String getBindingCount() {
		return BindingCount;
	}

	public void setBindingCount(String bindingCount) {
		BindingCount = bindingCount;
	}

	public String getCommunityID() {
		return CommunityID;
	}

	public void setCommunityID(String communityID) {
		CommunityID = communityID;
	}

	/**
	 * @return 房间ID
	 */
	public String getRoomID() {
		return RoomID;
	}

	/**
	 * @param roomID
	 *            设置房间ID
	 */
	public void setRoomID(String roomID) {
		RoomID = roomID;
	}

	/**
	 * @return 小区名称
	 */
	public String getCommName() {
		return CommName;
	}

	/**
	 * @param commName
	 *            设置小区名称
	 */
	public void setCommName(String commName) {
		CommName = commName;
	}

	/**
	 * @return 小区ID
	 */
	public String getCommID() {
		return CommID;
	}

	/**
	 * @param commID
	 *            设置小区ID
	 */
	public void setCommID(String commID) {
		CommID = commID;
	}

	/**
	 * @return 栋座序号
	 */
	public String getBuildSNum() {
		return BuildSNum;
	}

	/**
	 * @param buildSNum
	 *            设置栋座序号
	 */
	public void setBuildSNum(String buildSNum) {
		BuildSNum = buildSNum;
	}

	/**
	 * @return 栋座名称
	 */
	public String getBuildName() {
		return BuildName;
	}

	/**
	 * @param buildName
	 *            设置栋座名称
	 */
	public void setBuildName(String buildName) {
		BuildName = buildName;
	}

	/**
	 * @return 单元序号
	 */
	public String getUnitSNum() {
		return UnitSNum;
	}

	/**
	 * @param unitSNum
	 *            设置单元序号
	 */
	public void setUnitSNum(String unitSNum) {
		UnitSNum = unitSNum;
	}

	/**
	 * @return 房间序号
	 */
	public String getRoomSign() {
		return RoomSign;
	}

	/**
	 * @param roomSign
	 *            设置房间序号
	 */
	public void setRoomSign(String roomSign) {
		RoomSign = roomSign;
	}

	/**
	 * @return 房间编码
	 */
	public String getRoomName() {
		return RoomName;
	}

	/**
	 * @param roomName
	 *            设置房间编码
	 */
	public void setRoomName(String roomName) {
		RoomName = roomName;
	}

	/**
	 * @return 是否客户
	 */
	public String getIsCust() {
		return IsCust;
	}

	/**
	 * @param isCust
	 *            设置是否客户
	 */
	public void setIsCust(String isCust) {
		IsCust = isCust;
	}

	/**
	 * @return 是否承租人
	 */
	public String getIsTenant() {
		return IsTenant;
	}

	/**
	 * @param isTenant
	 *            设置是否承租人
	 */
	public void setIsTenant(String isTenant) {
		IsTenant = isTenant;
	}

	/**
	 * @return 是否入住成员
	 */
	public String getIsHousehold() {
		return IsHousehold;
	}

	/**
	 * @param isHousehold
	 *            设置是否入住成员
	 */
	public void setIsHousehold(String isHousehold) {
		IsHousehold = isHousehold;
	}

	/**
	 * @return 客户姓名
	 */
	public String getCustName() {
		return CustName;
	}

	/**
	 * @param custName
	 *            设置客户姓名
	 */
	public void setCustName(String custName) {
		CustName = custName;
	}

	/**
	 * @return 承租人姓名
	 */
	public String getTenantName() {
		return TenantName;
	}

	/**
	 * @param tenantName
	 *            设置承租人姓名
	 */
	public void setTenantName(String tenantName) {
		TenantName = tenantName;
	}

	/**
	 * @return 成员姓名
	 */
	public String getMemberName() {
		return MemberName;
	}

	/**
	 * @param memberName
	 *            设置成员姓名
	 */
	public void setMemberName(String memberName) {
		MemberName = memberName;
	}

	/**
	 * @return 当前关系ID
	 */
	public String getRelationID() {
		return RelationID;
	}

	/**
	 * @param relationID
	 *            设置当前关系ID
	 */
	public void setRelationID(String relationID) {
		RelationID = relationID;
	}

}
