/*
 * Wraps an EditText. setUploadPaths inserts an img tag for each uploaded file, on its own line at
 * the cursor. An ImageSpan shows the local picture in place of the tag, while the text read back
 * still contains the tag markup.
 */
package com.velmenix.health.widget.htmledittext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Body editor: uploaded pictures go into the text as &lt;img src="url"/&gt; tags shown as their
 * local image, so the text read back is HTML.
 */
public class HtmlEditText extends LinearLayout {

    private final EditText editText;
    private OnChoosePicListener onChoosePicListener;

    public interface OnChoosePicListener {
        void onChoose();
    }

    public HtmlEditText(Context context) {
        this(context, null);
    }

    public HtmlEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        // Sets the background to transparent, which removes the default EditText underline.
        editText.setBackgroundColor(0);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public EditText getEditText() {
        return editText;
    }

    public void setOnChoosePicListener(OnChoosePicListener listener) {
        this.onChoosePicListener = listener;
    }

    /**
     * Inserts one image tag per uploaded file at the cursor, then tells the listener.
     */
    public void setUploadPaths(List<HtmlFile> files) {
        Editable text = editText.getText();
        // Before layout the width is 0, so the screen width is used to size the decode.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        for (HtmlFile file : files) {
            String tag = "<img src=\"" + file.getUrlPath() + "\"/>";
            SpannableString span = new SpannableString(tag);
            String path = file.getLocalPath() == null ? "" : file.getLocalPath().replaceFirst("^file://", "");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // The sample size is the integer ratio of image width to view width; for example, 3000
            // px into 1080 px gives 2. BitmapFactory rounds the value down to a power of two.
            options.inSampleSize = Math.max(1, options.outWidth / Math.max(1, width));
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap != null) {
                // The span covers the whole tag, so the picture replaces the tag on screen while
                // the underlying text keeps the tag.
                span.setSpan(new ImageSpan(getContext(), bitmap), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // With no cursor, getSelectionStart returns -1, and that is treated as 0.
            int start = Math.max(editText.getSelectionStart(), 0);
            text.insert(start, "\n");
            text.insert(start + 1, span);
            text.insert(start + 1 + span.length(), "\n");
            // With start 5 and a 30-character tag, the newline goes at 5, the tag at 6 to 35 and
            // the second newline at 36. The cursor moves to 37, so the next file follows this one.
            editText.setSelection(start + span.length() + 2);
        }
        // Called once after the loop, even when the list is empty.
        if (onChoosePicListener != null) {
            onChoosePicListener.onChoose();
        }
    }
}
