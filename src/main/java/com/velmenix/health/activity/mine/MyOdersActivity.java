/*
 * Shows the user's orders as two tabs that share one container view: a radio group swaps between
 * an inquiry-order fragment and a medicine-order fragment, and the left image closes the screen.
 * Both fragments are built once in onCreate and reused on every tab switch. The first tab's list
 * is shown before the check-change listener is attached. Each switch also recolours the two
 * buttons so that the selected one is red and the other white.
 */
package com.velmenix.health.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velmenix.health.R;
import com.velmenix.health.activity.BaseActivity;
import com.velmenix.health.fragment.BaseFragment;
import com.velmenix.health.fragment.mine.InquiryOrderFragment;
import com.velmenix.health.fragment.mine.MedicineOrderFragment;
import com.velmenix.health.utils.ViewBindHelper;

/**
 * 我的订单
 */
public class MyOdersActivity extends BaseActivity implements View.OnClickListener {
	@ViewBindHelper.ViewID(R.id.left_image)
	private ImageView leftImage;
	@ViewBindHelper.ViewID(R.id.rb_one)
	private RadioButton mRbOne;
	@ViewBindHelper.ViewID(R.id.rb_two)
	private RadioButton mRbTwo;
	@ViewBindHelper.ViewID(R.id.radio_group)
	private RadioGroup mRadioGroup;

	InquiryOrderFragment inquiryOrderFragment;// 问诊订单
	MedicineOrderFragment medicineOrderFragment;// 开药订单

	/**
	 * Index of the selected tab, 0 for the inquiry orders and 1 for the medicine orders; it is
	 * only updated in the check-change listener.
	 */
	private int cruFragment = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorders);

		// Built once so that going back to a tab reuses the same fragment instance instead of
		// creating a new one.
		inquiryOrderFragment = new InquiryOrderFragment();
		medicineOrderFragment = new MedicineOrderFragment();

		initEvent();

		// Puts the inquiry list into the container directly, because the listener below only fires
		// on later check changes.
		replaceFragments(inquiryOrderFragment);

		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				// checkedId is the id of the newly checked radio button; any other id changes
				// nothing.
				switch (checkedId) {
					case R.id.rb_one:
						mRbOne.setTextColor(getResources().getColor(R.color.theme_red));
						mRbTwo.setTextColor(getResources().getColor(R.color.white));
						replaceFragments(inquiryOrderFragment);

						cruFragment = 0;
						break;
					case R.id.rb_two:
						mRbTwo.setTextColor(getResources().getColor(R.color.theme_red));
						mRbOne.setTextColor(getResources().getColor(R.color.white));
						replaceFragments(medicineOrderFragment);

						cruFragment = 1;
						break;
					default:
						break;
				}
			}
		});

	}

	private void initEvent() {
		leftImage.setOnClickListener(this);
	}

	/**
	 * A null fragment is ignored, so the container keeps whatever it already shows.
	 */
	public void replaceFragments(BaseFragment currentFragment) {

		if (currentFragment != null) {
			replaceFragment(R.id.container, currentFragment, false);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_image:
				finish();
				break;
			default:
				break;
		}
	}
}
