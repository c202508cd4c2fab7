/*
 * Wraps the plugin's loading view. show, isShowing and attach pass straight through, while
 * setMessage keeps two exact messages and replaces any other with a fixed order-creation text.
 */
package unnamed;

import com.ipaynow.plugin.view.IpaynowLoading;

/**
 * 说明：为加载提示，增加自定义消息
 */

public class LoadingViewWrapper implements IpaynowLoading {
    private IpaynowLoading delegate;

    public LoadingViewWrapper(IpaynowLoading delegate) {
        this.delegate = delegate;
    }

    @Override
    public void show() {
        delegate.show();
    }

    @Override
    public boolean isShowing() {
        return delegate.isShowing();
    }

    @Override
    public void setMessage(String message) {
        if("正在查询交易结果...".equals(message) || "正在退出QQ支付".equals(message)){
            delegate.setMessage(message);
        }else {
            delegate.setMessage("正在生成订单");
        }

    }

    @Override
    public Object attach() {
        delegate.attach();
        // The delegate's own return value is discarded, and callers get this wrapper back.
        return this;
    }
}
