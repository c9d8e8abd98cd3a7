/*
 * Shows knowledge category names in a ListView with one highlighted row: red title, white
 * background and a visible arrow. Other rows get a dark title and a grey background. currentIndex
 * picks the highlighted row during getView. A row tap resets the rows recorded in isChooses,
 * styles the tapped row, moves currentIndex, redraws the list and sends a message with what 100
 * and the tapped position to the Handler given at construction. The Handler must be non-null,
 * because every tap sends to it.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.protocol.model.KnowledgeWikipediaResult;

import java.util.ArrayList;

public class KnowledgeWiKipediaClassListAdapter2 extends BaseAdapter {

    Context mContext;
    Handler mHandler;
    /**
     * Must be non-null; getCount reads its size directly.
     */
    ArrayList<KnowledgeWikipediaResult.KnowledgeWikipediaInfo> mDates;
    LayoutInflater inflater;
    /**
     * Maps a position to the holder last highlighted for it, so the next tap can reset those views
     * directly.
     */
    SparseArray<ViewHolder> isChooses = new SparseArray<ViewHolder>();
    /**
     * Holds the last tapped position, or -1 while the map is being cleared.
     */
    int key = -1;

    public KnowledgeWiKipediaClassListAdapter2(Context context, ArrayList<KnowledgeWikipediaResult.KnowledgeWikipediaInfo> datas, Handler handler) {
        mContext = context;
        mDates = datas;
        inflater = LayoutInflater.from(context);
        mHandler = handler;
    }

    @Override
    public int getCount() {
        return mDates.size();
    }

    @Override
    public Object getItem(int position) {
        return mDates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A single field shared by every getView call. It holds the holder of the most recently bound
     * row, and the click listener reads this field when the tap happens instead of keeping its own
     * copy.
     */
    ViewHolder holder = null;

    /**
     * Starts at 0, so the first row is highlighted until a tap moves it.
     */
    int currentIndex = 0;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {

            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_knowledge_wikepedia_class,
                    null);
            holder.wikipedia_tittle = (TextView) convertView.findViewById(R.id.wikipedia_tittle);
            holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout);
            holder.wi_relativeLayout = (RelativeLayout) convertView.findViewById(R.id.wi_relativeLayout);
            // The selected state starts false; the tap handler reads it to choose between
            // highlighting and resetting.
            holder.wi_relativeLayout.setSelected(false);
            holder.mVLine = convertView.findViewById(R.id.wike_arrow);

            // The holder is stored as the tag so a reused view skips the inflation and lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        KnowledgeWikipediaResult.KnowledgeWikipediaInfo item = mDates.get(position);

        holder.wikipedia_tittle.setText(item.getName());


        // The highlighted row's holder is recorded so the next tap can reset its views.
        if (currentIndex == position) {
            holder.wikipedia_tittle.setTextColor(mContext.getResources().getColor(R.color.theme_red));
            holder.relativeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.mVLine.setVisibility(View.VISIBLE);
            isChooses.put(position, holder);
        } else {
            holder.wikipedia_tittle.setTextColor(mContext.getResources().getColor(R.color.tvColor323232));
            holder.relativeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.reply_light_gray));
            holder.mVLine.setVisibility(View.GONE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every recorded holder is reset to normal styling and the map cleared, so
                // afterwards it holds only the entry added just below.
                if (isChooses.size() >= 1) {
                    for (int i = 0; i < isChooses.size(); i++) {
                        key = isChooses.keyAt(i);
                        isChooses.get(key).wi_relativeLayout.setSelected(false);
                        isChooses.get(key).mVLine.setVisibility(View.GONE);
                        isChooses.get(key).wikipedia_tittle.setTextColor(mContext.getResources().getColor(R.color.tvColor323232));
                        isChooses.get(key).relativeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.reply_light_gray));
                    }
                    key = -1;
                    isChooses.clear();
                }
                key = position;
                isChooses.put(position, holder);

                // An unselected row becomes current, and currentIndex moves to it so the redraw
                // below keeps it highlighted.
                if (!holder.wi_relativeLayout.isSelected()) {//原来未被选中，即执行选中
                    currentIndex = position;
                    holder.wikipedia_tittle.setTextColor(mContext.getResources().getColor(R.color.theme_red));
                    holder.relativeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    holder.mVLine.setVisibility(View.VISIBLE);
                } else {
                    holder.wikipedia_tittle.setTextColor(mContext.getResources().getColor(R.color.tvColor323232));
                    holder.relativeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.reply_light_gray));
                    holder.mVLine.setVisibility(View.GONE);
                }
                // Every row is redrawn from currentIndex, which repeats the styling set just above
                // for the new current row.
                notifyDataSetChanged();

                // The receiver must check what 100 and read "position" from the data bundle;
                // tapping the third row sends 2.
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                message.what = 100;
                message.setData(bundle);
                mHandler.sendMessage(message);
            }
        });

        return convertView;
    }

    /**
     * Holds the views of one row so that getView and the tap handler can restyle them without
     * looking them up again.
     */
    public class ViewHolder {
        public RelativeLayout wi_relativeLayout;

        public TextView wikipedia_tittle;
        public RelativeLayout relativeLayout;
        public View mVLine;
    }

}
