/*
 * Wraps the fragment_user view tree so callers reach twenty-four id-bearing views under a
 * ScrollView root as typed fields. The static table gives each id a slot from 1 to 24, and the
 * constructor fills a twenty-five-slot array via mapBindings and casts each slot into its final
 * field. The dirty flag starts set, invalidateAll schedules a rebind, and executeBindings only
 * clears the flag because no variables or includes exist.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import tellavel.cust.android.R;

/**
 * Holds the views of layout fragment_user.
 * No variables are declared, so binding sets nothing on the views.
 */
public class UserFragmentBinding extends ViewDataBinding {

    /**
     * Null because fragment_user includes no other binding layouts.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is left for the root, so ids take slots 1 to 24; the four order-type items
        // alternate with the pending icons across slots 13 to 20.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_info_layout, 1);
        sViewsWithIds.put(R.id.head_image, 2);
        sViewsWithIds.put(R.id.nickname_text, 3);
        sViewsWithIds.put(R.id.phone_text, 4);
        sViewsWithIds.put(R.id.login_button, 5);
        sViewsWithIds.put(R.id.user_detail_item, 6);
        sViewsWithIds.put(R.id.community_item, 7);
        sViewsWithIds.put(R.id.community_name_text, 8);
        sViewsWithIds.put(R.id.address_text, 9);
        sViewsWithIds.put(R.id.house_item, 10);
        sViewsWithIds.put(R.id.house_user_item, 11);
        sViewsWithIds.put(R.id.report_history_item, 12);
        sViewsWithIds.put(R.id.order_type1_item, 13);
        sViewsWithIds.put(R.id.pending_pay_icon, 14);
        sViewsWithIds.put(R.id.order_type2_item, 15);
        sViewsWithIds.put(R.id.pending_receive_icon, 16);
        sViewsWithIds.put(R.id.order_type3_item, 17);
        sViewsWithIds.put(R.id.pending_service_icon, 18);
        sViewsWithIds.put(R.id.order_type4_item, 19);
        sViewsWithIds.put(R.id.pending_review_icon, 20);
        sViewsWithIds.put(R.id.shop_cart_item, 21);
        sViewsWithIds.put(R.id.store_up_item, 22);
        sViewsWithIds.put(R.id.service_item, 23);
        sViewsWithIds.put(R.id.about_item, 24);
    }

    /**
     * Read and written only under this object's monitor; any nonzero value means a rebind is
     * pending, and -1 marks the binding dirty from construction.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout aboutItem;
    @NonNull
    public final TextView addressText;
    @NonNull
    public final LinearLayout communityItem;
    @NonNull
    public final TextView communityNameText;
    /**
     * The full class name is used because this view type is not imported; the view at head_image
     * must be a CircularImage or the cast throws.
     */
    @NonNull
    public final tw.solvetro.android.view.CircularImage headImage;
    @NonNull
    public final LinearLayout houseItem;
    @NonNull
    public final LinearLayout houseUserItem;
    @NonNull
    public final Button loginButton;
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final LinearLayout orderType1Item;
    @NonNull
    public final LinearLayout orderType2Item;
    @NonNull
    public final LinearLayout orderType3Item;
    @NonNull
    public final LinearLayout orderType4Item;
    @NonNull
    public final ImageView pendingPayIcon;
    @NonNull
    public final ImageView pendingReceiveIcon;
    @NonNull
    public final ImageView pendingReviewIcon;
    @NonNull
    public final ImageView pendingServiceIcon;
    @NonNull
    public final TextView phoneText;
    @NonNull
    public final LinearLayout reportHistoryItem;
    @NonNull
    public final LinearLayout serviceItem;
    @NonNull
    public final LinearLayout shopCartItem;
    @NonNull
    public final LinearLayout storeUpItem;
    @NonNull
    public final LinearLayout userDetailItem;
    @NonNull
    public final LinearLayout userInfoLayout;
    /**
     * The root here is a ScrollView, so the layout's outermost element must be one for the cast at
     * slot 0 to succeed.
     */
    @NonNull
    private final ScrollView mboundView0;

    public UserFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Twenty-five slots: the root plus the twenty-four ids; the count must stay above the
        // highest index in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the plain tag that bind checked; setRootTag below records this binding on the
        // root.
        this.mboundView0.setTag(null);
        this.userInfoLayout = (LinearLayout) bindings[1];
        this.headImage = (tw.solvetro.android.view.CircularImage) bindings[2];
        this.nicknameText = (TextView) bindings[3];
        this.phoneText = (TextView) bindings[4];
        this.loginButton = (Button) bindings[5];
        this.userDetailItem = (LinearLayout) bindings[6];
        this.communityItem = (LinearLayout) bindings[7];
        this.communityNameText = (TextView) bindings[8];
        this.addressText = (TextView) bindings[9];
        this.houseItem = (LinearLayout) bindings[10];
        this.houseUserItem = (LinearLayout) bindings[11];
        this.reportHistoryItem = (LinearLayout) bindings[12];
        this.orderType1Item = (LinearLayout) bindings[13];
        // Slots 13 to 20 alternate item and icon, so each cast below depends on that ordering in
        // sViewsWithIds.
        this.pendingPayIcon = (ImageView) bindings[14];
        this.orderType2Item = (LinearLayout) bindings[15];
        this.pendingReceiveIcon = (ImageView) bindings[16];
        this.orderType3Item = (LinearLayout) bindings[17];
        this.pendingServiceIcon = (ImageView) bindings[18];
        this.orderType4Item = (LinearLayout) bindings[19];
        this.pendingReviewIcon = (ImageView) bindings[20];
        this.shopCartItem = (LinearLayout) bindings[21];
        this.storeUpItem = (LinearLayout) bindings[22];
        this.serviceItem = (LinearLayout) bindings[23];
        this.aboutItem = (LinearLayout) bindings[24];
        setRootTag(root);
        // Starts a first rebind, so hasPendingBindings is true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Reset to 1 rather than -1; both read as dirty, since only comparisons with zero are
            // made.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, the layout having no variables to accept.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, as no expressions exist to evaluate.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static UserFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The explicit type argument fixes the return type of the generic inflate, so no cast is
        // needed.
        return DataBindingUtil.<UserFragmentBinding>inflate(inflater, R.layout.fragment_user, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static UserFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then runs the same tag check as bind.
        return bind(inflater.inflate(R.layout.fragment_user, null, false), bindingComponent);
    }

    @NonNull
    public static UserFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for fragment_user is accepted; an untagged view fails too, since
        // equals returns false for null.
        if (!"layout/fragment_user_0".equals(view.getTag())) {
            // The message carries the tag found, or null when the view has none.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserFragmentBinding(bindingComponent, view);
    }
}
