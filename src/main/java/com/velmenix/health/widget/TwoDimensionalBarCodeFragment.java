/*
 * Shows content as a QR code image filling the dialog fragment's view; tapping the image dismisses
 * the dialog.
 */
package com.velmenix.health.widget;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velmenix.health.widget.basetools.zxing.encode.CodeCreator;

/**
 * Dialog showing a QR code of the given text (a prescription id); a tap closes it.
 */
@SuppressLint("ValidFragment")
public class TwoDimensionalBarCodeFragment extends android.support.v4.app.DialogFragment {

    private String content;

    /**
     * Used when the system recreates the fragment, in which case content stays null.
     */
    public TwoDimensionalBarCodeFragment() {
    }

    public TwoDimensionalBarCodeFragment(String content) {
        this.content = content;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView iv = new ImageView(getActivity());
        try {
            // A null content is encoded as an empty string. Any encoding exception is printed, and
            // the ImageView is left without a bitmap.
            iv.setImageBitmap(CodeCreator.createQRCode(content == null ? "" : content, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return iv;
    }
}
