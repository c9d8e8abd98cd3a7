/*
 * Copies each view of one doctor-response list row into the matching field of a
 * DocResponseAdapter.ViewHolder, and clears those fields again. bind walks the row once, looking
 * up nineteen ids in turn and casting each found view to its field's declared type; unbind sets
 * the same nineteen fields back to null. ButterKnife.bind in the holder's constructor is what
 * reaches this class, so the ids and field names here must stay in step with the @Bind annotations
 * in DocResponseAdapter.
 */
package com.velmenix.health.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;

/**
 * The bound on T lets bind and unbind write straight to the holder's package-private fields, which
 * is why this class sits in the same package as the adapter.
 */
public class DocResponseAdapter$ViewHolder$$ViewBinder<T extends DocResponseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view handed to ButterKnife.bind, and finder resolves ids against it. The
   * quoted text in each call names the field in the error raised when a required view is absent or
   * of the wrong type, so a layout lacking any one of these ids fails the whole bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_question, "field 'question'");
    target.question = finder.castView(view, R.id.item_question, "field 'question'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'username'");
    target.username = finder.castView(view, R.id.item_name, "field 'username'");
    view = finder.findRequiredView(source, R.id.item_state, "field 'userstate'");
    target.userstate = finder.castView(view, R.id.item_state, "field 'userstate'");
    view = finder.findRequiredView(source, R.id.item_leve, "field 'userleve'");
    target.userleve = finder.castView(view, R.id.item_leve, "field 'userleve'");
    view = finder.findRequiredView(source, R.id.item_answer, "field 'docanswer'");
    target.docanswer = finder.castView(view, R.id.item_answer, "field 'docanswer'");
    view = finder.findRequiredView(source, R.id.item_doctor_photo, "field 'docphoto'");
    target.docphoto = finder.castView(view, R.id.item_doctor_photo, "field 'docphoto'");
    view = finder.findRequiredView(source, R.id.item_doctor_name, "field 'docName'");
    target.docName = finder.castView(view, R.id.item_doctor_name, "field 'docName'");
    view = finder.findRequiredView(source, R.id.item_doctor_technical, "field 'doctech'");
    target.doctech = finder.castView(view, R.id.item_doctor_technical, "field 'doctech'");
    view = finder.findRequiredView(source, R.id.item_snswer_time, "field 'answerTime'");
    target.answerTime = finder.castView(view, R.id.item_snswer_time, "field 'answerTime'");
    // The picture strip and its nine cells are required even for rows that end up with no
    // pictures; the adapter hides them instead of leaving them out of the layout.
    view = finder.findRequiredView(source, R.id.lin_pics, "field 'linPic'");
    target.linPic = finder.castView(view, R.id.lin_pics, "field 'linPic'");
    view = finder.findRequiredView(source, R.id.item_pic_1, "field 'pic1'");
    target.pic1 = finder.castView(view, R.id.item_pic_1, "field 'pic1'");
    view = finder.findRequiredView(source, R.id.item_pic_2, "field 'pic2'");
    target.pic2 = finder.castView(view, R.id.item_pic_2, "field 'pic2'");
    view = finder.findRequiredView(source, R.id.item_pic_3, "field 'pic3'");
    target.pic3 = finder.castView(view, R.id.item_pic_3, "field 'pic3'");
    view = finder.findRequiredView(source, R.id.item_pic_4, "field 'pic4'");
    target.pic4 = finder.castView(view, R.id.item_pic_4, "field 'pic4'");
    view = finder.findRequiredView(source, R.id.item_pic_5, "field 'pic5'");
    target.pic5 = finder.castView(view, R.id.item_pic_5, "field 'pic5'");
    view = finder.findRequiredView(source, R.id.item_pic_6, "field 'pic6'");
    target.pic6 = finder.castView(view, R.id.item_pic_6, "field 'pic6'");
    view = finder.findRequiredView(source, R.id.item_pic_7, "field 'pic7'");
    target.pic7 = finder.castView(view, R.id.item_pic_7, "field 'pic7'");
    view = finder.findRequiredView(source, R.id.item_pic_8, "field 'pic8'");
    target.pic8 = finder.castView(view, R.id.item_pic_8, "field 'pic8'");
    view = finder.findRequiredView(source, R.id.item_pic_9, "field 'pic9'");
    target.pic9 = finder.castView(view, R.id.item_pic_9, "field 'pic9'");
  }

  /**
   * Dropping every reference lets the row's views be released; after this the holder's fields must
   * not be used until it is bound again.
   */
  @Override public void unbind(T target) {
    target.question = null;
    target.username = null;
    target.userstate = null;
    target.userleve = null;
    target.docanswer = null;
    target.docphoto = null;
    target.docName = null;
    target.doctech = null;
    target.answerTime = null;
    target.linPic = null;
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
