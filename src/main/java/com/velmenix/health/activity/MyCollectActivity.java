/*
 * Shows the user's collected items in six tabs, one MyCollectFragment per content type, and
 * switches tabs when a radio button is checked. initWeight builds the fragment list and the map
 * from button id to position that onChecked uses to turn a checked button into a page index. Four
 * broadcast receivers are registered in onCreate and unregistered in onDestroy. Each one asks the
 * fragment at a fixed list position to reload its first page, so each reads list and depends on
 * initWeight having filled it.
 */
package com.velmenix.health.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.ArrayMap;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnCheckedChanged;

import com.velmenix.health.R;
import com.velmenix.health.fragment.mine.MyCollectFragment;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.CustomViewPager;
import com.velmenix.health.widget.basetools.FinalActivity;
import com.velmenix.health.widget.basetools.ImageRadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectActivity extends FinalActivity {


    @Bind(R.id.baseTitle)
    BaseTitle baseTitle;
    @Bind(R.id.tvMycollectQa)
    ImageRadioButton tvMycollectQa;
    @Bind(R.id.tvMycollectKnow)
    ImageRadioButton tvMycollectKnow;
    @Bind(R.id.tvMycollectWiki)
    ImageRadioButton tvMycollectWiki;
    @Bind(R.id.tvMycollectPatient)
    ImageRadioButton tvMycollectPatient;
    @Bind(R.id.tvMycollectVideo)
    ImageRadioButton tvMycollectVideo;
    @Bind(R.id.tvMycollectAdvisory)
    ImageRadioButton tvMycollectAdvisory;
    @Bind(R.id.rg_my_collect)
    RadioGroup rgMyCollect;
    @Bind(R.id.vp_my_collect)
    CustomViewPager vpMyCollect;
    /**
     * Maps each radio-group child's view id to its child position, filled in child order in
     * initWeight; with six children the first maps to 0 and the sixth to 5.
     */
    private ArrayMap<Integer, Integer> collectClassifys = new ArrayMap<>();
    /**
     * Fragments in page order; a position here is the same index used by the pager adapter, by
     * onChecked and by the receivers.
     */
    private List<MyCollectFragment> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter postfilter = new IntentFilter();
        postfilter.addAction("action_finsih_post_activity");

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_finsih_question_activity");
        // Each receiver gets its own filter with a single action, and all four registered here are
        // unregistered in onDestroy, so adding or removing one means changing both places.
        registerReceiver(questionReceiver, filter);
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("action_finsih_knowledge_activity");
        registerReceiver(knowledgeReceiver, filter1);
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("action_finsih_wiki_activity");
        registerReceiver(wikiReceiver, filter2);
        IntentFilter filter3 = new IntentFilter();
        filter3.addAction("action_finsih_patient_activity");
        registerReceiver(patientReceiver, filter3);
        setContentView(R.layout.activity_my_collect);
    }

    @Override
    public void initWeight() {

        // Only direct children of the group get an entry, so every button listed in onChecked must
        // be one of them.
        for (int i = 0; i < rgMyCollect.getChildCount(); i++) {
            collectClassifys.put(rgMyCollect.getChildAt(i).getId(), i);
        }

        //问答:question
        //知识:knowledge,hotKnowledge
        //百科:cyclopedia
        //病患誉:patient
        //视频:video
        list = new ArrayList<>();
        // Each fragment is given the type string it collects; the knowledge tab passes two
        // comma-separated types in one string.
        MyCollectFragment mcfquestion = MyCollectFragment.newInstance("question");
        MyCollectFragment mcfknowledge = MyCollectFragment.newInstance("knowledge,hotKnowledge");
        MyCollectFragment mcfcyclopedia = MyCollectFragment.newInstance("cyclopedia");
        MyCollectFragment mcpatient = MyCollectFragment.newInstance("patient");
        MyCollectFragment zhuanjia_interact = MyCollectFragment.newInstance("zhuanjia_interact");
        MyCollectFragment video = MyCollectFragment.newInstance("video");
        list.add(mcfquestion);
        list.add(mcfknowledge);
        list.add(mcfcyclopedia);
        list.add(mcpatient);
        list.add(zhuanjia_interact);

        list.add(video);

        vpMyCollect.setScanScroll(false);

        vpMyCollect.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Fragment getItem(int position) {

                // FragmentPagerAdapter calls getItem only when it has no fragment for that
                // position yet, so this load of page 1 runs once per page creation, not on every
                // tab switch.
                list.get(position).requestNet(1, true);
                return list.get(position);
            }
        });
        vpMyCollect.setCurrentItem(0);
        // With the limit equal to the page count, every page is within range of the current one.
        // All six fragments are created and load their first page up front, and none is torn down
        // when the user changes tabs.
        vpMyCollect.setOffscreenPageLimit(vpMyCollect.getAdapter().getCount());


    }

    @OnCheckedChanged({R.id.tvMycollectQa, R.id.tvMycollectKnow, R.id.tvMycollectWiki, R.id.tvMycollectPatient, R.id.tvMycollectVideo, R.id.tvMycollectAdvisory})
    public void onChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Looks up the child position of the checked button; with six pages, a position of 6
            // or more falls back to page 0.
            int num = collectClassifys.get(buttonView.getId());
            if (num >= vpMyCollect.getAdapter().getCount()) {
                num = 0;
            }
            // Passing false changes the page without a scroll animation.
            vpMyCollect.setCurrentItem(num, false);
            rgMyCollect.check(num);
        }
    }


    private final BroadcastReceiver questionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_finsih_question_activity")) {
                // Reloads page 1 of the fragment at list index 0 whenever the question action is
                // broadcast.
                list.get(0).requestNet(1, true);
            }
        }
    };
    private final BroadcastReceiver knowledgeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_finsih_knowledge_activity")) {
                // Refreshes the fragment at list index 2; the index each receiver uses must stay a
                // valid position in list.
                list.get(2).requestNet(1, true);
            }
        }
    };
    private final BroadcastReceiver wikiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_finsih_wiki_activity")) {
                list.get(3).requestNet(1, true);
            }
        }
    };
    private final BroadcastReceiver patientReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_finsih_patient_activity")) {
                list.get(4).requestNet(1, true);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // These four calls must stay paired with the registrations in onCreate, since
        // unregisterReceiver throws for a receiver that was never registered.
        unregisterReceiver(questionReceiver);
        unregisterReceiver(knowledgeReceiver);
        unregisterReceiver(patientReceiver);
        unregisterReceiver(wikiReceiver);
        super.onDestroy();
    }
}
