/*
 * Version-aware helpers for setting view backgrounds, loading drawables, resolving theme
 * attributes and building colour backgrounds in code. createRippleDrawable chooses by API level.
 * On Lollipop and later, a RippleDrawable wraps a state list as its content and uses a
 * rounded-rectangle mask. Older versions get a state list with a pressed state and fade animation
 * instead.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.util.TypedValue;
import android.view.View;

import com.zb.android.library.R;

import java.util.Arrays;

public class ViewBackgroundUtils {

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    @SuppressLint("NewApi")
    public static void setBackgroundCompat(View view, Drawable drawable) {
        // setBackground exists from API 16; older versions use setBackgroundDrawable.
        if(isJellyBeanOrLater()) {
            view.setBackground(drawable);
        }else {
            view.setBackgroundDrawable(drawable);
        }
    }

    public static void setBackgroundResCompat(View view, @DrawableRes int drawableResId){
        // A null drawable from getDrawableCompat clears the background.
        Drawable drawable = getDrawableCompat(view.getContext(), drawableResId);
        setBackgroundCompat(view, drawable);
    }

    public static Drawable getDrawableCompat(Context context, @DrawableRes int id){
        Drawable drawable = null;
        try {
            // Passes the context theme on Lollipop and later; any exception, such as an unknown
            // id, yields null.
            if (isLollipopOrLater()) {
                drawable = context.getResources().getDrawable(id, context.getTheme());
            } else {
                drawable = context.getResources().getDrawable(id);
            }
        }catch (Exception e){
        }
        return drawable;
    }

    //ripple效果
    public static int getSelectableItemBackgroundResId(Context context){
        // Only resourceId is read, so it stays 0 when the attribute does not resolve or resolves
        // to a plain value with no resource.
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
        return outValue.resourceId;
    }

    public static int getColorControlHighlightResId(Context context){
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorControlHighlight, outValue, true);
        return outValue.resourceId;
    }

    public static Drawable createRippleDrawable(@ColorInt int pressedColor, @ColorInt int normalColor,
                                                @ColorInt int disabledColor) {
        if (isLollipopOrLater()) {
            // The ripple colour is pressedColor, the state list supplies the normal and activated
            // colours, and the mask limits where the ripple draws.
            return new RippleDrawable(ColorStateList.valueOf(pressedColor),
                    createStateDrawable(normalColor, disabledColor, true),
                    createRoundColorDrawable(normalColor));
        } else {
            return createStateDrawable(normalColor, disabledColor, false);
        }
    }

    private static Drawable createRoundColorDrawable(@ColorInt int color) {
        // The eight radii are the x and y values for each of the four corners, all 3 pixels; no
        // inner rectangle is cut out.
        float[] outerRadii = new float[8];
        Arrays.fill(outerRadii, 3f);
        RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setColor(color);
        return shapeDrawable;
    }


    private static StateListDrawable createStateDrawable(@ColorInt int normalColor,
                                                         @ColorInt int disabledColor, boolean lollipopPressed) {
        StateListDrawable states = new StateListDrawable();

        // Before Lollipop there is no ripple, so the pressed state is shown with disabledColor.
        if (!lollipopPressed) {
            states.addState(new int[]{android.R.attr.state_pressed},
                    createColorDrawable(disabledColor));
        }
        states.addState(new int[]{android.R.attr.state_activated},
                createColorDrawable(disabledColor));
        // The empty state set matches any state, and StateListDrawable picks the first matching
        // entry, so this default must be added last.
        states.addState(new int[]{}, createColorDrawable(normalColor));
        if (!lollipopPressed) {
            // 200 ms fades soften the pressed change when no ripple animates it.
            states.setEnterFadeDuration(200);
            states.setExitFadeDuration(200);
        }
        return states;
    }

    private static ColorDrawable createColorDrawable(@ColorInt int color) {
        return new ColorDrawable(color);
    }
}
