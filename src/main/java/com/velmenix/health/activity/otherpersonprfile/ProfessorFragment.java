/*
 * Fetches one professor text from the server and shows it in a TextView. onCreateView builds the
 * view first. onActivityCreated then reads the id and type from the arguments and starts the
 * request, whose callback parses the JSON and sets the text.
 */
package com.velmenix.health.activity.otherpersonprfile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.velmenix.health.R;
import com.velmenix.health.fragment.BaseFragment;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.utils.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfessorFragment extends BaseFragment
{
    /**
     * Type codes passed in the PROFESSOR_TYPE argument. Only INTRODUCE is tested, so any other
     * value selects the schedule url.
     */
    public static int INTRODUCE = 0;
    public static int SCHEDULE = 1;

    private String professorId;

    /**
     * Despite its name, this is a TextView that holds the fetched text.
     */
    private TextView mWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.professor_fragment_layout, null);
        mWebView = (TextView) view.findViewById(R.id.webView);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, no request is made and the text stays as the layout defines it.
        if (bundle != null)
        {
            professorId = bundle.getString(ProfessorConstant.PROFESSOR_ID, null);
            // A missing type reads as 0, which equals INTRODUCE.
            int type = bundle.getInt(ProfessorConstant.PROFESSOR_TYPE);
            getUrlByType(type);
        }
    }

    private void getUrlByType(int type)
    {
        // The request carries the token from CommonUtil as its token parameter.
        getRequest(type == INTRODUCE ? ProfessorUrl.getProfessorIntroduce(professorId) : ProfessorUrl
                .getProfessorSchedule(professorId), new ApiParams().with("token", CommonUtil.getToken()),
                new VolleyUtil.HttpCallback()
                {
                    @Override
                    public void onResponse(String url, String responseStr)
                    {
                        if (null == responseStr)
                        {
                            return;
                        }
                        try
                        {
                            JSONObject jsonObject = new JSONObject(responseStr);
                            // Reads data.introduction for either type. A missing key throws
                            // JSONException, which is printed and leaves the text unchanged.
                            String data = jsonObject.getJSONObject("data").getString("introduction");
                            mWebView.setText(data);

                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error)
                    {
                    }
                });
    }

    /**
     * Returns 0; this class inflates professor_fragment_layout itself in onCreateView.
     */
    @Override
    protected int getLayoutId()
    {
        return 0;
    }
}
