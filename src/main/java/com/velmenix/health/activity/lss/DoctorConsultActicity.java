/*
 * Shows the detail screen of one expert-consultation room whose id arrives as the intent extra
 * "id". It loads the room's detail over HTTP on every resume, renders the doctor, schedule and an
 * HTML introduction, and lets the user sign up, bookmark, share and post a question with up to
 * nine attached pictures. Two fragments, expert replies and user questions, share one container
 * and one bottom pager; mContent records which one is visible, and the pager label, seek bar and
 * previous/next buttons all act on that fragment. Each fragment reports its page totals through
 * its own DoctorConsultCallBack, and the activity caches those numbers per tab so that switching
 * tabs can redraw the page label without a reload. Posting with pictures takes two requests in
 * order: the files collected in mFilesMap are uploaded first, and the returned photo ids are then
 * sent with the question text; without pictures only the second request runs.
 */
package com.velmenix.health.activity.lss;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.BaseActivity;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.adapter.AskPicGridViewAdapter;
import com.velmenix.health.fragment.ExpertResponseFragment;
import com.velmenix.health.fragment.QuestionsFragment;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.LiveResultBaen;
import com.velmenix.health.protocol.model.ShareContent;
import com.velmenix.health.protocol.model.UploadFileResultInfoTwo;
import com.velmenix.health.protocol.model.UserQuestionItemBean;
import com.velmenix.health.protocol.model.UserQuestionItemImageBean;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.utils.ViewUtil;
import com.velmenix.health.widget.BaselineImageSpan;
import com.velmenix.health.widget.CustomGridView;
import com.velmenix.health.widget.MyAlertDialog;
import com.velmenix.health.widget.MyScrollView;
import com.velmenix.health.widget.PayVideoDialog;
import com.velmenix.health.widget.basetools.AppManager;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.dialogs.ShareDialogFragment;
import com.velmenix.health.widget.myimagegetter.AbsImageGetter;
import com.velmenix.health.widget.zxmultipdownfile.DocumentOpenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家咨询详情
 */
