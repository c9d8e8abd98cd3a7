/*
 * Shows hospitals as one-line rows and, when a row is tapped, hands that hospital back to the
 * calling activity. FinalBaseAdapter inflates item_choosehos_for_order2 rows and asks
 * getViewHolder for a holder. The holder's initWeight sets the name and installs a click listener.
 * The listener puts the hospital id and name into a result intent under keys read from string
 * resources, sets result code 5 and finishes the hosting activity.
 */
package com.velmenix.health.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.protocol.model.ChooseHosForOrder2Bean;
import com.velmenix.health.widget.basetools.FinalBaseAdapter;
import com.velmenix.health.widget.basetools.FinalViewHolder;

import java.util.List;

public class ChooseHosForOrder2Adapter extends FinalBaseAdapter<ChooseHosForOrder2Bean, ChooseHosForOrder2Adapter.ViewHolder> {
    private ImageParam param;
    private ViewHolder selecthHolder = null;

    public ChooseHosForOrder2Adapter(FragmentActivity context, List<ChooseHosForOrder2Bean> data) {
        super(context, data, R.layout.item_choosehos_for_order2);
    }


    @Override
    protected void beforSetTag(int position, View convertView, ViewGroup parent, ChooseHosForOrder2Adapter.ViewHolder holder) {

    }

    @Override
    public ChooseHosForOrder2Adapter.ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return new ViewHolder(convertView);
    }

    public class ViewHolder implements FinalViewHolder {

        @Bind(R.id.chooseHosForOrder2ItemTv1)
        TextView chooseHosForOrder2ItemTv1;

        View convertView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The row view is kept so that initWeight can make the whole row clickable, not just
            // the text.
            convertView = view;
        }

        @Override
        public void initWeight(final int position) {
            chooseHosForOrder2ItemTv1.setText(getItem(position).hospitalName);
            // Each bind replaces the row's listener, so a recycled row always reports the item it
            // was last bound to.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra(getContext().getString(R.string.clickHospitalId), getItem(position).hospitalId);
                    intent.putExtra(getContext().getString(R.string.clickHospitalName), getItem(position).hospitalName);
                    // The caller receives code 5 with the id and name extras;
                    // ChooseHospitalAdapter returns a hospital with the same code and keys.
                    getContext().setResult(5, intent);
                    getContext().finish();
                }
            });
        }
    }

}
