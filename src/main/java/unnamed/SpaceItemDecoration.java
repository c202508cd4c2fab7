package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration
            extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    /**
     * Offsets depend on fixed layout positions: every item gets space below except position 2.
     * Only position 1 gets space on its left.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        outRect.left = 0;
        outRect.bottom = space;
        if (parent.getChildLayoutPosition(view) == 1) {
            outRect.left = space;
        }

        if (parent.getChildLayoutPosition(view) == 2) {
            outRect.bottom = 0;
        }
    }
}
