/*
 * Connects an activity to its layout with ButterKnife. bind looks up each required view in the
 * source by resource id and casts it into a field of the target. It gives five views a debounced
 * click listener that forwards to the target's single onClick method. Finally it loads colors,
 * drawables and a string from the source's resources into fields. unbind later sets the fourteen
 * view fields back to null.
 */
package com.velmenix.health.activity;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;

/**
 * The type parameter lets this binder fill subclasses of the activity too. Because it assigns the
 * target's fields directly, those fields must be reachable from this package.
 */
public class ExperienceMedicalTreatmentDetailsActivity$$ViewBinder<T extends ExperienceMedicalTreatmentDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * bind must run after the activity's layout is set, since every lookup below is for a required
   * view. The view fields are only safe to use after this call returns.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source. The quoted description names
    // the field or method that needed it, and that name is what appears in the error message.
    view = finder.findRequiredView(source, R.id.glob_layout, "field 'glob_layout'");
    target.glob_layout = finder.castView(view, R.id.glob_layout, "field 'glob_layout'");
    view = finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
    target.baseTitle = finder.castView(view, R.id.baseTitle, "field 'baseTitle'");
    view = finder.findRequiredView(source, R.id.experienceTreatmentDetailsCreateUserAvatarUrlRIv1, "field 'experienceTreatmentDetailsCreateUserAvatarUrlRIv1' and method 'onClick'");
    target.experienceTreatmentDetailsCreateUserAvatarUrlRIv1 = finder.castView(view, R.id.experienceTreatmentDetailsCreateUserAvatarUrlRIv1, "field 'experienceTreatmentDetailsCreateUserAvatarUrlRIv1'");
    // Clicks are forwarded only to the target's onClick, which receives the clicked view. onClick
    // therefore has to tell the five bound views apart by their ids. The debouncing base class
    // drops repeat clicks that arrive while one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.experienceTreatmentDetailsCreateUserNameTv2, "field 'experienceTreatmentDetailsCreateUserNameTv2'");
    target.experienceTreatmentDetailsCreateUserNameTv2 = finder.castView(view, R.id.experienceTreatmentDetailsCreateUserNameTv2, "field 'experienceTreatmentDetailsCreateUserNameTv2'");
    view = finder.findRequiredView(source, R.id.experienceTreatmentDetailsLevelNameTv3, "field 'experienceTreatmentDetailsLevelNameTv3'");
    target.experienceTreatmentDetailsLevelNameTv3 = finder.castView(view, R.id.experienceTreatmentDetailsLevelNameTv3, "field 'experienceTreatmentDetailsLevelNameTv3'");
    view = finder.findRequiredView(source, R.id.experienceTreatmentGestationalAgeTv4, "field 'experienceTreatmentGestationalAgeTv4'");
    target.experienceTreatmentGestationalAgeTv4 = finder.castView(view, R.id.experienceTreatmentGestationalAgeTv4, "field 'experienceTreatmentGestationalAgeTv4'");
    view = finder.findRequiredView(source, R.id.experienceTreatmentPatientTitleTv5, "field 'experienceTreatmentPatientTitleTv5'");
    target.experienceTreatmentPatientTitleTv5 = finder.castView(view, R.id.experienceTreatmentPatientTitleTv5, "field 'experienceTreatmentPatientTitleTv5'");
    view = finder.findRequiredView(source, R.id.experienceTreatmentCreateDateTv6, "field 'experienceTreatmentCreateDateTv6'");
    target.experienceTreatmentCreateDateTv6 = finder.castView(view, R.id.experienceTreatmentCreateDateTv6, "field 'experienceTreatmentCreateDateTv6'");
    view = finder.findRequiredView(source, R.id.experienceTreatmentReadTimesTv7, "field 'experienceTreatmentReadTimesTv7'");
    target.experienceTreatmentReadTimesTv7 = finder.castView(view, R.id.experienceTreatmentReadTimesTv7, "field 'experienceTreatmentReadTimesTv7'");
    view = finder.findRequiredView(source, R.id.experienceTreatmentPatientContentTv8, "field 'experienceTreatmentPatientContentTv8'");
    target.experienceTreatmentPatientContentTv8 = finder.castView(view, R.id.experienceTreatmentPatientContentTv8, "field 'experienceTreatmentPatientContentTv8'");
    view = finder.findRequiredView(source, R.id.experienceTreatmentUpTv9, "field 'experienceTreatmentUpTv9' and method 'onClick'");
    target.experienceTreatmentUpTv9 = finder.castView(view, R.id.experienceTreatmentUpTv9, "field 'experienceTreatmentUpTv9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Tv11 is bound before Tv10. Each lookup is independent, so the order of these steps has no
    // effect on the result.
    view = finder.findRequiredView(source, R.id.experienceTreatmentPercentTv11, "field 'experienceTreatmentPercentTv11'");
    target.experienceTreatmentPercentTv11 = finder.castView(view, R.id.experienceTreatmentPercentTv11, "field 'experienceTreatmentPercentTv11'");
    view = finder.findRequiredView(source, R.id.experienceTreatmentDownTv10, "field 'experienceTreatmentDownTv10' and method 'onClick'");
    target.experienceTreatmentDownTv10 = finder.castView(view, R.id.experienceTreatmentDownTv10, "field 'experienceTreatmentDownTv10'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.experienceTreatmentDetailsImgsGv12, "field 'experienceTreatmentDetailsImgsGv12'");
    target.experienceTreatmentDetailsImgsGv12 = finder.castView(view, R.id.experienceTreatmentDetailsImgsGv12, "field 'experienceTreatmentDetailsImgsGv12'");
    // rightImage and rightCheckenTv2 (69) get only a click listener and no field. For that reason
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rightImage, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rightCheckenTv2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The values are read from the source's context once, at bind time. They are copied into plain
    // fields and are not re-read afterwards.
    Resources res = finder.getContext(source).getResources();
    target.theme_red = res.getColor(R.color.theme_red);
    target.common_green = res.getColor(R.color.common_green);
    // The field name and the resource name differ here. Any code that reads default_textColor3
    // gets the tvColor808080 color.
    target.default_textColor3 = res.getColor(R.color.tvColor808080);
    target.praise_red = res.getDrawable(R.drawable.praise_red);
    target.praise_gray = res.getDrawable(R.drawable.praise_gray);
    target.step_red = res.getDrawable(R.drawable.step_red);
    target.step_gray = res.getDrawable(R.drawable.step_gray);
    // kaopulv_f is stored as the raw resource string. Any formatting of it is left to the
    // activity.
    target.kaopulv_f = res.getString(R.string.kaopulv_f);
  }

  /**
   * Only the view fields are cleared. The click listeners stay attached to their views, and the
   * color, drawable and string fields keep their values after unbind.
   */
  @Override
  public void unbind(T target) {
    target.glob_layout = null;
    target.baseTitle = null;
    target.experienceTreatmentDetailsCreateUserAvatarUrlRIv1 = null;
    target.experienceTreatmentDetailsCreateUserNameTv2 = null;
    target.experienceTreatmentDetailsLevelNameTv3 = null;
    target.experienceTreatmentGestationalAgeTv4 = null;
    target.experienceTreatmentPatientTitleTv5 = null;
    target.experienceTreatmentCreateDateTv6 = null;
    target.experienceTreatmentReadTimesTv7 = null;
    target.experienceTreatmentPatientContentTv8 = null;
    target.experienceTreatmentUpTv9 = null;
    target.experienceTreatmentPercentTv11 = null;
    target.experienceTreatmentDownTv10 = null;
    target.experienceTreatmentDetailsImgsGv12 = null;
  }
}
