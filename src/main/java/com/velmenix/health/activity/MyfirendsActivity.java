/*
 * Shows the user's friend list, grouped by the first pinyin letter of each nickname and filtered
 * live by a search box. Each time the screen resumes or is pulled to refresh, the friend list is
 * fetched again and stored in flist. filledData gives each entry a sort letter and builds oklist,
 * and filterData narrows oklist by the search text before passing it to the adapter. The side bar
 * scrolls to the first row of the touched letter. A long press deletes a friend after
 * confirmation, and a tap opens that friend's personal center.
 */
package com.velmenix.health.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.velmenix.device.util.NoticeDialog;
import com.velmenix.health.R;
import com.velmenix.health.adapter.FriendsListAdapter;
import com.velmenix.health.bean.FriendsListBean;
import com.velmenix.health.bean.FriendsListResault;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.utils.CharacterParser;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.widget.SideBar;
import com.velmenix.health.widget.basetools.AppManager;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.FinalActivity;
import com.velmenix.health.widget.zxlv.XListView;
import com.velmenix.indexView.PinyinComparatorFirend;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/*
*我的好友
* */
public class MyfirendsActivity extends FinalActivity implements XListView.IXListViewListener,AdapterView.OnItemLongClickListener,AdapterView.OnItemClickListener{
    @Bind(R.id.InquirySessionsListView)
    XListView InquirySessionsListView;
    FriendsListAdapter mAdapter;
    @Bind(R.id.sidrbar)
    SideBar sidrbar;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.edit_search)
    EditText editSearch;
    /*汉字转换成拼音的类*/
    private CharacterParser characterParser;
    /**
     * The full letter-tagged friend list behind the screen. filterData always reads from it, and a
     * confirmed delete removes the item from it.
     */
    private List<FriendsListBean> oklist = null;
    /*根据拼音来排列ListView里面的数据类*/
    private PinyinComparatorFirend  pinyinComparator;
    /**
     * Fetched lazily by whichever of onClick or closeKeyboard needs it first, then reused.
     */
    private InputMethodManager imm;
    @Bind(R.id.leftImage)
    ImageView leftImage;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lin_search)
    LinearLayout linSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_firends);
        ButterKnife.bind(this);

    }

    @Override
    public void initWeight() {
        CommonTool.initXList(InquirySessionsListView,this);
        tvTitle.setText("我的好友");
        characterParser = CharacterParser.getInstance();
        // The response callback, filterData and the side-bar listener rely on characterParser,
        // pinyinComparator and mAdapter, which are set up here. Until a response arrives, flist is
        // still the empty list from its initializer.
        pinyinComparator= new PinyinComparatorFirend();
        // 根据a-z进行排序源数据
        oklist = filledData(flist);
        //排序
        Collections.sort(oklist, pinyinComparator);
        mAdapter = new FriendsListAdapter(this);
        InquirySessionsListView.setAdapter(mAdapter);
        InquirySessionsListView.setOnItemClickListener(this);
        InquirySessionsListView.setOnItemLongClickListener(this);
        //设置右侧触摸监听
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mAdapter.getPositionForSection(s.charAt(0));
                // getPositionForSection returns -1 when no row has that letter, and the list then
                // stays where it is.
                if (position != -1) {
                    InquirySessionsListView.setSelection(position);
                }
            }
        });

        //根据输入框输入值的改变来过滤搜索
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every change, including deletions. Clearing the box shows the whole
                // of oklist again.
                filterData(s.toString());
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The search key or a hardware Enter only hides the keyboard. Returning false lets
                // the editor's default handling still run.
                if(actionId == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                    closeKeyboard();
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here reloads the list each time the screen becomes visible again.
        getFriendsList();
    }

    @Override
    public void onRefresh() {
        getFriendsList();
    }

    @Override
    public void onLoadMore() {
        // There is no paging, so load-more only stops the footer's loading state.
        CommonTool.onLoad(InquirySessionsListView);
    }
    //获取好友列表
    List<FriendsListBean> flist=new ArrayList<>();
    /**
     * Without a token the user is sent to the phone-input screen and no request is made. Otherwise
     * the token and status "1" are sent as query parameters.
     */
    private void getFriendsList() {
        if (CommonUtil.getToken()==null){
            launchActivity(InputPhoneActivity.class);
        }else {
        ApiParams params=new ApiParams();
        params.with("token",getToken());
            params.with("status","1");
            VolleyUtil.get2(VolleyUtil.buildGetUrl("http://www.hospital.example:8686/UserPlatform/api/friend/findAll",params), this, false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
            if (this==null){
                return;
            }
                Log.d("chen", "getFriendsList onResponse: "+response);
                // If parsing gives null, flist keeps its previous contents and the screen shows
                // the old list again.
                FriendsListResault fresault=getGson().fromJson(response,FriendsListResault.class);
                if (fresault!=null){
                    // A missing or empty friends array replaces flist with a new empty list, so
                    // the screen clears instead of keeping stale friends.
                    if (fresault.friends!=null&&fresault.friends.size()>0){
                        flist=fresault.friends;
                    }else {
                      flist=new ArrayList<>();
                    }
                }
                oklist = filledData(flist);
                // Running the current search text again keeps the visible rows matching what the
                // user typed while the reload was running.
                filterData(editSearch.getText().toString());
                // A size is never negative, so this branch always removes the footer.
                if (oklist.size()>=0){
                    InquirySessionsListView.removemFooterView();
                }else {
                    InquirySessionsListView.addmFooterView();
                }
                // Stops the refresh indicator. The error path does the same, so the spinner ends
                // either way.
                CommonTool.onLoad(InquirySessionsListView);
            }
            @Override
            public void onErrorResponse(String url, VolleyError error) {
                CommonTool.onLoad(InquirySessionsListView);
            }
        });
        }
    }
    /**
     * 为ListView填充数据
     */
    private List<FriendsListBean> filledData(List<FriendsListBean> date){
        // The beans placed in mSortList are the same objects as in the input list, so setting sort
        // letters also changes the beans in flist.
        List<FriendsListBean> mSortList = new ArrayList<>();

        for(int i=0; i<date.size(); i++){
            FriendsListBean sortModel=new FriendsListBean();
            sortModel=date.get(i);

            //汉字转换成拼音
            String pinyin = characterParser.getSelling(date.get(i).getNickName());
            // Takes the first pinyin character in upper case. For example, pinyin "zhang" gives
            // "Z", while a nickname whose pinyin starts with "3" gives "3", which fails the A-Z
            // test and becomes "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if(sortString.matches("[A-Z]")){
                sortModel.setSortLetters(sortString.toUpperCase());
            }else{
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        // Compares only the sort letters. Collections.sort is stable, so friends sharing a letter
        // keep their server order.
        MemberSortUtil sortUtil=new MemberSortUtil();
        Collections.sort(mSortList,sortUtil);
        return mSortList;

    }
    /**
     *
     * 根据输入框中的值来过滤数据并更新ListView
     */
     private void filterData(String filterStr){
        List<FriendsListBean> filterDateList = new ArrayList<>();
        if(TextUtils.isEmpty(filterStr)){
            // Here the list to sort is oklist itself, so the sort below reorders oklist in place.
            filterDateList = oklist;
        }else{
            filterDateList.clear();
            for(FriendsListBean sortModel : oklist){
                String name = sortModel.getNickName();
                // A friend matches when the nickname contains the text anywhere, or the nickname's
                // pinyin starts with it. For example, "zh" matches a name whose pinyin is "zhang".
                if(name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())){
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        mAdapter.SetData(filterDateList);
    }
    /**
     * 返回与搜索栏的点击事件
     */
    @Override
    @OnClick({R.id.leftImage, R.id.tv_search,R.id.lin_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftImage:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.tv_search:
            case R.id.lin_search:
                // Swaps the placeholder label for the editable field, then focuses it and forces
                // the soft keyboard open.
                tvSearch.setVisibility(View.GONE);
                editSearch.setVisibility(View.VISIBLE);
                editSearch.requestFocus();
                if (imm == null) {
                    imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                imm.showSoftInput(editSearch, InputMethodManager.SHOW_FORCED);
                // Sets the search IME action so the keyboard's action key reaches the editor
                // listener set in initWeight.
                editSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                break;
        }
    }
    //软键盘收起
    private void closeKeyboard(){
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        imm.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
    }

    /**
     * 排序
     */
    public class MemberSortUtil implements Comparator<FriendsListBean> {
        @Override
        public int compare(FriendsListBean o1, FriendsListBean o2) {
            // A new Collator is made for each comparison. It only ever compares single letters "A"
            // to "Z" or "#".
            Comparator<Object> cmp = Collator.getInstance(java.util.Locale.CHINA);
            return cmp.compare(o1.getSortLetters(), o2.getSortLetters());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        final NoticeDialog delDialog=new NoticeDialog(this);
        // List positions include header rows, so the header count is subtracted to get the adapter
        // index. For example, with one header, tapped position 3 is adapter item 2.
        delDialog.setTitle("温馨提示").setMessage( "是否删除" + ((FriendsListBean) mAdapter.getItem(position-InquirySessionsListView.getHeaderViewsCount())).getMotherName() + "？");
        delDialog.setComfirmMessage("删除");
        delDialog.show();
        delDialog.setOnClickAlertListener(new NoticeDialog.OnClickAlertListener() {
            @Override
            public void cancle(AlertDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void enter(AlertDialog dialog) {
                dialog.dismiss();
                // The delete request is sent using the item's target id, while the prompt above
                // shows getMotherName.
                deleteFrends( ((FriendsListBean) mAdapter.getItem(position-InquirySessionsListView.getHeaderViewsCount())).getTargetId());
                // The item is removed from oklist right away, without waiting for the server, and
                // the adapter is told to redraw.
                oklist.remove(mAdapter.getItem(position-InquirySessionsListView.getHeaderViewsCount()));
                mAdapter.notifyDataSetChanged();
            }
        });
        // Returning true consumes the long press, so onItemClick does not fire as well.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Passes comminType 201 together with the tapped friend's motherId and friendid to the
        // personal center screen.
        bundle.putInt("comminType", 201);
        bundle.putString("motherId", ((FriendsListBean) mAdapter.getItem(position -InquirySessionsListView.getHeaderViewsCount())).getMotherId());
        bundle.putString("friendid", ((FriendsListBean) mAdapter.getItem(position - InquirySessionsListView.getHeaderViewsCount())).getFriendId());
        launchActivity(OhterPersonalCenterActivity.class, bundle);
    }
    //删除好友
    private void deleteFrends(String ftargetId) {
        if (CommonUtil.getToken()==null){
            launchActivity(InputPhoneActivity.class);
        }else {
        ApiParams delparems=new ApiParams();
        delparems.with("targetId",ftargetId);
        delparems.with("token",getToken());
        VolleyUtil.get2(VolleyUtil.buildGetUrl("http://www.hospital.example:8686/UserPlatform/api/friend/removeFriend",delparems), this, false, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                showToast("删除成功");
                AppManager.getAppManager().finishActivity();
            }
            @Override
            public void onErrorResponse(String url, VolleyError error) {
                showToast( error.getMessage());

            }
        });
        }
    }
}
