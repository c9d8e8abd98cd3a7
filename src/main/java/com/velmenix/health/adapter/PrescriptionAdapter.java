/*
 * Binds one prescription row per PrescriptionData item into a PrescViewHolder. Each row mixes the
 * item's own fields (pharmacy, status, medicines, signatures) with patient and visit fields read
 * from the one PrescriptionPersonData given at construction. setDatas clears the status text and
 * both signature images before filling them, so a recycled row does not keep an earlier item's
 * values. Clicks on each row's iv_ewm view go to the fragment, which reads the row position from
 * the view's tag. Signatures arrive as Base64 strings and are decoded to bitmaps, then scaled to
 * 50 dp wide.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.PrescViewHolder;
import com.velmenix.health.fragment.inquiry.PrescriptionFragment;
import com.velmenix.health.protocol.model.PrescriptionData;
import com.velmenix.health.protocol.model.PrescriptionPersonData;
import com.loopj.android.http.Base64;

import java.util.List;

/**
 * 处方信息Adapter
 */
public class PrescriptionAdapter extends BaseAdapter3<PrescriptionData, PrescViewHolder> {
    /**
     * Shared by all rows: the hospital, name, gender, age, department, date and diagnosis views
     * are filled from this object rather than from the row's item.
     */
    PrescriptionPersonData mPersonData;
    /**
     * Passed to setOnClickListener for each row's iv_ewm view, so the fragment must implement
     * View.OnClickListener.
     */
    PrescriptionFragment prescriptionFragment;

    public PrescriptionAdapter(List<PrescriptionData> beans,
                               PrescriptionPersonData personData, PrescriptionFragment prescriptionFragment) {
        super(beans);
        mPersonData=personData;
        this.prescriptionFragment = prescriptionFragment;
    }

    @Override
    protected PrescViewHolder createHolder(View root) {
        return new PrescViewHolder(root);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_prescription_type_one;
    }