public class DoctorConsultActicity extends BaseActivity implements OnItemClickListener, OnDismissListener {

    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView title;
    @ViewBindHelper.ViewID(R.id.title)
    private TextView consultName;
    @ViewBindHelper.ViewID(R.id.author)
    private TextView author;   //作者（主持人）
    @ViewBindHelper.ViewID(R.id.line_1)
    private TextView line1;
    @ViewBindHelper.ViewID(R.id.line_2)
    private TextView line2;
    @ViewBindHelper.ViewID(R.id.tv_pager_title1)
    private TextView pageTitle1;
    @ViewBindHelper.ViewID(R.id.tv_pager_title2)
    private TextView pageTitle2;
    @ViewBindHelper.ViewID(R.id.rel_pager_out)
    private RelativeLayout relContentout;
    @ViewBindHelper.ViewID(R.id.rel_fragment_contents)
    private RelativeLayout relContent;
    @ViewBindHelper.ViewID(R.id.fl_alignParentBottom)
    private FrameLayout fl_alignParentBottom;
    @ViewBindHelper.ViewID(R.id.seekBar1)
    private SeekBar seekBar1;
    @ViewBindHelper.ViewID(R.id.tv_previous_page)
    private TextView tv_previous_page;
    @ViewBindHelper.ViewID(R.id.tv_next_page)
    private TextView tv_next_page;
    @ViewBindHelper.ViewID(R.id.tv_page_change)
    private TextView tv_page_change;
    @ViewBindHelper.ViewID(R.id.image_grid)
    private CustomGridView mImageGrid;
    @ViewBindHelper.ViewID(R.id.mscrollview)
    private MyScrollView mScrollView;
    @ViewBindHelper.ViewID(R.id.lin_sign_up)
    private LinearLayout ll_bottom_sign;
    @ViewBindHelper.ViewID(R.id.ll_bottom_replay_ui)
    private LinearLayout ll_bottom_replay_ui;
    @ViewBindHelper.ViewID(R.id.ll_show_page)
    private LinearLayout ll_show_page;
    @ViewBindHelper.ViewID(R.id.ll_bottom_seekbar)
    private LinearLayout ll_bottom_seekbar;
    @ViewBindHelper.ViewID(R.id.btn_sign_up)
    private Button btnSign;
    //返回
    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView back;
    //分享
    @ViewBindHelper.ViewID(R.id.rightImage1)
    private ImageButton share;
    //收藏
    @ViewBindHelper.ViewID(R.id.rightImage2)
    private ImageButton collect;
    //专家回复界面
    private ExpertResponseFragment ERFragment;
    //用户提问界面
    private QuestionsFragment QFragment;
    @ViewBindHelper.ViewID(R.id.tv_reply_page2)
    private TextView tv_reply_page2;
    /*底部编辑UI*/
    @ViewBindHelper.ViewID(R.id.tv_reply)
    private EditText tv_reply;
    @ViewBindHelper.ViewID(R.id.btn_commit)
    private Button commit;
    /**
     * The methodName in this binding names the public addImage method below, so renaming that
     * method means changing this string as well.
     */
    @ViewBindHelper.ViewBindInfo(viewId = R.id.img_pic_select, methodName = "addImage")
    private ImageView picSelect;
    /**
     * Created once in onCreate and reused by closeKeyboard, which must not run before onCreate has
     * set it.
     */
    private InputMethodManager imm;
    //拖动换页的方向
    private boolean isUp = false;
    /**
     * Page chosen on the seek bar, kept at 1 or more because onProgressChanged maps progress 0 to
     * 1.
     */
    private int currseekbarpage = 1; //拖动条的当前值
    /**
     * Upper bound on mAddImageCount, checked in addImage and passed to the album picker so it can
     * limit the selection.
     */
    private int photoLimit = 9;
    /**
     * Picture files to upload, keyed "files1", "files2" and so on in the order they were added;
     * created lazily in addImage before the picker opens.
     */
    private HashMap<String, File> mFilesMap;
    private AskPicGridViewAdapter mPicAdapter;
    /**
     * Bitmaps of the picked pictures, index-aligned with pathList; they are recycled when the
     * activity is destroyed, after a successful post, or when all pictures are deleted.
     */
    private List<Bitmap> bitmapList = new ArrayList<>();
    private List<String> pathList = new ArrayList<>();
    private MyAlertDialog myAlertDialog;   //附件图片的点击事件
    /**
     * Last page figures reported by the expert fragment, used to redraw the label when the user
     * switches back to its tab.
     */
    private int REStotalpage = 0;
    private int REScurrentpage = 0;
    private int REStotalresault = 0;
    /**
     * Last page figures reported by the questions fragment; QUEtotalresault is also increased
     * locally after a successful post.
     */
    private int QUEtotalpage = 0;
    private int QUEcurrentpage = 0;
    private int QUEtotalresault = 0;
    private FragmentManager fm;
    /**
     * The fragment currently shown; the callbacks and pager listeners compare against it by
     * identity to decide which fragment to act on.
     */
    private Fragment mContent;
    private List<Fragment> fragments;
    /**
     * Placeholder sizes in pixels, replaced in onCreate with the real display metrics before any
     * layout uses them.
     */
    private int screenWidht = 760;
    private int screenHeight = 1080;
    private int StatusbarHight = 50;
    private ImageParam photparam;      //头像图片参数
    /**
     * Room id from the intent; it is the path suffix of the detail request and the id sent in the
     * sign-up, question and bookmark requests.
     */
    private String roomId = "";
    /**
     * Latest successful detail response; it stays null until the first load succeeds, which is why
     * share() checks it first.
     */
    private LiveResultBaen mResultBaen;
    /**
     * Counts the expert-tab page callbacks so that only the first one scrolls the page back to the
     * top.
     */
    private int opentimes = 0;
    @ViewBindHelper.ViewID(R.id.img_doctor_photo)
    private ExpandNetworkImageView docPhoto;
    @ViewBindHelper.ViewID(R.id.live_time)
    private TextView liveTime;
    @ViewBindHelper.ViewID(R.id.tv_doctor_name)
    private TextView docName;
    @ViewBindHelper.ViewID(R.id.tv_doctor_technical_title)
    private TextView docTechnical;
    @ViewBindHelper.ViewID(R.id.tv_doctor_company)
    private TextView docCompany;
    @ViewBindHelper.ViewID(R.id.doctor_info)
    private WebView docInfo;
    private PayVideoDialog MoreGold = null;
    private PayVideoDialog mDialog = null;
    //专家回复回调接口
    private DoctorConsultCallBack ERFCallBack = new DoctorConsultCallBack() {
        // Runs only while the expert fragment is visible. A total of 0 is shown as 1 page, so with
        // totalpage 0, currentpage 1 and totalresault 0 the labels read "1/1页" and the tab title
        // has no count; with totalresault 12 the title becomes "专家回复 (12)".
        @Override
        public void DataInfoCallback(int totalpage, int currentpage, int totalresault) {
            if (mContent == ERFragment) {
                opentimes++;
                int detpage;
                if (totalpage == 0) {
                    detpage = 1;
                } else {
                    detpage = totalpage;
                }
                REStotalpage = detpage;
                REScurrentpage = currentpage;
                REStotalresault = totalresault;          //资料总数

                tv_page_change.setText(currentpage + "/" + detpage + "页");
                tv_reply_page2.setText(currentpage + "/" + detpage + "页");
                pageTitle1.setText("专家回复" + (REStotalresault == 0 ? "" : " (" + REStotalresault + ")"));
                // The seek bar maximum tracks the page count so dragging cannot go past the last
                // page.
                seekBar1.setMax(detpage);
                // A current page of 0 or less puts the bar at its start.
                seekBar1.setProgress((currentpage <= 0) ? 0 : currentpage);
                //初始化第一页的时候让界面回到最上面
                if (opentimes == 1)
                    backScollTop();
            }
        }

        //滚动的回调
        @Override
        public void OntuchCallback() {
            // When the list is touched, the page-jump panel is swapped back for the reply bar;
            // nothing changes if the panel is already hidden.
            if (ll_show_page.getVisibility() == View.VISIBLE) {
                ll_show_page.setVisibility(View.GONE);
                ll_show_page.setEnabled(false);
                ll_bottom_replay_ui.setVisibility(View.VISIBLE);
                ll_bottom_replay_ui.setEnabled(true);
            }
        }
    };
    //用户提问回调接口
    private DoctorConsultCallBack QUECallBack = new DoctorConsultCallBack() {
        @Override
        public void DataInfoCallback(int totalpage, int currentpage, int totalresault) {
            // Same page bookkeeping as the expert callback, but for the questions tab; it also
            // hides the previous/next buttons at the ends. Example: totalpage 3, currentpage 3
            // shows previous and hides next, while totalpage 0, currentpage 1 hides both.
            if (mContent == QFragment) {
                int detpage = 0;
                if (totalpage == 0) {
                    detpage = 1;
                } else {
                    detpage = totalpage;
                }
                QUEtotalpage = detpage;
                QUEcurrentpage = currentpage;
                QUEtotalresault = totalresault;          //资料总数

                tv_page_change.setText(currentpage + "/" + detpage + "页");
                tv_reply_page2.setText(currentpage + "/" + detpage + "页");
                pageTitle2.setText("用户提问" + (QUEtotalresault == 0 ? "" : " (" + QUEtotalresault + ")"));
                seekBar1.setMax(detpage);
                seekBar1.setProgress((currentpage <= 0) ? 0 : currentpage);

                // Unlike the expert callback, this one also sets the visibility of the
                // previous/next buttons.
                if (1 == currentpage) {
                    tv_previous_page.setVisibility(View.INVISIBLE);
                } else {
                    tv_previous_page.setVisibility(View.VISIBLE);
                }
                if (currentpage == detpage) {
                    tv_next_page.setVisibility(View.INVISIBLE);
                } else {
                    tv_next_page.setVisibility(View.VISIBLE);
                }
            }
        }

        //滚动的回调
        @Override
        public void OntuchCallback() {
            if (ll_show_page.getVisibility() == View.VISIBLE) {
                ll_show_page.setVisibility(View.GONE);
                ll_show_page.setEnabled(false);
                ll_bottom_replay_ui.setVisibility(View.VISIBLE);
                ll_bottom_replay_ui.setEnabled(true);
            }
        }
    };

