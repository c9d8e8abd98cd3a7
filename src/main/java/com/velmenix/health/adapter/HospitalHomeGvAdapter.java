/*
 * Fills hospital-home grid cells from HospitalHomeGvItem entries, each of which describes either a
 * module or a banner. FinalBaseAdapter receives the context, list and cell layout and asks
 * getViewHolder for a holder, whose initWeight fills the cell for a position. An empty moduleId
 * marks a banner, whose logo path is fetched from the server. Otherwise the module's logo is
 * loaded as a drawable. An optional callback then handles the red-point image for the chosen id.
 */
package com.velmenix.health.adapter;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmenix.health.R;
import com.velmenix.health.protocol.model.HospitalHomeGvItem;
import com.velmenix.health.widget.basetools.FinalBaseAdapter;
import com.velmenix.health.widget.basetools.FinalViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HospitalHomeGvAdapter extends FinalBaseAdapter<HospitalHomeGvItem, HospitalHomeGvAdapter.ViewHolder> {

    /**
     * Null when the two-argument constructor is used; the red point is then left as the layout or
     * an earlier bind set it.
     */
    private HospitalHomeGvForRedPoint interfaceForPoint;

    public HospitalHomeGvAdapter(FragmentActivity context, List<HospitalHomeGvItem> list,
                                 HospitalHomeGvForRedPoint interfaceForPoint) {
        super(context, list, R.layout.hospitalhome_gridview_item);
        this.interfaceForPoint = interfaceForPoint;
    }

    public HospitalHomeGvAdapter(FragmentActivity context, List<HospitalHomeGvItem> list) {
        super(context, list, R.layout.hospitalhome_gridview_item);
    }


    @Override
    public ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return new ViewHolder(convertView);
    }


    /**
     * Implementations receive the red-point ImageView and the item's moduleId or bannerId, and set
     * its state themselves.
     */
    public interface HospitalHomeGvForRedPoint {
        //parameter 红点ImageView，moduleId或bannerId
        void redPointIsShow(ImageView iv, String id);
    }


    /**
     * Left empty; all per-cell work happens in initWeight.
     */
    @Override
    protected void beforSetTag(int position, View view, ViewGroup parent, ViewHolder holder) {

    }

    public class ViewHolder implements FinalViewHolder {
        @Bind(R.id.hospitalHomeGridviewIv)
        ImageView hospitalHomeGridviewIv;
        @Bind(R.id.hospitalHomeGridviewTv)
        TextView hospitalHomeGridviewTv;
        @Bind(R.id.hospitalHomeGvItemRedPoint)
        ImageView hospitalHomeGvItemRedPoint;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void initWeight(int position) {
            HospitalHomeGvItem item = getItem(position);
            String mId;
            // Only an exactly empty moduleId selects the banner branch; a null moduleId takes the
            // module branch. For example, moduleId "" with bannerId "12" loads the banner logo and
            // passes "12" to the callback.
            if ("".equals(item.moduleId)) {
                mId = item.bannerId;
                ImageLoader.getInstance().displayImage("http://www.hospital.example:8686/mom" + item.bannerLogo, hospitalHomeGridviewIv);
                hospitalHomeGridviewTv.setText(item.bannerName);
            } else {
                mId = item.moduleId;
                ImageLoader.getInstance().displayImage("drawable://" + item.moduleLogo, hospitalHomeGridviewIv);
                hospitalHomeGridviewTv.setText(item.moduleName);
                Log.e(getClass().getName(), "initWeight: moduleName==" + item.moduleName);
            }
            // mId holds whichever id the branch above picked, so the callback always receives the
            // id that matches the shown name and logo.
            if (interfaceForPoint != null) {
                interfaceForPoint.redPointIsShow(hospitalHomeGvItemRedPoint, mId);
            }
        }
    }
}