    @Override
    protected void setDatas(final Context context, final int position, PrescViewHolder holder) {
        final PrescriptionData data = getItem(position);
        //处方模块
        if ((data.payOrderModule!=null)&&(data.payOrderModule.equals("353"))) {
            holder.tv_chufang_store_address.setText(data.pharmacyAddress);
            holder.tv_chufang_store_name.setText(data.pharmacyName);
            holder.tv_chufang_store_tel.setText(data.pharmacyPhone);
        }

        // Status text is cleared first and set only when payOrderStatus is "1". auditStatus and
        // takeStatus are dereferenced without a null check
        // here.
        holder.tv_status.setText("");
        // Example: payOrderStatus "1", auditStatus "1" and takeStatus "0" give 待取药; an auditStatus
        // other than "0" or "1" leaves the cleared empty text.
        if ((data.payOrderStatus!=null)&&(data.payOrderStatus.equals("1"))) {
            if (data.auditStatus.equals("0")) {
                holder.tv_status.setText("待审核");
            } else if (data.auditStatus.equals("1")) {
                if (data.takeStatus.equals("0")) {
                    holder.tv_status.setText("待取药");
                } else {
                    holder.tv_status.setText("已取药");
                }
            }
        }
        if ((data.payOrderModule!=null)&&(data.payOrderModule.equals("353"))) {
            holder.tv_chufang_store_address.setText(data.pharmacyAddress);
            holder.tv_chufang_store_name.setText(data.pharmacyName);
            holder.tv_chufang_store_tel.setText(data.pharmacyPhone);
        }
        holder.hospital_name_tv.setText(mPersonData.hospitalName);
        holder.name.setText(mPersonData.userName);
        // A null gender is treated as empty; any value other than
        // "1" or "2" shows 未知.
        switch (mPersonData.gender != null ? mPersonData.gender : "") {
            case "1":
                //男
                holder.sex.setText("男");
                break;
            case "2":
                //女
                holder.sex.setText("女");
                break;
            default:
                holder.sex.setText("未知");
                break;
        }
        holder.iv_ewm.setOnClickListener(prescriptionFragment);
        // The position tag lets the one shared listener tell which row's view was tapped.
        holder.iv_ewm.setTag(position);
        holder.age.setText(mPersonData.age + "岁");
        holder.service.setText(mPersonData.department);
        holder.time.setText(mPersonData.yuyueDate);
        holder.diagnose_type_tv.setText(mPersonData.cld);
        holder.diagnose_chuli_tv.setText(mPersonData.pmr);
        // With no medicines the child adapter is cleared so a recycled view shows none.
        if ((data.recipeMedicines != null) && (data.recipeMedicines.size() > 0)) {
            // The nested list is made unfocusable before its adapter is set so that it does not
            // take focus away from the outer row.
            holder.child_listView.setFocusable(false);
            // A new YaoPingAdapter is built on every bind from the item's medicines plus its
            // takeStatus and auditStatus.
            holder.child_listView.setAdapter(new YaoPingAdapter(data.recipeMedicines,data.takeStatus,data.auditStatus));
        } else {
            holder.child_listView.setAdapter(null);
        }
        holder.doctor_name_tv.setText("医生:");

        // Both signature images are cleared first so that a row whose new item has no signature
        // shows none.
        holder.doctor_name_iv.setImageBitmap(null);
        holder.pharmacist_name_iv.setImageBitmap(null);
        String bitImgStr=data.imgData;
        // An empty string and the literal text "null" both count as no signature.
        if ((!TextUtils.isEmpty(bitImgStr)) && (!"null".equals(bitImgStr))) {
            holder.ll_yaoping_part.setVisibility(View.VISIBLE);
            //设置医生电子签名（base64字转bitmap）
            Bitmap bit;
            try {
                // Malformed Base64 throws IllegalArgumentException, and decodeByteArray returns
                // null for bytes that are not an image; both end the bind early, so the auditor
                // signature below is skipped.
                byte[] bitmapArray = Base64.decode(bitImgStr,Base64.DEFAULT);
                bit = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                if (bit==null) return;
            } catch (IllegalArgumentException e) {
                Log.e("xhx", "setDatas: base64转换图片异常");
                return;
            }
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            float density = displayMetrics.density;
            // Scales to a target width of 50 dp. For example, density 2.0 and a signature 200 px
            // wide give a width of 100 px and a factor of 0.5, and the height is scaled by the
            // same factor so the aspect ratio is kept.
            float width = 50 * density;
            float widthPercent = width / bit.getWidth();
            Matrix matrix = new Matrix();
            matrix.postScale(widthPercent, widthPercent);
            // Passing true for the filter argument smooths the scaled bitmap.
            Bitmap loadedImage = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(), matrix, true);
            holder.doctor_name_iv.setImageBitmap(loadedImage);
        } else {
            // Only hides the medicine section when the doctor signature is absent; the branch
            // above makes it visible again on reuse.
            holder.ll_yaoping_part.setVisibility(View.GONE);
        }
        //设置审核人员电子签名
        if (!TextUtils.isEmpty(data.auditUserSignImage)&&!TextUtils.equals("null",data.auditUserSignImage)){
            // As with the doctor signature, decode errors here are caught and logged.
            byte[] bitmapArray2;
            try {
                bitmapArray2 = Base64.decode(data.auditUserSignImage,Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                Log.e("xhx", "setDatas: base64转换图片异常");
                return;
            }
            Bitmap bit2 = BitmapFactory.decodeByteArray(bitmapArray2, 0, bitmapArray2.length);
            // Unlike the doctor branch, a null decode here only skips setting the image instead of
            // returning.
            if (bit2!=null) {
                DisplayMetrics displayMetrics2 = context.getResources().getDisplayMetrics();
                float density2 = displayMetrics2.density;
                float width2 = 50 * density2;
                float widthPercent2 = width2 / bit2.getWidth();
                Matrix matrix2 = new Matrix();
                matrix2.postScale(widthPercent2, widthPercent2);
                Bitmap loadedImage2 = Bitmap.createBitmap(bit2, 0, 0, bit2.getWidth(), bit2.getHeight(), matrix2, true);
                holder.pharmacist_name_iv.setImageBitmap(loadedImage2);
            }
        }

    }
}
