/*
 * Shows the user's bound houses in a ListView. The first line is the community plus the room. The
 * second line shows either the member list or only the owner, depending on the showMembers flag
 * fixed at construction. A third field marks the current house. roomText is public and static and
 * needs no adapter instance.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.House.HousesBean;
import tw.solvetro.android.utils.BaseUtils;

/**
 * 已绑定房屋列表：小区和房号，当前房屋标出。showMembers 为 true 时第二行列出房屋成员（业主、租户、入住成员），
 * 否则显示业主。
 */
public class HouseAdapter extends BaseAdapter {

    private Context context;
    /**
     * Fixed for the adapter's lifetime, since there is no setter; changing the mode needs a new
     * adapter.
     */
    private boolean showMembers;
    private List<HousesBean> list = new ArrayList<>();

    public HouseAdapter(Context context, boolean showMembers) {
        this.context = context;
        this.showMembers = showMembers;
    }

    public void setList(List<HousesBean> list) {
        this.list = list == null ? new ArrayList<HousesBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HousesBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Turns null or empty into an empty string, so the concatenations below never print the word
     * null.
     */
    private static String text(String value) {
        return BaseUtils.isEmpty(value) ? "" : value;
    }

    /**
     * 小区 + 房号（无房号时用栋座、单元和房间序号）
     */
    public static String roomText(HousesBean house) {
        // The room name wins when it is present. Otherwise the build name, the unit number with
        // the 单元 suffix and the room sign are joined. Example: no room name, build 3栋, unit 2,
        // sign 301 and community Park give "Park 3栋2单元301".
        String room = !BaseUtils.isEmpty(house.getRoomName()) ? house.getRoomName()
                : text(house.getBuildName()) + (BaseUtils.isEmpty(house.getUnitSNum()) ? "" : house.getUnitSNum() + "单元")
                + text(house.getRoomSign());
        // trim drops the separating space when the community name is empty. With every field empty
        // the result is an empty string.
        return (text(house.getCommName()) + " " + room).trim();
    }

    /**
     * Lines appear only for non-empty fields, in owner, tenant, member order. A newline is added
     * only when text already precedes it, so there is never a leading blank line. The bracketed
     * mobile number is shown only next to an owner name.
     */
    private static String membersText(HousesBean house) {
        StringBuilder sb = new StringBuilder();
        if (!BaseUtils.isEmpty(house.getCustName())) {
            sb.append("业主：").append(house.getCustName());
            if (!BaseUtils.isEmpty(house.getCustMobile())) {
                sb.append("（").append(house.getCustMobile()).append("）");
            }
        }
        if (!BaseUtils.isEmpty(house.getTenantName())) {
            sb.append(sb.length() > 0 ? "\n" : "").append("租户：").append(house.getTenantName());
        }
        if (!BaseUtils.isEmpty(house.getMemberName())) {
            sb.append(sb.length() > 0 ? "\n" : "").append("成员：").append(house.getMemberName());
        }
        return sb.toString();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_house, parent, false);
        }
        // The state text is cleared for houses that are not current, because a recycled row may
        // still show 当前房屋 from an earlier house.
        HousesBean house = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(roomText(house));
        ((TextView) convertView.findViewById(R.id.tv_detail)).setText(showMembers ? membersText(house)
                : (BaseUtils.isEmpty(house.getCustName()) ? "" : "业主：" + house.getCustName()));
        ((TextView) convertView.findViewById(R.id.tv_state)).setText(house.isCurr() ? "当前房屋" : "");
        return convertView;
    }
}
