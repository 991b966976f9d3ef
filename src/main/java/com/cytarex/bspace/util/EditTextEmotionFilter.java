/*
 * EditText that rejects pasted or multi-character insertions containing any character outside a
 * fixed set of allowed code ranges, and that set excludes emoji. Before each change the watcher
 * snapshots the text. If the inserted part fails the check, it shows a toast, restores the
 * snapshot and moves the cursor to the end. The selfChanging flag marks that restore so its own
 * callbacks neither overwrite the snapshot nor start a second check.
 */
package com.cytarex.bspace.util;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

public class EditTextEmotionFilter extends EditText {
    /**
     * True from the restoring setText until its onTextChanged callback, which resets it.
     */
    private boolean selfChanging;

    private int lastSelectionEnd;

    private String previousText;

    private Context context;

    public EditTextEmotionFilter(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        setupTextWatcher();
    }

    public EditTextEmotionFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        setupTextWatcher();
    }

    public EditTextEmotionFilter(Context context) {
        super(context);
        this.context = context;

        setupTextWatcher();
    }

    /**
     * Each constructor calls this, so every instance gets exactly one watcher.
     */
    private void setupTextWatcher() {

        TextWatcher watcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Skipped during a restore so the snapshot stays the text from before the rejected
                // insertion.
                if (!selfChanging) {
                    lastSelectionEnd = getSelectionEnd();
                    previousText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (selfChanging) {
                    selfChanging = false;
                    return;
                }

                // Only insertions of two or more chars are checked. An emoji outside the Basic
                // Multilingual Plane is a surrogate pair, so it always arrives as at least two
                // chars, while a single typed char passes unchecked.
                if (count >= 2) {

                    // Clamps the end of the inserted range to the text length before taking the
                    // substring.
                    int selectionEnd = start + count > s.length() ? s
                            .length() : (start + count);
                    try {
                        CharSequence sub = s.subSequence(start,
                                selectionEnd);

                        // restore the previous text when the inserted part holds emoji
                        if (containsEmoji(sub.toString())) {
                            // Set before setText, because setText fires this watcher again
                            // synchronously.
                            selfChanging = true;

                            Toast.makeText(context, "", Toast.LENGTH_SHORT)
                                    .show();

                            setText(previousText);

                            CharSequence text = getText();

                            if (text instanceof Spannable) {
                                // Puts the cursor after the last character of the restored text.
                                Selection.setSelection((Spannable) text,
                                        text.length());
                            }

                        }
                    } catch (Exception e) {


                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        this.addTextChangedListener(watcher);
    }



    /**
     * Scans char by char and stops at the first char that isValidChar rejects; an empty string
     * returns false.
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        boolean isEmoji = false;
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isValidChar(codePoint)) {
                isEmoji = true;
                break;

            }

        }
        return isEmoji;

    }

    /**
     * A char never exceeds 0xFFFF, so the last range never matches. Supplementary characters
     * appear as surrogate halves in 0xD800–0xDFFF, which fall outside every range. Control chars
     * other than tab, newline and carriage return also fall outside, as do 0xFFFE and 0xFFFF.
     */
    private static boolean isValidChar(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) ||
                (codePoint == 0xA) || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}
