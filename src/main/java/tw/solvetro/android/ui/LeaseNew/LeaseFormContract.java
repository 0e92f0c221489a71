package tw.solvetro.android.ui.LeaseNew;

import java.util.List;

import tw.solvetro.android.bean.Lease.LeaseMarkBean;

/**
 * What the rent, sell and parking forms share on the view side: the community and the pictures;
 * the rent and sell forms also show the room tags.
 */
public interface LeaseFormContract {

    interface View {
        void toModifyImageActivity(List<String> imageList);

        void setModifyImageVisible(int visibility);

        void setImageBackground(String url);

        void toCameraView(int requestCode);

        void toSelectView(int requestCode, int selectImageCount);

        void setTvCommunityText(String text);

        void showMsg(String msg);
    }

    interface HouseView extends View {
        void setOldTagsList(List<LeaseMarkBean> oldTagsList);

        void setRoomTagList(List<LeaseMarkBean> roomTagList);
    }
}
