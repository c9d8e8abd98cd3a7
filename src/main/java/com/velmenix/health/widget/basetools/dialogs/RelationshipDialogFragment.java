/*
 * Shows a bottom-anchored picker dialog for choosing one relationship from a caller-supplied list,
 * and reports the choice through a Handler. newInstance stores the activity, list and handler in
 * fields, and puts the list in arguments too. onCreate refills the list and activity when those
 * fields are empty. onCreateView inflates and binds the views, onStart fills the picker and
 * onResume sizes the window. The current choice lives in patientRelationship: show sets it, each
 * picker selection replaces it, and confirming sends it as a message with what = 1.
 */
package com.velmenix.health.widget.basetools.dialogs;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.newaddasmvp.view.views.DatePickerView;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.widget.myimagegetter.SingleAbsImageGetter;

import java.util.ArrayList;

public class RelationshipDialogFragment extends DialogFragment {

    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    @Bind(R.id.btn_sure)
    Button btn_sure;

    @Bind(R.id.btn_cancel)
    Button btn_cancel;

    @Bind(R.id.dpv_relationship)
    DatePickerView dpv_relationship;

    /**
     * Holds the value that confirm sends; it starts at a fixed default, then show(String) and each
     * picker selection overwrite it.
     */
    String patientRelationship = "母子";
    private String[] relationships;

    private View v;

    private SingleAbsImageGetter mImageGetter;

    private FragmentActivity context;

    private Handler handler;

    private static final String cacheFilePath = Constant.APP_ROOT + "cacheFile";

    /**
     * Relationships are also kept in arguments so a fragment recreated by the system can restore
     * them; the handler cannot be kept there and is null after recreation.
     */
    public static RelationshipDialogFragment newInstance(FragmentActivity context, String[] relationships, Handler handler) {
        RelationshipDialogFragment dialogF = new RelationshipDialogFragment();
        dialogF.context = context;
        dialogF.relationships = relationships;
        dialogF.handler = handler;
        Bundle args = new Bundle();
        args.putStringArray("relationships", relationships);
        dialogF.setArguments(args);
        return dialogF;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is only empty when the fragment was built without newInstance, as after system
        // recreation, so arguments are the fallback source.
        if (relationships == null && getArguments() != null) {
            relationships = getArguments().getStringArray("relationships");
        }
        if (context == null) {
            // The activity field is also unset after recreation, so the attached activity is used;
            // the cast requires that activity to be a FragmentActivity.
            context = (FragmentActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        v = inflater.inflate(R.layout.dialog_select_date_fragment, container, false);
        // Binding here must come before onStart, which reads dpv_relationship.
        ButterKnife.bind(this, v);
        return v;
    }

    @OnClick({R.id.btn_sure, R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // Confirm sends what = 1 with the chosen text as obj; with no handler the choice
                // is dropped, but the dialog still closes.
                Message message = new Message();
                message.what = 1;
                message.obj = patientRelationship;
                if (handler != null) {
                    handler.sendMessage(message);
                }
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the dialog reloads the picker's data and listener
        // from the current fields.
        initWeight();
    }

    private void initWeight() {
        ArrayList<String> data = new ArrayList<>();
        dpv_relationship.setSelected(patientRelationship);
        // Copies the array into the list that setData needs; relationships must be non-null by
        // this point.
        for (int i = 0; i < relationships.length; i++) {
            data.add(relationships[i]);
        }
        dpv_relationship.setData(data);
        dpv_relationship.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Each selection replaces the value that confirm will send, so the last item the
                // picker reported is the one delivered.
                patientRelationship = text;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // getDialog() is null when the fragment is not shown as a dialog, so the window is only
        // adjusted when one exists.
        if (getDialog() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            // Full window width with the current height, plus bottom gravity and a transparent
            // background, lays the dialog out as a strip along the bottom of the screen.
            getDialog().getWindow().setLayout(CommonUtil.getWindowWidth(context), getDialog().getWindow().getAttributes().height);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void dismiss() {
        // super.dismiss commits a fragment transaction, which throws once the activity has saved
        // its state; the fallback then dismisses while allowing state loss.
        try {
            super.dismiss();
        } catch (Exception e) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    /**
     * The argument is the initially selected relationship; it also becomes the value sent if the
     * user confirms without scrolling.
     */
    public void show(String relationship) {
        this.patientRelationship = relationship;
        // Needs the context field from newInstance; the platform FragmentManager is used because
        // this class extends android.app.DialogFragment.
        show(context.getFragmentManager(), "ShareDialogFragment");
    }

    public Animation getInAnimation() {
        // Loads the fade-in animation through the stored context, so context must be set before
        // this call.
        Animation inAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in_center);
        return inAnim;
    }

    public Animation getOutAnimation() {
        Animation outAnim = AnimationUtils.loadAnimation(context, R.anim.fade_out_center);
        return outAnim;
    }

}
