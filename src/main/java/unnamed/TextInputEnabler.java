/*
 * Keeps an action view enabled only while every given EditText is non-empty. enableWhenFilled
 * attaches one shared EnableWatcher to each non-null field, and unbind detaches it. The watcher is
 * held in a static field, so only the most recent binding is kept, and unbind releases that one.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public class TextInputEnabler {
    private static EnableWatcher watcher;

    /**
     * 当其它输入控件都不是空时，使按钮可用。
     * 目前，一个界面只能对应一组 TextInputEnable ，对于多组输入，可以做成两个界面
     * 需要在对应的 onPause 时 unbind.
     */

    public static void enableWhenFilled(View actionView, EditText... inputTexts) {
        if(actionView != null && inputTexts != null && inputTexts.length > 0) {
            // Starts disabled, then is evaluated once against the current field contents and
            // re-evaluated after each text change.
            actionView.setEnabled(false);//unable
            watcher = new EnableWatcher(actionView,inputTexts);
            watcher.afterTextChanged(null);
            int length = inputTexts.length;
            for(int i = 0 ; i < length ;i ++) {
                if(inputTexts[i] !=null ) {
                    inputTexts[i].addTextChangedListener(watcher);
                }
            }
        }
    }

    public static void unbind() {
        if(watcher != null) {
            watcher.detach();
            watcher = null;
        }
    }


    static class EnableWatcher implements TextWatcher{

        private EditText[] texts;

        private View view;


        public EnableWatcher(View view, EditText... inputTexts) {
            texts = inputTexts;
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            // The Editable argument is ignored: every non-null field is rechecked, and the first
            // empty one disables the view. Null entries count as filled.
            int length = texts.length;
            for(int i = 0 ; i < length ;i ++) {
                if(texts[i] !=null ) {
                    if (texts[i].length() <= 0) {
                        view.setEnabled(false);//unable
                        return;
                    }
                }
            }
            view.setEnabled(true);// enable
        }

        public void detach() {
            int length = texts.length;
            for(int i = 0 ; i < length ;i ++) {
                if(texts[i] !=null ) {
                    texts[i].removeTextChangedListener(this);
                    // Entries are cleared along with the view, so the watcher no longer holds
                    // references to the fields or the view after detaching.
                    texts[i] = null;
                }
            }
            view = null;
        }
    }

}
