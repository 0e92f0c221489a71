/*
 * Base presenter for the rent and sell forms, holding the chosen room tags, the listing being
 * edited and the floor and lift strings built from picker columns. initForm must run first: it
 * sets up the view and, when the intent carries a listing, copies the shared fields into the view,
 * the inherited community and images, and selectedTags. setTagSetting shows the server's tag list
 * and then the already chosen tags, so it only shows old tags when initForm or setSelectedTags has
 * filled selectedTags beforehand.
 */
package tw.solvetro.android.ui.LeaseNew;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.Lease.LeaseHouseDetailBean;
import tw.solvetro.android.bean.Lease.LeaseMarkBean;
import tw.solvetro.android.utils.BaseUtils;

/**
 * The rent and sell forms: besides the community and pictures, the room tags offered by the server
 * and the ones chosen.
 */
abstract class LeaseHouseFormPresenter<V extends LeaseFormContract.HouseView> extends LeaseFormPresenter<V> {

    /**
     * Never null: setSelectedTags turns null into an empty list, and initForm only replaces it
     * with a copy of a non-null tag list.
     */
    protected List<LeaseMarkBean> selectedTags = new ArrayList<>();
    /** The listing being edited (LEASE_DETAIL), or null for a new one. */
    protected LeaseHouseDetailBean editing;
    /**
     * Stays "" until the floor picker or an edited listing sets it; lift below follows the same
     * rule.
     */
    protected String floor = "";
    protected String lift = "";

    LeaseHouseFormPresenter(V view) {
        super(view);
    }

    /**
     * Returns "" for any value BaseUtils.isEmpty reports empty and the value unchanged otherwise,
     * so the view setters get "" rather than an empty marker.
     */
    protected static String text(String value) {
        return BaseUtils.isEmpty(value) ? "" : value;
    }

    /**
     * Concatenates the parts with no separator after passing each through text, e.g. ("5", "/",
     * "12") gives "5/12".
     */
    protected static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(text(part));
        }
        return sb.toString();
    }

    /**
     * Sets up the form and, when a listing is being edited, fills in the fields the rent and sell forms
     * share; each form then fills in its own.
     */
    protected void initForm(Intent intent) {
        view.initActionBar();
        view.initListener();
        view.initRecyclerView();
        // editing stays null both when there is no intent and when it has no LEASE_DETAIL extra,
        // which keeps the form in new-listing mode.
        editing = intent == null ? null : (LeaseHouseDetailBean) intent.getSerializableExtra(LeaseHouseDetailActivity.LEASE_DETAIL);
        if (editing != null) {
            // The community is rebuilt from the listing's id and name alone, so a later submit has
            // the id without the user picking the community again.
            community = new CommunityBean();
            community.setId(editing.getCommunityId());
            community.setCommName(editing.getCommName());
            view.setTvCommunityText(editing.getCommName());
            view.setEdTitleText(text(editing.getTitle()));
            view.setEdAddressText(text(editing.getAddress()));
            view.setEdAreaText(BaseUtils.doubleTrans1(editing.getRLArea()));
            view.setTvHouseTypeText(text(editing.getHouseType()));
            view.setTvOrientationText(text(editing.getOrientation()));
            // Floor and lift are kept in the fields as well as shown, so an unchanged listing
            // sends its stored values back unless the picker is used again.
            floor = text(editing.getFloor());
            view.setTvFloorText(floor);
            lift = text(editing.getLift());
            view.setTvLiftText(lift);
            view.setTvRenovationText(text(editing.getRenovation()));
            view.setTvUsePropertyText(text(editing.getUseType()));
            view.setEdNameText(text(editing.getLinkName()));
            view.setEdMobileText(text(editing.getLinkPhone()));
            view.setEtDescriptionText(text(editing.getRoomRemark()));
            if (editing.getTags() != null) {
                // A copy, so the tag list is held apart from the listing bean's own list.
                selectedTags = new ArrayList<>(editing.getTags());
            }
            // Pictures come from the listing's comma-separated img value; split drops blank items
            // and set keeps at most the first 9.
            images.set(LeaseImageList.split(editing.getImg()));
        }
    }

    public void setFloor(String floor, String allFloor, String third) {
        this.floor = join(floor, allFloor, third);
    }

    public void setLift(String lift, String second, String third) {
        this.lift = join(lift, second, third);
    }

    public void setSelectedTags(List<LeaseMarkBean> tags) {
        // Keeps the caller's list itself rather than a copy.
        selectedTags = tags == null ? new ArrayList<LeaseMarkBean>() : tags;
    }

    public void setTagSetting(String json) {
        List<LeaseMarkBean> tags = null;
        try {
            // Gson returns null for a null or empty string and throws JsonSyntaxException for
            // malformed text; both cases end in an empty tag list being shown.
            tags = new Gson().fromJson(json, new TypeToken<List<LeaseMarkBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            tags = null;
        }
        view.setRoomTagList(tags == null ? new ArrayList<LeaseMarkBean>() : tags);
        // Old tags are pushed to the view only after the full tag list, and only when some were
        // chosen.
        if (!selectedTags.isEmpty()) {
            view.setOldTagsList(selectedTags);
        }
    }
}
