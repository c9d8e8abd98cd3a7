package com.velmenix.health.widget.htmltextview;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;

import org.xml.sax.XMLReader;

/**
 * Handles the tags Html.fromHtml leaves out: list items get a bullet or number on their own line,
 * strike/del/s are struck through.
 */
public class HtmlTagHandler implements Html.TagHandler {

    private Context context;
    /**
     * -1 means outside an ordered list; otherwise this is the next item number.
     */
    private int olIndex = -1;
    /**
     * Output offset where the most recent strike tag opened; nested strike tags share this one
     * value.
     */
    private int strikeStart;

    public HtmlTagHandler() {
    }

    public HtmlTagHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        tag = tag.toLowerCase();
        if (tag.equals("ol")) {
            // Opening ol restarts the numbering at 1, and closing it switches back to bullets.
            // Nested lists are not tracked separately.
            olIndex = opening ? 1 : -1;
        } else if (tag.equals("li")) {
            if (opening) {
                // Starts a new line only when the output does not already end with one.
                if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                    output.append("\n");
                }
                // In an ordered list the first two items get "1. " and "2. "; outside one, each
                // item gets a bullet.
                output.append(olIndex > 0 ? (olIndex++) + ". " : "\u2022 ");
            } else {
                output.append("\n");
            }
        } else if (tag.equals("strike") || tag.equals("del") || tag.equals("s")) {
            if (opening) {
                strikeStart = output.length();
            } else if (output.length() > strikeStart) {
                output.setSpan(new StrikethroughSpan(), strikeStart, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
