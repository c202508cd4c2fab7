/*
 * Dialog that plays an enter animation on a given view when shown and an exit animation before it
 * really dismisses. The class listens to its own animations: dismiss() starts the exit animation
 * and onAnimationEnd finishes the dismissal once that animation ends, so a dismissal with an exit
 * animation is deferred. show() and dismiss() each cancel the other's running animation first.
 * Detaching from the window cancels both animations and dismisses at once.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimatedDialog extends BaseDialog implements Animation.AnimationListener {

    Context context;
    View anchorView;
    private Animation showAnimation;
    private Animation hideAnimation;

    public AnimatedDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * A resource id of 0 skips loading that animation and leaves the field null, so show() or
     * dismiss() then act without animating.
     */
    public AnimatedDialog(Context context, View view, int enterResId, int exitResId) {
        this(context);
        anchorView = view;
        if (enterResId != 0) {
            showAnimation = AnimationUtils.loadAnimation(context, enterResId);
            showAnimation.setAnimationListener(this);
        }
        if (exitResId != 0) {
            hideAnimation = AnimationUtils.loadAnimation(context, exitResId);
            hideAnimation.setAnimationListener(this);
        }
    }

    @Override
    public void show() {
        if (null != context) {
            try {
                // The cast needs an Activity context; any other Context throws here, the catch
                // prints the error and nothing is shown. The isShowing() check keeps a second show
                // from restarting the enter animation.
                if (!((Activity) context).isFinishing() && !isShowing()) {
                    if (hideAnimation != null && !hideAnimation.hasEnded()) {
                        hideAnimation.cancel();
                    }
                    if (null != showAnimation) {
                        anchorView.startAnimation(showAnimation);
                    }
                    super.show();
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }


    @Override
    public void dismiss() {
        if (showAnimation != null && !showAnimation.hasEnded()) {
            showAnimation.cancel();
        }
        // The dialog stays on screen while the exit animation runs; onAnimationEnd performs the
        // real dismissal.
        if (hideAnimation != null) {
            anchorView.startAnimation(hideAnimation);
        } else {
            super.dismiss();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the exit animation ends the dialog; the end of the enter animation is ignored.
        if (animation == hideAnimation) {
            super.dismiss();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once the fields are nulled, a later dismiss() skips animating and calls super.dismiss()
        // directly.
        if (showAnimation != null && !showAnimation.hasEnded()) {
            showAnimation.cancel();
            showAnimation = null;
        }
        if (hideAnimation != null && !hideAnimation.hasEnded()) {
            hideAnimation.cancel();
            hideAnimation = null;
        }
        super.dismiss();
    }
}
