package com.velmenix.health.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velmenix.health.R;
import com.velmenix.health.activity.JifenZhuyeActivity;
import com.velmenix.health.widget.basetools.dialogs.CommonDialogListener;

/**
 * The app's dialogs: one loading dialog at a time (dismiss() closes it), and simple choice dialogs
 * whose listener gets the number of the button pressed, 1 for the first, 2 for the second...
 */
public class DialogUtil {

    /**
     * Only one loading dialog is held at a time.
     */
    private static ProgressDialog sProgressDialog;

    public static void showProgressDialog(Context context, String message) {
        // The context itself is passed as the owner.
        showProgressDialog(context, "", message, context);
    }

    /**
     * @param owner who asked for the dialog (kept only as the dialog's owner of record)
     */
    public static void showProgressDialog(Context context, String title, String message, Object owner) {
        showProgressDialog(context, title, message, owner, null);
    }

    /**
     * @param button text of a button that closes the dialog, or null
     */
    public static void showProgressDialog(Context context, String title, String message, Object owner, String button) {
        // Closes the earlier dialog first; otherwise it would stay on screen with nothing left to
        // dismiss it.
        dismiss();
        sProgressDialog = new ProgressDialog(context);
        sProgressDialog.setTitle(title);
        sProgressDialog.setMessage(message);
        // An outside tap does not close it. Back still does, because cancelable keeps its default.
        sProgressDialog.setCanceledOnTouchOutside(false);
        if (button != null) {
            sProgressDialog.setButton(DialogInterface.BUTTON_POSITIVE, button, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // This only closes the window. sProgressDialog keeps pointing at it until
                    // dismiss() runs.
                    dialog.dismiss();
                }
            });
        }
        sProgressDialog.show();
    }

    /**
     * Does nothing when no dialog is held.
     */
    public static void dismiss() {
        if (sProgressDialog != null) {
            // dismiss can throw when the dialog's window is already gone, for example after its
            // activity finished. The error is logged and the field is cleared anyway.
            try {
                sProgressDialog.dismiss();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            sProgressDialog = null;
        }
    }

    /**
     * Gives each button a fixed number and ignores the which value Android passes. With a null
     * listener the button only closes the dialog.
     */
    private static DialogInterface.OnClickListener report(final CommonDialogListener listener, final int id) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onCommonComplete(id);
                }
            }
        };
    }

    /**
     * One button (1); cancelable says whether back or an outside tap closes it.
     */
    public static Dialog showCommonDialog1(Context context, String message, String button, boolean cancelable, CommonDialogListener listener) {
        // The dialog is created but not shown; the caller calls show().
        return new AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(button, report(listener, 1)).create();
    }

    /**
     * Buttons left (1) and right (2).
     */
    public static Dialog showCommonDialog1(Context context, String message, String left, String right, CommonDialogListener listener) {
        return showCommonDialog1(context, null, message, left, right, listener);
    }

    public static Dialog showCommonDialog1(Context context, String title, String message, String left, String right, CommonDialogListener listener) {
        // left is the negative button and right the positive. title may be null.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton(left, report(listener, 1))
                .setPositiveButton(right, report(listener, 2)).create();
    }

    /**
     * A list of up to three entries (1, 2, 3), each shown when its flag is set.
     */
    public static Dialog showCommonDialog3(Context context, String first, String second, String third,
                                           boolean showFirst, boolean showSecond, boolean showThird, final CommonDialogListener listener) {
        // ids runs parallel to items, so a hidden entry does not shift the numbers. With only the
        // second and third shown, tapping the first row reports 2.
        final java.util.List<String> items = new java.util.ArrayList<>();
        final java.util.List<Integer> ids = new java.util.ArrayList<>();
        if (showFirst) {
            items.add(first);
            ids.add(1);
        }
        if (showSecond) {
            items.add(second);
            ids.add(2);
        }
        if (showThird) {
            items.add(third);
            ids.add(3);
        }
        // Created, not shown.
        return new AlertDialog.Builder(context).setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onCommonComplete(ids.get(which));
                }
            }
        }).create();
    }

    /**
     * A notice with one button that closes it.
     */
    public static void showDialog(Context context, String title, String message, String button) {
        // A null listener means the button only closes the dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(button, null).show();
    }

    /**
     * Not enough gold: the right button opens the points page showing the user's score.
     */
    public static void showDialogCon(final Context context, String title, String message, String left, String right, final int score) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setNegativeButton(left, null)
                .setPositiveButton(right, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, JifenZhuyeActivity.class);
                        // The score travels as text under a key taken from resources. The points
                        // page must read it with that same key.
                        intent.putExtra(context.getString(R.string.jifen), String.valueOf(score));
                        context.startActivity(intent);
                    }
                }).show();
    }

    /**
     * A list pop-up of the given width on a background colour; the caller shows it.
     */
    public static PopupWindow popup1(Context context, int width, int colorRes, ListAdapter adapter, AdapterView.OnItemClickListener listener) {
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
        // Focusable, so the list takes taps and back closes the window.
        PopupWindow popupWindow = new PopupWindow(listView, width, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is needed for outside touches to close the window on older Android
        // versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(colorRes)));
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }
}
