/*
 * Translates between root-view tag strings, layout resource ids and generated binding classes for
 * the data binding runtime. A tag such as "layout/item_index_0" goes through getLayoutId to
 * R.layout.item_index, and that id goes through the single-View getDataBinder to
 * ItemIndexBinding.bind, which builds the binding around the already-inflated root. Both lookups
 * are plain switches over constants with no shared state, so they can be called in either order on
 * any instance. convertBrIdToString separately maps a numeric BR id to its name through a table
 * held in a nested class and loaded on first use.
 */
package android.databinding;

import android.view.View;

import tellavel.cust.android.R;

import app.databinding.FragmentShopNewBinding;
import app.databinding.LayoutStoreHomeNewBinding;
import app.databinding.ShopAddressManagerBinding;
import app.databinding.LayoutPayShopBinding;
import app.databinding.ActivityStoreupNewBinding;
import app.databinding.ActivityMoreGoodsBinding;
import app.databinding.GoodsListBinding;
import app.databinding.GoodsCommentBinding;
import app.databinding.ExpressProcessBinding;
import app.databinding.ShopOrderDetailBinding;
import app.databinding.PopSelectPhoneBinding;
import app.databinding.MyOrderBinding;
import app.databinding.PopDeliverTypeBinding;
import app.databinding.ActivityMakeOrderBinding;
import app.databinding.ShopCartBinding;
import app.databinding.ItemOpenListBinding;
import app.databinding.UserProvingBinding;
import app.databinding.UserFragmentBinding;
import app.databinding.FragmentLeaseNewBinding;
import app.databinding.ActivityLeaseParkingLotBinding;
import app.databinding.LeaseSellBinding;
import app.databinding.ActivityLeaseRentBinding;
import app.databinding.LayoutLeaseHouseDetailNewBinding;
import app.databinding.LeaseListBinding;
import app.databinding.LeaseMoreBinding;
import app.databinding.LeaseOwnerBinding;
import app.databinding.ActivityLeaseBinding;
import app.databinding.ItemPaymentBinding;
import app.databinding.RepairDetailBinding;
import app.databinding.ActivityAllworkBinding;
import app.databinding.DialogPhoneListBinding;
import app.databinding.ItemPaymentDetailBinding;
import app.databinding.ItemPreventBinding;
import app.databinding.ItemReviewsBinding;
import app.databinding.ItemShareKeyBinding;
import app.databinding.ItemWhiteBinding;
import app.databinding.LayoutLeaseHouseDetailBinding;
import app.databinding.PopSelectCameraBinding;
import app.databinding.ActivityAccuseBinding;
import app.databinding.AlertDialogBinding;
import app.databinding.SelectDialogBinding;
import app.databinding.ActivityAccuseCommitBinding;
import app.databinding.ActivityCommentBinding;
import app.databinding.ActivityFlOpenBinding;
import app.databinding.ActivityHousesLeaseMainBinding;
import app.databinding.ActivityLeadBinding;
import app.databinding.ActivityMyPostBinding;
import app.databinding.NewWebViewBinding;
import app.databinding.OpenDoorBinding;
import app.databinding.PostDetailsBinding;
import app.databinding.ProtocolBinding;
import app.databinding.QrCodeBinding;
import app.databinding.ShareKeyBinding;
import app.databinding.ActivityVideoBinding;
import app.databinding.DialogBluetoothBinding;
import app.databinding.DialogDouduGuardBinding;
import app.databinding.DialogOpenListBinding;
import app.databinding.DialogPreventBinding;
import app.databinding.DialogRshGuardBinding;
import app.databinding.DialogShareBinding;
import app.databinding.DialogWebviewBinding;
import app.databinding.IncludeNoContentBinding;
import app.databinding.IncludeTitlebarBinding;
import app.databinding.ItemAccuseBinding;
import app.databinding.ItemCircletypeBinding;
import app.databinding.ItemImageBinding;
import app.databinding.ItemImageMarketItemBinding;
import app.databinding.ItemIndexBinding;
import app.databinding.ItemMyPostBinding;
import app.databinding.ItemNeighbourhoodBinding;
import app.databinding.ActivityInviteBinding;
import app.databinding.MyWebViewNewBinding;
import app.databinding.PictureBinding;