    //专家咨询回调接口
    public interface DoctorConsultCallBack {
        //总页码、当前页码和资料总数
        public void DataInfoCallback(int totalpage, int currentpage, int totalresault);

        //列表触摸的回调
        public void OntuchCallback();
    }

    /**
     * The order matters: the screen size is needed by initViews for the picture grid and by
     * initFragments for the container height, and roomId must be read before initFragments puts it
     * into the fragments' arguments.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_consult);
        //获取屏幕的尺寸宽高 并初始化布局中的内容
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidht = dm.widthPixels;// 屏幕宽度像素
        screenHeight = dm.heightPixels;// 屏幕高度像素

        StatusbarHight = ViewUtil.getStatusBarHeight(DoctorConsultActicity.this);

        if (imm == null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        // Null if the intent has no "id" extra; every request below then uses that value as the
        // room id.
        roomId = getIntent().getStringExtra("id");
        initViews();
        initFragments();
        initBottomViews();

        // The detail itself is not requested here; onResume does that, so it also runs right after
        // creation.
        backScollTop();
    }

    /**
     * Reloads the detail every time the screen comes back to the front, so the sign-in-dependent
     * bottom bar and the bookmark state are redrawn after returning from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //请求数据
        getConsultDetailData();
    }

    /**
     * 初始化视图内容 TopBar初始化 和顶部布局初始化
     */
    private void initViews() {
        // Both toolbar buttons are shared layout views, so they are made visible here and given
        // this screen's icons.
        share.setVisibility(View.VISIBLE);
        collect.setVisibility(View.VISIBLE);

        share.setImageResource(R.drawable.icon_share);
        collect.setImageResource(R.drawable.selector_collections_checks);
        // The grid adapter is given the screen width measured in onCreate.
        mPicAdapter = new AskPicGridViewAdapter(this, screenWidht);
        mImageGrid.setAdapter(mPicAdapter);

        title.setText("专题咨询");
        share.setOnClickListener(this);
        collect.setOnClickListener(this);
        back.setOnClickListener(this);
        pageTitle1.setOnClickListener(this);
        pageTitle2.setOnClickListener(this);
        commit.setOnClickListener(this);
        btnSign.setOnClickListener(this);
        mScrollView.setOnTouchListener(moOnTouchListener);
        mImageGrid.setOnItemClickListener(GridItemClickListener);
    }

    /**
     * Both tab titles switch the visible fragment and then redraw the tab colours and the page
     * label from the cached per-tab numbers, without waiting for the fragment to report again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftImage:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.tv_pager_title1:
                //专家回复
                switchContent(mContent, ERFragment);
                line1.setBackgroundColor(getResources().getColor(R.color.tvColorfe787f));
                line2.setBackgroundColor(getResources().getColor(R.color.transparent));

                pageTitle1.setTextColor(getResources().getColor(R.color.tvColorfe787f));
                pageTitle2.setTextColor(getResources().getColor(R.color.tvColor808080));
                tv_page_change.setText(REScurrentpage + "/" + REStotalpage + "页");
                pageTitle1.setText("专家回复" + (REStotalresault == 0 ? "" : " (" + REStotalresault + ")"));
                break;
            case R.id.tv_pager_title2:
                //用户提问
                switchContent(mContent, QFragment);
                line2.setBackgroundColor(getResources().getColor(R.color.tvColorfe787f));
                line1.setBackgroundColor(getResources().getColor(R.color.transparent));

                pageTitle2.setTextColor(getResources().getColor(R.color.tvColorfe787f));
                pageTitle1.setTextColor(getResources().getColor(R.color.tvColor808080));

                tv_page_change.setText(QUEcurrentpage + "/" + QUEtotalpage + "页");
                pageTitle2.setText("用户提问" + (QUEtotalresault == 0 ? "" : " (" + QUEtotalresault + ")"));
                break;
            case R.id.btn_sign_up:
                //点击报名接口
                netUserJoin();
                break;
            case R.id.btn_commit:
                //发送主题
                netSendQuestions();
                break;
            //右边的图标
            case R.id.rightImage1:
                share();
                break;
            case R.id.rightImage2:
                // Without a token the user is sent to the phone-number screen; otherwise the
                // cached collected flag from the last detail response picks whether to add or
                // remove the bookmark.
                if (CommonUtil.getToken() == null) {
                    launchActivity(InputPhoneActivity.class);
                } else {
                    if ("1".equals(mResultBaen.data.collected)) {
                        RemovCollectionConsult();
                    } else {
                        CollectionConsult();
                    }
                }
                break;
        }
    }

    //本地监听touch事件
    private View.OnTouchListener moOnTouchListener = new View.OnTouchListener() {
        // Returning false lets the scroll view still receive the touch, so scrolling works while
        // the page panel is being swapped out.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (ll_show_page.getVisibility() == View.VISIBLE) {
                ll_show_page.setVisibility(View.GONE);
                ll_show_page.setEnabled(false);
                ll_bottom_replay_ui.setVisibility(View.VISIBLE);
                ll_bottom_replay_ui.setEnabled(true);
            }
            return false;
        }
    };

    /**
     * 初始化fragment
     */
    private void initFragments() {
        // The container height is the screen height minus Dp2Px of 88, the status bar and 10
        // pixels; for example a 1920-pixel screen with a 264 result and a 72-pixel status bar
        // gives 1574.
        relContentout.setVisibility(View.VISIBLE);
        relContentout.setLayoutParams(new LinearLayout.LayoutParams(screenWidht, screenHeight - ViewUtil.Dp2Px(this, 88) - StatusbarHight - 10));
        // The list is reused if it already exists, so calling this twice does not leave duplicate
        // entries.
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        // Both fragments must exist before their callbacks are set and before the first
        // transaction, which is why this call comes first.
        newFragmentInstance(mScrollView, roomId);           //ScrollView让fragment的全部显示
        //回掉接口对象赋值
        ERFragment.setParentCallback(ERFCallBack);
        QFragment.setParentCallback(QUECallBack);
        fm = getSupportFragmentManager();

        fragments.add(ERFragment);
        fragments.add(QFragment);
        // The expert fragment starts as the only added fragment; the questions fragment is added
        // the first time switchContent shows it.
        mContent = ERFragment;
        fm.beginTransaction().add(R.id.rel_fragment_contents, ERFragment).commit();
        pageTitle1.setTextColor(getResources().getColor(R.color.tvColorfe787f));
    }

