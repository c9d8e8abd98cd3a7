/*
 * Feeds a list with chat rows: each ChatModel becomes a right-aligned row when its user id matches
 * the dwUserId stored in the msg preferences, otherwise a left-aligned one. Text messages show
 * their trimmed text, and messages without text show an image decoded from a local file path.
 */
package com.velmenix.guahao.bussinesscenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmenix.health.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class ChatAdapter extends BaseAdapter{
	private ArrayList<ChatModel> chatModels = new ArrayList<ChatModel>();
	private Context context;
	private SharedPreferences preferences;
	
	public ChatAdapter(ArrayList<ChatModel> chatModels, Context context) {
		// The list is kept by reference, so getCount and getView see later additions to it.
		this.chatModels = chatModels;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return chatModels.size();
	}

	@Override
	public Object getItem(int position) {
		return chatModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as id, so ids do not stay with an item when the list changes.
		return position;
	}
	private Bitmap bitmap;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatModel chatModel = chatModels.get(position);
		ViewHolder viewHolder;
		// Always inflate a fresh row, since left and right rows use different layouts
		if (true) {
			viewHolder = new ViewHolder();
			preferences = context.getSharedPreferences("msg", context.MODE_PRIVATE);
			// A missing dwUserId reads as 0, so then only a message with user id 0 would land on
			// the right.
			if (chatModel.getUserid() == preferences.getInt("dwUserId", 0)) {
				convertView = LayoutInflater.from(context).inflate(R.layout.listitem_message_right, null);
			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.listitem_message_left, null);
			}
			viewHolder.msgitem=(RelativeLayout) convertView.findViewById(R.id.message_list);
			viewHolder.msgimage=(ImageView) convertView.findViewById(R.id.message_list_iv);
			viewHolder.msgtext=(TextView) convertView.findViewById(R.id.message_list_tv);
			viewHolder.message_list_iiv=(ImageView) convertView.findViewById(R.id.message_list_iiv);
		} else {
			viewHolder=(ViewHolder) convertView.getTag();
		}
		// If the text is empty and the path is empty or the file cannot be decoded, the row keeps
		// its layout defaults.
		if(TextUtils.isEmpty(chatModel.getMsg())){
			if(!TextUtils.isEmpty(chatModel.getPath())){
				 bitmap = getLoacalBitmap(chatModel.getPath());
				if(bitmap!=null){
					// The text view is hidden so the row shows only the picture.
					viewHolder.msgtext.setVisibility(View.GONE);
					viewHolder.message_list_iiv.setImageBitmap(bitmap);
				}
			}
		}else{
        	viewHolder.message_list_iiv.setVisibility(View.GONE);
			viewHolder.msgtext.setText(chatModel.getMsg().toString().trim());
		}
		return convertView;
	}

	class ViewHolder {
		public TextView msgtext;
		public ImageView msgimage;
		public ImageView message_list_iiv;
		public RelativeLayout msgitem;
	}
	/**
	 * Decodes the file at the given path into a Bitmap; a missing file yields null, and
	 * decodeStream can also return null for data it cannot decode.
	 */
	public static Bitmap getLoacalBitmap(String url) {  
		   Bitmap bitmap;  
		     try {  
		          FileInputStream fis = new FileInputStream(url);  
            bitmap = BitmapFactory.decodeStream(fis); // /把流转化为Bitmap图片       

		          try {
		              // A failure while closing is printed but does not discard the decoded
		              // bitmap.
		              fis.close();
		          } catch (IOException e) {
		              e.printStackTrace();
		          }
		          return bitmap;   
		      } catch (FileNotFoundException e) {  
		          e.printStackTrace();  
              return null;   
		     }  
		}
	

	
	
}
