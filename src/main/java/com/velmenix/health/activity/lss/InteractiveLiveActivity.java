/*
 * Drives the screen for one expert live session, identified by the "id" intent extra. It fetches
 * the session detail and fills the header, price and doctor panels from it. From the joined flag
 * and the status string it decides whether to start the live stream, offer a replay or show the
 * cover image. Four child fragments (chat, teaching notes, expert replies, user questions) share
 * one container and are swapped by hide/show; mContent tracks the visible one and drives which
 * bottom input bar is shown. Sign-up goes through a free join, a gold-balance check or an order
 * screen, and every path ends in a fresh detail fetch that re-renders the page. Questions may
 * carry images gathered through an image getter: their compressed files are uploaded first, and
 * the returned attachment ids are posted with the text.
 */
package com.velmenix.health.activity.lss;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.apkfuns.logutils.LogUtils;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.BaseActivity;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.activity.JifenZhuyeActivity;
import com.velmenix.health.activity.OrderVerifyActivity;
import com.velmenix.health.adapter.AskPicGridViewAdapter;
import com.velmenix.health.adapter.GalleryAdapter;
import com.velmenix.health.fragment.ExpertResponseFragment;
import com.velmenix.health.fragment.LiveChartFragment;
import com.velmenix.health.fragment.QuestionsFragment;
import com.velmenix.health.fragment.TeachNoteFragment;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.AdHome;
import com.velmenix.health.protocol.model.ExpInfoResult;
import com.velmenix.health.protocol.model.LiveResultBaen;
import com.velmenix.health.protocol.model.LoginResultInfo;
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
import com.velmenix.health.widget.BVideoPlayView;
import com.velmenix.health.widget.BaselineImageSpan;
import com.velmenix.health.widget.CustomGridView;
import com.velmenix.health.widget.MyAlertDialog;
import com.velmenix.health.widget.MyScrollView;
import com.velmenix.health.widget.PayVideoDialog;
import com.velmenix.health.widget.URLImageParser;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.dialogs.ShareDialogFragment;
import com.velmenix.health.widget.myimagegetter.AbsImageGetter;
import com.velmenix.health.widget.myimagegetter.BitMapConstant;
import com.velmenix.health.widget.myimagegetter.ImageItem;
import com.velmenix.health.widget.zxmultipdownfile.DocumentOpenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * Acts as the player's media and click listener and as the item-click and dismiss listener for the
 * photo-source alert, so all these callback sets land on this one instance. View clicks registered
 * with setOnClickListener(this) arrive in onClick, which also passes every click to the base class
 * after its own handling.
 */
