/*
 * Title bar view that inflates a fixed layout of icons and texts and lets code or XML attributes
 * choose which are shown. Construction first inflates the layout and wires every child to this
 * class as click listener, then applies the XML attributes, which need those children to exist.
 * Every child click reaches onClick. An installed clickListener receives them all; without one,
 * only the left icon reacts, finishing the hosting Activity found by unwrapping the view's
 * context. Getters expose each child for further styling.
 */
package com.zb.android.library.ui.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zb.android.library.R;

public class SDKTitleBar extends RelativeLayout implements View.OnClickListener {


    /**
     * Root of the inflated layout, cast to RelativeLayout and returned by getTitleBarView.
     */
    private ViewGroup root;
    private View vLine;
    private ImageView ivLeft;
    private ImageView ivSubLeft;
    private TextView tvSubLeft;
    private TextView tvTitle;
    private ImageView ivLogo;
    private TextView tvSubRight;
    private ImageView ivSubRight;
    private ImageView ivRight;

    /**
     * Null until setTitleBarClickListener is called; while set, it takes over the left icon's
     * default finish behaviour.
     */
    private View.OnClickListener clickListener;

    public SDKTitleBar(Context context) {
        this(context, null);
    }

    public SDKTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SDKTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        // initAttrs must follow init because each attribute handler calls a setter on an inflated
        // child; in the reverse order those fields would still be null.
        initAttrs(context, attrs);
    }

    private void init() {
        inflate(getContext(), R.layout.lib_ui_sdk_titlebar, this);
        root = (RelativeLayout) findViewById(R.id.lib_ui_rl_title_bar_view);
        vLine = (View) findViewById(R.id.lib_ui_v_line);
        ivLeft = (ImageView) findViewById(R.id.lib_ui_iv_stb_left);
        ivSubLeft = (ImageView) findViewById(R.id.lib_ui_iv_stb_sub_left);
        tvSubLeft = (TextView) findViewById(R.id.lib_ui_tv_stb_sub_left);
        tvTitle = (TextView) findViewById(R.id.lib_ui_tv_stb_title);
        ivLogo = (ImageView) findViewById(R.id.lib_ui_iv_stb_logo);
        tvSubRight = (TextView) findViewById(R.id.lib_ui_tv_stb_sub_right);
        ivSubRight = (ImageView) findViewById(R.id.lib_ui_iv_stb_sub_right);
        ivRight = (ImageView) findViewById(R.id.lib_ui_iv_stb_right);

        ivLeft.setOnClickListener(this);
        ivSubLeft.setOnClickListener(this);
        tvSubLeft.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        ivLogo.setOnClickListener(this);
        tvSubRight.setOnClickListener(this);
        ivSubRight.setOnClickListener(this);
        ivRight.setOnClickListener(this);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        //2、获取自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SDKTitleBar);
        // getIndexCount counts only attributes actually present, so absent attributes never reach
        // initAttr and the views keep their inflated defaults.
        final int N = ta.getIndexCount();
        //3、解析和设置所有自定义属性
        for (int i = 0; i < N; i++) {
            int attr = ta.getIndex(i);
            initAttr(attr, ta);
        }
        //4、回收ta
        ta.recycle();
    }

    /**
     * Protected so subclasses can handle more attributes. titlebar_titleText goes through
     * setLeftText, which writes the centre title view.
     */
    protected void initAttr(int attr, TypedArray ta) {
        if (attr == R.styleable.SDKTitleBar_titlebar_titleText) {
            setLeftText(ta.getText(attr));
        } else if (attr == R.styleable.SDKTitleBar_titlebar_leftIv) {
            showLeftIcon(ta.getResourceId(attr, 0));
        } else if (attr == R.styleable.SDKTitleBar_titlebar_isShowDividerLine) {
            showDividerLine(ta.getBoolean(attr, true));
        } else if (attr == R.styleable.SDKTitleBar_titlebar_isShowBackIcon) {
            showBackIcon(ta.getBoolean(attr, true));
        }
    }

    /**
     * Writes to tvTitle, the same view that getTitle returns.
     */
    public void setLeftText(CharSequence text) {
        tvTitle.setText(text);
    }

    /**
     * Also forces the left icon visible, undoing an earlier showBackIcon(false) or setStyle call
     * that hid it.
     */
    public void showLeftIcon(int resid) {
        ivLeft.setVisibility(VISIBLE);
        ivLeft.setImageResource(resid);
    }

    /**
     * @param showLeftIv      左侧图片
     * @param showSubLeftIv   左侧子图片
     * @param showSubLeftText 左侧子文字
     * @param showTitle       标题
     * @param showSuburightTv 副标题
     * @param showSubRightIv  副图
     * @param showRightIv     右侧图
     */
    public void setStyle(boolean showLeftIv, boolean showSubLeftIv, boolean showSubLeftText,
                         boolean showTitle, boolean showSuburightTv, boolean showSubRightIv, boolean showRightIv) {
        // In this short form the divider line is always shown and the logo always hidden. For
        // example, setStyle(true,false,false,true,false,false,true) shows the left icon, the
        // title, the right icon and the line.
        setStyle(true, showLeftIv, showSubLeftIv, showSubLeftText, showTitle, false, showSuburightTv, showSubRightIv, showRightIv);
    }

    public void setStyle(boolean showDividerLine, boolean showLeftIv, boolean showsubLeftIv, boolean showsubLeftTv,
                         boolean showTitle, boolean showLogo, boolean showSuburightTv, boolean showsubRightIv, final boolean showRightIv) {

        // Each flag maps to VISIBLE or GONE, never INVISIBLE, so hidden children give up their
        // space in the RelativeLayout.
        vLine.setVisibility(showDividerLine ? VISIBLE : GONE);
        ivLeft.setVisibility(showLeftIv ? VISIBLE : GONE);
        ivSubLeft.setVisibility(showsubLeftIv ? VISIBLE : GONE);
        tvSubLeft.setVisibility(showsubLeftTv ? VISIBLE : GONE);

        tvTitle.setVisibility(showTitle ? VISIBLE : GONE);
        ivLogo.setVisibility(showLogo ? VISIBLE : GONE);
        tvSubRight.setVisibility(showSuburightTv ? VISIBLE : GONE);
        ivSubRight.setVisibility(showsubRightIv ? VISIBLE : GONE);
        ivRight.setVisibility(showRightIv ? VISIBLE : GONE);

    }

    public void setTitleBarClickListener(View.OnClickListener click) {
        this.clickListener = click;
    }

    public ViewGroup getTitleBarView() {
        return root;
    }

    public View getLine() {
        return vLine;
    }

    public ImageView getLeftIcon() {
        return ivLeft;
    }


    public ImageView getSubLeftIcon() {
        return ivSubLeft;
    }

    public TextView getSubLeftText() {
        return tvSubLeft;
    }


    public TextView getTitle() {
        return tvTitle;
    }


    public ImageView getLogo() {
        return ivLogo;
    }

    public TextView getSubRightText() {
        return tvSubRight;
    }

    public ImageView getSubRightIcon() {
        return ivSubRight;
    }

    public ImageView getRightIcon() {//右侧图标
        return ivRight;
    }


    public void showDividerLine(boolean visible) {
        if (visible) {
            vLine.setVisibility(VISIBLE);
        } else {
            vLine.setVisibility(GONE);
        }
    }

    /**
     * Toggles the same ivLeft as showLeftIcon and setStyle's showLeftIv, so whichever call runs
     * last wins.
     */
    public void showBackIcon(boolean visible) {
        if (visible) {
            ivLeft.setVisibility(VISIBLE);
        } else {
            ivLeft.setVisibility(GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // An installed listener receives every child click, including the left icon's, so the
        // finish below is skipped.
        if (clickListener != null) {
            clickListener.onClick(v);
        } else if (v.getId() == R.id.lib_ui_iv_stb_left) {//点击左侧图标返回
            // Only the left icon has default behaviour; clicks on other children do nothing when
            // no listener is set.
            Activity activity = getActivityFromView(SDKTitleBar.this);
            if (null != activity) {
                activity.finish();
            }
        }
    }

    /**
     * 根据View获得Activity
     */
    public Activity getActivityFromView(View view) {
        Context context;
        // Walks getBaseContext through nested ContextWrappers until an Activity appears; a view
        // inflated with a ContextThemeWrapper around an Activity takes one step. A chain that ends
        // in a plain Context, as with the application context, leaves the loop without an Activity
        // and yields null.
        for (context = view.getContext(); !(context instanceof Activity) && context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {

        }
        Activity activity = (context instanceof Activity) ? ((Activity) context) : null;
        return activity;
    }
}
