/*
 * Shows a grid of series entries and keeps at most one of them highlighted. key holds the selected
 * position, and isChooses maps that position to the clicked holder so a later click can clear the
 * old highlight. A click on a new entry selects it, redraws the grid and tells the listener which
 * index to load.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.GridViewCompleteWorksViewHolder;
import com.velmenix.health.protocol.model.VideoDemandDetailsResult;

import java.util.List;

public class GridViewCompleteWorksAdapter extends BaseAdapter3<VideoDemandDetailsResult.Series, GridViewCompleteWorksViewHolder> {

    SparseArray<GridViewCompleteWorksViewHolder> isChooses = new SparseArray<>();
    /**
     * -1 means nothing is selected; setDatas marks a cell selected only when its position equals
     * key.
     */
    int key = -1;
    private CompleteWorksListener listener;
    private boolean frist= true;

    public GridViewCompleteWorksAdapter(List<VideoDemandDetailsResult.Series> beans) {
        super(beans);

    }

    @Override
    protected GridViewCompleteWorksViewHolder createHolder(View itemView) {
        return new GridViewCompleteWorksViewHolder(itemView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_completer_work;
    }

    @Override
    protected void setDatas(Context context, final int position, final GridViewCompleteWorksViewHolder holder) {
        final VideoDemandDetailsResult.Series data = getItem(position);
        holder.completerWork.setText(data.sort);
        holder.completerWork.setSelected(key == position);
        final int index = position;
        holder.completerWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears every remembered highlight first. Clicking the entry that is already
                // selected ends here, with nothing selected and no listener call.
                if (isChooses.size() >= 1) {
                    for (int i = 0; i < isChooses.size(); i++) {
                        key = isChooses.keyAt(i);
                        isChooses.get(key).completerWork.setSelected(false);
                        // Holders are recycled, so this compares positions, not views.
                        if (key == index) {
                            holder.completerWork.setSelected(false);
                            key = -1;
                            isChooses.clear();
                            return;
                        }
                    }
                    key = -1;
                    isChooses.clear();
                }

                // Example: with entry 2 selected, clicking entry 5 clears 2, sets key to 5, stores
                // its holder and calls the listener with 5.
                key = index;
                isChooses.put(index, holder);
                // 设置背景
                if (!holder.completerWork.isSelected()) {
                    holder.completerWork.setSelected(true);
                } else {
                    holder.completerWork.setSelected(false);
                }
                notifyDataSetChanged();
                // Called after the redraw, and the listener has to be set before the first click.
                listener.refreshTeachingFragment(index);
            }
        });
    }

    public void setCompleteWorksListener(CompleteWorksListener l) {
        listener = l;
    }

    public interface CompleteWorksListener {
        void refreshTeachingFragment(int postion);
    }
}
