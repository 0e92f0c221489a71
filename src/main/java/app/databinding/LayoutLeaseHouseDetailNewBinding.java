/*
 * Exposes every id-bearing view of layout_lease_house_detail_new as a public field: a banner area
 * with its Banner and indicator, a back image, title, amount and unit texts, a column of detail
 * texts, a RecyclerView, remark and transfer-time containers, and contact and modify texts. The
 * constructor fills a 26-slot array in one tree walk and casts slots 1 to 25 into these fields,
 * with the LinearLayout root at slot 0. The caller writes every text and sets every adapter
 * itself. The dirty-flag cycle only marks and clears a single bit.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import tellavel.cust.android.R;

/**
 * Holds the views of layout layout_lease_house_detail_new.
 * No variables are declared, so binding sets nothing on the views.
 */
public class LayoutLeaseHouseDetailNewBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twenty-five ids take slots 1 to 25 with the root at 0, so mapBindings is asked for 26.
        // Adding an id means adding a slot, raising that count and casting the new slot in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_banner, 1);
        sViewsWithIds.put(R.id.banner, 2);
        sViewsWithIds.put(R.id.ll_indicator, 3);
        sViewsWithIds.put(R.id.iv_back, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.tv_amount, 6);
        sViewsWithIds.put(R.id.tv_unit, 7);
        sViewsWithIds.put(R.id.tv_unit_price, 8);
        sViewsWithIds.put(R.id.tv_pub_date, 9);
        sViewsWithIds.put(R.id.tv_community, 10);
        sViewsWithIds.put(R.id.tv_house_type, 11);
        sViewsWithIds.put(R.id.tv_area, 12);
        sViewsWithIds.put(R.id.tv_orientation, 13);
        sViewsWithIds.put(R.id.tv_floor, 14);
        sViewsWithIds.put(R.id.tv_renovation, 15);
        sViewsWithIds.put(R.id.tv_lift, 16);
        sViewsWithIds.put(R.id.tv_user, 17);
        sViewsWithIds.put(R.id.ll_tran_time, 18);
        sViewsWithIds.put(R.id.tv_tran_time, 19);
        sViewsWithIds.put(R.id.tv_build_age, 20);
        sViewsWithIds.put(R.id.rv_mark, 21);
        sViewsWithIds.put(R.id.ll_room_remark, 22);
        sViewsWithIds.put(R.id.tv_room_remark, 23);
        sViewsWithIds.put(R.id.tv_contact, 24);
        sViewsWithIds.put(R.id.tv_modify, 25);
    }

    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final com.youth.banner.Banner banner;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout llIndicator;
    @NonNull
    public final LinearLayout llRoomRemark;
    @NonNull
    public final LinearLayout llTranTime;
    @NonNull
    public final RelativeLayout rlBanner;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvMark;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView tvArea;
    @NonNull
    public final TextView tvBuildAge;
    @NonNull
    public final TextView tvCommunity;
    @NonNull
    public final TextView tvContact;
    @NonNull
    public final TextView tvFloor;
    @NonNull
    public final TextView tvHouseType;
    @NonNull
    public final TextView tvLift;
    @NonNull
    public final TextView tvModify;
    @NonNull
    public final TextView tvOrientation;
    @NonNull
    public final TextView tvPubDate;
    @NonNull
    public final TextView tvRenovation;
    @NonNull
    public final TextView tvRoomRemark;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvTranTime;
    @NonNull
    public final TextView tvUnit;
    @NonNull
    public final TextView tvUnitPrice;
    @NonNull
    public final TextView tvUser;
    @NonNull
    private final LinearLayout mboundView0;

    public LayoutLeaseHouseDetailNewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One walk of the tree under root fills all 26 slots. The fields below are read by fixed
        // index, so each cast's index must match the number in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root carries the marker tag that bind tests, and it is cleared here once
        // mapping is done.
        this.mboundView0.setTag(null);
        this.rlBanner = (RelativeLayout) bindings[1];
        this.banner = (com.youth.banner.Banner) bindings[2];
        this.llIndicator = (LinearLayout) bindings[3];
        this.ivBack = (ImageView) bindings[4];
        this.tvTitle = (TextView) bindings[5];
        this.tvAmount = (TextView) bindings[6];
        this.tvUnit = (TextView) bindings[7];
        this.tvUnitPrice = (TextView) bindings[8];
        this.tvPubDate = (TextView) bindings[9];
        this.tvCommunity = (TextView) bindings[10];
        this.tvHouseType = (TextView) bindings[11];
        this.tvArea = (TextView) bindings[12];
        this.tvOrientation = (TextView) bindings[13];
        this.tvFloor = (TextView) bindings[14];
        this.tvRenovation = (TextView) bindings[15];
        this.tvLift = (TextView) bindings[16];
        this.tvUser = (TextView) bindings[17];
        this.llTranTime = (LinearLayout) bindings[18];
        this.tvTranTime = (TextView) bindings[19];
        this.tvBuildAge = (TextView) bindings[20];
        // Cast to the support-library RecyclerView. A layout using a different RecyclerView class
        // would fail here.
        this.rvMark = (android.support.v7.widget.RecyclerView) bindings[21];
        this.llRoomRemark = (LinearLayout) bindings[22];
        this.tvRoomRemark = (TextView) bindings[23];
        this.tvContact = (TextView) bindings[24];
        this.tvModify = (TextView) bindings[25];
        setRootTag(root);
        // Sets bit 0x1 and schedules a rebind. Since executeBindings writes nothing, this rebind
        // leaves all 25 views as inflated.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending from construction until the scheduled pass clears the flag, whatever the
            // views show.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Rejects every id. The layout declares no variables, so data for these views must be set
        // through the fields.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A scheduled or forced pass ends here and changes no view. Only the flag is reset to
            // 0.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutLeaseHouseDetailNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutLeaseHouseDetailNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates inside DataBindingUtil, which builds the binding for this layout id. With
        // attachToRoot true, the layout is added to root at once.
        return DataBindingUtil.<LayoutLeaseHouseDetailNewBinding>inflate(inflater, R.layout.layout_lease_house_detail_new, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutLeaseHouseDetailNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutLeaseHouseDetailNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A parentless inflate, followed by the tag check in bind.
        return bind(inflater.inflate(R.layout.layout_lease_house_detail_new, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutLeaseHouseDetailNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutLeaseHouseDetailNewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The marker string names this layout. A view inflated from layout_lease_house_detail
        // carries a different marker, so it is refused here and never cast into these fields.
        if (!"layout/layout_lease_house_detail_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutLeaseHouseDetailNewBinding(bindingComponent, view);
    }
}
