package unnamed;

/**
 * Base of the row holders that BaseListAdapter keeps in each row view's tag.
 */
public class BaseViewHolder {
}