public class InteractiveLiveActivity extends BaseActivity implements BVideoPlayView.MediaPlayerImpl,OnItemClickListener,
        OnDismissListener ,BVideoPlayView.PlayerClickCallBack{

    //最多可选图片数
    private int photoLimit = 9;
    //选中的图片
    private List<Bitmap> bitmapList = new ArrayList<Bitmap>();
    /**
     * bitmapList and pathList stay index-aligned with the thumbnails in the attach grid. Each
     * picked image appends to both, and a delete by grid position removes the same index from
     * both. photoLimit above caps how many images the camera/album flow may add.
     */
    private List<String> pathList = new ArrayList<String>();
    /**
     * popupWindow holds the chat-message popup and popupReplayWindow holds the question popup;
     * each is rebuilt every time its show method runs.
     */
    private PopupWindow popupWindow;
    private PopupWindow popupReplayWindow;
    /**
     * Built on the first share and then reused, so it reflects the detail data loaded at that
     * moment.
     */
    private ShareContent shareContent;
    /**
     * Session id from the launching intent. It goes into the detail URL and the join, question and
     * favourite requests, and is handed to the fragments as LIVE_ID.
     */
    private String liveId = "";
    /**
     * Latest parsed detail response, replaced on every fetch. Handlers reached only after a
     * successful load, such as the pay listener, read its data directly.
     */
    private LiveResultBaen mResultBaen;
    /**
     * These defaults are overwritten in onCreate with the real status bar height and display size.
     * The width and height are captured in the starting orientation and reused later for the
     * portrait and full-screen layouts.
     */
    private int StatusbarHight = 50;
    private int screenWidht = 1080;
    private int screenHeight = 1920;
    /**
     * Set by onConfigurationChanged. The back key and playback completion use it to leave full
     * screen instead of finishing.
     */
    private boolean isOrientation_landscape = false;
    /**
     * True means the doctor and session intro panels are expanded. initIntroduction applies this
     * flag to the views, so change the flag and then call that method.
     */
    private boolean isliveMoreShows = true;
    /**
     * Mirrors data.joined == 1 from the last detail. The tab handlers use it to choose between the
     * chat/question bars and the sign-up bar.
     */
    private boolean isJoined = false;
    private InputMethodManager imm;
    /**
     * Last ad response for this screen. initmPlayer reads its photo as the player ad image and
     * PlayerAdClickCallBack reads its link; it stays null until the ad request returns.
     */
    private AdHome advertisement;
    private LoginResultInfo mLoginResultInfo;
    /**
     * Question count reported by the questions fragment, incremented locally after each successful
     * post.
     */
    private int QUEtotalresault = 0;

    /**
     * mAddImageCount counts attached images and is also the suffix of the newest key in mFilesMap.
     * Keys run "files1" to "filesN", and deletions renumber later keys to keep them contiguous.
     * For example, after three picks the keys are files1, files2 and files3 and the count is 3.
     */
    private int mAddImageCount;
    private HashMap<String, File> mFilesMap;




    /**
     * View fields carrying ViewID annotations are used straight after setContentView in onCreate,
     * so they are populated by then; none of them is assigned in this class.
     */
    @ViewBindHelper.ViewID(R.id.m_baidu_video)
    private BVideoPlayView mPlayer;
    @ViewBindHelper.ViewID(R.id.line_1)
    private TextView line1;
    @ViewBindHelper.ViewID(R.id.line_2)
    private TextView line2;
    @ViewBindHelper.ViewID(R.id.line_3)
    private TextView line3;
    @ViewBindHelper.ViewID(R.id.line_4)
    private TextView line4;
    @ViewBindHelper.ViewID(R.id.tv_vpager_title1)
    private TextView vTitle1;
    @ViewBindHelper.ViewID(R.id.tv_vpager_title2)
    private TextView vTitle2;
    @ViewBindHelper.ViewID(R.id.lin_vpager_title3)
    private LinearLayout vTitle3;
    @ViewBindHelper.ViewID(R.id.lin_vpager_title4)
    private LinearLayout vTitle4;
    @ViewBindHelper.ViewID(R.id.tv_vpager_title3)
    private TextView tvTitle3;
    @ViewBindHelper.ViewID(R.id.tv_count_vpager_title3)
    private TextView tvCount3;
    @ViewBindHelper.ViewID(R.id.tv_vpager_title4)
    private TextView tvTitle4;
    @ViewBindHelper.ViewID(R.id.tv_count_vpager_title4)
    private TextView tvCount4;

    @ViewBindHelper.ViewID(R.id.sv_live)
    private MyScrollView mScrollView;
    @ViewBindHelper.ViewID(R.id.rel_fragment_contents)
    private RelativeLayout fragmentContent;

    /**
     * Holds the four tab fragments in tab order: chat, teaching notes, expert replies, user
     * questions. initFragments rebuilds it.
     */
    private List<Fragment> fragments;
    private ExpertResponseFragment ERFragment;
    private QuestionsFragment QFragment;
    private LiveChartFragment lcFragment;
    private TeachNoteFragment TNFragment;

    private FragmentManager fm;
    /**
     * Fragment currently shown in rel_fragment_contents. switchContent updates it, and onShrik,
     * LoadMore and setViewData compare against it to decide bar visibility and whether
     * chat-history paging applies.
     */
    private Fragment mContent;


    @ViewBindHelper.ViewID(R.id.title)
    private TextView livename;//直播名称
    @ViewBindHelper.ViewID(R.id.img_info_pic)
    private ExpandNetworkImageView infoPic;
    @ViewBindHelper.ViewID(R.id.author)
    private TextView liveauthor;//直播作者

    @ViewBindHelper.ViewID(R.id.live_day_time)
    private TextView livedayTime;//直播时间 天数
    @ViewBindHelper.ViewID(R.id.live_clock_time)
    private TextView livestartTime;//直播开始时间
    /**
     * The ViewBindInfo annotation names PaetnerInfo as this view's method, which opens the partner
     * description.
     */
    @ViewBindHelper.ViewBindInfo(methodName = "PaetnerInfo", viewId = R.id.tv_partners)
    private TextView livePaetner;
    @ViewBindHelper.ViewID(R.id.live_state_tv)
    private TextView livestate;//直播状态
    @ViewBindHelper.ViewID(R.id.price)
    private TextView liveprice;//直播价格
    @ViewBindHelper.ViewID(R.id.tv_buy)
    private TextView livebuyBtn;//直播报名

    @ViewBindHelper.ViewID(R.id.btn_sign_up)
    private Button btnjoin;//参与直播

    @ViewBindHelper.ViewID(R.id.chart_sendLL)
    private LinearLayout Linchart;
    @ViewBindHelper.ViewID(R.id.lin_sign_up)
    private LinearLayout Linjoin;
    @ViewBindHelper.ViewID(R.id.ll_bottom_replay_ui)
    private LinearLayout LinreplayUi;
    @ViewBindHelper.ViewID(R.id.rel_viewpager)
    private RelativeLayout relViewPager;
    @ViewBindHelper.ViewID(R.id.rel_price)
    private RelativeLayout relPrice;

    /**
     * Container of the bottom bars (sign-up, chat send, question reply). It is hidden in full
     * screen and, for joined users, on the teaching-notes tab.
     */
    @ViewBindHelper.ViewID(R.id.fl_alignParentBottom)
     FrameLayout bottomFram;
    //医生头像
    @ViewBindHelper.ViewID(R.id.img_doctor_photo)
    private ExpandNetworkImageView docPhoto;
    @ViewBindHelper.ViewID(R.id.tv_doctor_name)
    private TextView liveDoctorName;//医生名称
    @ViewBindHelper.ViewID(R.id.tv_doctor_technical_title)
    private TextView liveDoctorTechn;//医生职称
    @ViewBindHelper.ViewID(R.id.tv_doctor_company)
    private TextView liveDoctorCompany;//所属单位
    @ViewBindHelper.ViewID(R.id.tv_doctor_intro)
    private TextView docIntro;//一句话简介
    @ViewBindHelper.ViewID(R.id.tv_good_at)
    private TextView docGoodAt;//擅长
    @ViewBindHelper.ViewID(R.id.tv_live_detail_intro)
    private TextView liveDetailIntro;//直播简介

    @ViewBindHelper.ViewID(R.id.img_doctor_more)
    private ImageView liveMore;//直播简介展开 关闭
    @ViewBindHelper.ViewID(R.id.doctor_live_info_detail)
    private RelativeLayout doctor_live_info_detail;//医生简介
    @ViewBindHelper.ViewID(R.id.rel_live_d_intro)
    private RelativeLayout relLiveIntro;//直播简介
    @ViewBindHelper.ViewID(R.id.tv_reply)
    private EditText replayEdit;//提问输入框
    @ViewBindHelper.ViewID(R.id.image_grid)
    private CustomGridView mreplayGrid;
    @ViewBindHelper.ViewID(R.id.btn_back)
    private Button back;
    @ViewBindHelper.ViewID(R.id.title_rel)
    private RelativeLayout titleRel;
    @ViewBindHelper.ViewID(R.id.img_pic_select)
    private ImageView replayPicSelect;
    @ViewBindHelper.ViewID(R.id.btn_commit)
    private Button replayCommit;
    @ViewBindHelper.ViewID(R.id.video_layout)
    private RelativeLayout viewLayout;

    @ViewBindHelper.ViewID(R.id.picture_layout)
    private RelativeLayout picLayout;


    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView liveTitle;//视频标题
    @ViewBindHelper.ViewID(R.id.btn_share)
    private ImageButton ShareBtn;
    @ViewBindHelper.ViewID(R.id.btn_collection)
    private ImageButton Collect;
    @ViewBindHelper.ViewID(R.id.commitContent)
    private EditText ChartEdit;
    @ViewBindHelper.ViewID(R.id.sendCommit)
    private TextView ChartSend;


    /**
     * Main-thread handler passed to GalleryAdapter. Message what 0 shows the image-limit toast
     * using PhotoLimit; showChatMessagePopupWindow also posts its keyboard toggle through this
     * handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(InteractiveLiveActivity.this, "最多选择" + PhotoLimit + "张图片", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * PhotoLimit caps the popup gallery selection, while photoLimit caps the add-image flow; both
     * are 9. selectTotal is the gallery's current selection count: it is seeded from the pathList
     * size when the question popup opens and updated by the gallery callback.
     */
    private int PhotoLimit = 9;
    private int selectTotal = 0;
    HashMap<String, String> thumbnailList = new HashMap<String, String>();
    /**
     * Pay dialog, created once on the first sign-up attempt; WIFIDialog, by contrast, is rebuilt
     * on each non-Wi-Fi playback start.
     */
    private PayVideoDialog mDialog;
    private PayVideoDialog WIFIDialog = null;
    /**
     * ImageParam instances for the doctor avatar (circle) and the video cover (rounded), each
     * created on first use and reused.
     */
    private ImageParam param;
    private ImageParam videoParam;
    /**
     * isCollect and title are handed to the player in initmPlayer; title keeps the back label
     * until the detail supplies a subject.
     */
    boolean isCollect = false;

    String title = "返回";
    /**
     * Keeps the screen on for playback, then sizes the video area to a 2:1 box from the display
     * width (1080 px wide gives 540 px high). Order matters here. The display metrics and status
     * bar height must be read before initFragments sizes the tab area, and the fragments must
     * exist before setClickListener, whose touch handler switches to QFragment. initExp starts the
     * level-name fetch used when posting questions; detail loading is left to onResumeFragments.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //防休眠
        setContentView(R.layout.activity_interactive_live);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidht = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // imm is also reassigned later by the chat popup; the null check only avoids replacing an
        // existing one here.
        if (imm == null) {
            imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        }

        StatusbarHight = ViewUtil.getStatusBarHeight(this);
        liveId = getIntent().getStringExtra("id");
        // The video box starts as full width by half width, the same 2:1 size onShrik restores.
        viewLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidht, screenWidht / 2));
        initIntroduction();
        initExp();
        initFragments();
        setClickListener();
        mPlayer.setMediaPlayerListenr(this);
        mPlayer.setPlayerClickLinsner(this);
        backScollTop();

    }

    /**
     * Runs on every resume, so returning from login, payment or the order screen refetches the
     * detail and the ad and re-renders the sign-up state. onResumeFragments is called once
     * fragment transactions have resumed, so the tab fragments already exist when setViewData
     * reaches them.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        getLiveDetailData();
        getADMessage();
    }

    /**
     * Applies isliveMoreShows: expanded shows both intro panels with the down arrow, and collapsed
     * hides them and shows the up arrow.
     */
    private void initIntroduction() {
        if (isliveMoreShows) {
            liveMore.setImageResource(R.mipmap.btn_arrow_gray_down_h);
            doctor_live_info_detail.setVisibility(View.VISIBLE);
            relLiveIntro.setVisibility(View.VISIBLE);
        } else {
            liveMore.setImageResource(R.mipmap.btn_arrow_gray_up_h);
            doctor_live_info_detail.setVisibility(View.GONE);
            relLiveIntro.setVisibility(View.GONE);
        }
    }

    /**
     * Starts playback by passing islive, type and the URL array to the player along with an ad
     * image URL, the title and the favourite flag. It first takes the subject as the title and
     * sets isCollect when collected equals "1".
     */
    private void initmPlayer(final boolean islive,final int type,final String[] Url) {
        if (mResultBaen!=null&&mResultBaen.data!=null) {
            if (TextUtils.equals("1",mResultBaen.data.collected)) {
                isCollect = true;
            }
            title = mResultBaen.data.subject;
        }
        // When CommonUtil.getNetType does not return 1, the dialog warns of non-Wi-Fi data use and
        // playback starts only from its continue button. Otherwise the player starts at once. Both
        // branches build the same ad URL and call setUrl with the same arguments.
        if(CommonUtil.getNetType(InteractiveLiveActivity.this) != 1) {
            WIFIDialog = new PayVideoDialog(InteractiveLiveActivity.this,R.style.MyDialog2,"","", new PayVideoDialog.PayVideoListener() {
                @Override
                public void cancel() {
                    WIFIDialog.dismiss();
                }

                @Override
                public void pay() {
                    WIFIDialog.dismiss();
                    picLayout.setVisibility(View.GONE);
                    String adUrl = "";
                    if (advertisement!=null&& advertisement.data!=null) {
                        if (!TextUtils.isEmpty(advertisement.data.photo)&&!"null".equals(advertisement.data.photo))
                            adUrl = advertisement.data.photo.contains("http://")?advertisement.data.photo:"http://www.hospital.example:8686/mom"+advertisement.data.photo;
                    }
                    mPlayer.setUrl(islive,type, Url,adUrl,title,isCollect);
                }
            });
            // Sizes the dialog to 4/5 of the window width and 3/5 of its height, for example 864 x
            // 1152 on a 1080 x 1920 window.
            WIFIDialog.getWindow().setLayout(CommonUtil.getWindowWidth(InteractiveLiveActivity.this) * 4 / 5, CommonUtil.getWindowHeigh(InteractiveLiveActivity.this) * 3/ 5);
            WIFIDialog.show();
            WIFIDialog.SetShowTitle("温馨提示");
            WIFIDialog.SetShowContent("您当前为非wifi网络，可能产生流量费用，土豪可继续");
            WIFIDialog.SetShowButton("取消","继续");
        }else{
            picLayout.setVisibility(View.GONE);
            String adUrl = "";
            if (advertisement!=null&& advertisement.data!=null) {
                if (!TextUtils.isEmpty(advertisement.data.photo)&&!"null".equals(advertisement.data.photo))
                    adUrl = advertisement.data.photo.contains("http://")?advertisement.data.photo:"http://www.hospital.example:8686/mom"+advertisement.data.photo;
            }
            mPlayer.setUrl(islive,type, Url,adUrl,title,isCollect);
        }



    }

    /**
     * Creates the attach-grid adapter sized to the screen width and routes all header, tab,
     * sign-up, reply and chat clicks to onClick.
     */
    private void setClickListener() {
        mPicAdapter = new AskPicGridViewAdapter(this, screenWidht);
        mreplayGrid.setAdapter(mPicAdapter);
        ShareBtn.setOnClickListener(this);
        back.setOnClickListener(this);
        Collect.setOnClickListener(this);
        infoPic.setOnClickListener(this);
        liveMore.setOnClickListener(this);
        vTitle1.setOnClickListener(this);
        vTitle2.setOnClickListener(this);
        vTitle3.setOnClickListener(this);
        vTitle4.setOnClickListener(this);
        btnjoin.setOnClickListener(this);
        replayPicSelect.setOnClickListener(this);
        replayCommit.setOnClickListener(this);
        relPrice.setOnClickListener(this);
        ChartSend.setOnClickListener(this);


        mreplayGrid.setOnItemClickListener(GridItemClickListener);
        // Touching the question box while another tab is visible switches to the questions tab and
        // shows the matching bottom bar. Returning false lets the EditText still handle the touch,
        // so it gains focus and the keyboard as usual.
        replayEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mContent != QFragment){
                   switchContent(mContent, QFragment);
                   onPageSelected(3);
                    bottomFram.setVisibility(View.VISIBLE);
                    if (isJoined) {
                        Linchart.setVisibility(View.GONE);
                        LinreplayUi.setVisibility(View.VISIBLE);
                    }else{
                        Linjoin.setVisibility(View.VISIBLE);
                    }
                }

                return  false;
            }
        });

    }



    /**
     * Builds the four tab fragments, wires the callbacks from the expert and question fragments,
     * and shows the chat tab first. The tab area gets the height left below the video, the status
     * bar and the fixed chrome. For example, 1920 − 540 − 50 − 10 − dp2px(88), where 88 dp is 264
     * px at density 3, leaves 1056 px.
     */
    private void initFragments() {

        mLoginResultInfo = (LoginResultInfo) SystemConfig.getObject("login_info");

        relViewPager.setLayoutParams(new LinearLayout.LayoutParams(screenWidht, screenHeight - screenWidht / 2 - StatusbarHight - 10 - CommonUtil.dp2px(this, 88)));

        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }

        // Must run before the callback wiring below, since this call is what assigns ERFragment
        // and QFragment.
        newFragmentInstance(mScrollView,liveId);
        ERFragment.setParentCallback(ERFCallBack);
        QFragment.setParentCallback(QUECallBack);
        fm = getSupportFragmentManager();
        fragments.add(lcFragment);
        fragments.add(TNFragment);
        fragments.add(ERFragment);
        fragments.add(QFragment);
        // mContent must start as the chat fragment because that is the one added below;
        // switchContent hides whatever mContent names.
        mContent = lcFragment;

        // Only the chat fragment is added now. The others are added on their first switch by
        // switchContent, so the fragments list names all four but not all of them are attached.
        fm.beginTransaction().add(R.id.rel_fragment_contents, lcFragment).commit();

        vTitle1.setTextColor(getResources().getColor(R.color.tvColorfe787f));

    }

    /**
     * Creates fresh fragment instances. The notes, replies and questions fragments receive the
     * session id as LIVE_ID, and the questions fragment also gets isshowEdit false. All four share
     * the parent scroll view, and the chat fragment also gets the player.
     */
    public void newFragmentInstance(MyScrollView parentScrollView,String liveRoomId) {
        lcFragment = new LiveChartFragment();
        lcFragment.SetparentScrollView(parentScrollView);
        lcFragment.setparentPlayer(mPlayer);
        TNFragment = new TeachNoteFragment();
        Bundle bdl = new Bundle(1);
        bdl.putString("LIVE_ID", liveRoomId);
        TNFragment.setArguments(bdl);
        TNFragment.SetparentScrollView(parentScrollView);
        ERFragment = new ExpertResponseFragment();
        Bundle bd2 = new Bundle(1);
        bd2.putString("LIVE_ID", liveRoomId);
        ERFragment.setArguments(bd2);
        ERFragment.SetparentScrollView(parentScrollView);
        QFragment = new QuestionsFragment();
        Bundle bd3 = new Bundle(2);
        bd3.putString("LIVE_ID", liveRoomId);
        bd3.putBoolean("isshowEdit",false);
        QFragment.setArguments(bd3);
        QFragment.SetparentScrollView(parentScrollView);

    }

    /**
     * Shows to in the shared container and hides from; callers pass mContent as from. Nothing
     * happens if to is already current. mContent is updated before the commit, and
     * commitAllowingStateLoss avoids the exception a plain commit throws once the state has been
     * saved.
     */
    public void switchContent(Fragment from, Fragment to) {

        if (mContent != to)
        {
            mContent = to;

            FragmentTransaction transaction = fm.beginTransaction();
            // A fragment not yet attached is added; one added earlier is only shown again, which
            // keeps its views and loaded data.
            if (!to.isAdded())
            { //先判断是否被add过
                transaction.hide(from).add(R.id.rel_fragment_contents, to).commitAllowingStateLoss(); //隐藏当前的fragment，add下一个到Activity中
            }
            else {
                transaction.hide(from).show(to).commitAllowingStateLoss(); //隐藏当前的fragment，显示下一个

            }
        }
    }

    /**
     * Resizes the video area on rotation. In landscape its height is the display height minus the
     * top of the visible frame, for example 1080 − 50 = 1030. In portrait the player leaves its
     * expanded mode and the box returns to half the captured width.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("InteractiveLive", "onConfigurationChanged: ");
        if (mPlayer != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isOrientation_landscape = true;
                Rect rect = new Rect();
                this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                viewLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getWindowManager().getDefaultDisplay().getHeight() - rect.top));
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                isOrientation_landscape = false;
                mPlayer.setExpenOutSide();
                viewLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidht / 2));
            }
        }

    }

    /**
     * Requests the session detail by liveId, adding the token only when one exists so that
     * logged-out users still request it. The response lands in LiveDetailCallback.
     */
    private void getLiveDetailData() {
        ApiParams params = new ApiParams();
        if(CommonUtil.getToken() != null) {
            params.with("token",CommonUtil.getToken());
        }
        getRequest("http://www.hospital.example:8686/doctor/api/zhuanJiaInteract/detial/" + liveId, params, LiveDetailCallback);

    }

    /**
     * Parses the whole response with Gson and renders it when data is present. Request failures
     * are ignored, which leaves the previous render on screen.
     */
    VolleyUtil.HttpCallback LiveDetailCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {

            // Gson returns null for an empty body, and the null check below then skips rendering.
            mResultBaen = new Gson().fromJson(response,LiveResultBaen.class);
            if (mResultBaen!=null&&mResultBaen.data!=null) {
                setViewData(mResultBaen.data);
            }

        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {

        }
    };

    /**
     * Renders one detail response. It fills the title, cover and info panels, passes the join
     * state and chat room id to the chat fragment, and stores the room id in preferences, where
     * onDestroy clears it. It then branches on joined. Joined users get the tab area and the input
     * bars; others get the sign-up bar and a price badge chosen by payType.
     */
    private void setViewData(LiveResultBaen.Data data) {
        liveTitle.setText(data.subject);
        initVideoLayout(data);
        initInfoShows(data);
        relPrice.setVisibility(View.VISIBLE);
        // The chat fragment learns the join state and, when the room id is non-empty, the room to
        // connect to.
        if (lcFragment != null) {
            lcFragment.SetJoinState(1 == data.joined);
            if (!TextUtils.isEmpty(CommonTool.nullToEmpty(data.roomId))) {
                lcFragment.SetChartRoomid(data.roomId);
            }
        }

        SPUtils.put(this,"key_live_chart_room_id",data.roomId);


        // Only the filled icon is set here; the outline icon comes back through a successful
        // un-favourite request.
        if ("1".equals(data.collected)){
            Collect.setImageResource(R.mipmap.nav_collection_black_fill);
        }

        // The expert-replies fragment gets the session id together with the doctor's name and
        // position.
        ERFragment.setDocInfo(data.id, data.doctorName, data.doctorPosition);


        // Joined: the intro collapses to give the tab area room, and the price badge becomes a
        // non-clickable signed-up label.
        if(1 == data.joined) {
            relViewPager.setVisibility(View.VISIBLE);
            isJoined = true;
            isliveMoreShows = false;
            initIntroduction();
            Linjoin.setVisibility(View.GONE);
            livebuyBtn.setVisibility(View.GONE);
            liveprice.setCompoundDrawables(null,null,null,null);
            liveprice.setText("已报名");
            liveprice.setTextColor(getResources().getColor(R.color.onet_color));
            liveprice.setBackgroundResource(R.drawable.round_btn_bg_black);
            relPrice.setClickable(false);
            // During full screen the bottom bar stays hidden; onShrik brings it back when the
            // player shrinks.
            if (!isExpend) {
                bottomFram.setVisibility(View.VISIBLE);
            }

            LinreplayUi.setVisibility(View.VISIBLE);

            // Status "3" ends the session: both the question and chat inputs are disabled with an
            // ended hint. Any other status re-enables them, so a later fetch can reverse this.
            if ("3".equals(data.status)) {
                //直播结束
                replayEdit.setHint("活动结束，停止提问");
                replayEdit.setEnabled(false);
                replayPicSelect.setClickable(false);
                replayCommit.setClickable(false);

                ChartEdit.setHint("活动结束，停止讨论");
                ChartEdit.setEnabled(false);
                ChartSend.setClickable(false);
            } else {
                replayEdit.setHint("向专家提问");
                replayEdit.setEnabled(true);
                replayPicSelect.setClickable(true);
                replayCommit.setClickable(true);

                ChartEdit.setHint("在这里输入聊天内容");
                ChartEdit.setEnabled(true);
                ChartSend.setClickable(true);
            }

            // On the chat tab, the chat bar replaces the reply bar that was just shown.
            if (mContent == lcFragment) {
                LinreplayUi.setVisibility(View.GONE);
                Linchart.setVisibility(View.VISIBLE);
            }

        } else {

            isJoined = false;
            relViewPager.setVisibility(View.GONE);
            // Not joined: the intro is expanded for logged-in users and collapsed when there is no
            // token.
            if(CommonUtil.getToken()  != null) {
                isliveMoreShows = true;
                initIntroduction();
            } else {
                isliveMoreShows = false;
                initIntroduction();
            }
            if (!isExpend) {
                bottomFram.setVisibility(View.VISIBLE);
            }
            Linjoin.setVisibility(View.VISIBLE);
            LinreplayUi.setVisibility(View.GONE);
            Linchart.setVisibility(View.GONE);
            livebuyBtn.setVisibility(View.VISIBLE);



            // payType picks the badge. "1" shows a gold icon before the integral amount, "2" shows
            // the rmb amount after a yen sign, and anything else shows a free label and hides the
            // buy button.
            if ("1".equals(data.payType)) {//金币支付

                livebuyBtn.setTextColor(getResources().getColor(R.color.tvColor_yellow));
                livebuyBtn.setBackgroundResource(R.drawable.custom_round_normal_yellow);
                BaselineImageSpan imgSpan = new BaselineImageSpan(this, R.drawable.icon_gold);
                SpannableString spanString = new SpannableString("icon " + data.integral);
                // The image span replaces the first four characters, the "icon" placeholder. For
                // example, integral "30" gives "icon 30", displayed as the gold icon, a space and
                // 30.
                spanString.setSpan(imgSpan, 0, 4, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                liveprice.setText(spanString);
                liveprice.setTextColor(getResources().getColor(R.color.tvColor_yellow));
                liveprice.setBackgroundResource(R.drawable.round_btn_bg_yellow);
            } else if ("2".equals(data.payType)) {//人民币

                livebuyBtn.setTextColor(getResources().getColor(R.color.tvColorfe787f));
                livebuyBtn.setBackgroundResource(R.drawable.custom_round_normal_red);

                liveprice.setCompoundDrawables(null,null,null,null);
                liveprice.setText("￥" + data.rmb);
                liveprice.setTextColor(getResources().getColor(R.color.tvColorfe787f));
                liveprice.setBackgroundResource(R.drawable.round_btn_bg_red);


            } else {//免费  0

                livebuyBtn.setVisibility(View.GONE);

                liveprice.setCompoundDrawables(null,null,null,null);
                liveprice.setText("免费");
                liveprice.setTextColor(getResources().getColor(R.color.tvColor_green));
                liveprice.setBackgroundResource(R.drawable.round_btn_bg_green);
            }

            // Unlike in the joined branch, the price row stays clickable so that it can start
            // sign-up.
            relPrice.setClickable(true);

        }
    }

    /**
     * Shows the cover image first. Only a joined user on a session with status "2" (live) starts
     * the stream right away, with the RTMP and HLS URLs in that order.
     */
    private void initVideoLayout(LiveResultBaen.Data data) {
        picLayout.setVisibility(View.VISIBLE);
        showVideoImage(data.logo);
        if (data.joined == 1 && "2".equals(data.status)){
            picLayout.setVisibility(View.GONE);
            initmPlayer(true, 1, new String[]{mResultBaen.data.rtmpPlayUrl, mResultBaen.data.hlsPlayUrl});
        }
    }

    /**
     * The avatar path from the detail is relative and is appended to the doctor server base; the
     * default head image covers both loading and errors.
     */
    private void setDocPhoto(String docPhotoUrl) {
        if (param == null) {
            param = new ImageParam(0, ImageParam.Type.Circle);
            param.defaultImageResId = R.drawable.default_mother_head;
            param.errorImageResId = R.drawable.default_mother_head;
        }
        VolleyUtil.loadImage("http://www.hospital.example:8686/doctor" + docPhotoUrl, docPhoto, param);
    }

    /**
     * Fills the doctor and session panels. The session date is reformatted from yyyy-MM-dd to a
     * month-day form, and the partner and hospital rows are hidden when their field is null or
     * empty.
     */
    private void initInfoShows(LiveResultBaen.Data data) {
        setDocPhoto(data.doctorAvatarUrl);

        livename.setText(data.subject);
        liveauthor.setText("主持人：" + data.anchorman);
        livedayTime.setText(CommonUtil.ExchangeTimeformat(data.sessionDate, "yyyy-MM-dd", "MM月dd日"));
        livestartTime.setText(data.startTime + "-"+ data.endTime);
        if (TextUtils.isEmpty(CommonTool.nullToEmpty(data.partnerName)) ) {
            livePaetner.setVisibility(View.GONE);

        }else{
            livePaetner.setVisibility(View.VISIBLE);
            livePaetner.setText("合作单位：" + data.partnerName);
        }
        liveDoctorName.setText(data.doctorName);
        liveDoctorTechn.setText(data.doctorPosition);
        if (TextUtils.isEmpty(CommonTool.nullToEmpty(data.hospitalName)) ) {
            liveDoctorCompany.setVisibility(View.GONE);

        }else{
            liveDoctorCompany.setVisibility(View.VISIBLE);
            // Appends the department names from getDoctTech after the hospital name.
            liveDoctorCompany.setText(data.hospitalName + getDoctTech(data.doctorDepartments));
        }

        // Each span replaces the four-character "icon" placeholder with a drawable, leaving two
        // spaces before the label.
        BaselineImageSpan imgSpan1 = new BaselineImageSpan(this, R.drawable.icon_good_at);
        SpannableString spanString1 = new SpannableString("icon  擅长：" + data.doctorGood);
        spanString1.setSpan(imgSpan1, 0, 4, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        BaselineImageSpan imgSpan2 = new BaselineImageSpan(this, R.drawable.icon_introduce);
        SpannableString spanString2 = new SpannableString("icon  介绍：" + data.doctorDescription);
        spanString2.setSpan(imgSpan2, 0, 4, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        docGoodAt.setText(spanString1);
        docIntro.setText(spanString2);

        // The intro arrives as HTML from the server; Html.fromHtml renders it and URLImageParser
        // supplies the embedded images.
        liveDetailIntro.setText(Html.fromHtml(data.introduce,new URLImageParser(docIntro,this),null));


    }

    /**
     * Joins department names, each followed by a space, after a two-space lead. For example, [A,
     * B] gives "  A B ", while a null or empty list gives "" so that no gap is added.
     */
    private String getDoctTech(List<LiveResultBaen.DoctorDepartments> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            sb.append("  ");
            for (LiveResultBaen.DoctorDepartments str : list) {
                sb.append(str.departmentName).append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * Loads the cover from a relative path. It is called again after errors and after completion
     * to put the cover back over the player.
     */
    private void showVideoImage(String imageurl){
        if (videoParam == null) {
            videoParam = new ImageParam(0, ImageParam.Type.Round);
            videoParam.defaultImageResId = R.drawable.bg_banner1;
        }
        VolleyUtil.loadImage("http://www.hospital.example:8686/doctor"+imageurl, infoPic,
                videoParam);
    }

    /**
     * In landscape, back returns the player to its normal screen state and forces portrait instead
     * of leaving; in portrait it finishes. Back is always consumed by returning true, and other
     * keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isOrientation_landscape) {
                if (mPlayer!=null){
                    this.mPlayer.setScreenStates(1);
                }
                onShrik();
            }else{
                finish();
            }
        }else {
            ret = super.onKeyDown(keyCode, event);
        }
        return  ret;
    }

    /**
     * Central click handler for the header, tabs, sign-up, reply and chat views. Each tab case
     * switches the fragment, recolours the tab strip, then sets the bottom bars. On the chat tab,
     * joined users get the chat bar, and on the notes tab the bottom area is hidden for them. On
     * the replies and questions tabs, the reply bar is shown, or the sign-up bar when the user has
     * not joined.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back://返回按钮
                finish();
                break;
            case R.id.img_doctor_more:
                isliveMoreShows = !isliveMoreShows;
                initIntroduction();
                break;
            case R.id.btn_sign_up:
                // The sign-up button and the price row share the same rule: with a token they call
                // doSignUp, without one they open the phone login screen.
                if(CommonUtil.getToken() != null) {
                    doSignUp();
                } else {
                   launchActivity(InputPhoneActivity.class);
                }
                break;
            case R.id.img_pic_select://图片选择
                addImage();
                break;
            case R.id.btn_commit:
                netSendQuestions();
                break;
            case R.id.btn_share:
                share();
                break;
            case R.id.btn_collection:
                // The header favourite button removes the favourite when collected is "1" and adds
                // it otherwise; without a loaded detail it does nothing.
                if (CommonUtil.getToken()!=null) {
                    if (mResultBaen!=null&&mResultBaen.data!=null) {
                        if ("1".equals(mResultBaen.data.collected)){
                            RemovCollectionConsult();
                        }else {
                            CollectionConsult();
                        }
                    }
                }else {
                    launchActivity(InputPhoneActivity.class);
                }
                break;
            case R.id.rel_price:
                if(CommonUtil.getToken() != null) {
                    doSignUp();
                } else {
                    launchActivity(InputPhoneActivity.class);
                }
                break;
            case R.id.tv_vpager_title1://讲座内容
                switchContent(mContent,lcFragment);
                onPageSelected(0);
                if (isJoined) {
                    bottomFram.setVisibility(View.VISIBLE);
                    LinreplayUi.setVisibility(View.GONE);
                    Linchart.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.tv_vpager_title2://教学笔记
                switchContent(mContent,TNFragment);
                onPageSelected(1);
                if (isJoined) {
                    bottomFram.setVisibility(View.GONE);
                }
                break;
            case R.id.lin_vpager_title3://专家回复
                switchContent(mContent,ERFragment);
                onPageSelected(2);
                bottomFram.setVisibility(View.VISIBLE);
                if (isJoined) {
                    Linchart.setVisibility(View.GONE);
                    LinreplayUi.setVisibility(View.VISIBLE);
                }else{
                    Linjoin.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.lin_vpager_title4://用户提问
                switchContent(mContent,QFragment);
                onPageSelected(3);
                bottomFram.setVisibility(View.VISIBLE);
                if (isJoined) {
                    Linchart.setVisibility(View.GONE);
                    LinreplayUi.setVisibility(View.VISIBLE);
                } else {
                   Linjoin.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.sendCommit:
                // Chat text is sent through the chat fragment, which holds the chat room; the box
                // is then cleared and the keyboard hidden.
                if (lcFragment!=null) {
                    lcFragment.myrealSendMsg(ChartEdit.getText().toString().trim());
                    ChartEdit.setText("");
                    closeKeyboard();
                }
                break;
            default:
                break;
        }

        super.onClick(v);
    }

    /**
     * Starts sign-up only after a successful detail load (status "200"). Gold and rmb sessions
     * open the pay dialog with the matching amount, and any other payType joins directly.
     */
    private void doSignUp() {
        if (mResultBaen != null && "200".equals(mResultBaen.status) && mResultBaen.data != null) {
            if ("1".equals(mResultBaen.data.joined)) {//已报名
                return;
            }
            if ("1".equals(mResultBaen.data.payType)) {// 金币支付
                showPayDialog(mResultBaen.data.integral,mResultBaen.data.payType);

            } else if ("2".equals(mResultBaen.data.payType)) {// 人民币
                showPayDialog(mResultBaen.data.rmb,mResultBaen.data.payType);

            } else {// 免费直播

                netUserJoin();
            }
        }
    }

    /**
     * Pause, stop and destroy are each forwarded to the player before the base-class call.
     */
    @Override
    protected void onPause() {
        if(mPlayer != null) {
            mPlayer.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if(mPlayer != null) {
            mPlayer.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        if (mPlayer != null) {
            mPlayer.onDestroy();
        }
        // Clears the shared chat room id stored by setViewData when this screen goes away.
        SPUtils.put(this,"key_live_chart_room_id","");
        super.onDestroy();
    }

    /**
     * On a successful join the detail is fetched again, so setViewData switches the page to the
     * joined layout; errors show the Volley message.
     */
    VolleyUtil.HttpCallback UserJoinCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            Log.d("InteractiveLive", "onResponse: 用户报名 " + response);

            getLiveDetailData();
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast(error.getMessage());
        }
    };

    /**
     * A playback failure restores the cover over the player and shows an invalid-address toast.
     */
    @Override
    public void onError() {
        picLayout.setVisibility(View.VISIBLE);
        if (mResultBaen != null && mResultBaen.data != null) {
            showVideoImage(mResultBaen.data.logo);
        }
        Toaster.show(this, "播放失败，地址无效");
    }

    /**
     * isExpend is true while the player is full screen. setViewData checks it so that a refetch
     * does not bring the bottom bar back over the video.
     */
    private boolean isExpend = false;
    @Override
    public void onExpend() {

        if (mPlayer != null) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//强制横屏
            // The captured portrait width and height are swapped for the landscape box, for
            // example 1920 x 1080 from a 1080 x 1920 capture.
            viewLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenHeight, screenWidht));
            titleRel.setVisibility(View.GONE);
            isExpend = true;
            if (bottomFram.getVisibility() == View.VISIBLE) {
                bottomFram.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns to portrait and the 2:1 video box. The bottom bar comes back only for the chat,
     * replies and questions tabs; on the teaching-notes tab it is not restored.
     */
    @Override
    public void onShrik() {
        if (mPlayer != null) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏
            viewLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidht, screenWidht/2));
            titleRel.setVisibility(View.VISIBLE);
            isExpend = false;
            if (mContent == QFragment || mContent == ERFragment || lcFragment == mContent)
            bottomFram.setVisibility(View.VISIBLE);
        }

    }

    /**
     * When playback ends the cover returns and, if the screen is in landscape, the player and
     * activity go back to portrait the same way the back key does.
     */
    @Override
    public void OnCompleted() {
        picLayout.setVisibility(View.VISIBLE);
        if (mResultBaen != null && mResultBaen.data != null) {
            showVideoImage(mResultBaen.data.logo);
        }
        if (isOrientation_landscape) {
            if (mPlayer!=null){
                this.mPlayer.setScreenStates(1);
            }
            onShrik();
        }
    }

    /**
     * Handles a play request from the player according to the session status. "2" starts the live
     * stream, and "1" or "0" keep the cover and report that it has not started. Any other status
     * plays the recording in storyUrl, or reports that it is still processing when storyUrl is
     * empty. A missing status does nothing.
     */
    @Override
    public void OnStartPlay() {
        if (mResultBaen != null && mResultBaen.data != null) {
            if (!TextUtils.isEmpty(CommonTool.nullToEmpty(mResultBaen.data.status))) {
                if ("2".equals(mResultBaen.data.status)) {
                    //直播中
                    picLayout.setVisibility(View.GONE);
                    initmPlayer(true, 1, new String[]{mResultBaen.data.rtmpPlayUrl, mResultBaen.data.hlsPlayUrl});
                } else if ("1".equals(mResultBaen.data.status)  || "0".equals(mResultBaen.data.status)) {
                    //直播未开始
                    picLayout.setVisibility(View.VISIBLE);
                    showVideoImage(mResultBaen.data.logo);
                    Toaster.show(this, "直播还未开始");

                } else {
                    //直播结束有回看

                    if (TextUtils.isEmpty(mResultBaen.data.storyUrl)) {
                        showToast("录播视频还在处理，请耐心等候");
                    }else{
                        picLayout.setVisibility(View.GONE);
                        // Type 2 with islive false is the recording path; the URL array holds just
                        // the one entry.
                        initmPlayer(false, 2,new String[]{mResultBaen.data.storyUrl});
                    }

                }
            }

        }
    }

    /**
     * When the player asks for more, only the chat tab responds, by loading older chat history.
     */
    @Override
    public void LoadMore() {
        if (mContent == lcFragment) {
            lcFragment.LoadMoreChatHistory();
        }
    }

    /**
     * Highlights tab position 0–3 and greys the rest; tabs 2 and 3 also colour their count text.
     * Positions follow the order of the fragments list, and any other value changes nothing.
     */
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                vTitle1.setTextColor(getResources().getColor(R.color.tvColorfe787f));
                vTitle2.setTextColor(getResources().getColor(R.color.tvColor808080));
                tvTitle3.setTextColor(getResources().getColor(R.color.tvColor808080));
                tvTitle4.setTextColor(getResources().getColor(R.color.tvColor808080));
                tvCount3.setTextColor(getResources().getColor(R.color.tvColor808080));
                tvCount4.setTextColor(getResources().getColor(R.color.tvColor808080));
                line1.setBackgroundColor(getResources().getColor(R.color.tvColorfe787f));
                line2.setBackgroundColor(getResources().getColor(R.color.transparent));
                line3.setBackgroundColor(getResources().getColor(R.color.transparent));
                line4.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 1:
                vTitle1.setTextColor(getResources().getColor(R.color.tvColor808080));
                vTitle2.setTextColor(getResources().getColor(R.color.tvColorfe787f));
                tvTitle3.setTextColor(getResources().getColor(R.color.tvColor808080));
                tvTitle4.setTextColor(getResources().getColor(R.color.tvColor808080));
                tvCount3.setTextColor(getResources().getColor(R.color.tvColor808080));
                tvCount4.setTextColor(getResources().getColor(R.color.tvColor808080));
                line1.setBackgroundColor(getResources().getColor(R.color.transparent));
                line2.setBackgroundColor(getResources().getColor(R.color.tvColorfe787f));
                line3.setBackgroundColor(getResources().getColor(R.color.transparent));
                line4.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 2:
                vTitle1.setTextColor(getResources().getColor(R.color.tvColor808080));
                vTitle2.setTextColor(getResources().getColor(R.color.tvColor808080));
                tvTitle3.setTextColor(getResources().getColor(R.color.tvColorfe787f));
                tvTitle4.setTextColor(getResources().getColor(R.color.tvColor808080));
                tvCount3.setTextColor(getResources().getColor(R.color.tvColorfe787f));
                tvCount4.setTextColor(getResources().getColor(R.color.tvColor808080));
                line1.setBackgroundColor(getResources().getColor(R.color.transparent));
                line2.setBackgroundColor(getResources().getColor(R.color.transparent));
                line3.setBackgroundColor(getResources().getColor(R.color.tvColorfe787f));
                line4.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 3:
                vTitle1.setTextColor(getResources().getColor(R.color.tvColor808080));
                vTitle2.setTextColor(getResources().getColor(R.color.tvColor808080));
                tvTitle3.setTextColor(getResources().getColor(R.color.tvColor808080));
                tvTitle4.setTextColor(getResources().getColor(R.color.tvColorfe787f));
                tvCount4.setTextColor(getResources().getColor(R.color.tvColorfe787f));
                tvCount3.setTextColor(getResources().getColor(R.color.tvColor808080));
                line1.setBackgroundColor(getResources().getColor(R.color.transparent));
                line2.setBackgroundColor(getResources().getColor(R.color.transparent));
                line3.setBackgroundColor(getResources().getColor(R.color.transparent));
                line4.setBackgroundColor(getResources().getColor(R.color.tvColorfe787f));
                break;
            default:
                break;
        }
    }

    //-----------------------------------------------------报名------------------------------------------------

    private void netUserJoin() {
        // Join request, sent for free sessions and after a passed gold check; its result triggers
        // a detail refetch through UserJoinCallback.
        ApiParams params1 = new ApiParams();
        params1.with("id", liveId);
        params1.with("token",getToken());
        getRequest("http://www.hospital.example:8686/doctor/api/zhuanJiaInteract/apply" , params1,
                UserJoinCallback);
    }

    //--------------------------------------------------图片-----------------------------------------------------------
    private AskPicGridViewAdapter mPicAdapter;

    /**
     * Refuses once mAddImageCount reaches photoLimit (9). Otherwise it makes sure mFilesMap exists
     * before any image can arrive, hides the keyboard, and shows the camera/album choice, which is
     * answered in onItemClick.
     */
    public void addImage() {
        if (mAddImageCount >= photoLimit) {
            showToast(R.string.prompt_only_support_9_image);
        } else {
            if (mFilesMap == null) {
                mFilesMap = new HashMap<String, File>();
            }
            closeKeyboard();
            // The alert answers through this activity's onItemClick, because the class is
            // registered as the alert's item listener.
            CommonUtil.alertShow6(InteractiveLiveActivity.this, "图片选择", new String[] {"打开照相机","手机图库"});
        }
    }

    /**
     * Receives images from the camera or album. Each image is appended to bitmapList and pathList
     * and the grid is refreshed. The count is then raised and the compressed file stored under the
     * new count, so the fourth image goes in as "files4". mFilesMap must already exist, which
     * addImage and showReplayPopupWindow ensure.
     */
    private final AbsImageGetter mImageGetter = new AbsImageGetter(this) {
        @Override
        protected void onGetImageSuccess(Bitmap photo,String path) {
            if (photo != null && path!=null) {
                bitmapList.add(photo);
                pathList.add(path);
                mPicAdapter.setData(pathList);

                mAddImageCount++;
                // The compressed copy is written under Constant.APP_CHACH_IMG; this file, not the
                // bitmap, is what the upload sends.
                File file = CommonUtil.compressPicture(Constant.APP_CHACH_IMG,photo,path);
                mFilesMap.put("files" + mAddImageCount, file);
            }
        }

        @Override
        protected void onGetImageSuccess(Bitmap photo, String path, int count) {

        }
    };

    /**
     * Pay dialog buttons. On a gold session, continue checks the balance first. On an rmb session
     * it builds an order bundle with one item priced at rmb, module "200" and the subject and
     * description, then opens the order screen.
     */
    PayVideoDialog.PayVideoListener mListener = new PayVideoDialog.PayVideoListener() {
        @Override
        public void cancel() {
            mDialog.dismiss();
        }

        @Override
        public void pay() {

            // mResultBaen.data is read directly because this dialog only opens from doSignUp after
            // a successful load.
            if ("1".equals(mResultBaen.data.payType)) {//金币
                mDialog.dismiss();
               checkScore();
            }else{
                mDialog.dismiss();
                try {
                    // A non-numeric or missing rmb makes parseDouble throw; the catch then shows a
                    // toast instead of creating an order.
                    Double price = Double.parseDouble(mResultBaen.data.rmb);
                    Bundle bundle = new Bundle();
                    bundle.putInt(getString(R.string.fromActivity), 2);
                    bundle.putInt(getString(R.string.orderItems0_quantity), 1);
                    bundle.putString(getString(R.string.orderItems0_recordId), mResultBaen.data.id);
                    bundle.putString(getString(R.string.currency), "RMB");
                    bundle.putDouble(getString(R.string.amount), price);
                    bundle.putDouble(getString(R.string.orderItems0_price), price);
                    bundle.putString(getString(R.string.module), "200");
                    bundle.putString(getString(R.string.subject), mResultBaen.data.subject);
                    bundle.putString(getString(R.string.description), mResultBaen.data.doctorDescription);
                    launchActivity(OrderVerifyActivity.class, bundle);
                }catch (Exception e){
                    mToaster.show("定额有误不能创建订单");
                }
            }
        }
    };

    /**
     * Balance last read by checkScore when it fell short; the earn-more dialog forwards it to the
     * points page.
     */
    int msGoldcore = 0;
    PayVideoDialog MoreGold = null;
    /**
     * Earn-more dialog buttons: cancel closes it, and continue opens JifenZhuyeActivity with
     * msGoldcore as text under the jifen key.
     */
    PayVideoDialog.PayVideoListener MoreGoldListener = new PayVideoDialog.PayVideoListener() {
        @Override
        public void cancel() {
            MoreGold.dismiss();
        }

        @Override
        public void pay() {
            MoreGold.dismiss();
            Bundle bundle = new Bundle();
            bundle.putString(getString(R.string.jifen),msGoldcore+"");
            launchActivity(JifenZhuyeActivity.class,bundle);
        }
    };

    @Override
    public void onDismiss(Object o) {

    }

    /**
     * Answer to the photo-source alert. Position 0 takes a picture; position 1 opens the album
     * with the current count and the limit, so the album can restrict how many more images may be
     * picked.
     */
    @Override
    public void onItemClick(Object o, int position) {
        switch (position) {
            case 0:
                mImageGetter.takePicture();
                break;
            case 1:
                //限制上传张数
                mImageGetter.openAlbum(mAddImageCount,photoLimit);
                break;
            default:
                break;

        }
    }

    //----------------------------------------------------提问-------------------------------------

    private void netSendQuestions() {
        // Posts the reply box text as a question, refusing empty text with a toast. If files are
        // attached, they are uploaded together first behind a progress dialog that both callbacks
        // dismiss. Only a non-empty list of upload results leads on to doPublishLetter; without
        // files the text is posted at once.
        String content = replayEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入您的问题", Toast.LENGTH_SHORT).show();
        } else {
            if (mFilesMap != null && mFilesMap.size() > 0) {
                DialogUtil.showProgressDialog(this, "", "正在请求网络，请稍候!", this);
                // All files in mFilesMap go out in one upload. The failure path dismisses the
                // dialog and lets AbshttpCallback report the error.
                VolleyUtil.uploadFile("http://www.hospital.example:8686/doctor/api/public/upload", mFilesMap, this,
                        new AbshttpCallback(mToaster) {
                            @Override
                            public void onResponse(String url, String response) {
                                Log.d("InteractiveLive", "onResponse: 图片上传"+ url + response);
                                DialogUtil.dismiss();
                                UploadFileResultInfoTwo info = new JsonParser(
                                        response).parse(UploadFileResultInfoTwo.class);
                                List<UploadFileResultInfoTwo.UploadResponseData> list = info
                                        .getUploadResponseData();
                                if (list != null && list.size() > 0) {
                                    // Passes the upload results on, so their ids and URLs reach
                                    // both the question request and the local copy.
                                    doPublishLetter(content, list);
                                } else {
                                    Toaster.show(InteractiveLiveActivity.this,
                                            "发表帖子失败，原因：上传图片，" + info.getMessage());
                                }
                            }

                            @Override
                            public void onErrorResponse(String url,
                                                        VolleyError error) {
                                DialogUtil.dismiss();
                                super.onErrorResponse(url, error);
                            }
                        });
            } else {
                doPublishLetter(content, null);
            }
        }
    }

    /**
     * Same flow as the no-argument version, but for text typed in the question popup.
     */
    private void netSendQuestions(final String content) {

        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入您的问题", Toast.LENGTH_SHORT).show();
        } else {
            if (mFilesMap != null && mFilesMap.size() > 0) {
                DialogUtil.showProgressDialog(this, "", "正在请求网络，请稍候!", this);
                VolleyUtil.uploadFile("http://www.hospital.example:8686/doctor/api/public/upload", mFilesMap, this,
                        new AbshttpCallback(mToaster) {
                            @Override
                            public void onResponse(String url, String response) {
                                Log.d("InteractiveLive", "onResponse: 图片上传"+ url + response);
                                DialogUtil.dismiss();
                                UploadFileResultInfoTwo info = new JsonParser(
                                        response).parse(UploadFileResultInfoTwo.class);
                                List<UploadFileResultInfoTwo.UploadResponseData> list = info
                                        .getUploadResponseData();
                                if (list != null && list.size() > 0) {
                                    doPublishLetter(content, list);
                                } else {
                                    Toaster.show(InteractiveLiveActivity.this,
                                            "发表帖子失败，原因：上传图片，" + info.getMessage());
                                }
                            }

                            @Override
                            public void onErrorResponse(String url,
                                                        VolleyError error) {
                                DialogUtil.dismiss();
                                super.onErrorResponse(url, error);
                            }
                        });
            } else {
                doPublishLetter(content, null);
            }
        }
    }

    /**
     * Chooses the age value sent with a question from the stored state. "1" sends the gestation
     * value, "2" the baby's age and "3" sends "0"; anything else, including no stored state, falls
     * back to gestation.
     */
    private String StationalAge(){
        String state = (String) SystemConfig.getObject("key_babe_state");
        if (state != null) {
            switch (state) {
                case "1"://孕妈
                    return String.valueOf(CommonUtil.getmUserGestation());
                case "2"://宝妈
                     return CommonUtil.getUserBabiAge();
                case "3"://备孕
                    return"0";
            }
        }
        return  String.valueOf(CommonUtil.getmUserGestation());
    }

    /**
     * Level name from the points API. initExp fills it, and it is copied onto locally added
     * questions.
     */
    private String levelName = "";
    //实现发送数据的方法
    private void doPublishLetter(String content, List<UploadFileResultInfoTwo.UploadResponseData> list) {
        // Each uploaded attachment id is sent under a zero-based indexed name, so two uploads give
        // images[0].attId and images[1].attId. Text-only questions carry no image fields.
        ApiParams Qparams = new ApiParams();
        Qparams.with("zhuanjiaInteractId",liveId);
        Qparams.with("gestationalAge", StationalAge());
        if (list != null && list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                UploadFileResultInfoTwo.UploadResponseData data = list.get(i);
                Qparams.with("images[" + i + "].attId", data.getPhotoId());
            }
        }
        Qparams.with("subject", content);
        Qparams.with("token",getToken());
        postRequest("http://www.hospital.example:8686/doctor/api/zhuanJiaInteract/questionSave" , Qparams, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                try {
                    JSONObject dataJson = new JSONObject(response);
                    String statusValue = dataJson.get("status").toString();
                    String msg = dataJson.get("msg").toString();
                    // On status "200" the attachment state is reset: the count goes to 0, bitmaps
                    // are recycled, the paths are cleared and the text box is emptied. A local
                    // copy of the question is then added to the questions tab so it appears
                    // without a reload. Any other status shows the server's msg.
                    if ("200".equals(statusValue)) {
                        mAddImageCount = 0;
                        try{
                            // Recycling frees each bitmap's pixels. If it throws, the exception is
                            // logged and the remaining steps (paths, text box, local copy) still
                            // run.
                            for(Bitmap bt : bitmapList){
                                bt.recycle();
                            }
                            bitmapList.clear();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        pathList.clear();
                        mPicAdapter.setData(pathList);
                        replayEdit.setText("");
                        if (QFragment!=null) {
                            // The local question uses the stored nickname, falling back to a
                            // default label, plus the current age value, the level name and the
                            // uploaded image names and URLs.
                            UserQuestionItemBean publishBack = new UserQuestionItemBean();
                            publishBack.askerNickName = (String) SPUtils.get(WishCloudApplication.application,"nickName","我的提问");

                            publishBack.gestationalAge = StationalAge();
                            publishBack.subject = content;
                            publishBack.askerLevelName = levelName;
                            if (list!=null) {
                                List<UserQuestionItemImageBean> picList = new ArrayList<>();
                                for (UploadFileResultInfoTwo.UploadResponseData data : list) {
                                    UserQuestionItemImageBean picBean = new UserQuestionItemImageBean();
                                    picBean.imageName = data.getAttachmentName();
                                    picBean.imageUrl = data.getUrl();
                                    picList.add(picBean);
                                }
                                publishBack.images = picList;
                            }
                            // The questions tab receives the local item, and QUEtotalresault
                            // counts it.
                            QFragment.AddnewQuestions(publishBack);
                            QUEtotalresault++;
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
    //---------------------------------------------------------------------------------------------------------------
    private void backScollTop() {
        // Scrolls the outer scroll view near the top at startup.
        mScrollView.scrollTo(10,10);
    }

    /**
     * The dialog is built once with the first amount, but its content text is rewritten on each
     * call with the amount and a gold or yuan unit taken from payType. Its size is 4/5 by 3/5 of
     * the captured screen, for example 864 x 1152.
     */
    private void showPayDialog(String paynum,String payType) {
        if (mDialog == null) {
            mDialog = new PayVideoDialog(InteractiveLiveActivity.this,R.style.MyDialog2,"",paynum, mListener);
        }
        mDialog.getWindow().setLayout(screenWidht * 4 / 5, screenHeight * 3/ 5);
        mDialog.show();
        mDialog.SetShowTitle("温馨提示");
        mDialog.SetShowContent("收听直播需要支付收取"+paynum+(("1".equals(payType))?"金币":"元"));
    }

    /**
     * Callbacks from the expert-replies fragment; both are left empty.
     */
    private DoctorConsultActicity.DoctorConsultCallBack ERFCallBack = new DoctorConsultActicity.DoctorConsultCallBack() {
        @Override
        public void DataInfoCallback(int totalpage,int currentpage,int totalresault) {
        }

        @Override
        public void OntuchCallback() {

        }
    };
    /**
     * DataInfoCallback stores the total reported by the questions fragment's paging.
     */
    private DoctorConsultActicity.DoctorConsultCallBack QUECallBack = new DoctorConsultActicity.DoctorConsultCallBack() {
        @Override
        public void DataInfoCallback(int totalpage,int currentpage,int totalresault) {
            QUEtotalresault = totalresault;
        }

        @Override
        public void OntuchCallback() {

        }
    };

    /**
     * Hides the keyboard using the reply box's window token. imm is set in onCreate, so this must
     * not run before that.
     */
    private void closeKeyboard() {
        imm.hideSoftInputFromWindow(replayEdit.getWindowToken(), 0);
    }

    /**
     * Tapping an attached thumbnail opens an action sheet for that position: delete it, delete
     * all, view it full size, or cancel. The dialog is created once, and its actions are rebound
     * to the tapped position on every show.
     */
    private AdapterView.OnItemClickListener GridItemClickListener = new AdapterView.OnItemClickListener(){
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (myAlertDialog == null)
                myAlertDialog = new MyAlertDialog(InteractiveLiveActivity.this, R.style.bottom_animation);
            myAlertDialog.show();
            myAlertDialog.setTV1("请选择需要做的操作", View.VISIBLE);
            myAlertDialog.setTV2("删除所选的图片", new MyAlertDialog.MyOnClickListener() {
                @Override
                public void Onclick(View v) {
                    // Deleting one image removes the same index from pathList and bitmapList, then
                    // renumbers the files so the keys stay contiguous.
                    mAddImageCount--;
                    pathList.remove(mPicAdapter.getItem(position));
                    mPicAdapter.setData(pathList);
                    bitmapList.remove(bitmapList.get(position));
                    if (mFilesMap!=null) {
                        mFilesMap.remove("files"+position+"1");
                        Iterator it = mFilesMap.keySet().iterator();
                        while (it.hasNext()) {
                            String str = (String) it.next();
                            Log.d("InteractiveLive", "Onclick: str=="+ str + "position ==" + position);
                            if (("files"+(position+1)).equals(str)) {
                                it.remove();
                                break;
                            }
                        }
                        // Shifts every later key down by one. For example, with three images and
                        // position 0, the count drops to 2 and files1 was removed above. i then
                        // runs from 2 to 3, moving files2 to files1 and files3 to files2.
                        for (int i = position + 2; i <= mAddImageCount + 1; i++) {
                            File moved = mFilesMap.remove("files" + i);
                            if (moved != null) {
                                mFilesMap.put("files" + (i - 1), moved);
                            }
                        }
                    }
                    myAlertDialog.dismiss();
                }
            }, View.VISIBLE);
            // Delete all resets the count, paths and files, and recycles every bitmap before
            // clearing the list.
            myAlertDialog.setTV3("删除全部图片", new MyAlertDialog.MyOnClickListener() {
                @Override
                public void Onclick(View v) {
                    mAddImageCount = 0;
                    pathList.clear();
                    if (mFilesMap!=null)
                    mFilesMap.clear();
                    mPicAdapter.setData(pathList);
                    for (Bitmap bt :
                            bitmapList) {
                        bt.recycle();
                    }
                    bitmapList.clear();
                    myAlertDialog.dismiss();
                }
            }, View.VISIBLE);
            // Opens the picked file through the intent built by DocumentOpenUtil, using the
            // application context. A failure is only logged, and the dialog closes either way.
            myAlertDialog.setTV4("查看大图", new MyAlertDialog.MyOnClickListener() {
                @Override
                public void Onclick(View v) {
                    try {
                        WishCloudApplication.application.startActivity(DocumentOpenUtil.openFile(pathList.get(position)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally {
                        myAlertDialog.dismiss();
                    }
                }
            }, View.VISIBLE);
            myAlertDialog.setTVbottom("取消", new MyAlertDialog.MyOnClickListener() {
                @Override
                public void Onclick(View v) {
                    myAlertDialog.dismiss();
                }
            }, View.VISIBLE);

        }
    };
    private MyAlertDialog myAlertDialog;

    /**
     * Sharing waits for a loaded detail; the share sheet gets a cancel label and the cached
     * content.
     */
    public void share() {
        if (mResultBaen != null && mResultBaen.data!= null) {

            ShareDialogFragment.newInstance(this,
                    "取消", getShareContent()).show();
        }
    }

    /**
     * The share URL is the share endpoint plus the record id, used for the title, page and site
     * links. The image is set only when miniLogo is non-empty and is not the literal "null".
     */
    private ShareContent getShareContent() {
        // Cached after the first build, so later shares reuse it even after the detail has been
        // refetched.
        if (shareContent == null) {
            shareContent = new ShareContent();
            String shareUrl = "http://www.hospital.example:8686/doctor/api/zhuanJiaInteract/share/" + mResultBaen.data.id;
            shareContent.shareTitle = "互联网医生";
            shareContent.titleUrl = shareUrl;
            shareContent.url = shareUrl;
            shareContent.text = "【专家互动】" + mResultBaen.data.subject;
            shareContent.site = "互联网医生";
            shareContent.siteUrl = shareUrl;
            if (mResultBaen.data.miniLogo != null && !TextUtils.isEmpty(mResultBaen.data.miniLogo) && !"null".equals(mResultBaen.data.miniLogo))
                shareContent.setImageUrl("http://www.hospital.example:8686/doctor"
                        + mResultBaen.data.miniLogo);
        }
        return shareContent;
    }

    /**
     * Requests storage read/write permission before the question popup, which reads the device
     * image store; a denial shows a toast pointing to the permission settings.
     */
    private void PermissionCheck(){
        PermissionsManager.getInstance()
                .requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        showReplayPopupWindow();
                    }

                    @Override
                    public void onDenied(String permission) {
                        Log.i("InteractiveLive","onDenied: " + "Write Storage: " + permission);
                        showToast("\"sd卡读写权限\"被拒绝，请到\"应用权限管理\"里面打开");
                    }
                });
    }

    /**
     * Forwards permission results to PermissionsManager so the pending action above receives
     * onGranted or onDenied.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);

    }

    /**
     * Fetches the user's gold balance and joins when it covers the session's integral price;
     * otherwise it records the balance and offers the earn-more dialog. The bundle with
     * isShowDialog false goes to getRequest with the request. Without a token nothing is sent.
     */
    private void checkScore() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(getString(R.string.isShowDialog),false);
        if (getToken() != null){
            getRequest("http://www.hospital.example:8686/UserPlatform/api/integral?token="+getToken(),new VolleyUtil.HttpCallback() {
                @Override
                public void onResponse(String url, String response) {
                    if (response != null) {
                        ExpInfoResult info = new JsonParser(response).parse(ExpInfoResult.class);
                        if (info.isResponseOk())
                        {
                            // The score may come with a fraction, and only the part before the
                            // first dot is used: "120.50" gives 120. It is compared against
                            // integral, which is parsed as a whole number.
                            int mscore = Integer.parseInt(info.data.score.split("\\.")[0]);
                            int grolds = Integer.parseInt(mResultBaen.data.integral);
                            if (mscore>=grolds){
                                netUserJoin();
                            }else{
                                msGoldcore = mscore;
                                ShowMoreGoldDialog();
                            }
                        }
                    }
                }

                @Override
                public void onErrorResponse(String url, VolleyError error) {

                }
            },bundle);
        }
    }

    /**
     * Created once and resized on each show; its continue button opens the points page.
     */
    private void ShowMoreGoldDialog(){
        if (MoreGold == null) {
            MoreGold = new PayVideoDialog(this,R.style.MyDialog2,"","", MoreGoldListener);
        }
        MoreGold.getWindow().setLayout(CommonUtil.getWindowWidth(this) * 4 / 5, CommonUtil.getWindowHeigh(this) * 3/ 5);
        MoreGold.show();
        MoreGold.SetShowTitle("温馨提示");
        MoreGold.SetShowContent("您的金币余额不足，是否需要了解如何赚取金币");
        MoreGold.SetShowButton("取消","去了解");
    }

    /**
     * Event-bus subscriber for the PayCallBack tag: a payment result reloads the detail so the
     * joined state shows.
     */
    @Subscriber(tag = "PayCallBack")
    public void updataList(String item){
        getLiveDetailData();

    }
    /**
     * For logged-in users, reads the level name from the points API once at start. Parse errors
     * and request failures leave levelName unchanged.
     */
    private void initExp() {
        if (CommonUtil.getToken() == null) {
            return;
        }
        getRequest("http://www.hospital.example:8686/UserPlatform/api/integral?token=" + CommonUtil.getToken(),
                new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        if (response != null) {
                            ExpInfoResult info = null;
                            try {
                                info = new JsonParser(response).parse(ExpInfoResult.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Only a parsed, OK response sets the level; info stays null when
                            // parsing throws.
                            if (info != null && info.isResponseOk()) {
                                levelName = info.data.LevelName;
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                    }
                }
        );

    }

    /**
     * Loads the ad for this screen's position on every resume. Whatever arrives is used the next
     * time playback starts or the ad is clicked.
     */
    private void getADMessage() {
        ApiParams params = new ApiParams();
        params.with("position", "zhuanJiaInteract");
        getRequest("http://www.hospital.example:8686/mom/api/advertisement/getAdvertisement", params,
                new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        LogUtils.e(url);
                        LogUtils.e(response);
                        // Each response replaces advertisement, parsed with the application's
                        // shared Gson.
                        advertisement = WishCloudApplication.getInstance().getGson()
                                .fromJson(response, AdHome.class);
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {
                    }
                });
    }

    /**
     * Popup for a player chat message. Sending, by the button or by the keyboard's send or enter
     * key, shows the text as a danmaku with the user's nickname (empty when not logged in) and
     * sends it through the chat fragment. Empty text only closes the popup.
     */
    private void showChatMessagePopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_send_chat_msg,null);

        popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        EditText edtMessage = (EditText) contentView.findViewById(R.id.chat_edt_msg);
        contentView.findViewById(R.id.chat_commit_msg).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Button send path; the keyboard action below runs the same steps.
                        if(!TextUtils.isEmpty(edtMessage.getText())) {
                            if(mPlayer != null) {
                                mPlayer.addDanmaku(mLoginResultInfo!=null ? mLoginResultInfo.getNickname() : "",edtMessage.getText().toString().trim(),false);
                            }
                            if (lcFragment != null) {
                                lcFragment.myrealSendMsg(edtMessage.getText().toString().trim());
                                edtMessage.setText("");
                            }
                        }
                        popupWindow.dismiss();
                    }
                }
        );
        edtMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Both IME_ACTION_SEND and an enter key event count as send. Returning true
                // consumes them, and other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND ||(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if(!TextUtils.isEmpty(edtMessage.getText())) {
                        if(mPlayer != null) {
                            mPlayer.addDanmaku(mLoginResultInfo!=null ? mLoginResultInfo.getNickname() : "",edtMessage.getText().toString().trim(),false);
                        }
                        if (lcFragment != null) {
                            lcFragment.myrealSendMsg(edtMessage.getText().toString().trim());
                            edtMessage.setText("");
                        }
                    }

                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this,R.color.transparent));
        popupWindow.setAnimationStyle(R.style.popwin_anim_style_down);
        popupWindow.showAtLocation((View) findViewById(R.id.sv_live), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
        // Posted with no delay, so the keyboard toggle runs on a later pass of the message loop,
        // after the popup has been shown; it also replaces imm.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm = ((InputMethodManager) findViewById(R.id.sv_live).getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE));
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);

    }
    /**
     * Builds the question popup with its own text box, attach grid and a horizontal gallery of
     * device images. mFilesMap is emptied or created first, and selectTotal starts from the number
     * of paths already attached. The gallery lists every image in the media store, ordered by file
     * path descending.
     */
    private void showReplayPopupWindow() {

        if (mFilesMap != null) {
            mFilesMap.clear();
        }else{
            mFilesMap = new HashMap<String, File>();
        }
        selectTotal = pathList.size();
        List<ImageItem> mPICDatas = new ArrayList<ImageItem>();
        // The query passes no projection or filter, so every image row is read. _ID becomes
        // imageId, and DATA is used as both the path and the thumbnail.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,null, null, null, MediaStore.Images.Media.DATA + " DESC");
        ImageItem mImageItem;
        while(cursor.moveToNext()) {
            mImageItem = new ImageItem();
            mImageItem.imageId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            mImageItem.imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            mImageItem.isSelected = false;
            mImageItem.thumbnailPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            mPICDatas.add(mImageItem);
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_ask_question_msg,null);

        popupReplayWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        EditText edtMessage = (EditText) contentView.findViewById(R.id.pop_tv_reply);
        CustomGridView  popmreplayGrid = (CustomGridView) contentView.findViewById(R.id.pop_image_grid);
        ImageView popreplayPicSelect = (ImageView) contentView.findViewById(R.id.pop_img_pic_select);
        final LinearLayout linSelect = (LinearLayout) contentView.findViewById(R.id.lin_img_select);
        TextView SelectComfirm = (TextView) contentView.findViewById(R.id.comfirm_select);
        RecyclerView mRecyclerView = (RecyclerView) contentView.findViewById(R.id.id_recyclerview_horizontal);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(InteractiveLiveActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // This replaces the mPicAdapter field, so later image-getter results and deletions update
        // the popup's grid rather than the one on the page.
        mPicAdapter = new AskPicGridViewAdapter(this,screenHeight);

        // The gallery gets the handler, the current count and PhotoLimit, and reports its running
        // selection count back through onListen.
        final GalleryAdapter mAdapter = new GalleryAdapter(this, mPICDatas,mHandler,selectTotal, PhotoLimit);
        mAdapter.setTextCallback(new GalleryAdapter.TextCallback() {
            @Override
            public void onListen(int count) {
                selectTotal = count;
            } });
        // Deleting from the popup grid mirrors the page grid's delete and also lowers selectTotal.
        mPicAdapter.setDelListener(new AskPicGridViewAdapter.delClickCallBack() {
            @Override
            public void DelCallBack(int position) {
                mAddImageCount--;
                selectTotal--;
                pathList.remove(mPicAdapter.getItem(position));
                mPicAdapter.setData(pathList);
                bitmapList.remove(bitmapList.get(position));
                if (mFilesMap!=null) {
                    mFilesMap.remove("files" + position + "1");
                    Iterator it = mFilesMap.keySet().iterator();
                    while (it.hasNext()) {
                        String str = (String) it.next();
                        if (("files" + (position + 1)).equals(str)) {
                            it.remove();
                            break;
                        }
                    }
                    for (int i = position + 2; i <= mAddImageCount + 1; i++) {
                        File moved = mFilesMap.remove("files" + i);
                        if (moved != null) {
                            mFilesMap.put("files" + (i - 1), moved);
                        }
                    }
                }

            }
        });
        mRecyclerView.setAdapter(mAdapter);
        linSelect.setVisibility(View.GONE);
        popmreplayGrid.setAdapter(mPicAdapter);
        contentView.findViewById(R.id.pop_btn_commit).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only non-empty text is posted; the popup closes in every case.
                        if(!TextUtils.isEmpty(edtMessage.getText())) {
                            netSendQuestions(edtMessage.getText().toString().trim());
                        }
                        popupReplayWindow.dismiss();
                    }
                }
        );
        // Toggles the gallery strip, resyncing its count from selectTotal each time it opens.
        popreplayPicSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(linSelect.getVisibility() == View.VISIBLE)
                    linSelect.setVisibility(View.GONE);
                else {
                    mAdapter.setSelectTotal(selectTotal);
                    linSelect.setVisibility(View.VISIBLE);
                }
            }
        });


        // Confirm replaces pathList with the paths in the gallery adapter's map. It then hands
        // them to the image getter as if the album had returned them with request code 200 and
        // RESULT_OK.
        SelectComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pathList.clear();
                ArrayList<String> list = new ArrayList<String>();
                Collection<String> c = mAdapter.map.values();
                Iterator<String> it = c.iterator();
                while (it.hasNext()) {
                    list.add(it.next());
                }

                // The selected paths travel in an Intent extra under BitMapConstant.EXISTPICURL.
                Intent data = new Intent();
                data.putStringArrayListExtra(BitMapConstant.EXISTPICURL, list);
                // 以相册选择结果的形式交给图片获取器处理
                mImageGetter.onActivityResult(200, Activity.RESULT_OK, data);
                linSelect.setVisibility(View.GONE);
            }
        });
        popupReplayWindow.setTouchable(true);
        popupReplayWindow.setOutsideTouchable(true);
        popupReplayWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupReplayWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupReplayWindow.setBackgroundDrawable(ContextCompat.getDrawable(this,R.color.transparent));
        popupReplayWindow.setAnimationStyle(R.style.popwin_anim_style_down);
        popupReplayWindow.showAtLocation((View) findViewById(R.id.sv_live), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);

    }

    /**
     * Routes every activity result to the image getter, which handles the camera and album
     * returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mImageGetter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void PlayersendMessageCallback(String str) {
        showChatMessagePopupWindow();
    }

    /**
     * On API 23 and later the storage permission is requested first; older versions open the
     * question popup directly.
     */
    @Override
    public void PlayersendAskingCallBack() {
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionCheck();
        } else {
            showReplayPopupWindow();
        }
    }

    /**
     * Opens the ad link through CommonTool once an ad with data has loaded.
     */
    @Override
    public void PlayerAdClickCallBack() {
        if (advertisement!=null) {
            if (advertisement.data!=null) {
                String link = advertisement.data.link;
                CommonTool.getInstance().marqueeListClickCallback(this,link);
            }
        }
    }


    /**
     * Same favourite toggle as the header button, driven by the player's own control.
     */
    @Override
    public void PlayerCollectCallBack() {
        if (CommonUtil.getToken()!=null) {
            if (mResultBaen!=null&&mResultBaen.data!=null){
                if ("1".equals(mResultBaen.data.collected)){
                    RemovCollectionConsult();
                }else{
                    CollectionConsult();
                }
            }
        }else {
            launchActivity(InputPhoneActivity.class);
        }
    }

    @Override
    public void PlayerShareCallBack() {
        share();
    }

    /**
     * Opens PartnerInfoActivity with partnerDesc once the detail is loaded.
     */
    public void PaetnerInfo(View v){
       if (mResultBaen!=null&&mResultBaen.data!=null) {
           Intent partnerIntent = new Intent(this,PartnerInfoActivity.class);
           partnerIntent.putExtra("info",mResultBaen.data.partnerDesc);
           startActivity(partnerIntent);
       }
    }

    /**
     * Favourites this session under module zhuanjia_interact. On status "200" the local collected
     * flag, the header icon and the player state are updated together, so the next toggle chooses
     * removal; other statuses show msg. A response lacking status or msg makes JSONObject.get
     * throw JSONException, which is only logged.
     */
    private void CollectionConsult() {
        ApiParams collecparams = new ApiParams();
        collecparams.with("token",getToken());
        collecparams.with("recordId", liveId);
        collecparams.with("module", "zhuanjia_interact");
        getRequest("http://www.hospital.example:8686/doctor/api/collection/create", collecparams,
                new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        try {
                            JSONObject dataJson = new JSONObject(response);
                            String statusValue = dataJson.get("status").toString();
                            String msg = dataJson.get("msg").toString();
                            if ("200".equals(statusValue)) {
                                showToast("收藏成功");
                                mResultBaen.data.collected = "1";
                                Collect.setImageResource(R.mipmap.nav_collection_black_fill);
                                if (mPlayer!=null) {
                                    mPlayer.SetCollect(true);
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
     * Mirror of CollectionConsult: removes the favourite by recordId and, on success, sets
     * collected to "0" and shows the outline icon.
     */
    private void RemovCollectionConsult() {
        ApiParams collecparams = new ApiParams();
        collecparams.with("token",getToken());
        collecparams.with("recordId", liveId);
        getRequest("http://www.hospital.example:8686/doctor/api/collection/remove", collecparams,
                new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        try {
                            JSONObject dataJson = new JSONObject(response);
                            String statusValue = dataJson.get("status").toString();
                            String msg = dataJson.get("msg").toString();
                            if ("200".equals(statusValue)) {
                                showToast("已取消收藏");
                                mResultBaen.data.collected = "0";
                                Collect.setImageResource(R.mipmap.nav_collection_black_linear);
                                if (mPlayer!=null) {
                                    mPlayer.SetCollect(false);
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



}
