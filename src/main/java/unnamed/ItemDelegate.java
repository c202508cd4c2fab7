package unnamed;

/**
 * One row type: its layout, which items it accepts, and how it binds them.
 */
public interface ItemDelegate<T> {
    /**
     * 单列Item的布局ID
     */
    int getItemViewLayoutId();

    /**
     * 判断是否是该Item的数据
     */
    boolean isForViewType(T item, int position);


    /**
     * 绑定数据
     */
    void convert(CommonViewHolder holder, T item, int position);
}
