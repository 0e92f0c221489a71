package tw.solvetro.android.view;

/**
 * ConvenientBanner 的页面点击监听
 */
public interface BannerItemClickListener {
    /**
     * @param position 被点击页面在数据列表中的位置
     */
    void onItemClick(int position);
}
