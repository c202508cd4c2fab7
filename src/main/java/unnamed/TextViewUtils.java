/*
 * View helpers that fill or hide TextViews from possibly empty strings, optionally through a
 * format string, plus small EditText, drawable, keyboard and sizing helpers. Each text setter
 * returns at once for a null view. The OrHide variants set GONE on empty text and show the view
 * otherwise, while the OrEmpty variants clear it to "". scrollAboveKeyboard attaches a layout
 * listener that scrolls the root view to keep a given view above the soft keyboard.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class TextViewUtils {

    public static void setTextOrHide(TextView tv, String text) {
        if(tv == null){
            return;
        }
        if (TextUtils.isEmpty(text)) {
            // GONE also frees the view's layout space, and the old text remains until the next
            // non-empty call.
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
        }
    }

    public static void setFormattedTextOrHide(TextView tv, String format, String text) {
        if(tv == null){
            return;
        }
        if (TextUtils.isEmpty(text)) {
            tv.setVisibility(View.GONE);
        } else {
            // Only text is passed to the format, so the format should need at most one
            // placeholder, such as "Price: %s".
            tv.setText(String.format(format, text));
            tv.setVisibility(View.VISIBLE);
        }
    }

    public static void setResFormattedTextOrHide(TextView tv, int format, String text) {
        if(tv == null){
            return;
        }
        if (TextUtils.isEmpty(text)) {
            tv.setVisibility(View.GONE);
        } else {
            // The format resource is resolved from the view's own context before formatting.
            tv.setText(String.format(tv.getContext().getString(format), text));
            tv.setVisibility(View.VISIBLE);
        }
    }

    public static void setTextOrEmpty(TextView textView, String text){
        if(textView == null){
            return;
        }
        if(TextUtils.isEmpty(text)){
            textView.setText("");
        }else{
            textView.setText(text);
        }
    }

    public static void setSpannableTextOrEmpty(TextView textView, SpannableString text) {
        if(textView == null){
            return;
        }

        // Checks only for null, so an empty SpannableString is set as it is.
        if(null == text){
            textView.setText("");
        }else {
            textView.setText(text);
        }
    }


    public static void setEditTextOrEmpty(EditText editText, String text) {
        if(editText == null){
            return;
        }

        if(TextUtils.isEmpty(text)){
            editText.setText("");
        }else {
            editText.setText(text);
        }
    }

    public static void setFormattedTextOrEmpty(TextView tv, String format, String text) {
        if(tv == null){
            return;
        }
        if (TextUtils.isEmpty(text)) {
            tv.setText("");
        } else {
            tv.setText(String.format(format, text));
        }
    }

    public static void setResFormattedTextOrEmpty(TextView tv, int format, String text) {
        if(tv == null){
            return;
        }
        if (TextUtils.isEmpty(text)) {
            tv.setText("");
        } else {
            tv.setText(String.format(tv.getContext().getString(format), text));
        }
    }

    public static void setResFormattedPairOrEmpty(TextView tv, int format, String text1, String text2) {
        if(tv == null){
            return;
        }
        // Both parts are required; if either is empty the whole view is cleared rather than
        // showing a half-filled format.
        if (TextUtils.isEmpty(text1) || TextUtils.isEmpty(text2)) {
            tv.setText("");
        } else {
            tv.setText(String.format(tv.getContext().getString(format), text1, text2));
        }
    }




    public static void setDrawableLeft(TextView tv, @NonNull Resources res, @DrawableRes int drawableId) {
        // The resource must resolve to a drawable, because the result is used directly on the next
        // line.
        Drawable drawable = ResourcesCompat.getDrawable(res, drawableId, null);
        // setCompoundDrawables draws nothing without bounds, so the bounds are first set to the
        // drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
    }


    /**
     * 软键盘弹出时滚动根视图，使当前视图不被遮挡
     */
    public static void scrollAboveKeyboard(View rootView, final View currentView) {
        final View view = rootView;
        // Taken once from the system display metrics and reused by every later layout pass.
        final int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect localRect = new Rect();
                        view.getWindowVisibleDisplayFrame(localRect);
                        // The visible frame shrinks when the keyboard opens, and a gap over 100 px
                        // counts as open; a screen height of 1920 with a frame bottom of 1100
                        // gives 820.
                        int heightDifference = screenHeight - localRect.bottom;
                        boolean isOpen = heightDifference > 100;
                        if (isOpen) {
                            int[] locations = new int[2];
                            currentView.getLocationInWindow(locations);
                            // Measures how far the bottom of currentView lies below the visible
                            // frame; a view bottom at 1250 against a frame bottom of 1100 scrolls
                            // the root a further 150 px.
                            final int srollHeight = (locations[1] + currentView.getHeight()) - localRect.bottom;
                            if (srollHeight > 0) {
                                view.scrollTo(0, view.getScrollY() + srollHeight);
                            }
                        } else {
                            // When the keyboard is closed, the root view returns to its unscrolled
                            // position.
                            view.scrollTo(0, 0);
                        }
                    }
                });
    }

    public static Activity getActivity(View v) {
        Context context = v.getContext();
        // Walks base contexts through wrappers until an Activity appears; returns null when the
        // chain ends at a non-wrapper context first.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }

        return null;
    }

    public static String getTrimmedText(EditText editText) {
        if(editText == null) return "";

        Editable editable = editText.getText();
        if(editable == null) return "";

        String text = editable.toString();
        if(!TextUtils.isEmpty(text)) {
            text = text.trim();
        }

        return text;
    }

    public static void moveCursorToEnd(EditText editText) {
        if(editText == null) return;

        Editable editable = editText.getText();
        if(editable == null) return;

        String text = editable.toString();
        if(!TextUtils.isEmpty(text)) {
            // An empty selection at the end places the cursor after the last character; empty text
            // is left alone.
            Selection.setSelection(editable, editable.length());
        }
    }

    public static int dpToPx(Context context, double dp){
        // Adds 0.5 before truncating so the result rounds; 10 dp at density 2.75 gives 27.5 + 0.5
        // and becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static void showKeyboard(View view, Context context) {
        if (view == null || context == null)
            return;

        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is explicitly hidden.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }


}
