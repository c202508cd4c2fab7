/*
 * Common base for the order page panels; it only passes the context, parent and layout to
 * BaseViewDelegate.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public abstract class BaseOrderPanel extends BaseViewDelegate
{
    
    protected BaseOrderPanel(Context context,
            ViewGroup parent, @LayoutRes int layoutId)
    {
        super(context,parent,layoutId);
    }
}
