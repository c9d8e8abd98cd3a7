/*
 * Connects the seventeen annotated fields of UserQuestionsAdapter.ViewHolder to the views inside
 * one question row, and later clears them. ButterKnife.bind(holder, view) in the holder's
 * constructor reaches bind, which fills every field. unbind is the matching teardown, so both
 * methods must list the same fields whenever a @Bind field in the holder is added, renamed or
 * removed.
 */
package com.velmenix.health.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmenix.health.R;

/**
 * T is bounded by the holder type so the assignments below can write its package-private fields
 * directly, which only works because this class is in the same package.
 */
public class UserQuestionsAdapter$ViewHolder$$ViewBinder<T extends UserQuestionsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each field takes two steps. First, findRequiredView looks the id up in source and fails,
        // naming the quoted field, if the row has no such view. Then castView narrows the View to
        // the field's declared type, such as TextView for question or ImageView for pic1. The
        // local variable is only a scratch slot reused between pairs.
        View view;
        view = (View) finder.findRequiredView(source, R.id.item_question, "field 'question'");
        target.question = finder.castView(view, R.id.item_question, "field 'question'");
        view = (View) finder.findRequiredView(source, R.id.item_name, "field 'username'");
        target.username = finder.castView(view, R.id.item_name, "field 'username'");
        view = (View) finder.findRequiredView(source, R.id.item_state, "field 'userstate'");
        target.userstate = finder.castView(view, R.id.item_state, "field 'userstate'");
        view = (View) finder.findRequiredView(source, R.id.item_leve, "field 'leve'");
        target.leve = finder.castView(view, R.id.item_leve, "field 'leve'");
        // If an id is missing, the failure stops binding there, so fields earlier in this sequence
        // are already set and later ones stay unset.
        view = (View) finder.findRequiredView(source, R.id.lin_pics, "field 'linPic'");
        target.linPic = finder.castView(view, R.id.lin_pics, "field 'linPic'");
        view = (View) finder.findRequiredView(source, R.id.lin_pics1, "field 'linPic1'");
        target.linPic1 = finder.castView(view, R.id.lin_pics1, "field 'linPic1'");
        view = (View) finder.findRequiredView(source, R.id.lin_pics2, "field 'linPic2'");
        target.linPic2 = finder.castView(view, R.id.lin_pics2, "field 'linPic2'");
        view = (View) finder.findRequiredView(source, R.id.lin_pics3, "field 'linPic3'");
        target.linPic3 = finder.castView(view, R.id.lin_pics3, "field 'linPic3'");
        view = (View) finder.findRequiredView(source, R.id.item_pic_1, "field 'pic1'");
        target.pic1 = finder.castView(view, R.id.item_pic_1, "field 'pic1'");
        view = (View) finder.findRequiredView(source, R.id.item_pic_2, "field 'pic2'");
        target.pic2 = finder.castView(view, R.id.item_pic_2, "field 'pic2'");
        view = (View) finder.findRequiredView(source, R.id.item_pic_3, "field 'pic3'");
        target.pic3 = finder.castView(view, R.id.item_pic_3, "field 'pic3'");
        view = (View) finder.findRequiredView(source, R.id.item_pic_4, "field 'pic4'");
        target.pic4 = finder.castView(view, R.id.item_pic_4, "field 'pic4'");
        view = (View) finder.findRequiredView(source, R.id.item_pic_5, "field 'pic5'");
        target.pic5 = finder.castView(view, R.id.item_pic_5, "field 'pic5'");
        view = (View) finder.findRequiredView(source, R.id.item_pic_6, "field 'pic6'");
        target.pic6 = finder.castView(view, R.id.item_pic_6, "field 'pic6'");
        view = (View) finder.findRequiredView(source, R.id.item_pic_7, "field 'pic7'");
        target.pic7 = finder.castView(view, R.id.item_pic_7, "field 'pic7'");
        view = (View) finder.findRequiredView(source, R.id.item_pic_8, "field 'pic8'");
        target.pic8 = finder.castView(view, R.id.item_pic_8, "field 'pic8'");
        view = (View) finder.findRequiredView(source, R.id.item_pic_9, "field 'pic9'");
        target.pic9 = finder.castView(view, R.id.item_pic_9, "field 'pic9'");
    }

    @Override
    public void unbind(T target) {
        // Drops every reference that bind set, so a discarded holder no longer keeps its row views
        // reachable; the views themselves are not changed.
        target.question = null;
        target.username = null;
        target.userstate = null;
        target.leve = null;
        target.linPic = null;
        target.linPic1 = null;
        target.linPic2 = null;
        target.linPic3 = null;
        target.pic1 = null;
        target.pic2 = null;
        target.pic3 = null;
        target.pic4 = null;
        target.pic5 = null;
        target.pic6 = null;
        target.pic7 = null;
        target.pic8 = null;
        target.pic9 = null;
    }

}
