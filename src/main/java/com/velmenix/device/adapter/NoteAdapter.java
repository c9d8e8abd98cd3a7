/*
 * Lists note records in a RecyclerView, optionally framed by a caller's header view at position 0
 * and footer view at the last position. getItemCount adds one slot for each of these, and
 * getItemViewType marks them. onBindViewHolder maps the other positions back to record indexes and
 * uses the record's type string to pick one block of the shared row layout and fill its texts.
 * Every row uses NoteHolder; header and footer holders wrap the given views without binding
 * fields. Taps on record rows go to an optional OnItemClickListener.
 */
package com.velmenix.device.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmenix.device.bean.NoteListBean;
import com.velmenix.health.R;

import java.util.ArrayList;
import java.util.List;

public class NoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public static final int TYPE_HEADER = 0;  //说明是带有Header的
	public static final int TYPE_FOOTER = 1;  //说明是带有Footer的
	public static final int TYPE_NORMAL = 2;  //说明是不带有header和footer的
	public static final int TYPE_WEIGHT = 3;
	public static final int TYPE_FETAL = 4;

	private Context mContext;
	private List<NoteListBean.DataBean> datas;
	private OnItemClickListener listener;

	private View mHeaderView;
	private View mFooterView;

	public NoteAdapter(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Never null; without a list a new empty list is returned and not stored, so adding to it
	 * leaves the adapter unchanged.
	 */
	public List<NoteListBean.DataBean> getData() {
		return datas == null ? new ArrayList<>() : datas;
	}

	public void setData(List<NoteListBean.DataBean> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	public View getHeaderView() {
		return mHeaderView;
	}

	/**
	 * The header takes position 0, so the insert is reported there and every record moves down one
	 * slot.
	 */
	public void setHeaderView(View headerView) {
		mHeaderView = headerView;
		notifyItemInserted(0);
	}

	public View getFooterView() {
		return mFooterView;
	}

	public void setFooterView(View footerView) {
		mFooterView = footerView;
		// The footer is stored first, so getItemCount already counts it and the reported slot is
		// the last; for example 3 records and no header give 4 items and an insert at 3.
		notifyItemInserted(getItemCount() - 1);
	}

	@Override
	public int getItemViewType(int position) {
		// With neither extra view set, every position is a record.
		if (mHeaderView == null && mFooterView == null) {
			return TYPE_NORMAL;
		}
		if (position == 0 && mHeaderView != null) {
			//第一个item应该加载Header
			return TYPE_HEADER;
		}
		// With a header, a footer and 3 records, position 0 is the header, 4 is the footer, and 1
		// to 3 are records.
		if (position == getItemCount() - 1 && mFooterView != null) {
			//最后一个,应该加载Footer
			return TYPE_FOOTER;
		}
		return TYPE_NORMAL;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		//进行判断显示类型，来创建返回不同的View
		if (mHeaderView != null && viewType == TYPE_HEADER) {
			// The caller's own view instance is wrapped as it is; no row layout is inflated for
			// it.
			return new NoteHolder(mHeaderView);
		}
		if (mFooterView != null && viewType == TYPE_FOOTER) {
			return new NoteHolder(mFooterView);
		}

		// Record rows inflate note_item_layout without attaching it, and RecyclerView adds it to
		// the list itself.
		LayoutInflater mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return new NoteHolder(mLayoutInflater.inflate(
				R.layout.note_item_layout, parent, false));
	}

	/**
	 * Only record positions are filled; header and footer slots keep the caller's views unchanged,
	 * and an index below zero returns early.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
		if (getItemViewType(position) == TYPE_NORMAL) {
			// With a header the record index is position - 1; without one it is position.
			final int index = mHeaderView != null ? position - 1 : position;
			if (index < 0) {
				return;
			}
			// Type "0" or an empty type shows the trace layout; "1" weight, "2" the td block; any
			// other type hides all blocks.
			if (TextUtils.equals(datas.get(index).getType(), "0") || TextUtils.isEmpty(datas.get(index).getType())) {
				((NoteHolder) holder1).linTx.setVisibility(View.VISIBLE);
				((NoteHolder) holder1).linWei.setVisibility(View.GONE);
				((NoteHolder) holder1).linTD.setVisibility(View.GONE);
				((NoteHolder) holder1).linRJ.setVisibility(View.GONE);
				((NoteHolder) holder1).linGS.setVisibility(View.GONE);
				((NoteHolder) holder1).linXT.setVisibility(View.GONE);
				String time = "";
				// substring(11, 16) takes characters 11 to 15, which is HH:mm in a "yyyy-MM-dd
				// HH:mm:ss" string; a null or shorter date throws, is caught, and the label stays
				// empty.
				try {
					time = datas.get(index).getCreateDate().substring(11, 16);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Duration is read as whole seconds; a null or unparsable value falls back to 0
				// and shows as 00:00.
				long min = 0;
				try {
					min = Long.parseLong(datas.get(index).getDuration());
				} catch (Exception e) {
					e.printStackTrace();
				}
				((NoteHolder) holder1).tvTime.setText(time);
				// Minutes and seconds are padded to two digits: 125 gives 2 and 5, shown as 02:05,
				// and 3725 gives 62:05 because minutes are not capped at 59.
				String tempMin = min / 60 + "";
				if (min / 60 < 10) {
					tempMin = "0" + tempMin;
				}
				String tempSec = min % 60 + "";
				if (min % 60 < 10) {
					tempSec = "0" + tempSec;
				}
				((NoteHolder) holder1).tvData1.setText(new StringBuffer(tempMin + ":" + tempSec + "min    ").append(datas.get(index).getFhr()).append("bpm\n胎心率"));
				((NoteHolder) holder1).tvData2.setText(new StringBuffer(tempMin + ":" + tempSec + "min    ").append(datas.get(index).getContraction()).append("\n宫缩"));
				// Consult status "1" or "2" picks one of two status icons; any other value, or
				// null, hides the icon.
				if (datas.get(index).getConsultStatus() != null) {
					switch (datas.get(index).getConsultStatus()) {
						case "1":
							((NoteHolder) holder1).ivAsked.setVisibility(View.VISIBLE);
							((NoteHolder) holder1).ivAsked.setImageResource(R.mipmap.icon_aready_consulting);
							break;
						case "2":
							((NoteHolder) holder1).ivAsked.setVisibility(View.VISIBLE);
							((NoteHolder) holder1).ivAsked.setImageResource(R.mipmap.icon_aready_resulting);
							break;
						default:
							((NoteHolder) holder1).ivAsked.setVisibility(View.GONE);
					}
				} else {
					((NoteHolder) holder1).ivAsked.setVisibility(View.GONE);
				}
			} else if (TextUtils.equals(datas.get(index).getType(), "1")) {
				((NoteHolder) holder1).linTx.setVisibility(View.GONE);
				((NoteHolder) holder1).linWei.setVisibility(View.VISIBLE);
				((NoteHolder) holder1).linTD.setVisibility(View.GONE);
				((NoteHolder) holder1).linRJ.setVisibility(View.GONE);
				((NoteHolder) holder1).linGS.setVisibility(View.GONE);
				((NoteHolder) holder1).linXT.setVisibility(View.GONE);
				// Weight and girth are shown with KG and cm units and their labels; the time uses
				// the same slice as the trace row.
				String time = "";
				try {
					time = datas.get(index).getCreateDate().substring(11, 16);
				} catch (Exception e) {
					e.printStackTrace();
				}
				((NoteHolder) holder1).foot_weight_time.setText(time);
				((NoteHolder) holder1).tvweight
						.setText(new StringBuffer(datas.get(index).getWeight()).append("KG\n体重"));
				((NoteHolder) holder1).tvfw
						.setText(new StringBuffer(datas.get(index).getGirth()).append("cm\n腹围"));

			} else if (TextUtils.equals(datas.get(index).getType(), "2")) {
				((NoteHolder) holder1).linTx.setVisibility(View.GONE);
				((NoteHolder) holder1).linWei.setVisibility(View.GONE);
				((NoteHolder) holder1).linTD.setVisibility(View.VISIBLE);
				((NoteHolder) holder1).linRJ.setVisibility(View.GONE);
				((NoteHolder) holder1).linGS.setVisibility(View.GONE);
				((NoteHolder) holder1).linXT.setVisibility(View.GONE);
				// The td block shows the effective count with a per hour unit and the same time
				// slice.
				String time = "";
				try {
					time = datas.get(index).getCreateDate().substring(11, 16);
				} catch (Exception e) {
					e.printStackTrace();
				}
				((NoteHolder) holder1).foot_td_res_time.setText(time);
				((NoteHolder) holder1).tvtaid.setText(new StringBuffer(datas.get(index).getEffectiveTimes()).append("次/小时"));
			} else {
				((NoteHolder) holder1).linTx.setVisibility(View.GONE);
				((NoteHolder) holder1).linWei.setVisibility(View.GONE);
				((NoteHolder) holder1).linTD.setVisibility(View.GONE);
				((NoteHolder) holder1).linRJ.setVisibility(View.GONE);
				((NoteHolder) holder1).linGS.setVisibility(View.GONE);
				((NoteHolder) holder1).linXT.setVisibility(View.GONE);
			}
			// The listener is read at bind time and gets the adapter position, which counts the
			// header slot, not the record index.
			if (listener != null) {
				holder1.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.OnItemClick(NoteAdapter.this, position);
					}
				});
			}
		} else if (getItemViewType(position) == TYPE_HEADER) {
			return;
		}
	}

	@Override
	public int getItemCount() {
		// The header and footer each add one slot, so 5 records with both give 7 items.
		if (mHeaderView == null && mFooterView == null) {
			return getdataCount();
		} else if (mHeaderView == null && mFooterView != null) {
			return getdataCount() + 1;
		} else if (mHeaderView != null && mFooterView == null) {
			return getdataCount() + 1;
		} else {
			return getdataCount() + 2;
		}
	}

	/**
	 * Number of records alone, without the header or footer slots.
	 */
	public int getdataCount() {
		return datas == null ? 0 : datas.size();
	}

	class NoteHolder extends RecyclerView.ViewHolder {

		@Bind(R.id.item_time)
		TextView tvTime;
		@Bind(R.id.item_data1)
		TextView tvData1;
		@Bind(R.id.item_data2)
		TextView tvData2;
		@Bind(R.id.asked)
		ImageView ivAsked;
		@Bind(R.id.foot_weight_lin)
		LinearLayout linWei;
		@Bind(R.id.foot_td__lin)
		LinearLayout linTD;
		@Bind(R.id.foot_weight_item_data1)
		TextView tvweight;
		@Bind(R.id.foot_weight_item_data2)
		TextView tvfw;
		@Bind(R.id.foot_td_res_item_data2)
		TextView tvtaid;
		@Bind(R.id.foot_weight_time)
		TextView foot_weight_time;
		@Bind(R.id.foot_td_res_time)
		TextView foot_td_res_time;
		@Bind(R.id.lin_tx)
		LinearLayout linTx;
		@Bind(R.id.foot_rj_res_time)
		TextView foot_rj_res_time;
		@Bind(R.id.foot_rj__lin)
		LinearLayout linRJ;
		@Bind(R.id.foot_rj_res_item_data2)
		TextView foot_rj_res_item_data2;
		@Bind(R.id.foot_gs_res_time)
		TextView foot_gs_res_time;
		@Bind(R.id.foot_gs__lin)
		LinearLayout linGS;
		@Bind(R.id.foot_gs_item_1)
		TextView foot_gs_item_1;
		@Bind(R.id.foot_gs_item_2)
		TextView foot_gs_item_2;
		@Bind(R.id.foot_gs_res_asked)
		ImageView foot_gs_res_asked;
		@Bind(R.id.foot_xt_res_time)
		TextView foot_xt_res_time;
		@Bind(R.id.foot_xt__lin)
		LinearLayout linXT;
		@Bind(R.id.foot_xt_item_1)
		TextView foot_xt_item_1;
		@Bind(R.id.foot_xt_item_2)
		TextView foot_xt_item_2;
		@Bind(R.id.foot_xt_res_asked)
		ImageView foot_xt_res_asked;

		public NoteHolder(View itemView) {
			super(itemView);
			// Header and footer views skip binding, so every field stays null for them; required
			// ButterKnife lookups would throw on views without the row ids.
			if (itemView == mHeaderView) {
				return;
			}
			if (itemView == mFooterView) {
				return;
			}
			ButterKnife.bind(this, itemView);
		}
	}

	public class FetalViewHolder extends RecyclerView.ViewHolder {

		public FetalViewHolder(View itemView) {
			super(itemView);
		}
	}

	public class WeightHightViewHolder extends RecyclerView.ViewHolder {

		public WeightHightViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Rows bound before this is called keep their earlier click state until they are bound again.
	 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}
}