    /**
     * 创建fragment对象
     */
    public void newFragmentInstance(MyScrollView parentScrollView, String liveRoomId) {
        // Both fragments get the room id under "LIVE_ID" and the outer scroll view; the questions
        // fragment also gets isshowEdit set to false.
        ERFragment = new ExpertResponseFragment();
        Bundle bd2 = new Bundle(1);
        bd2.putString("LIVE_ID", liveRoomId);
        ERFragment.setArguments(bd2);
        ERFragment.SetparentScrollView(parentScrollView);
        QFragment = new QuestionsFragment();
        Bundle bd3 = new Bundle(2);
        bd3.putString("LIVE_ID", liveRoomId);
        bd3.putBoolean("isshowEdit", false);
        QFragment.setArguments(bd3);
        QFragment.SetparentScrollView(parentScrollView);
    }

    /**
     * Does nothing when the target is already shown. Otherwise the old fragment is only hidden,
     * not removed, so each fragment keeps its loaded pages; the target is added on first use and
     * shown afterwards. commitAllowingStateLoss lets the switch go through even after the
     * activity's state has been saved, at the cost of that change being lost if the state is
     * restored.
     */
    public void switchContent(Fragment from, Fragment to) {
        if (mContent != to) {
            mContent = to;
            FragmentTransaction transaction = fm.beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(from).add(R.id.rel_fragment_contents, to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Picked bitmaps are recycled before the activity goes away.
        for (Bitmap bt : bitmapList) {
            bt.recycle();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and album results are handed to the image getter, which reports them back through
        // onGetImageSuccess.
        mImageGetter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 向GridView添加图片
     */
    private int mAddImageCount;
    /**
     * Each picture delivered here is appended to bitmapList and pathList, shown in the grid,
     * compressed into a file, and stored in mFilesMap under "files" plus the new count; the third
     * picture, for example, is stored as "files3".
     */
    private final AbsImageGetter mImageGetter = new AbsImageGetter(this) {

        @Override
        protected void onGetImageSuccess(Bitmap photo, String path) {
            // A result missing either the bitmap or the path is dropped without changing any
            // count.
            if (photo != null && path != null) {
                Log.d("chen", "onGetImageSuccess: path" + path);
                bitmapList.add(photo);
                pathList.add(path);
                mPicAdapter.setData(pathList);
                mAddImageCount++;
                //构建文件
                File file = CommonUtil.compressPicture(Constant.APP_CHACH_IMG, photo, path);
                //使用map 发送post
                mFilesMap.put("files" + mAddImageCount, file);
            }
        }

        @Override
        protected void onGetImageSuccess(Bitmap photo, String path, int count) {

        }
    };

    /**
     * Once nine pictures have been counted, only a toast is shown. Otherwise the file map is
     * created if needed, the keyboard is hidden and a two-item chooser opens; item 0 (camera) and
     * item 1 (album) come back through onItemClick.
     */
    public void addImage(View v) {
        //最多添加9张图片
        if (mAddImageCount >= photoLimit) {
            showToast(R.string.prompt_only_support_9_image);
        } else {
            if (mFilesMap == null)
                mFilesMap = new HashMap<>();

            closeKeyboard();

            CommonUtil.alertShow6(this, "图片选择", new String[]{"打开照相机", "手机图库"});
        }
    }

    /**
     * 详情加载接口
     */
    private void getConsultDetailData() {
        // The token is sent only when one exists, so signed-out users can still load the room.
        ApiParams params = new ApiParams();
        //如果token存在
        if (CommonUtil.getToken() != null)
            params.with("token", CommonUtil.getToken());
        getRequest("http://api.health-app.example:8686/doctor/api/zhuanJiaInteract/detial/" + roomId, params, ConsultDetailCallback);
    }

    /**
     * 加载接口具体返回值实现
     */
    VolleyUtil.HttpCallback ConsultDetailCallback = new VolleyUtil.HttpCallback() {
        // The response is stored and rendered only when it parses, its status is "200" and it has
        // a data object; any other reply leaves the screen and mResultBaen as they were.
        @Override
        public void onResponse(String url, String response) {
            LiveResultBaen temp = new Gson().fromJson(response, LiveResultBaen.class);
            if (DoctorConsultActicity.this != null && temp != null && "200".equals(temp.status)) {
                if (temp.data != null) {
                    mResultBaen = temp;
                    initInfoShows(temp.data);
                }
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {

        }
    };

    /**
     * 立即报名
     */
    private void netUserJoin() {
        // Signing up always sends a token, taken from getToken.
        ApiParams params1 = new ApiParams();
        params1.with("id", roomId);
        params1.with("token", getToken());
        getRequest("http://api.health-app.example:8686/doctor/api/zhuanJiaInteract/apply", params1, UserJoinCallback);
    }

    /**
     * 报名请求返回值httpCallback接口
     */
    VolleyUtil.HttpCallback UserJoinCallback = new VolleyUtil.HttpCallback() {
        // On status "200" the whole detail is reloaded so the screen reflects the sign-up; any
        // other status shows the server's msg. A reply without a "status" or "msg" key throws
        // JSONException, which is caught and logged.
        @Override
        public void onResponse(String url, String response) {
            if (response != null) {
                try {
                    JSONObject dataJson = new JSONObject(response);
                    String statusValue = dataJson.get("status").toString();
                    String msg = dataJson.get("msg").toString();
                    if ("200".equals(statusValue)) {
                        //刷新数据
                        getConsultDetailData();
                    } else {
                        if (msg != null) {
                            showToast(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast(error.getMessage());

        }
    };

    /**
     * 初始化专题信息
     */
    private void initInfoShows(LiveResultBaen.Data data) {
        /**
         * 专家头像
         */
        setDocPhoto(data.doctorAvatarUrl);
        /**
         * 请求到之后的数据
         */
        consultName.setText(data.subject);
        // The rest of the header is filled from the same data object, which ConsultDetailCallback
        // has already checked is non-null.
        author.setText("主持人：" + data.anchorman);
        //直播状态图片
        BaselineImageSpan imgSpan1 = new BaselineImageSpan(DoctorConsultActicity.this, getliveStateImage(data.status));
        //转换时间
        SpannableString spanString1 = new SpannableString(CommonUtil.ExchangeTimeformat(data.sessionDate, "yyyy-MM-dd", "MM月dd日") + "  " + data.startTime + "-" + data.endTime + "  " + "icon");
        // The span covers exactly the last four characters, the "icon" placeholder, so the status
        // picture replaces that word; changing the placeholder's length would move the picture.
        spanString1.setSpan(imgSpan1, spanString1.length() - 4, spanString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        liveTime.setText(spanString1);
        docName.setText(data.doctorName);
        docTechnical.setText(data.doctorPosition);
        // The expert fragment receives the room id, doctor name and position from this response.
        ERFragment.setDocInfo(data.id, data.doctorName, data.doctorPosition);

        // An empty or null hospital name hides the company line instead of showing a blank one.
        if (TextUtils.isEmpty(CommonTool.nullToEmpty(data.hospitalName)))
            docCompany.setVisibility(View.GONE);
        else {
            docCompany.setVisibility(View.VISIBLE);
            docCompany.setText(data.hospitalName);
        }

        docInfo.getSettings().setJavaScriptEnabled(true);  //支持js
        docInfo.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        // Network images are blocked while the introduction loads and are unblocked in
        // onPageFinished, so the text is laid out first.
        docInfo.getSettings().setBlockNetworkImage(true);
        docInfo.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // The introduction HTML is prefixed with a style that forces every image to 320px wide,
        // and relative links resolve against the base URL given here.
        docInfo.loadDataWithBaseURL("http://api.health-app.example:8686/doctor", "<head><style>img{width:320px !important;}</style></head>" + data.introduce, "text/html", "utf-8", null);
        docInfo.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links are opened inside this same WebView.
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                view.getSettings().setBlockNetworkImage(false);
                super.onPageFinished(view, url);
            }
        });
        //之后就需要控制底部的UI逻辑了
        if (CommonUtil.getToken() != null) {
            ll_bottom_sign.setVisibility(View.GONE);
            ll_bottom_replay_ui.setVisibility(View.VISIBLE);
            if ("3".equals(data.status)) {  //已经结束
                tv_reply.setHint("活动结束，停止提问");
                tv_reply.setEnabled(false);
                picSelect.setClickable(false);
                commit.setClickable(false);
            } else {
                tv_reply.setHint("向专家提问");
                tv_reply.setEnabled(true);
                picSelect.setClickable(true);
                commit.setClickable(true);
            }
        } else {
            ll_bottom_sign.setVisibility(View.GONE);
            ll_bottom_replay_ui.setVisibility(View.VISIBLE);
            tv_reply.setHint("向专家提问");
            tv_reply.setEnabled(false);
            picSelect.setClickable(false);
            commit.setClickable(false);

            ll_bottom_replay_ui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //进行登录
                    launchActivity(InputPhoneActivity.class);
                }
            });
        }

        //收藏
        if ("1".equals(data.collected)) {
            collect.setImageResource(R.drawable.icon_collection_solid);
        }
    }

    /**
     * 讲师头像的显示
     */
    private void setDocPhoto(String docPhotoUrl) {
        // The circular image parameters are built once and reused on later reloads.
        if (photparam == null) {
            photparam = new ImageParam(0, ImageParam.Type.Circle);
            photparam.defaultImageResId = R.drawable.default_mother_head;
        }
        //网络加载图片显示
        VolleyUtil.loadImage("http://api.health-app.example:8686/doctor" + docPhotoUrl, docPhoto, photparam);
    }

    /**
     * 图片的显示
     * 和直播间状态的改变有关
     */
    private int getliveStateImage(String state) {
        // Status "3" shows the end icon; every other value, "2" included, keeps icon_for.
        int newState = R.drawable.icon_for;
        if ("2".equals(state)) {

        } else if ("3".equals(state)) {
            newState = R.drawable.icon_end;
        }
        return newState;
    }

    /**
     * 底部UI初始化监听事件
     * 换页逻辑封装在Fragment内部，通过回调接口通知Activity
     */
    private void initBottomViews() {
        // Tapping the page label swaps the reply bar for the page-jump panel, but only when the
        // visible fragment reports at least one page and the panel is currently hidden.
        tv_page_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContent == ERFragment) {
                    //如果有页码才显示
                    if (ERFragment.getTotalmPageNumber() >= 1) {
                        if (ll_show_page.getVisibility() == View.GONE) {
                            ll_show_page.setVisibility(View.VISIBLE);
                            ll_show_page.setEnabled(true);
                            ll_bottom_replay_ui.setVisibility(View.GONE);
                            ll_bottom_replay_ui.setEnabled(false);
                        }
                    }
                } else {
                    if (QFragment.getTotalmPageNumber() >= 1) {
                        if (ll_show_page.getVisibility() == View.GONE) {
                            ll_show_page.setVisibility(View.VISIBLE);
                            ll_show_page.setEnabled(true);
                            ll_bottom_replay_ui.setVisibility(View.GONE);
                            ll_bottom_replay_ui.setEnabled(false);
                        }
                    }
                }
            }
        });

        // While dragging, onProgressChanged updates the label; when the drag stops, the visible
        // fragment is moved to the chosen page.
        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Nothing is reloaded if the chosen page equals the fragment's current page.
                // Otherwise all three of the fragment's page numbers are set first, then the
                // direction picks the call: from page 2 to page 5 isUp is true and nextPageThere
                // runs, while from 5 to 2 previousPageThere runs.
                if (mContent == ERFragment) {
                    if (ERFragment.getmPageNumber() != currseekbarpage) {
                        //滑动方向
                        if (ERFragment.getmPageNumber() < currseekbarpage) {
                            isUp = true;
                        } else {
                            isUp = false;
                        }

                        ERFragment.setmPageNumber(currseekbarpage);
                        ERFragment.setmLoadMorePageNumber(currseekbarpage);
                        ERFragment.setmOnRefreshPageNumber(currseekbarpage);
                        if (isUp) {
                            ERFragment.nextPageThere();
                        } else {
                            ERFragment.previousPageThere();
                        }

                        tv_page_change.setText(currseekbarpage + "/" + ERFragment.getTotalmPageNumber() + "页");
                        tv_reply_page2.setText(currseekbarpage + "/" + ERFragment.getTotalmPageNumber());
                    }
                    // The bar is snapped to currseekbarpage, so a drop at progress 0 is shown as
                    // page 1.
                    seekBar1.setProgress(currseekbarpage);
                } else {
                    if (QFragment.getmPageNumber() != currseekbarpage) {
                        //滑动方向
                        if (QFragment.getmPageNumber() < currseekbarpage) {
                            isUp = true;
                        } else {
                            isUp = false;
                        }

                        QFragment.setmPageNumber(currseekbarpage);
                        QFragment.setmLoadMorePageNumber(currseekbarpage);
                        QFragment.setmOnRefreshPageNumber(currseekbarpage);
                        if (isUp) {
                            QFragment.nextPageThere();
                        } else {
                            QFragment.previousPageThere();
                        }

                        tv_page_change.setText(currseekbarpage + "/" + QFragment.getTotalmPageNumber() + "页");
                        tv_reply_page2.setText(currseekbarpage + "/" + QFragment.getTotalmPageNumber());
                    }
                    seekBar1.setProgress(currseekbarpage);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 maps to page 1 and any other progress is used as is, so a progress of
                // 4 gives page 4.
                currseekbarpage = 0;
                currseekbarpage = (progress == 0) ? 1 : progress;
                if (mContent == QFragment) {
                    tv_reply_page2.setText(currseekbarpage + "/" + QFragment.getTotalmPageNumber() + "页");
                } else {
                    tv_reply_page2.setText(currseekbarpage + "/" + ERFragment.getTotalmPageNumber() + "页");
                }
            }
        });

        // The previous/next buttons only forward the tap to the visible fragment; the page label
        // is updated later by that fragment's callback.
        tv_next_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContent == ERFragment) {
                    ERFragment.nextPageTwo();
                } else {
                    QFragment.nextPageTwo();
                }
            }
        });

        tv_previous_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContent == ERFragment) {
                    ERFragment.previousPageTwo();
                } else {
                    QFragment.previousPageTwo();
                }
            }
        });

        // Touching the question box first switches to the questions tab, the same way a tap on its
        // title does, so a posted question appears in the visible list. Returning false lets the
        // EditText still take focus and open the keyboard.
        tv_reply.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mContent != QFragment) {
                    switchContent(mContent, QFragment);
                    line2.setBackgroundColor(getResources().getColor(R.color.tvColorfe787f));
                    line1.setBackgroundColor(getResources().getColor(R.color.transparent));

                    pageTitle2.setTextColor(getResources().getColor(R.color.tvColorfe787f));
                    pageTitle1.setTextColor(getResources().getColor(R.color.tvColor808080));
                    tv_page_change.setText(QUEcurrentpage + "/" + QUEtotalpage + "页");
                    pageTitle2.setText("用户提问" + (QUEtotalresault == 0 ? "" : " (" + QUEtotalresault + ")"));
                }
                return false;
            }
        });
    }

    /**
     * 用户提问发表帖子
     */
    private void netSendQuestions() {
        // The text is trimmed, so input made only of spaces counts as empty and is rejected with a
        // toast.
        final String content = tv_reply.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(DoctorConsultActicity.this, "请输入您的问题", Toast.LENGTH_SHORT).show();
        } else {
            /**
             * 有图片时需要分两次请求接口，第一次先把本地选取的图片上传至文件服务器，
             * 获得photoId，然后根据photoId进行发表请求。如果没有图片就不需要文件上传步骤
             */
            //如果图片大于0
            if (mFilesMap != null && mFilesMap.size() > 0) {
                // The progress dialog is dismissed in both the success and the error branch of the
                // upload callback.
                DialogUtil.showProgressDialog(DoctorConsultActicity.this, "",
                        "正在请求网络，请稍候!",
                        DoctorConsultActicity.this);
                VolleyUtil.uploadFile("http://api.health-app.example:8686/doctor/api/public/upload", mFilesMap, DoctorConsultActicity.this,
                        new AbshttpCallback(mToaster) {
                            @Override
                            public void onResponse(String URL, String Response) {
                                DialogUtil.dismiss();
                                //json解析
                                JsonParser parser = new JsonParser(Response);
                                UploadFileResultInfoTwo info = parser.parse(UploadFileResultInfoTwo.class);
                                List<UploadFileResultInfoTwo.UploadResponseData> list = info.getUploadResponseData();
                                //有返回值才进行下面得操作
                                if (list != null && list.size() > 0) {
                                    doPublishLetter(content, list);
                                } else {
                                    Toaster.show(DoctorConsultActicity.this, "发表帖子失败，原因：上传图片，" + info.getMessage());
                                }
                            }

                            @Override
                            public void onErrorResponse(String url, VolleyError error) {
                                DialogUtil.dismiss();
                                super.onErrorResponse(url, error);
                            }
                        });
            } else {
                //没有图片时直接发表
                doPublishLetter(content, null);
            }
        }

    }

    /**
     * 用户得提问发表
     */
    private void doPublishLetter(final String content, final List<UploadFileResultInfoTwo.UploadResponseData> list) {
        // The question request carries the room id, the user's pregnancy or baby stage from
        // StationalAge, and the token.
        ApiParams Qparams = new ApiParams();
        //专家互动记录id
        Qparams.with("zhuanjiaInteractId", roomId); //直播间得roomId
        Qparams.with("gestationalAge", StationalAge());
        //有图片得时候
        if (list != null && list.size() > 0) {
            int size = list.size();
            // Each uploaded picture is sent as an indexed form key; two pictures, for example,
            // produce "images[0].attId" and "images[1].attId" with their photo ids.
            for (int i = 0; i < size; i++) {
                UploadFileResultInfoTwo.UploadResponseData data = list.get(i);
                String keyNamePid = "images[" + i + "].attId";
                Qparams.with(keyNamePid, data.getPhotoId());
            }
        }
        Qparams.with("subject", content);    //描述
        Qparams.with("token", getToken());
        postRequest("http://api.health-app.example:8686/doctor/api/zhuanJiaInteract/questionSave", Qparams, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                try {
                    JSONObject dataJson = new JSONObject(response);
                    String statusValue = dataJson.get("status").toString();
                    String msg = dataJson.get("msg").toString();
                    // After a successful post, the picture count, bitmaps, paths and text box are
                    // reset so the next question starts empty.
                    if ("200".equals(statusValue)) {
                        mAddImageCount = 0;
                        // Recycling is wrapped in its own try so that a failure there does not
                        // stop the rest of the reset.
                        try {
                            for (Bitmap bt : bitmapList) {
                                bt.recycle();
                            }
                            bitmapList.clear();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        pathList.clear();
                        mPicAdapter.setData(pathList);
                        tv_reply.setText("");
                        if (QFragment != null) {
                            //构造发布之后得留言
                            UserQuestionItemBean publishBack = new UserQuestionItemBean();
                            //用户昵称
                            publishBack.askerNickName = (String) SPUtils.get(WishCloudApplication.application, "nickName", "我的提问");
                            publishBack.gestationalAge = StationalAge();
                            publishBack.subject = content;
                            publishBack.askerLevelName = "";


                            // Picture entries are built only when an upload took place, using the
                            // names and URLs the upload returned.
                            if (list != null) {
                                List<UserQuestionItemImageBean> picList = new ArrayList<>();
                                for (UploadFileResultInfoTwo.UploadResponseData data : list) {
                                    UserQuestionItemImageBean picBean = new UserQuestionItemImageBean();
                                    picBean.imageName = data.getAttachmentName();
                                    picBean.imageUrl = data.getUrl();
                                    picList.add(picBean);
                                }
                                publishBack.images = picList;
                            }

                            QFragment.AddnewQuestions(publishBack);
                            //评论总数+1
                            QUEtotalresault++;
                            pageTitle2.setText("用户提问" + (QUEtotalresault == 0 ? "" : " (" + QUEtotalresault + ")"));
                        }
                    } else {
                        if (msg != null) {
                            showToast(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }

    /**
     * 计算孕期/宝宝阶段
     */
    private String StationalAge() {
        // The stored stage selects the value: "1" or any unknown value gives the gestation number,
        // "2" the baby age, "3" gives "0", and a missing value also falls back to the gestation
        // number.
        String babyState = (String) SystemConfig.getObject("key_babe_state");
        if (babyState != null) {
            switch (babyState) {
                case "1":
                    return CommonUtil.getmUserGestation() + "";
                case "2":
                    return CommonUtil.getUserBabiAge();
                case "3":
                    return "0";
                default:
                    return CommonUtil.getmUserGestation() + "";
            }
        } else {
            return CommonUtil.getmUserGestation() + "";
        }
    }

    //收藏
    private void CollectionConsult() {
        // Adds the room to the user's collection under the "zhuanjia_interact" module.
        ApiParams collecparams = new ApiParams();
        collecparams.with("token", getToken());
        collecparams.with("recordId", roomId);
        collecparams.with("module", "zhuanjia_interact");
        getRequest("http://api.health-app.example:8686/doctor/api/collection/create", collecparams, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                try {
                    JSONObject dataJson = new JSONObject(response);
                    String statusValue = dataJson.get("status").toString();
                    String msg = dataJson.get("msg").toString();
                    // On success the cached flag is set to "1" and the icon is filled, so the next
                    // tap on the icon removes the bookmark.
                    if ("200".equals(statusValue)) {
                        showToast("收藏成功");
                        mResultBaen.data.collected = "1";
                        collect.setImageResource(R.drawable.icon_collection_solid);
                    } else {
                        if (msg != null) {
                            showToast(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }

    /**
     * 取消收藏
     */
    private void RemovCollectionConsult() {
        // The removal request sends only the token and room id, without the module sent when
        // adding.
        ApiParams collecparams = new ApiParams();
        collecparams.with("token", getToken());
        collecparams.with("recordId", roomId);
        getRequest("http://api.health-app.example:8686/doctor/api/collection/remove", collecparams, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                try {
                    JSONObject dataJson = new JSONObject(response);
                    String statusValue = dataJson.get("status").toString();
                    String msg = dataJson.get("msg").toString();
                    // On success the cached flag becomes "0" and the hollow icon is shown, so the
                    // next tap adds the bookmark again.
                    if ("200".equals(statusValue)) {
                        showToast("已取消收藏");
                        mResultBaen.data.collected = "0";
                        collect.setImageResource(R.drawable.icon_collection_hollow);
                    } else {
                        if (msg != null) {
                            showToast(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }

    /**
     * Built once, on the first share, and reused after that.
     */
    private ShareContent shareContent;

    /**
     * Sharing is ignored until a detail response has been loaded.
     */
    private void share() {
        if (mResultBaen == null || mResultBaen.data == null)
            return;
        //要分享的链接信息
        ShareDialogFragment.newInstance(this, "取消", getShareContent()).show();
    }

    /**
     * Because the content is cached, later reloads of the detail do not change what is shared. The
     * share link ends with the room id from the response.
     */
    private ShareContent getShareContent() {
        if (shareContent == null) {
            shareContent = new ShareContent();
            String shareUrl = "http://api.health-app.example:8686/doctor/api/zhuanJiaInteract/share/" + mResultBaen.data.id;
            shareContent.shareTitle = "互联网医院";
            shareContent.titleUrl = shareUrl;
            shareContent.url = shareUrl;
            shareContent.text = "【专家互动】" + mResultBaen.data.subject;
            shareContent.site = "互联网医院";
            shareContent.siteUrl = shareUrl;
            // A logo value that is null, empty or the text "null" leaves the share without an
            // image.
            if (mResultBaen.data.miniLogo != null && !TextUtils.isEmpty(mResultBaen.data.miniLogo) && !"null".equals(mResultBaen.data.miniLogo)) {
                shareContent.setImageUrl("http://api.health-app.example:8686/doctor" + mResultBaen.data.miniLogo);
            }
        }
        return shareContent;
    }

    /**
     * 键盘收起
     */
    private void closeKeyboard() {
        // The window token of the question box is used, so this requires the view to be attached.
        imm.hideSoftInputFromWindow(tv_reply.getWindowToken(), 0);
    }

    @Override
    public void onItemClick(Object o, int position) {
        // The positions follow the order of the two options given in addImage: 0 is the camera, 1
        // is the album.
        switch (position) {
            //拍照之后返回图片再次显示
            case 0:
                mImageGetter.takePicture();
                break;
            //相册选择图片
            case 1:
                // The album picker receives the current count and the limit, so it can restrict
                // how many more pictures may be chosen.
                mImageGetter.openAlbum(mAddImageCount, photoLimit);
                break;
        }
    }

    @Override
    public void onDismiss(Object o) {

    }

    private void backScollTop() {
        // Scrolls the outer scroll view to the fixed offset (10, 10); it is called at start-up and
        // after the first expert page report.
        mScrollView.scrollTo(10, 10);
    }

    /**
     * 附件图片的点击事件
     */
    private AdapterView.OnItemClickListener GridItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // The dialog is created once and reused; each tap re-registers all handlers so that
            // they capture the tapped position.
            if (myAlertDialog == null) {
                myAlertDialog = new MyAlertDialog(DoctorConsultActicity.this, R.style.bottom_animation);
            }
            myAlertDialog.show();
            myAlertDialog.setTV1("请选择需要做的操作", 0);

            myAlertDialog.setTV2("删除所选的图片", new MyAlertDialog.MyOnClickListener() {

                @Override
                public void Onclick(View v) {
                    // Removes one picture: the count goes down, the path is removed via the
                    // adapter's item at this position, and the bitmap at the same index is
                    // dropped.
                    mAddImageCount--;
                    pathList.remove(mPicAdapter.getItem(position));
                    mPicAdapter.setData(pathList);
                    bitmapList.remove(bitmapList.get(position));
                    if (mFilesMap != null) {
                        mFilesMap.remove("files" + position + 1);
                        // Looks for the file key that corresponds to this position, for example
                        // "files1" for position 0, and removes at most that one entry.
                        for (Iterator<String> iter = mFilesMap.keySet().iterator(); iter.hasNext(); ) {
                            String key = iter.next();
                            if (("files" + (position + 1)).equals(key)) {
                                iter.remove();
                                break;
                            }
                        }
                    }

                    myAlertDialog.dismiss();
                }
            }, 0);

            myAlertDialog.setTV3("删除全部图片", new MyAlertDialog.MyOnClickListener() {

                @Override
                public void Onclick(View v) {
                    // Clears all picture state together, so the count, the paths, the files and
                    // the bitmaps stay in step.
                    mAddImageCount = 0;
                    pathList.clear();
                    if (mFilesMap != null) {
                        mFilesMap.clear();
                    }
                    mPicAdapter.setData(pathList);
                    for (Bitmap bt : bitmapList) {
                        bt.recycle();
                    }
                    bitmapList.clear();
                    myAlertDialog.dismiss();
                }
            }, 0);

            myAlertDialog.setTV4("查看大图", new MyAlertDialog.MyOnClickListener() {

                @Override
                public void Onclick(View v) {
                    try {
                        // The picture is opened with an intent from DocumentOpenUtil, started
                        // through the application context; any failure is only logged, and the
                        // dialog closes either way.
                        Intent docode = DocumentOpenUtil.openFile(pathList.get(position));
                        WishCloudApplication.application.startActivity(docode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        myAlertDialog.dismiss();
                    }

                }
            }, 0);

            myAlertDialog.setTVbottom("取消", new MyAlertDialog.MyOnClickListener() {

                @Override
                public void Onclick(View v) {
                    myAlertDialog.dismiss();
                }
            }, 0);
        }
    };
}
