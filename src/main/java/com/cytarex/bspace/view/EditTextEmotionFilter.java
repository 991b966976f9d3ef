/*
 * EditText that rejects inserts of two or more chars containing characters outside its allowed
 * set, which covers emoji, by putting back the text from before the edit. beforeTextChanged
 * snapshots the text, and onTextChanged inspects the inserted span. If the span is rejected, it
 * shows a toast and calls setText with the snapshot. The isRestoring flag makes the watcher ignore
 * the change caused by its own setText, so the snapshot is not overwritten and the check does not
 * run again on the restored text.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Description：Et 过滤表情
 */

public class EditTextEmotionFilter extends EditText {
    
    
    private Context context;
    
    /**
     * Set just before the restoring setText and cleared by the next onTextChanged, which is the
     * one that setText triggers.
     */
    private boolean isRestoring;
    private int savedSelectionEnd;
    private String savedText;
    
    public EditTextEmotionFilter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        addEmojiFilter();
    }
    
    public EditTextEmotionFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        addEmojiFilter();
    }
    
    public EditTextEmotionFilter(Context context) {
        super(context);
        this.context = context;
        addEmojiFilter();
    }
    
    
    private void addEmojiFilter() {
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Skipped while restoring, so the snapshot still holds the text from before the
                // rejected edit.
                if (!isRestoring) {
                    savedSelectionEnd = EditTextEmotionFilter.this.getSelectionEnd();
                    savedText = s.toString();
                }
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, final int count) {
                if (isRestoring) {
                    isRestoring = false;
                } else {
                    // Only inserts of two or more chars are checked, so a single typed char is
                    // never filtered here; any character above U+FFFF takes two chars, so a lone
                    // emoji still reaches this check.
                    if (count >= 2) {
                        // Clamps the end to the text length so subSequence cannot run past it.
                        int addedEndPos = start + count > s.length() ? s.length() : start + count;
                        try {
                            String addString = s.subSequence(start, addedEndPos).toString();
                            // 包含表情，不能添加
                            if (containsEmoji(addString)) {
                                isRestoring = true;
                                Toast.makeText(context, "不支持输入表情符号", Toast.LENGTH_SHORT).show();
                                // Restores the whole snapshot, then moves the cursor to the end of
                                // the restored text.
                                setText(savedText);
                                CharSequence text = getText();
                                if (text instanceof Spannable) {
                                    Spannable spanText = (Spannable) text;
                                    Selection.setSelection(spanText, text.length());
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    
    /**
     * 检测是否有emoji表情
     */
    public static boolean containsEmoji(String source) {
        // Returns true at the first char that isValidChar rejects; an empty string returns false.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            // isValidChar rejects control chars other than 0x0, tab, line feed and carriage
            // return, the surrogate range 0xD800 to 0xDFFF that UTF-16 uses for characters above
            // U+FFFF, and 0xFFFE and 0xFFFF, so an emoji stored as a surrogate pair is caught at
            // its first half.
            if (!isValidChar(codePoint)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * 判断是否是有效的字符
     */
    private static boolean isValidChar(char codePoint) {
        // 各种语言的unicode范围
        return ((codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }
    
}
