package tw.solvetro.android.view;

/**
 * 为 ConvenientBanner 的每一页创建一个 Holder
 */
public interface CBViewHolderCreator<T> {
    T createHolder();
}
