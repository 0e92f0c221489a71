package tw.solvetro.android.ui.LeaseNew;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.Lease.LeaseMarkBean;
import tw.solvetro.android.utils.BaseUtils;

/**
 * The rent and sell forms: besides the community and pictures, the room tags offered by the server
 * and the ones chosen.
 */
abstract class LeaseHouseFormPresenter<V extends LeaseFormContract.HouseView> extends LeaseFormPresenter<V> {

    protected List<LeaseMarkBean> selectedTags = new ArrayList<>();

    LeaseHouseFormPresenter(V view) {
        super(view);
    }

    protected static String text(String value) {
        return BaseUtils.isEmpty(value) ? "" : value;
    }

    protected static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(text(part));
        }
        return sb.toString();
    }

    public void setSelectedTags(List<LeaseMarkBean> tags) {
        selectedTags = tags == null ? new ArrayList<LeaseMarkBean>() : tags;
    }

    public void setTagSetting(String json) {
        List<LeaseMarkBean> tags = null;
        try {
            tags = new Gson().fromJson(json, new TypeToken<List<LeaseMarkBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            tags = null;
        }
        view.setRoomTagList(tags == null ? new ArrayList<LeaseMarkBean>() : tags);
        if (!selectedTags.isEmpty()) {
            view.setOldTagsList(selectedTags);
        }
    }
}
