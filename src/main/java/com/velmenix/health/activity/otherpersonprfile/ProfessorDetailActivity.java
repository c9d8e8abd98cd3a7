/*
 * Shows one professor passed in the intent as a serializable extra under PROFESSOR. The screen has
 * a header with avatar, name, title and major, and a pager holding a single introduction tab. The
 * tab's fragment receives the specialist id and the INTRODUCE type and loads its own text.
 */
package com.velmenix.health.activity.otherpersonprfile;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.protocol.VolleyUtil;

public class ProfessorDetailActivity extends ProfessorBaseAcitivity
{
    private Professor mProfessor;
    RadioGroup group;

    @Override
    protected void init()
    {
        // The layout must be set before setTitle, which looks up professor_title in it.
        setContentView(R.layout.professor_detail);
        setTitle(R.string.professor_info);
        // No null check follows, so the extra must be present.
        mProfessor = (Professor) getIntent().getSerializableExtra(ProfessorConstant.PROFESSOR);

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.professor_radiogroup);
        ViewPager viewPage = (ViewPager) findViewById(R.id.professor_viewpager);
        FragmentRadioGroupAdapter adapter = new FragmentRadioGroupAdapter(this, radioGroup, viewPage);
        Bundle bundle1 = new Bundle();
        bundle1.putString(ProfessorConstant.PROFESSOR_ID, mProfessor.getSpecialistId());
        // INTRODUCE makes the fragment request the introduction url rather than the schedule url.
        bundle1.putInt(ProfessorConstant.PROFESSOR_TYPE, ProfessorFragment.INTRODUCE);
        adapter.addTab(ProfessorFragment.class, bundle1);
        viewPage.setAdapter(adapter);

        TextView name = (TextView) findViewById(R.id.professor_name);
        TextView duty = (TextView) findViewById(R.id.professor_duty);
        TextView major = (TextView) findViewById(R.id.professor_major);
        ExpandNetworkImageView icon = (ExpandNetworkImageView) findViewById(R.id.professor_icon);
        name.getPaint().setFakeBoldText(true);

        // Without a usable url, the avatar keeps whatever the layout sets.
        if (mProfessor.getHeadurl() != null && !mProfessor.getHeadurl().equals("null"))
        {
            VolleyUtil.loadImage("http://www.hospital-portal.example:8686/mom/" + mProfessor.getHeadurl(), icon,
                    new ImageParam(0f, ImageParam.Type.Round));
        }

        name.setText(mProfessor.getName());
        duty.setText(mProfessor.getProfessionalTitle());
        major.setText(mProfessor.getMajor());
    }

    @Deprecated
    private void getProfessorDetail()
    {
    }
}
