/*
 * Binds the daily must-read items to rows of item_hf_toady_must through BaseAdapter3, the same way
 * as HomeOneToadyMustListAdapter but with an eight-category table of icons, colours and labels.
 * BaseAdapter3 calls setDatas for each position. setDatas shows or hides the title and summary
 * views, then uses categoryId to style the row's header.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.view.View;

import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.HomeToadyMustListViewHolder;
import com.velmenix.health.protocol.model.HomeToadyMustListResultInfo;

import java.util.List;

public class HomeToadyMustListAdapter extends BaseAdapter3<HomeToadyMustListResultInfo.ToadyMustData, HomeToadyMustListViewHolder> {

    /**
     * Passes the list straight to BaseAdapter3 and adds no fields of its own.
     */
    public HomeToadyMustListAdapter(List<HomeToadyMustListResultInfo.ToadyMustData> beans) {
        super(beans);
    }

    /**
     * A pure pass-through to BaseAdapter3; any refresh behaviour comes from the base class.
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
     * The layout must contain the views that HomeToadyMustListViewHolder looks up, or createHolder
     * cannot fill its fields.
     */
    @Override
    protected int getItemLayoutId() {
        return R.layout.item_hf_toady_must;
    }

    @Override
    protected void setDatas(Context context, int position, HomeToadyMustListViewHolder holder) {
        // getDatas().get(position) expects a position inside the current list; a position past its
        // end would throw from the list.
        HomeToadyMustListResultInfo.ToadyMustData data = getDatas().get(position);
        // Null, "" and "null" all count as missing, so the summary view is removed instead of
        // showing an empty line or the word null.
        if (data.title == null || "".equals(data.title) || "null".equals(data.title)) {
            holder.toadyMustSummary.setVisibility(View.GONE);
        } else {
            holder.toadyMustSummary.setVisibility(View.VISIBLE);
            holder.toadyMustSummary.setText(data.title);
        }
        // The summary test mirrors the title test above and drives toadyMustContent in the same
        // way.
        if (data.summary == null || "".equals(data.summary) || "null".equals(data.summary)) {
            holder.toadyMustContent.setVisibility(View.GONE);
        } else {
            holder.toadyMustContent.setVisibility(View.VISIBLE);
            holder.toadyMustContent.setText(data.summary);
        }
        // A null categoryId is treated as an unknown id. Ids outside 1 to 8 keep the recycled
        // row's previous logo, colour and label.
        switch (data.categoryId == null ? "" : data.categoryId) {
            // 响应对应头条，选相对应的图片
            case "1":
                // Each branch writes the logo, colour and label together, so a reused row never
                // mixes one category's icon with another's label.
                holder.toadyMustLogo.setImageResource(R.drawable.must_yuezi);
                holder.toadyMustTitle.setTextColor(context.getResources().getColor(R.color.blue));
                holder.toadyMustTitle.setText("坐月子指南");
                break;
            case "2":
                holder.toadyMustLogo.setImageResource(R.drawable.must_shenti);
                holder.toadyMustTitle.setTextColor(context.getResources().getColor(R.color.yellow));
                holder.toadyMustTitle.setText("身体发育");
                break;
            case "3":
                holder.toadyMustLogo.setImageResource(R.drawable.must_fushi);
                holder.toadyMustTitle.setTextColor(context.getResources().getColor(R.color.tvColor_green));
                holder.toadyMustTitle.setText("喂养指南");
                break;
            case "4":
                holder.toadyMustLogo.setImageResource(R.drawable.must_guanzhu);
                holder.toadyMustTitle.setTextColor(context.getResources().getColor(R.color.vermilion));
                holder.toadyMustTitle.setText("今日关注");
                break;
            case "5":
                holder.toadyMustLogo.setImageResource(R.drawable.must_zaojiao);
                holder.toadyMustTitle.setTextColor(context.getResources().getColor(R.color.pink));
                holder.toadyMustTitle.setText("每日早教");
                break;
            case "6":
                holder.toadyMustLogo.setImageResource(R.drawable.must_yingyang);
                holder.toadyMustTitle.setTextColor(context.getResources().getColor(R.color.sapphireblue));
                holder.toadyMustTitle.setText("营养中心");
                break;
            case "7":
                holder.toadyMustLogo.setImageResource(R.drawable.must_qinzi);
                holder.toadyMustTitle.setTextColor(context.getResources().getColor(R.color.purplishred));
                holder.toadyMustTitle.setText("亲子游戏");
                break;
            // Id "8" is handled only by this adapter; HomeOneToadyMustListAdapter sends "8" to its
            // default branch.
            case "8":
                holder.toadyMustLogo.setImageResource(R.drawable.must_weiyang);
                holder.toadyMustTitle.setTextColor(context.getResources().getColor(R.color.orang));
                holder.toadyMustTitle.setText("宝宝辅食");
                break;


            // No reset is done here, so adding a new category id means adding a case above.
            default:
                break;
        }
    }
}