/**
 * Maps layout resource ids and root-view tags to their binding classes. A layout added here needs
 * a case in both getDataBinder(DataBindingComponent, View, int) and getLayoutId(String) plus its import, or it resolves in one direction
 * only.
 */
class DataBinderMapper {

    static final int TARGET_MIN_SDK = 14;

    /**
     * Holds no state. Every method works only from its arguments and from constants, so any
     * instance behaves like any other.
     */
    public DataBinderMapper() {

    }

    /**
     * Binds a single root view to the binding class of layout i, or returns null when i is not
     * listed. Case labels on R.layout fields compile only while those fields are compile-time
     * constants, as they are in an application module.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View views, int i) {
        // Each case passes the root view and the component to that binding class's static bind,
        // which wraps views that are already inflated instead of inflating new ones. A layout id
        // may label only one case: listing it twice fails compilation, and leaving it out makes
        // this method return null for that layout.
        switch (i) {
            // Case order has no effect on lookup because the switch jumps straight to the matching
            // label, so a new layout can be placed anywhere in the list.
            case R.layout.activity_accuse:
                return ActivityAccuseBinding.bind(views, bindingComponent);
            case R.layout.activity_accuse_commit:
                return ActivityAccuseCommitBinding.bind(views, bindingComponent);
            case R.layout.activity_comment:
                return ActivityCommentBinding.bind(views, bindingComponent);
            case R.layout.activity_fl_open:
                return ActivityFlOpenBinding.bind(views, bindingComponent);
            // activity_houses_lease_main has its own binding class, separate from the
            // activity_lease case further down. Each lease screen needs its own entry.
            case R.layout.activity_houses_lease_main:
                return ActivityHousesLeaseMainBinding.bind(views, bindingComponent);
            case R.layout.activity_lead:
                return ActivityLeadBinding.bind(views, bindingComponent);
            case R.layout.activity_invite:
                return ActivityInviteBinding.bind(views, bindingComponent);
            // activity_webview is served by MyWebViewNewBinding, while activity_newwebview below
            // maps to NewWebViewBinding. The two web view pairs cross over in name, so check both
            // before editing either.
            case R.layout.activity_webview:
                return MyWebViewNewBinding.bind(views, bindingComponent);
            case R.layout.activity_picture:
                return PictureBinding.bind(views, bindingComponent);
            case R.layout.activity_my_post:
                return ActivityMyPostBinding.bind(views, bindingComponent);
            // Binding class names do not always follow the layout name (activity_newwebview gives
            // NewWebViewBinding, item_image_item gives ItemImageBinding), so pair each case by
            // layout rather than by naming pattern.
            case R.layout.activity_newwebview:
                return NewWebViewBinding.bind(views, bindingComponent);
            case R.layout.activity_open_door:
                return OpenDoorBinding.bind(views, bindingComponent);
            case R.layout.activity_post_details:
                return PostDetailsBinding.bind(views, bindingComponent);
            case R.layout.activity_protocol:
                return ProtocolBinding.bind(views, bindingComponent);
            case R.layout.activity_qrcode:
                return QrCodeBinding.bind(views, bindingComponent);
            case R.layout.activity_share_key:
                return ShareKeyBinding.bind(views, bindingComponent);
            case R.layout.activity_video:
                return ActivityVideoBinding.bind(views, bindingComponent);
            case R.layout.dialog_bluetooth:
                return DialogBluetoothBinding.bind(views, bindingComponent);
            // The layout id is spelled doodu and the class DialogDouduGuardBinding. Keep each
            // spelling as it stands, because the id comes from the layout file name and the class
            // name from the generator.
            case R.layout.dialog_doodu_guard:
                return DialogDouduGuardBinding.bind(views, bindingComponent);
            case R.layout.dialog_open_list:
                return DialogOpenListBinding.bind(views, bindingComponent);
            case R.layout.dialog_prevent:
                return DialogPreventBinding.bind(views, bindingComponent);
            case R.layout.dialog_rsh_guard:
                return DialogRshGuardBinding.bind(views, bindingComponent);
            case R.layout.dialog_share:
                return DialogShareBinding.bind(views, bindingComponent);
            case R.layout.dialog_webview:
                return DialogWebviewBinding.bind(views, bindingComponent);
            // The include_ layouts are listed like whole screens, so a root inflated from one of
            // them on its own still resolves to its binding.
            case R.layout.include_no_content:
                return IncludeNoContentBinding.bind(views, bindingComponent);
            case R.layout.include_titlebar:
                return IncludeTitlebarBinding.bind(views, bindingComponent);
            case R.layout.item_accuse:
                return ItemAccuseBinding.bind(views, bindingComponent);
            case R.layout.item_circletype:
                return ItemCircletypeBinding.bind(views, bindingComponent);
            case R.layout.item_image_item:
                return ItemImageBinding.bind(views, bindingComponent);
            case R.layout.item_image_market_item:
                return ItemImageMarketItemBinding.bind(views, bindingComponent);
            case R.layout.item_index:
                return ItemIndexBinding.bind(views, bindingComponent);
            case R.layout.item_my_post:
                return ItemMyPostBinding.bind(views, bindingComponent);
            case R.layout.item_neighbourhood:
                return ItemNeighbourhoodBinding.bind(views, bindingComponent);
            case R.layout.item_open_list:
                return ItemOpenListBinding.bind(views, bindingComponent);
            // From here on the cases follow no alphabetical order, so search for a layout id
            // rather than scanning by position.
            case R.layout.dialog_phone_list:
                return DialogPhoneListBinding.bind(views, bindingComponent);
            case R.layout.activity_allwork:
                return ActivityAllworkBinding.bind(views, bindingComponent);
            // activity_repair_detail drops the Activity prefix in its class name,
            // RepairDetailBinding, unlike activity_allwork just above.
            case R.layout.activity_repair_detail:
                return RepairDetailBinding.bind(views, bindingComponent);
            case R.layout.item_payment:
                return ItemPaymentBinding.bind(views, bindingComponent);
            case R.layout.item_payment_detail:
                return ItemPaymentDetailBinding.bind(views, bindingComponent);
            case R.layout.item_prevent:
                return ItemPreventBinding.bind(views, bindingComponent);
            case R.layout.item_reviews:
                return ItemReviewsBinding.bind(views, bindingComponent);
            case R.layout.item_share_key:
                return ItemShareKeyBinding.bind(views, bindingComponent);
            case R.layout.item_white:
                return ItemWhiteBinding.bind(views, bindingComponent);
            // layout_lease_house_detail and layout_lease_house_detail_new further down are
            // separate ids with separate binding classes. Each case here returns only its own
            // class.
            case R.layout.layout_lease_house_detail:
                return LayoutLeaseHouseDetailBinding.bind(views, bindingComponent);
            case R.layout.pop_select_camera:
                return PopSelectCameraBinding.bind(views, bindingComponent);
            case R.layout.alert_dialog:
                return AlertDialogBinding.bind(views, bindingComponent);
            case R.layout.select_dialog:
                return SelectDialogBinding.bind(views, bindingComponent);
            // The shop layouts from here to fragment_shop_new mostly carry layout_ and _new in the
            // id but not in the class name. For example, layout_shop_cart_new gives
            // ShopCartBinding and layout_shop_make_order_new gives ActivityMakeOrderBinding, so
            // look up the class in each case.
            case R.layout.layout_shop_cart_new:
                return ShopCartBinding.bind(views, bindingComponent);
            case R.layout.layout_shop_make_order_new:
                return ActivityMakeOrderBinding.bind(views, bindingComponent);
            case R.layout.pop_deliver_type:
                return PopDeliverTypeBinding.bind(views, bindingComponent);
            case R.layout.layout_my_order_new:
                return MyOrderBinding.bind(views, bindingComponent);
            case R.layout.pop_select_phone:
                return PopSelectPhoneBinding.bind(views, bindingComponent);
            case R.layout.layout_shop_order_detail:
                return ShopOrderDetailBinding.bind(views, bindingComponent);
            case R.layout.layout_express_process:
                return ExpressProcessBinding.bind(views, bindingComponent);
            case R.layout.activity_goods_comment:
                return GoodsCommentBinding.bind(views, bindingComponent);
            case R.layout.activity_goods_list:
                return GoodsListBinding.bind(views, bindingComponent);
            case R.layout.activity_more_goods:
                return ActivityMoreGoodsBinding.bind(views, bindingComponent);
            case R.layout.activity_storeup_new:
                return ActivityStoreupNewBinding.bind(views, bindingComponent);
            case R.layout.layout_pay_shop:
                return LayoutPayShopBinding.bind(views, bindingComponent);
            case R.layout.layout_shop_address_manager_new:
                return ShopAddressManagerBinding.bind(views, bindingComponent);
            case R.layout.layout_store_home_new:
                return LayoutStoreHomeNewBinding.bind(views, bindingComponent);
            case R.layout.fragment_shop_new:
                return FragmentShopNewBinding.bind(views, bindingComponent);
            // In the lease group, activity_lease_owner, activity_lease_more and
            // activity_lease_sell drop the Activity prefix in their classes, while
            // activity_lease_rent and activity_lease_parking_lot keep it.
            case R.layout.activity_lease:
                return ActivityLeaseBinding.bind(views, bindingComponent);
            case R.layout.activity_lease_owner:
                return LeaseOwnerBinding.bind(views, bindingComponent);
            case R.layout.activity_lease_more:
                return LeaseMoreBinding.bind(views, bindingComponent);
            case R.layout.layout_lease_list:
                return LeaseListBinding.bind(views, bindingComponent);
            case R.layout.layout_lease_house_detail_new:
                return LayoutLeaseHouseDetailNewBinding.bind(views, bindingComponent);
            case R.layout.activity_lease_rent:
                return ActivityLeaseRentBinding.bind(views, bindingComponent);
            case R.layout.activity_lease_sell:
                return LeaseSellBinding.bind(views, bindingComponent);
            case R.layout.activity_lease_parking_lot:
                return ActivityLeaseParkingLotBinding.bind(views, bindingComponent);
            case R.layout.fragment_lease_new:
                return FragmentLeaseNewBinding.bind(views, bindingComponent);
            // fragment_user maps to UserFragmentBinding, with the two words in the reverse order
            // of the layout name.
            case R.layout.fragment_user:
                return UserFragmentBinding.bind(views, bindingComponent);
            case R.layout.activity_user_proving:
                return UserProvingBinding.bind(views, bindingComponent);
        }
        // Unlisted layout ids fall through to null, so callers must check the result before use.
        return null;
    }

    /**
     * Always returns null: no layout handled here is bound from several root views, so a caller
     * taking this path gets nothing to bind.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int i) {
        return null;
    }

    /**
     * Turns a root-view tag such as "layout/item_index_0" into its layout id. Returns 0 for a null
     * or unknown tag, which is never a valid resource id, so callers can test for 0.
     */
    int getLayoutId(String tag) {
        // A switch on a null String throws NullPointerException, so null must be screened out
        // before the switch.
        if (tag == null) {
            // Returning here keeps a null tag from reaching the switch. The result, 0, is the same
            // one an unmatched tag gets at the end, so callers cannot tell a null tag from an
            // unknown one.
            return 0;
        }
        // Case order does not matter, but each string must match the tag exactly, including the
        // "layout/" prefix and "_0" suffix. A typo silently yields 0 instead of a compile error.
        switch (tag) {
            // Worked trace: the tag "layout/item_index_0" returns R.layout.item_index. Passing
            // that id to getDataBinder with the tagged root view then returns
            // ItemIndexBinding.bind(root, component).
            case "layout/item_index_0":
                return R.layout.item_index;
            case "layout/item_my_post_0":
                return R.layout.item_my_post;
            case "layout/dialog_webview_0":
                return R.layout.dialog_webview;
            case "layout/activity_protocol_0":
                return R.layout.activity_protocol;
            case "layout/activity_fl_open_0":
                return R.layout.activity_fl_open;
            case "layout/dialog_bluetooth_0":
                return R.layout.dialog_bluetooth;
            case "layout/item_prevent_0":
                return R.layout.item_prevent;
            case "layout/item_circletype_0":
                return R.layout.item_circletype;
            case "layout/activity_post_details_0":
                return R.layout.activity_post_details;
            // The tag uses the layout file spelling doodu, not the Doudu of the class name. Only
            // the layout spelling matches here.
            case "layout/dialog_doodu_guard_0":
                return R.layout.dialog_doodu_guard;
            case "layout/include_titlebar_0":
                return R.layout.include_titlebar;
            case "layout/dialog_phone_list_0":
                return R.layout.dialog_phone_list;
            case "layout/activity_allwork_0":
                return R.layout.activity_allwork;
            case "layout/activity_repair_detail_0":
                return R.layout.activity_repair_detail;
            case "layout/item_payment_0":
                return R.layout.item_payment;
            case "layout/item_payment_detail_0":
                return R.layout.item_payment_detail;
            case "layout/activity_qrcode_0":
                return R.layout.activity_qrcode;
            case "layout/activity_open_door_0":
                return R.layout.activity_open_door;
            case "layout/activity_accuse_commit_0":
                return R.layout.activity_accuse_commit;
            case "layout/activity_my_post_0":
                return R.layout.activity_my_post;
            case "layout/activity_video_0":
                return R.layout.activity_video;
            case "layout/activity_comment_0":
                return R.layout.activity_comment;
            case "layout/item_reviews_0":
                return R.layout.item_reviews;
            case "layout/dialog_rsh_guard_0":
                return R.layout.dialog_rsh_guard;
            case "layout/dialog_open_list_0":
                return R.layout.dialog_open_list;
            case "layout/activity_lead_0":
                return R.layout.activity_lead;
            case "layout/activity_invite_0":
                return R.layout.activity_invite;
            // "layout/activity_webview_0" gives R.layout.activity_webview, which getDataBinder
            // turns into MyWebViewNewBinding. "layout/activity_newwebview_0" further down leads to
            // NewWebViewBinding instead.
            case "layout/activity_webview_0":
                return R.layout.activity_webview;
            case "layout/activity_picture_0":
                return R.layout.activity_picture;
            case "layout/activity_share_key_0":
                return R.layout.activity_share_key;
            case "layout/item_image_market_item_0":
                return R.layout.item_image_market_item;
            // "layout/item_image_item_0" gives R.layout.item_image_item, which getDataBinder turns
            // into ItemImageBinding. There is no class named after the full layout name.
            case "layout/item_image_item_0":
                return R.layout.item_image_item;
            case "layout/item_open_list_0":
                return R.layout.item_open_list;
            case "layout/item_neighbourhood_0":
                return R.layout.item_neighbourhood;
            case "layout/activity_accuse_0":
                return R.layout.activity_accuse;
            case "layout/item_white_0":
                return R.layout.item_white;
            case "layout/activity_houses_lease_main_0":
                return R.layout.activity_houses_lease_main;
            case "layout/item_share_key_0":
                return R.layout.item_share_key;
            case "layout/item_accuse_0":
                return R.layout.item_accuse;
            case "layout/dialog_prevent_0":
                return R.layout.dialog_prevent;
            case "layout/activity_newwebview_0":
                return R.layout.activity_newwebview;
            case "layout/layout_lease_house_detail_0":
                return R.layout.layout_lease_house_detail;
            case "layout/pop_select_camera_0":
                return R.layout.pop_select_camera;
            case "layout/include_no_content_0":
                return R.layout.include_no_content;
            case "layout/dialog_share_0":
                return R.layout.dialog_share;
            case "layout/alert_dialog_0":
                return R.layout.alert_dialog;
            case "layout/select_dialog_0":
                return R.layout.select_dialog;
            // The shop tags keep the full layout name, prefix included, so the string reads
            // "layout/layout_shop_cart_new_0" with "layout" twice. Leaving out the inner "layout_"
            // would make the tag miss and return 0.
            case "layout/layout_shop_cart_new_0":
                return R.layout.layout_shop_cart_new;
            case "layout/layout_shop_make_order_new_0":
                return R.layout.layout_shop_make_order_new;
            case "layout/pop_deliver_type_0":
                return R.layout.pop_deliver_type;
            case "layout/layout_my_order_new_0":
                return R.layout.layout_my_order_new;
            case "layout/pop_select_phone_0":
                return R.layout.pop_select_phone;
            case "layout/layout_shop_order_detail_0":
                return R.layout.layout_shop_order_detail;
            case "layout/layout_express_process_0":
                return R.layout.layout_express_process;
            case "layout/activity_goods_comment_0":
                return R.layout.activity_goods_comment;
            case "layout/activity_goods_list_0":
                return R.layout.activity_goods_list;
            case "layout/activity_more_goods_0":
                return R.layout.activity_more_goods;
            case "layout/activity_storeup_new_0":
                return R.layout.activity_storeup_new;
            case "layout/layout_pay_shop_0":
                return R.layout.layout_pay_shop;
            case "layout/layout_shop_address_manager_new_0":
                return R.layout.layout_shop_address_manager_new;
            case "layout/layout_store_home_new_0":
                return R.layout.layout_store_home_new;
            case "layout/fragment_shop_new_0":
                return R.layout.fragment_shop_new;
            // "layout/activity_lease_0" is matched on the whole string, so it never captures tags
            // such as "layout/activity_lease_owner_0" that merely start the same way.
            case "layout/activity_lease_0":
                return R.layout.activity_lease;
            case "layout/activity_lease_owner_0":
                return R.layout.activity_lease_owner;
            case "layout/activity_lease_more_0":
                return R.layout.activity_lease_more;
            case "layout/layout_lease_list_0":
                return R.layout.layout_lease_list;
            case "layout/layout_lease_house_detail_new_0":
                return R.layout.layout_lease_house_detail_new;
            case "layout/activity_lease_rent_0":
                return R.layout.activity_lease_rent;
            case "layout/activity_lease_sell_0":
                return R.layout.activity_lease_sell;
            case "layout/activity_lease_parking_lot_0":
                return R.layout.activity_lease_parking_lot;
            case "layout/fragment_lease_new_0":
                return R.layout.fragment_lease_new;
            // The tag follows the layout name fragment_user, not the class name
            // UserFragmentBinding.
            case "layout/fragment_user_0":
                return R.layout.fragment_user;
            case "layout/activity_user_proving_0":
                return R.layout.activity_user_proving;
        }
        // Reached by any non-null tag that matches no case. This includes tags of layouts that
        // have no binding in getDataBinder.
        return 0;
    }

    /**
     * Index 0 gives "_all"; with a one-element table every other id, negative or not, gives null.
     */
    String convertBrIdToString(int id) {
        // Out-of-range ids yield null instead of throwing
        return id >= 0 && id < InnerBrLookup.sKeys.length ? InnerBrLookup.sKeys[id] : null;
    }

    /**
     * Nested holder, so the table is built only when convertBrIdToString(int) first touches it. Entries must stay in
     * id order, since convertBrIdToString(int) indexes the array directly.
     */
    private static class InnerBrLookup {
        /**
         * Appending a name here widens the range that convertBrIdToString accepts with no other
         * edit, because its bounds test reads sKeys.length on each call rather than a fixed count.
         */
        static String[] sKeys = new String[]{"_all"};
    }
}
