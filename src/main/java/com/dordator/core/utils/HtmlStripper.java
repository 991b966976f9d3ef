/*
 * Cleans markup out of text with regular expressions. stripHtml removes style blocks, then tags,
 * then every whitespace character. removeGiftTag drops a gift marker together with a bracketed
 * segment. removeTags removes tags only.
 */
package com.dordator.core.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Html Stripper
 */
public class HtmlStripper {

    /**
     * The \s* alternative also matches runs of spaces, so stripHtml deletes all whitespace,
     * including the spaces between words: "a b" becomes "ab".
     */
    private static final String WHITESPACE_PATTERN = "\\s*|\t|\r|\n";
    private static final String TAG_PATTERN = "<[^>]+>";
    private static final String STYLE_PATTERN = "<style[^>]*?>[\\s\\S]*?<\\/style>";
    private static final String BRACKET_PATTERN = "(\\[[\\s\\S]*?\\])";

    public static final String GIFT_TAG = "#gift#:";

    public static String stripHtml(String html){
        Pattern styleP = Pattern.compile(STYLE_PATTERN, Pattern.CASE_INSENSITIVE);
        Matcher spM = styleP.matcher(html);
        // Style blocks go first because the tag pattern alone would strip only <style> and
        // </style>, leaving the CSS text behind.
        String noStyle = spM.replaceAll("");
        Pattern tagP   = Pattern.compile(TAG_PATTERN, Pattern.CASE_INSENSITIVE);
        Matcher tpM    = tagP.matcher(noStyle);
        String noTags  = tpM.replaceAll("");
        Pattern wsP    = Pattern.compile(WHITESPACE_PATTERN, Pattern.CASE_INSENSITIVE);
        Matcher wpM    = wsP.matcher(noTags);
        String noWS    = wpM.replaceAll("");
        return noWS.trim();
    }

    public static String removeGiftTag(String raw){
        if(raw.contains(GIFT_TAG)){
            // Takes the first bracketed segment anywhere in the text, not necessarily the one
            // after the marker. replace then removes every occurrence of that segment's text.
            Pattern bracketP = Pattern.compile(BRACKET_PATTERN);
            Matcher bracketM = bracketP.matcher(raw);
            String giftTag = "";
            if(bracketM.find()){
                giftTag = bracketM.group(1);
            }
            raw = raw.replace(giftTag, "");
            raw = raw.replace(GIFT_TAG,"");
        }
        return raw;
    }

    public static String removeTags(String str){
        String finalStr = "";
        try {
            // Any exception, such as a null input, is swallowed and "" is returned.
            finalStr = Pattern.compile(TAG_PATTERN, Pattern.CASE_INSENSITIVE).matcher(str).replaceAll("");
        }catch (Exception e){
        }
        return finalStr;
    }
}
