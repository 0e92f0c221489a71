/*
 * Holds the logged-in user's profile, the list of bound houses and the house chosen from them.
 * getBindCommunity reads the bound list and picks out the houses whose community id matches a
 * given community. The chosen house is set on its own and is not checked against the bound list.
 */
package tw.solvetro.android.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user, with the houses bound to the account and the one currently chosen.
 */
public class UserBean {
    private String Id;
    private String Mobile;
    private String NickName;
    private String UserPic; //头像地址
    /**
     * Only the value 1 has a stated meaning; any other int is stored as given.
     */
    private int Sex; //1 = 男
    private String Email;
    /**
     * Kept as text in the stated pattern and never parsed here, so a value in any other shape is
     * stored unchanged.
     */
    private String Birthday; //yyyy-MM-dd
    private List<BindCommunityBean> BindCommunitys; //已绑定的房屋
    /**
     * Set apart from BindCommunitys; nothing in this class makes sure it is one of those houses or
     * clears it when that list changes.
     */
    private BindCommunityBean CurrBindCommunityBean; //当前选中的房屋

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getUserPic() {
        return UserPic;
    }

    public void setUserPic(String userPic) {
        UserPic = userPic;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public List<BindCommunityBean> getBindCommunitys() {
        return BindCommunitys;
    }

    public void setBindCommunitys(List<BindCommunityBean> bindCommunitys) {
        BindCommunitys = bindCommunitys;
    }

    public BindCommunityBean getCurrBindCommunityBean() {
        return CurrBindCommunityBean;
    }

    public void setCurrBindCommunityBean(BindCommunityBean currBindCommunityBean) {
        CurrBindCommunityBean = currBindCommunityBean;
    }

    /**
     * Returns the bound houses that belong to the given community, in the order they were bound.
     * The list is empty when none match.
     */
    public List<BindCommunityBean> getBindCommunity(CommunityBean community) {
        // A fresh list on each call, so a caller that adds to or removes from the result leaves
        // BindCommunitys unchanged; the house objects themselves are shared.
        List<BindCommunityBean> houses = new ArrayList<>();
        // With no bound houses at all (null list) the loop is skipped and an empty list comes
        // back, not an exception.
        if (BindCommunitys != null) {
            for (BindCommunityBean house : BindCommunitys) {
                // The house's id is checked for null before equals is called on it, so houses
                // without a community id are skipped. Example: houses in communities A, B, A,
                // asked for A, give the first and third houses in that order. A community whose id
                // is null matches no house.
                if (house.getCommunityId() != null && house.getCommunityId().equals(community.getId())) {
                    houses.add(house);
                }
            }
        }
        return houses;
    }
}
