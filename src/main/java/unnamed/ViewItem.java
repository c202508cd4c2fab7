/*
 * Base for a view component that holds its context, parent container and root view, and gives
 * every ViewDelegate callback an empty default. The root can be passed in, inflated from a layout,
 * or left null, in which case getView returns a fresh blank View. Subclasses must supply initView,
 * bindArguments and initData. show2 and hide toggle visibility, and removeViews clears and
 * detaches the root.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewItem implements ViewDelegate {
    /**
     * Empty argument type accepted by bindArguments; subclasses can extend it.
     */
    public static class Argument {
    }

    protected View view;
    protected Context context;
    protected ViewGroup parent;

    /**
     * With this constructor the view stays null until a subclass assigns it.
     */
    public ViewItem(Context context, ViewGroup container) {
        this.context = context;
        this.parent = container;
    }

    public ViewItem(Context context,ViewGroup container, View parentView){
        this.context = context;
        this.parent = container;
        this.view = parentView;
    }

    public ViewItem(Context context, ViewGroup container, @LayoutRes int viewId) {
        this.context = context;
        this.parent = container;
        // Inflation uses the container for layout params but attachToRoot is false, so the view is
        // not added to the container here.
        this.view = LayoutInflater.from(context).inflate(viewId, container, false);
    }


    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public View getView() {
        // A null view yields a new blank View on every call; it is never stored, so repeated calls
        // return different instances.
        return view != null ? view : new View(context);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle bundle) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onConfigChanged() {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    @Override
    public void removeViews() {
        // If the view is a ViewGroup, its children are cleared before
        // the view is detached from its parent.
        if (null != view) {
            if (view instanceof ViewGroup) {
                ((ViewGroup)view).removeAllViews();
            }
            // With no parent, the children are still cleared but the view itself is not detached.
            if (null != parent) {
                parent.removeView(view);
            }
        }
    }


    public abstract void initView();

    public abstract void bindArguments(Argument... args);

    public abstract void initData();

    public void show2(){
        if(view != null){
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hide(){
        if(view != null){
            // GONE also removes the view from layout, unlike INVISIBLE.
            view.setVisibility(View.GONE);
        }
    }
}
