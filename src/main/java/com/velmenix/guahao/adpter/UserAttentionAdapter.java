/*
 * Renders a list of followed doctors. For each item it takes the UserAttention's Doctor and fills
 * an item_find row with name, title, hospital, department, follower count, specialty, online label
 * and service icons, then loads the round photo through the shared Universal Image Loader. Rows
 * are recycled through a ViewHolder kept in the view tag, so each bind has to reset every field it
 * can change. All field binding runs inside one try block whose exceptions are dropped; the
 * photo's square size is applied after that block.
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

import com.velmenix.guahao.beans.Doctor;
import com.velmenix.guahao.beans.UserAttention;
import com.velmenix.guahao.view.XCRoundImageView;
import com.velmenix.health.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserAttentionAdapter extends ArrayAdapter<UserAttention> {

    private LayoutInflater mLayoutInflater;
    public static Map<String, Bitmap> gridviewBitmapCaches = new HashMap<String, Bitmap>();
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * This field is private and is only assigned to itself in the constructor, so it stays 0 and
     * the online label is hidden on every row.
     */
    private int wlz=0;
    private int with=0;
    public UserAttentionAdapter(Context context, List<UserAttention> arrayList) {
        super(context, 0, arrayList);
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Shared display settings: images are cached in memory and on disc and decoded as RGB_565.
		// yy_tx is shown while loading, for an empty address and on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).showImageForEmptyUri(R.drawable.yy_tx)
				.showImageOnFail(R.drawable.yy_tx)
				.showStubImage(R.drawable.yy_tx)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
        wlz=wlz;
        // Square avatar edge: a fifth of the display width minus 37 pixels, e.g. 1080 / 5 - 37 =
        // 179.
        with = getWidth(context)-37;
    }
    
    
	/**
	 * Requires an Activity context, or the cast throws ClassCastException.
	 */
	public int getWidth(Context context) {
		WindowManager wm = (WindowManager) ((Activity)context)
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		return width/5;
	}

	DisplayImageOptions options;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_find, null);
            viewHolder.item_name = (TextView) convertView.findViewById(R.id.item_name);
            viewHolder.job = (TextView) convertView.findViewById(R.id.job);
            viewHolder.specialty = (TextView) convertView.findViewById(R.id.specialty);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.department = (TextView) convertView.findViewById(R.id.department);
            viewHolder.item_imageview = (XCRoundImageView) convertView.findViewById(R.id.item_imageview);
            viewHolder.attentionNum = (TextView) convertView.findViewById(R.id.attentionNum);
            viewHolder.keshi = (TextView) convertView.findViewById(R.id.keshi);
            viewHolder.gh_i = (ImageView) convertView.findViewById(R.id.gh_i);
            viewHolder.wz_i = (ImageView) convertView.findViewById(R.id.wz_i);
            viewHolder.phone = (TextView) convertView.findViewById(R.id.phone);
            viewHolder.pic = (TextView) convertView.findViewById(R.id.pic);
            viewHolder.video = (TextView) convertView.findViewById(R.id.video);
            viewHolder.zx = (TextView) convertView.findViewById(R.id.zx);
            viewHolder.isonline = (TextView) convertView.findViewById(R.id.isonline);
            convertView.setTag(viewHolder);
        } else {
            viewHolder=(ViewHolder)convertView.getTag();      
        }
        Doctor ddbean = getItem(position).getDoctor();
       // If any step throws, for example when the item has no Doctor, the catch ignores it and the
       // remaining views keep whatever the recycled row showed before.
       try{
        viewHolder.item_name.setText(ddbean.getName());
        viewHolder.job.setText(ddbean.getJob());
        
        if(ddbean.getIsonlineView()!=null && ddbean.getIsonlineView()==1){
        	viewHolder.isonline.setText("在线"); 
         }else{
        	viewHolder.isonline.setText("离线");
        }
        
        if(wlz==1){
        	viewHolder.isonline.setVisibility(View.VISIBLE);
        }else{
        	viewHolder.isonline.setVisibility(View.GONE);
        }
        
        // A null specialty concatenates to "null", so it is replaced by "" on the bean itself
        // before display, which changes the stored item.
        if("null".equals(""+ddbean.getSpecialty())){
        	ddbean.setSpecialty("");
        } 
        viewHolder.specialty.setText("擅长:"+ddbean.getSpecialty());
        
        // The hospital name goes into both department and name. Only department gets a fallback,
        // so name keeps its recycled text when the hospital or department is missing.
        if(ddbean.getDepartment()!=null && ddbean.getDepartment().getHospital()!=null){
            viewHolder.department.setText(ddbean.getDepartment().getHospital().getName());
        }else{
            viewHolder.department.setText("未知医院:");
        }
        
        if(ddbean.getDepartment()!=null){
            viewHolder.keshi.setText(ddbean.getDepartment().getName());
        }else{
        	viewHolder.keshi.setText("未知科室");
        }
        
        if(ddbean.getDepartment()!=null && ddbean.getDepartment().getHospital()!=null){
        	viewHolder.name.setText(ddbean.getDepartment().getHospital().getName());
        }
        viewHolder.job.setText(ddbean.getJob());
        viewHolder.attentionNum.setText(ddbean.getAttentionnum()+"人 已关注");

        // The consult icon is active only when at least one of chat, phone or video consulting
        // equals 1 and getNetSourceMark is non-zero. Otherwise it shows the inactive image.
        if(ddbean.getChartartconsult() == 1 || ddbean.getTelconsult() == 1 || ddbean.getVideoconsult() == 1){
            if(ddbean.getNetSourceMark() != 0 ){
                viewHolder.wz_i.setImageResource(R.drawable.wenzhen_s);
            }else{
                viewHolder.wz_i.setImageResource(R.drawable.wenzhen_s_n);
            }

        }else{
			viewHolder.wz_i.setImageResource(R.drawable.wenzhen_s_n);
		}
        
        if("1".equals(ddbean.getMark())){
        	viewHolder.gh_i.setImageResource(R.drawable.guahao);
        }else{
        	viewHolder.gh_i.setImageResource(R.drawable.guahao_n);
        }
        
        
        // Each service chip gets gh_w when its flag is 1 and gh_wx otherwise. Both branches set a
        // background, so a recycled chip never keeps the previous row's state.
        if (ddbean.getChartartconsult()!=1) {
        	
        	viewHolder.pic.setBackgroundResource(R.drawable.gh_wx);
        }else{
        	viewHolder.pic.setBackgroundResource(R.drawable.gh_w);
		}
        if (ddbean.getTelconsult()!=1) {
        	viewHolder.phone.setBackgroundResource(R.drawable.gh_wx);
        }else{
        	viewHolder.phone.setBackgroundResource(R.drawable.gh_w);
		}
        if (ddbean.getVideoconsult()!=1) {
        	viewHolder.video.setBackgroundResource(R.drawable.gh_wx);
        }else{
        	viewHolder.video.setBackgroundResource(R.drawable.gh_w);
		}
        
        if (ddbean.getFreeconsult()!= 1) {
        	viewHolder.zx.setBackgroundResource(R.drawable.gh_wx);
        }else{
        	viewHolder.zx.setBackgroundResource(R.drawable.gh_w);
        }
        
        
        // The photo path is appended to a fixed site base. The loader shows the yy_tx placeholder
        // until the image arrives.
        asyncloadImage(viewHolder.item_imageview, "http://www.health-portal.example/"+ddbean.getPhotourl());
       }catch(Exception e){}
        
        // This runs outside the try, so the avatar is resized even when binding failed part way.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(with, with);
		viewHolder.item_imageview.setLayoutParams(params);
        return convertView;
    }
    
    class ViewHolder {
        TextView item_name, job,specialty,name,department,attentionNum,keshi,phone,pic,video,zx,isonline;
        ImageView gh_i,zx_i,wz_i;
        XCRoundImageView item_imageview;      
    }
    
	/**
	 * Hands the address to the loader, which fetches and sets the bitmap asynchronously using the
	 * shared options.
	 */
	private void asyncloadImage(ImageView imageView, final String uri) {

		imageLoader.displayImage(uri, imageView, options);

	}
	
	/**
	 * ImageLoader.getInstance returns a process-wide singleton, so clearing here drops
	 * memory-cached images for every other user of the loader as well.
	 */
	public void clearMemoryCache() {
		imageLoader.clearMemoryCache();
	}

	/**
	 * Removes disc-cached files of the same shared loader, so later displays download their images
	 * again.
	 */
	public void clearDiscCache() {
		imageLoader.clearDiscCache();
	}
}
