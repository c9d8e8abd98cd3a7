/*
 * Lists the user's online consultations in item_my_consult_wl rows. Each row shows the start time,
 * the doctor's name, title and department, the user's queue number, a status line built from the
 * number currently being served, and the doctor's round photo loaded through Universal Image
 * Loader. Rows are recycled via a ViewHolder in the view tag, and binding runs in a try block
 * whose exceptions are ignored.
 */
package com.velmenix.guahao.adpter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenix.guahao.beans.UserInterrogation;
import com.velmenix.guahao.view.XCRoundImageView;
import com.velmenix.health.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInterrogationWlAdapter extends ArrayAdapter<UserInterrogation> {

    private LayoutInflater mLayoutInflater;
    public static Map<String, Bitmap> gridviewBitmapCaches = new HashMap<String, Bitmap>();
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private int with=0;
    public UserInterrogationWlAdapter(Context context, List<UserInterrogation> arrayList) {
        super(context, 0, arrayList);
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Images are cached in memory and on disc and decoded as RGB_565. tx is shown while
		// loading, for an empty address and on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)  		
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.tx)
				.showImageOnFail(R.drawable.tx)
				.showStubImage(R.drawable.tx).build();
		// Row width is the display width minus 10 pixels, e.g. 1080 - 10 = 1070.
		with = getWidth(context) -10;
    }
    
	/**
	 * Returns the full display width. The context must be an Activity for the cast to succeed.
	 */
	public int getWidth(Context context) {
		WindowManager wm = (WindowManager) ((Activity)context)
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		return width;
	}

	DisplayImageOptions options;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_my_consult_wl, null);
            viewHolder.startTime = (TextView) convertView.findViewById(R.id.startTime);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.consult_image = (XCRoundImageView) convertView.findViewById(R.id.consult_image);
			viewHolder.room_name = (TextView) convertView.findViewById(R.id.room_name);
			viewHolder.queueUpNo_q = (TextView) convertView.findViewById(R.id.queueUpNo_q);
			viewHolder.queueUpNo = (TextView) convertView.findViewById(R.id.queueUpNo);
			viewHolder.job_name = (TextView) convertView.findViewById(R.id.job_name);
			viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			// The width is set only when a row is first inflated, so recycled rows keep the width
			// they were created with.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(with, LinearLayout.LayoutParams.FILL_PARENT);
			viewHolder.ll.setLayoutParams(params);
			convertView.setTag(viewHolder);
        } else {
            viewHolder=(ViewHolder)convertView.getTag();      
        }
        UserInterrogation ddbean = getItem(position);
		try {

			viewHolder.startTime.setText(ddbean.getStarttime());
			// Doctor and department are null-checked first, so their views keep recycled text when
			// either is absent.
			if (ddbean.getDoctor() != null) {
				viewHolder.name.setText(ddbean.getDoctor().getName());
				viewHolder.job_name.setText(ddbean.getDoctor().getJob());
			}
			if (ddbean.getDoctor() != null && ddbean.getDoctor().getDepartment() != null) {
				viewHolder.room_name.setText(ddbean.getDoctor().getDepartment().getName());
			}

			// A null queue number is shown as "0".
			if (ddbean.getQueueUpNo() != null) {
				viewHolder.queueUpNo.setText(ddbean.getQueueUpNo() + "");
			} else {
				viewHolder.queueUpNo.setText("0");
			}

			viewHolder.startTime.setText(ddbean.getStarttime());

			// A positive current number n yields [正在问诊编号n], e.g. 5 shows [正在问诊编号5]. Zero or less
			// gives [准备问诊].
			if(ddbean.getDqqueueUpNo()>0){
				viewHolder.queueUpNo_q.setText("[正在问诊编号" + ddbean.getDqqueueUpNo() + "]");
			}else{
				viewHolder.queueUpNo_q.setText("[准备问诊]");
			}
			// This step comes last, so an item without a Doctor throws here only after all text is
			// set. The catch drops the exception, and the image view keeps its earlier content.
			asyncloadImage(viewHolder.consult_image, "http://www.health-portal.example/" + ddbean.getDoctor().getPhotourl());
        }catch(Exception e){}
        return convertView;
    }
    
    class ViewHolder {
		TextView startTime, name, queueUpNo, job_name, room_name, queueUpNo_q, msg;
		LinearLayout ll;
		com.velmenix.guahao.view.XCRoundImageView consult_image;

    }
    
	private void asyncloadImage(ImageView imageView, final String uri) {

		imageLoader.displayImage(uri, imageView, options);

	}
	
	/**
	 * Both clear methods act on the singleton loader, so they affect cached images for every user
	 * of it.
	 */
	public void clearMemoryCache() {
		imageLoader.clearMemoryCache();
	}

	public void clearDiscCache() {
		imageLoader.clearDiscCache();
	}
}
