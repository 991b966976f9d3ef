/*
 * Installs one shared InputFilter on every instance and keeps it in place. Every setFilters call,
 * including those from the constructors, goes through the override, which appends the filter when
 * it is missing. The filter walks the inserted text by code point and builds a new string only
 * when something has to be removed.
 */
package com.dordator.spaceagent.widgets;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Text field that does not take emoji (names, company names, ID numbers are sent to the server as
 * plain text): characters outside the Basic Multilingual Plane and the symbol / dingbat blocks
 * emoji use are dropped as they are typed or pasted. Filters set later are added to this one.
 */
public class EditTextEmotionFilter extends EditText {

    private static final InputFilter NO_EMOJI = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Stays null while nothing is dropped. Returning null tells the field to accept the
            // text unchanged, so plain typing makes no copy.
            StringBuilder kept = null;
            for (int i = start; i < end; ) {
                int cp = Character.codePointAt(source, i);
                int len = Character.charCount(cp);
                // Any surrogate pair counts, plus the symbol, dingbat, arrow and miscellaneous
                // symbols and arrows blocks. U+FE0F and the zero-width joiner count too, so emoji
                // sequences leave no invisible marks.
                boolean emoji = len > 1 || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x2B00 && cp <= 0x2BFF)
                        || cp == 0xFE0F || cp == 0x200D || (cp >= 0x2190 && cp <= 0x21FF);
                if (emoji && kept == null) {
                    // The first dropped character copies everything before it, and later kept code
                    // points are appended. Example: a, b, an emoji, c gives "abc".
                    kept = new StringBuilder(source.subSequence(start, i));
                } else if (!emoji && kept != null) {
                    kept.appendCodePoint(cp);
                }
                i += len;
            }
            return kept;
        }
    };

    public EditTextEmotionFilter(Context context) {
        super(context);
        // Goes through the override, so even a plain instance gets the emoji filter.
        setFilters(new InputFilter[0]);
    }

    public EditTextEmotionFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Re-setting the filters built from XML attributes, such as a length limit, adds the emoji
        // filter after them.
        setFilters(getFilters());
    }

    public EditTextEmotionFilter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFilters(getFilters());
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        for (InputFilter f : filters) {
            // If the filter is already present, the array is kept as given, so repeated calls
            // never stack copies.
            if (f == NO_EMOJI) {
                super.setFilters(filters);
                return;
            }
        }
        InputFilter[] all = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, all, 0, filters.length);
        // Placed last in the array, so it runs after the caller's filters.
        all[filters.length] = NO_EMOJI;
        super.setFilters(all);
    }
}
