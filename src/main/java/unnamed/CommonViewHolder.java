package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Wraps one row view. Child views found by id are cached, and every setter returns this for
 * chaining.
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private View itemView;
    private SparseArray<View> views;

    public CommonViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        views = new SparseArray<>();
    }

    public static CommonViewHolder createFromView(Context context, View itemView) {
        return new CommonViewHolder(context, itemView);
    }

    public static CommonViewHolder createFromLayout(Context context, ViewGroup itemView,
                                                    int layoutId) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        View layout = LayoutInflater.from(context).inflate(layoutId, itemView, false);
        return new CommonViewHolder(context, layout);
    }

    /**
     * The cast is unchecked: a wrong target type fails with ClassCastException at the caller. An
     * id that is not found caches null, so the lookup is repeated next time.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return itemView;
    }

    public CommonViewHolder setText2(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public CommonViewHolder setImageResource2(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    public CommonViewHolder setImageBitmap2(int viewId, Bitmap bitmap) {
        ((ImageView) getView(viewId)).setImageBitmap(bitmap);
        return this;
    }

    public CommonViewHolder setImageDrawable2(int viewId, Drawable drawable) {
        ((ImageView) getView(viewId)).setImageDrawable(drawable);
        return this;
    }

    public CommonViewHolder setBackgroundColor2(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public CommonViewHolder setBackgroundResource2(int viewId, int resId) {
        View view = getView(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    public CommonViewHolder setTextColor2(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public CommonViewHolder setTextColorRes(int viewId, int textColorRes) {
        TextView view = getView(viewId);
        // The colour resource is resolved through the holder's context.
        view.setTextColor(context.getResources().getColor(textColorRes));
        return this;
    }

    /**
     * Lint is suppressed because setAlpha is only called behind the runtime API check below.
     */
    @SuppressLint("NewApi")
    public CommonViewHolder setAlpha2(int viewId, float value) {
        if (Build.VERSION.SDK_INT >= 11) {
            getView(viewId).setAlpha(value);
        } else {
            // Pre-honeycomb hack to set Alpha value
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0); // Make animation instant
            alpha.setFillAfter(true); // Tell it to persist after the animation ends
            getView(viewId).startAnimation(alpha);
        }
        return this;
    }

    public CommonViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // false means GONE, not INVISIBLE, so the hidden view takes no space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonViewHolder setImageUrl(int viewId, String url) {
        SimpleDraweeView imageView = getView(viewId);
        FrescoImageHelper.displayImageDefault(imageView, url, "");
        return this;
    }

    public CommonViewHolder setAdapter2(int viewId, ListAdapter adapter) {
        ListView view = getView(viewId);
        view.setAdapter(adapter);
        return this;
    }

    public CommonViewHolder linkify(int viewId) {
        TextView view = getView(viewId);
        // Links URLs, emails, phone numbers and addresses in the text already set. Text set later
        // is not linked.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    public CommonViewHolder setTypeface(Typeface typeface, int... viewIds) {
        for (int viewId : viewIds) {
            TextView view = getView(viewId);
            view.setTypeface(typeface);
            // The OR keeps the existing paint flags and adds subpixel text positioning.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public CommonViewHolder setProgress2(int viewId, int progress) {
        ((ProgressBar) getView(viewId)).setProgress(progress);
        return this;
    }

    public CommonViewHolder setProgressMax(int viewId, int progress, int max) {
        ProgressBar view = (ProgressBar) getView(viewId);
        // Max is set before progress, so the new value is not clamped to the old max.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    public CommonViewHolder setMax2(int viewId, int max) {
        ((ProgressBar) getView(viewId)).setMax(max);
        return this;
    }

    public CommonViewHolder setRating2(int viewId, float rating) {
        ((RatingBar) getView(viewId)).setRating(rating);
        return this;
    }

    public CommonViewHolder setRatingMax(int viewId, float rating, int max) {
        RatingBar view = (RatingBar) getView(viewId);
        // Max is set before the rating, so the rating is applied against the new max.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    public CommonViewHolder setTag2(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    public CommonViewHolder setKeyedTag(int viewId, int key, Object tag) {
        View view = getView(viewId);
        // View.setTag(int, Object) needs key to be an app resource id; other keys throw
        // IllegalArgumentException.
        view.setTag(key, tag);
        return this;
    }

    public CommonViewHolder setChecked2(int viewId, boolean checked) {
        // The view must implement Checkable, or the cast throws.
        Checkable view = (Checkable) getView(viewId);
        view.setChecked(checked);
        return this;
    }

    /**
     * 关于事件的
     */
    public CommonViewHolder setOnClickListener2(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public CommonViewHolder setOnTouchListener2(int viewId, View.OnTouchListener listener) {
        View view = getView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    public CommonViewHolder setOnLongClickListener2(int viewId, View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

}
