/*
 * Lists medical record categories with an icon and a name, keeping one row highlighted.
 * currentIndex marks the highlighted row. getView paints that row white on red and the other rows
 * grey. A tap resets the previously recorded row, moves currentIndex, redraws the list and posts a
 * message with what=100 and the category id to the Handler from the constructor. The holder, key
 * and isChooses fields are shared by every row's click listener.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.protocol.model.KnowledgeWikipediaResult;

import java.util.List;

public class MedicalRecordsClassListAdapter extends BaseAdapter {
    Context mContext;
    List<KnowledgeWikipediaResult.KnowledgeWikipediaInfo> mDates;
    LayoutInflater inflater;
    /**
     * Indexed by position for rows 0 to 8, so it needs an entry for each of those positions that
     * the list shows.
     */
    int[] mImages;  //图片Id的数组
    Handler mHandler;
    /**
     * Maps a position to the holder that was last painted highlighted; each tap clears it.
     */
    SparseArray<ViewHolder> isChooses = new SparseArray<>();
    /**
     * Holds the position being handled during a click, and is reset to -1 whenever isChooses is
     * cleared.
     */
    int key = -1;
    /**
     * Shared field, not a local: every row's click listener reloads it from the tapped row's tag
     * before use.
     */
    ViewHolder holder = null;
    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    int currentIndex = 0;

    public class ViewHolder{
        public LinearLayout MedicalClass_LL;
        public ImageView MedicalClass_IV;
        public TextView MedicalClass_TV;

    }

    public MedicalRecordsClassListAdapter(Context context, List<KnowledgeWikipediaResult.KnowledgeWikipediaInfo> data, int[] images, Handler mHandler) {
        mContext =context;
        mDates = data;
        mImages = images;
        inflater = LayoutInflater.from(context);
        this.mHandler = mHandler;
    }

    @Override
    public int getCount() {
        return mDates.size();
    }

    @Override
    public Object getItem(int i) {
        return mDates.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_inquiry_medical_class, null);
            holder.MedicalClass_LL = (LinearLayout) convertView.findViewById(R.id.MedicalClass_LL);

            holder.MedicalClass_IV = (ImageView) convertView.findViewById(R.id.MedicalClass_IV);

            holder.MedicalClass_TV = (TextView) convertView.findViewById(R.id.MedicalClass_TV);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only positions 0 to 8 are bound. Later rows keep whatever the new or recycled view held,
        // including any earlier click listener.
        if (position < 9){
            holder.MedicalClass_IV.setImageResource(mImages[position]);
            final KnowledgeWikipediaResult.KnowledgeWikipediaInfo info = mDates.get(position);
            holder.MedicalClass_TV.setText(info.getName());

            if (currentIndex == position){
                holder.MedicalClass_TV.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.MedicalClass_LL.setBackgroundResource(R.drawable.icon_background_red);
                // Records the highlighted holder so the next tap can find and reset it.
                isChooses.put(position,holder);
            }else {
                holder.MedicalClass_TV.setTextColor(mContext.getResources().getColor(R.color.tvColor808080));
                holder.MedicalClass_LL.setBackgroundColor(mContext.getResources().getColor(R.color.app_defuatColor));
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reloaded from the tapped view because other getView calls may have pointed
                    // the field at a different row.
                    holder = (ViewHolder) view.getTag();
                    // Each pass greys the tapped row. For example, with isChooses {0: h0}, tapping
                    // h0 greys it, clears the map and returns with no redraw and no message, while
                    // currentIndex stays 0.
                    if (isChooses.size()>=1){
                        for (int i = 0;i<isChooses.size();i++) {
                            key  = isChooses.keyAt(i);
                            holder.MedicalClass_TV.setTextColor(mContext.getResources().getColor(R.color.tvColor808080));
                            holder.MedicalClass_LL.setBackgroundColor(mContext.getResources().getColor(R.color.app_defuatColor));
                            if(isChooses.get(key)==holder){
                                key = -1;
                                isChooses.clear();
                                return;
                            }
                            // When the last entry did not match, the map is cleared and the tapped
                            // row goes on to be selected.
                            if(i==(isChooses.size()-1)){
                                key = -1;
                                isChooses.clear();
                                break;
                            }
                        }
                    }

                key = position;
                isChooses.put(position,holder);
                // When the layout is not in the selected state, the tapped position becomes
                // currentIndex and is painted red; otherwise it is painted grey.
                if(holder.MedicalClass_LL.isSelected() == false){
                    currentIndex = position;
                    holder.MedicalClass_TV.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.MedicalClass_LL.setBackgroundResource(R.drawable.icon_background_red);
                }
                else {
                    holder.MedicalClass_TV.setTextColor(mContext.getResources().getColor(R.color.tvColor808080));
                    holder.MedicalClass_LL.setBackgroundColor(mContext.getResources().getColor(R.color.app_defuatColor));
                }
                // Rebinding all rows makes every row's colour follow currentIndex.
                notifyDataSetChanged();

                // For example, tapping position 2 sends what=100 with "id" set to
                // mDates.get(2).getId(); the message is handled on the Handler's thread.
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("id",mDates.get(position).getId());
                message.what = 100;
                message.setData(bundle);
                mHandler.sendMessage(message);
                }
        });

        }
        return convertView;
    }
}
