/*
 * Supplies ListView rows for a list of Professor objects, each row showing a round avatar, a bold
 * name, a title and a major. Rows are recycled through a Holder kept in the view's tag. View
 * lookups, the bold setup and the disabled setup happen only when a row is first inflated, while
 * every call rebinds the text and image for the current item.
 */
package com.velmenix.health.activity.otherpersonprfile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.protocol.VolleyUtil;

import java.util.ArrayList;

public class ProfessorAdapter extends BaseAdapter
{

    private ArrayList<Professor> professorList;
    private Context mContext;
    private ImageParam mImageParam;

    public ProfessorAdapter(Context context, ArrayList<Professor> professorList)
    {
        this.mContext = context;
        this.professorList = professorList;
        mImageParam = new ImageParam(1.0f, ImageParam.Type.Round);
    }

    @Override
    public int getCount()
    {
        // A null list is treated as empty.
        return professorList == null ? 0 : professorList.size();
    }

    @Override
    public Professor getItem(int position)
    {
        return professorList == null ? null : professorList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Holder holder = null;
        if (convertView == null)
        {
            holder = new Holder();
            // Inflated with a null parent, so the item root's layout attributes have no parent to
            // build layout params from.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.professor_list_item, null);
            holder.icon = (ExpandNetworkImageView) convertView.findViewById(R.id.professor_icon);
            holder.name = (TextView) convertView.findViewById(R.id.professor_name);
            holder.name.getPaint().setFakeBoldText(true);
            holder.duty = (TextView) convertView.findViewById(R.id.professor_duty);
            holder.major = (TextView) convertView.findViewById(R.id.professor_major);
            holder.layout = convertView.findViewById(R.id.layout);
            holder.layout.setEnabled(false);
            convertView.setTag(holder);
        }
        else
        {
            holder = (Holder) convertView.getTag();
        }
        Professor item = professorList.get(position);
        // A null entry leaves the row as it was, including any content from a recycled row.
        if (item != null)
        {
            // Both a missing url and the literal text "null" count as having no avatar.
            if (item.getHeadurl() != null && !item.getHeadurl().equals("null"))
            {
                // A recycled row has its old image cleared when the new item has no avatar.
                VolleyUtil.loadImage("http://www.hospital-portal.example:8686/mom/" + item.getHeadurl(), holder.icon,
                        mImageParam);
            }
            else
            {
                holder.icon.setImageUrl(null, null);
            }
            // Missing fields become empty strings, so recycled rows do not keep the previous
            // item's text.
            holder.name.setText(item.getName() == null ? "" : item.getName());
            holder.duty.setText(item.getProfessionalTitle() == null ? "" : item.getProfessionalTitle());
            holder.major.setText(item.getMajor() == null ? "" : item.getMajor());
        }
        return convertView;
    }

    /**
     * Views of one row, looked up once and stored in the row's tag.
     */
    private class Holder
    {
        ExpandNetworkImageView icon;
        TextView name;
        TextView duty;
        TextView major;
        View layout;
    }
}
