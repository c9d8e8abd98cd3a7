/*
 * Fills the rows of a daily must-read list. BaseAdapter3 receives the row layout and a holder
 * factory through the overrides, and calls setDatas to fill the row for each position. setDatas
 * shows the title and summary only when they hold real text. It then chooses a logo, a title
 * colour and a fixed label from categoryId. Seven category ids, "1" to "7", are mapped here;
 * HomeToadyMustListAdapter uses the same holder and layout with a different mapping.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.view.View;

import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.HomeToadyMustListViewHolder;
import com.velmenix.health.protocol.model.HomeToadyMustListResultInfo;

import java.util.List;

public class HomeOneToadyMustListAdapter extends BaseAdapter3<HomeToadyMustListResultInfo.ToadyMustData, HomeToadyMustListViewHolder> {

    /**
     * Hands the initial list to BaseAdapter3; this adapter keeps no list or other state of its
     * own.
     */
    public HomeOneToadyMustListAdapter(List<HomeToadyMustListResultInfo.ToadyMustData> beans) {
        super(beans);
    }

    /**
     * Only forwards to BaseAdapter3, so replacing the list works exactly as the base class defines
     * it.
     */
    @Override
    public void updataDatas(List<HomeToadyMustListResultInfo.ToadyMustData> beans) {
        super.updataDatas(beans);
    }

    @Override
    protected HomeToadyMustListViewHolder createHolder(View converView) {
        return new HomeToadyMustListViewHolder(converView);
    }

    /**
     * The same row layout as HomeToadyMustListAdapter, which is why both can build a
     * HomeToadyMustListViewHolder from it.
     */
    @Override
    protected int getItemLayoutId() {
        return R.layout.item_hf_toady_must;
    }

    @Override
    protected void setDatas(Context context, int position, HomeToadyMustListViewHolder holder) {
        // The item's title goes into the view named toadyMustSummary, while toadyMustTitle
        // receives the category label set in the switch below.
        HomeToadyMustListResultInfo.ToadyMustData data = getDatas().get(position);
        // A title that is null, empty or the literal text "null" hides the view with GONE, which
        // also frees its space. Both branches set visibility because a recycled row may arrive in
        // either state.
        if (data.title == null || "".equals(data.title) || "null".equals(data.title)) {
            holder.toadyMustSummary.setVisibility(View.GONE);
        } else {
            holder.toadyMustSummary.setVisibility(View.VISIBLE);
            holder.toadyMustSummary.setText(data.title);
        }
        // The same three-way test applies to summary, which fills toadyMustContent. For example,
        // summary "null" hides the content view instead of printing the word.
        if (data.summary == null || "".equals(data.summary) || "null".equals(data.summary)) {
            holder.toadyMustContent.setVisibility(View.GONE);
        } else {
            holder.toadyMustContent.setVisibility(View.VISIBLE);
            holder.toadyMustContent.setText(data.summary);
        }
        // A null categoryId is treated as an unknown id. Unknown ids fall to default and leave the
        // logo, colour and label from whatever item this recycled row showed before.
        switch (data.categoryId == null ? "" : data.categoryId) {
            // 响应对应头条，选相对应的图片
            case "1":
                // Each case sets all three of logo, colour and label, so a row recycled from
                // another category is fully overwritten. Colours are looked up through the
                // context's resources on every bind.
                holder.toadyMustLogo.setImageResource(R.drawable.icon_care_for);
                holder.toadyMustTitle.setTextColor(context.getResources().getColor(R.color.vermilion));
                holder.toadyMustTitle.setText("关爱提醒");
                break;
            case "2":
                holder.toadyMustLogo.setImageResource(R.drawable.icon_baby);
                holder.toadyMustTitle.setTextColor(context.getResources().getColor(R.color.yellow));
                holder.toadyMustTitle.setText("宝宝发育");
                break;
            case "3":
                holder.toadyMustLogo.setImageResource(R.drawable.icon_mom);
                holder.toadyMustTitle.setTextColor(context.getResources().getColor(R.color.pink));
                holder.toadyMustTitle.setText("妈妈变化");
                break;
            case "4":
                holder.toadyMustLogo.setImageResource(R.drawable.icon_everyday);
                holder.toadyMustTitle.setTextColor(context.getResources().getColor(R.color.sapphireblue));
                holder.toadyMustTitle.setText("今日胎教");
                break;
            case "5":
                holder.toadyMustLogo.setImageResource(R.drawable.icon_nutrition);
                holder.toadyMustTitle.setTextColor(context.getResources().getColor(R.color.green));
                holder.toadyMustTitle.setText("营养课堂");
                break;
            case "6":
                holder.toadyMustLogo.setImageResource(R.drawable.icon_dad);
                holder.toadyMustTitle.setTextColor(context.getResources().getColor(R.color.sapphireblue));
                holder.toadyMustTitle.setText("宝爸须知");
                break;
            case "7":
                holder.toadyMustLogo.setImageResource(R.drawable.icon_rumor);
                holder.toadyMustTitle.setTextColor(context.getResources().getColor(R.color.purplishred));
                holder.toadyMustTitle.setText("辟谣");
                break;

            // Matching is on exact strings, so values such as " 1" or "01" also reach this branch.
            default:
                break;
        }
    }
}
