/*
 * Formats an EditText's digits as a phone number in groups of 3, 4 and the rest, separated by
 * spaces, and keeps a clear view and a submit view in step. onTextChanged rebuilds the whole text
 * after each qualifying edit. It detaches itself around setText so the change does not trigger it
 * again, then places the cursor. Example: 12345678901 becomes "123 4567 8901", 13 characters,
 * which enables submit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Phone number input watch
 */
public class PhoneNumberWatcher implements TextWatcher {

    private EditText editText;
    private View clearView;
    private View submitView;

    public PhoneNumberWatcher(EditText editText, View clearView, View submitView) {
        this.editText = editText;
        this.clearView = clearView;
        this.submitView = submitView;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        //输入
        if (before == 0 && (count == 1 || count == 11)) {
            String number = "";//前三位号码
            String one = "";//3-6
            String two = "";//剩余

            String inPut = charSequence.toString();
            if (inPut != null && inPut.length() > 0) {
                if (clearView != null) {
                    clearView.setVisibility(View.VISIBLE);
                }
                // Spaces are stripped so the grouping is recomputed from digits alone, wherever
                // the edit happened.
                inPut = inPut.replace(" ", "");
                if (inPut.length() >= 3) {
                    number = inPut.substring(0, 3);
                } else if (inPut.length() < 3) {
                    number = inPut.substring(0, inPut.length());
                }

                if (inPut.length() >= 7) {
                    one = inPut.substring(3, 7);
                    two = inPut.substring(7, inPut.length());
                } else if (inPut.length() > 3 && inPut.length() < 7) {
                    one = inPut.substring(3, inPut.length());
                }
                //合并
                StringBuffer str = new StringBuffer();
                if (number != null && number.length() > 0) {
                    str.append(number);
                }
                if (one != null && one.length() > 0) {
                    str.append(" ");
                    str.append(one);
                }

                if (two != null && two.length() > 0) {
                    str.append(" ");
                    str.append(two);
                }

                editText.removeTextChangedListener(this);
                editText.setText(str.toString());

                int setSel;
                // Positions 3 and 8 are where spaces go, so a character typed there is pushed past
                // a newly inserted space. Example: typing 4 after "123" gives "123 4" with the
                // cursor at 5.
                if (start == 3 || start == 8) {
                    setSel = start + 2;
                } else {
                    setSel = start + 1;
                }
                // Clamps the cursor to the text length so setSelection never gets an index past
                // the end.
                if (setSel <= editText.getText().toString().length()) {
                    editText.setSelection(setSel);
                } else {
                    editText.setSelection(editText.getText().toString().length());
                }

                editText.addTextChangedListener(this);

                if (submitView != null) {
                    // 13 characters means 11 digits plus two spaces, so submit is enabled only for
                    // exactly 11 digits.
                    if (editText.getText().length() == 13) {
                        submitView.setEnabled(true);
                    } else {
                        submitView.setEnabled(false);
                    }
                }
            } else {
                clearText();
            }
        }
        //退格,删除
        if (before == 1 && count == 0) {
            if (submitView != null) {
                submitView.setEnabled(false);
            }
            String number = "";//前三位号码
            String one = "";//3-6
            String two = "";//剩余

            String inPut = charSequence.toString();
            if (inPut != null && inPut.length() > 0) {
                inPut = inPut.replace(" ", "");
                // Example: deleting the space in "123 4567" leaves "1234567" with start 3.
                // removeCharAt drops the 3, giving "124 567" with the cursor at 2.
                if (start == 3) {//删除的是空格时,连同前一位数字一起删除
                    inPut = removeCharAt(inPut, start - 1, charSequence.toString().length() - 1);
                } else if (start == 8) {
                    inPut = removeCharAt(inPut, start - 2, charSequence.toString().length() - 2);
                }

                //分割
                if (inPut.length() >= 3) {
                    number = inPut.substring(0, 3);
                } else if (inPut.length() < 3) {
                    number = inPut.substring(0, inPut.length());
                }

                if (inPut.length() >= 7) {
                    one = inPut.substring(3, 7);
                    two = inPut.substring(7, inPut.length());
                } else if (inPut.length() > 3 && inPut.length() < 7) {
                    one = inPut.substring(3, inPut.length());
                }

                //合并
                StringBuffer str = new StringBuffer();
                if (number != null && number.length() > 0) {
                    str.append(number);
                }
                if (one != null && one.length() > 0) {
                    str.append(" ");
                    str.append(one);
                }
                if (two != null && two.length() > 0) {
                    str.append(" ");
                    str.append(two);
                }

                editText.removeTextChangedListener(this);
                editText.setText(str.toString());
                int setSel;
                if (start == 3 || start == 8) {
                    setSel = start - 1;
                } else {
                    setSel = start;
                }

                // Deleting the last character can leave setSel past the end. Example: "123 4"
                // minus the 4 gives "123" with start 4, so the cursor goes to 3.
                if (setSel <= editText.getText().toString().length()) {
                    editText.setSelection(setSel);
                } else {
                    editText.setSelection(editText.getText().toString().length());
                }

                editText.addTextChangedListener(this);
            } else {
                clearText();
            }
        }
    }

    /**
     * Used when the text becomes empty. It clears the text with the watcher detached, hides the
     * clear view and disables submit.
     */
    private void clearText() {
        editText.removeTextChangedListener(this);
        editText.setText("");
        editText.addTextChangedListener(this);

        if (clearView != null) {
            clearView.setVisibility(View.GONE);
        }
        if (submitView != null) {
            submitView.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 删除指定位置的字符
     */
    private String removeCharAt(String s, int position, int length) {
        // Returns s without the character at position. When length does not exceed position,
        // everything from position on is dropped.
        String sub = "";
        if (length > position) {
            sub = s.substring(position + 1);
        }
        return s.substring(0, position) + sub;
    }

}
