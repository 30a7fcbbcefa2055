/*
 * Collects a four-character verification code through one hidden, cursorless edit field and shows
 * it across four text boxes, each with an underline. Whatever is typed or set lands in the field,
 * is moved into a shared buffer that never grows past four characters, and the field is emptied at
 * once. The boxes, underlines and the count field are then redrawn from that buffer. A delete key
 * press removes the last buffered character instead. When the buffer reaches four characters, the
 * completion listener receives the whole code.
 */
package com.evnevex.custom.business.login.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnevex.custom.core.statistic.StatisticUtils;
import com.cyverix.devkit.utils.HLog;

import com.evnevex.custom.databinding.CaptchaInputBinding;

public class CaptchaInputView extends RelativeLayout {

    /**
     * Parallel arrays of four boxes and four underlines, where index i shows buffer character i.
     */
    private TextView[] captchaTestViews;
    private View[] lineViews;
    /**
     * Holds the entered code and is the only source the boxes are drawn from.
     */
    private StringBuffer stringBuffer = new StringBuffer();
    /**
     * Number of entered characters, used as the delete position; it starts at 4 and is set to the
     * buffer length after each input.
     */
    private int count = 4;
    private String inputContent;
    private InputCompleteListener inputCompleteListener;
    private CaptchaInputBinding binding;

    public CaptchaInputView(Context context) {
        this(context, null);
    }

    public CaptchaInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with attachToParent false, so its root is added to this layout
        // explicitly on the next line.
        binding = CaptchaInputBinding.inflate(LayoutInflater.from(context), this, false);
        addView(binding.getRoot());
        // The field never shows a cursor but still takes focus, so keyboard input arrives here
        // while only the boxes are visible.
        binding.inputEdit.setCursorVisible(false);
        binding.inputEdit.setFocusable(true);
        binding.inputEdit.setFocusableInTouchMode(true);
        binding.inputEdit.requestFocus();
        // initViews must run before setListener, because the listeners index the arrays it fills.
        initViews();
        setListener();
    }

    private void initViews() {
        captchaTestViews = new TextView[4];
        captchaTestViews[0] = binding.textOne;
        captchaTestViews[1] = binding.textTwo;
        captchaTestViews[2] = binding.textThree;
        captchaTestViews[3] = binding.textFour;

        lineViews = new View[4];
        lineViews[0] = binding.lineOne;
        lineViews[1] = binding.lineTwo;
        lineViews[2] = binding.lineThree;
        lineViews[3] = binding.lineFour;
    }

    /**
     * 重置横线的高亮状态
     */
    private void resetStrokeViewSelected() {
        for (int i = 0; i < 4; i++) {
            boolean isSelected = (i < stringBuffer.length());
            lineViews[i].setSelected(isSelected);
            if (i == 3 && isSelected) {
                StatisticUtils.onAppClick("登录注册", "输入验证码页", "完整输入验证码");
            }
        }
    }

    private void setListener() {
        binding.inputEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Clearing the field below calls this watcher again with empty text, and this
                    // check makes that second call do nothing.
                    if (!s.toString().equals("")) {
                        // Once four characters are stored, further input is dropped and the field
                        // is emptied.
                        if (stringBuffer.length() > 3) {
                            binding.inputEdit.setText("");
                            return;
                        }
                        //保存输入内容
                        stringBuffer.append(s, 0, Math.min(s.length(), 4 - stringBuffer.length()));
                        //清空输入框
                        binding.inputEdit.setText("");

                        //存储光标位置
                        count = stringBuffer.length();
                        //存储输入内容
                        inputContent = stringBuffer.toString();

                        // Only the free slots are taken from the input, so pasting "3456" onto
                        // "12" keeps "34" and gives "1234". That length of 4 fires the listener,
                        // and this happens before the boxes are redrawn.
                        if (stringBuffer.length() == 4 && inputCompleteListener != null) {
                            inputCompleteListener.inputComplete(stringBuffer.toString());
                        }

                        //设置文本框内容
                        for (int i = 0; i < stringBuffer.length(); i++) {
                            // Only filled slots are written here; delete and clear blank the other
                            // boxes themselves.
                            captchaTestViews[i].setText(String.valueOf(inputContent.charAt(i)));
                        }
                        resetStrokeViewSelected();
                    }
                } catch (Exception e) {
                    // A failure while handling input is logged, and the view stays as it was at
                    // that point.
                    HLog.e(e.getMessage(), e);
                }


            }
        });
        //  edit_input键盘删除事件回调
        binding.inputEdit.setOnKeyListener(new OnKeyListener() {

            // Only the key-down of a delete is consumed, and returning true in both branches keeps
            // the field from handling it. Every other key returns false and falls through.
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 判断条件
                if (keyCode == KeyEvent.KEYCODE_DEL
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 进行修改操作，使用上面的存储变量来获取并修改输入的内容
                    if (onKeyDelete()) {

                        return true;
                    } else {
                        return true;
                    }

                }
                return false;
            }
        });
    }

    /**
     * 清除输入内容
     */
    public void clearEditText() {
        // Empties the buffer and blanks every box and underline; count is left unchanged.
        stringBuffer.delete(0, stringBuffer.length());
        //存储输入内容
        inputContent = stringBuffer.toString();
        //设置文本框内容
        for (int i = 0; i < captchaTestViews.length; i++) {
            captchaTestViews[i].setText("");
        }

        resetStrokeViewSelected();
    }

    /**
     * delete事件
     */
    public boolean onKeyDelete() {
        // With count at 0, nothing is removed: count is set back to 4 and true is returned.
        if (count == 0) {
            count = 4;
            return true;
        }
        try {
            // Deletes the character before count and blanks the last box. For example, "123" with
            // count 3 loses index 2, leaving "12", count 2 and box 2 empty.
            if (stringBuffer.length() > 0) {
                //获取点击退格键后的内容
                int tempCountD = stringBuffer.length() - 1;
                // 替换字符删除指定范围的字符
                stringBuffer.delete(count - 1, count);
                //存储光标下标
                count--;
                //存储输入内容
                inputContent = stringBuffer.toString();

                captchaTestViews[tempCountD].setText("");
                resetStrokeViewSelected();
            }
        } catch (Exception e) {
            // Any failure, such as count pointing outside the buffer, wipes the whole input.
            clearEditText();
        }
        return false;
    }


    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * The value goes through the hidden field, so the normal input path stores and shows it; on an
     * empty buffer, "123456" is cut to "1234" and completes the code.
     */
    public void setText(String value) {
        if (value.length() > 4) {
            value = value.substring(0, 4);
        }
        binding.inputEdit.setText(value);
    }

    /**
     * Receives the four-character code each time the buffer becomes full.
     */
    public interface InputCompleteListener {
        void inputComplete(String inputContent);
    }
}
