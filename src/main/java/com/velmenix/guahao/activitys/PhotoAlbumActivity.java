/*
 * Lists the device's images, newest first, by file name, and returns the chosen full paths to the
 * caller under "paths". images and the shown names are built in the same order, so a list position
 * indexes straight into images. In single mode one tap picks and finishes; otherwise taps toggle
 * choices and the result is set when the activity finishes.
 */
package com.velmenix.guahao.activitys;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册：列出手机里的图片，点选后把路径以 "paths" 带回；isSingle 为 true 时点一张即返回
 */
public class PhotoAlbumActivity extends Activity {

	private final ArrayList<String> images = new ArrayList<String>();
	private final ArrayList<String> chosen = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final boolean single = getIntent().getBooleanExtra("isSingle", false);
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				images.add(cursor.getString(0));
			}
			cursor.close();
		}
		ArrayList<String> names = new ArrayList<String>();
		for (String path : images) {
			names.add(new File(path).getName());
		}
		final ListView listView = new ListView(this);
		listView.setChoiceMode(single ? ListView.CHOICE_MODE_NONE : ListView.CHOICE_MODE_MULTIPLE);
		listView.setAdapter(new ArrayAdapter<String>(this, single ? android.R.layout.simple_list_item_1
				: android.R.layout.simple_list_item_multiple_choice, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = images.get(position);
				// A second tap on a chosen path removes it; remove returns false only for a path
				// not yet chosen, which is then added.
				if (!chosen.remove(path)) {
					chosen.add(path);
				}
				if (single) {
					finish();
				}
			}
		});
		setContentView(listView);
	}

	@Override
	public void finish() {
		// With nothing chosen no result is set, so the caller gets RESULT_CANCELED with no data.
		if (!chosen.isEmpty()) {
			setResult(RESULT_OK, new Intent().putStringArrayListExtra("paths", chosen));
		}
		super.finish();
	}
}
