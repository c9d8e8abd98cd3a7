/*
 * Shows one opinion survey and submits the answers. onCreate requests the survey named by the
 * "opinionid" extra. mAdviceSurveyDetailcallback then builds the layout at runtime: a divider, the
 * question text, and then a RadioGroup or a vertical list of CheckBoxes for each question. While
 * it builds, it fills listrg, listck and listckindex, which submit() reads later to build the
 * itemIds query and check that every question is answered. If the server reports any item as
 * already chosen, isNoCliable locks the inputs and the send button is hidden, so the survey can
 * only be viewed.
 */
package com.velmenix.health.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.AdviceSurveyDetailResultInfor;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.zxscrollview.UserDefineScrollView;

import java.util.ArrayList;
import java.util.List;

public class MyAdviceActivity extends BaseActivity {


    @ViewBindHelper.ViewID( R.id.leftImage )
    private ImageView mIv_back;
    @ViewBindHelper.ViewID( R.id.tv_title )
    private TextView mTv_title;
    @ViewBindHelper.ViewID( R.id.ll_advice_survey_detail_root )
    private LinearLayout mLl_advice_survey_detail_root;
    @ViewBindHelper.ViewID( R.id.tv_advice_survey_detail )
    private TextView mTv_advice_survey_detail;
    /**
     * Option labels, taken by index, so the first item of a question is labelled A. Only 26 labels
     * exist for any one question.
     */
    private String englishwordarray[] = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * List copy of englishwordarray, filled in onCreate before any request is made, so the detail
     * callback can always read it.
     */
    private List<String> englishword;
    /**
     * One RadioGroup per radio question that has at least one item. submit() expects exactly one
     * selected child in each group.
     */
    private List<RadioGroup> listrg = new ArrayList<RadioGroup>();
    /**
     * The CheckBoxes that are checked right now. Their check listeners keep it current, with no
     * duplicates, and a box leaves the list when it is unchecked.
     */
    private List<CheckBox> listck = new ArrayList<>();
    /**
     * Gets one entry for every question of type "checkbox". submit() uses only its size, as the
     * number of checkbox questions that need an answer.
     */
    private List<String> listckindex = new ArrayList<>();
    private List<String> listckquestionid = new ArrayList<>();
    @ViewBindHelper.ViewID( R.id.bt_save )
    private Button send;
    /**
     * Handles the submit POST. On success, a dialog that cannot be cancelled waits for
     * confirmation before the screen closes. Otherwise it shows the server message or a
     * network-error toast.
     */
    private VolleyUtil.HttpCallback mSubmintcallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse( String url, String response ) {
            JsonParser jp = new JsonParser( response );
            ResultInfo infor = jp.parse( ResultInfo.class );
            if ( infor.isResponseOk() ) {
                AlertDialog.Builder ad = new AlertDialog.Builder( MyAdviceActivity.this ).setTitle( "提交成功" ).setPositiveButton( "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog, int which ) {
                        Intent intent = new Intent( "action_refresh_activity" ); //动作，查阅Android Intent
                        sendBroadcast( intent ); //发送广播

                        // Returns result code 201 with the launching intent, so the caller can
                        // tell the survey was submitted.
                        setResult( 201, getIntent() );
                        finish();
                    }
                } );
                ad.setCancelable( false );//不用back键取消弹出框
                ad.show();
                return;
            }
            showToast( infor.getMessage() );

        }

        @Override
        public void onErrorResponse( String url, VolleyError error ) {
            showToast( R.string.prompt_net_error );
        }
    };
    @ViewBindHelper.ViewID( R.id.set_scrollview )
    private UserDefineScrollView set_scrollview;
    /**
     * Read-only flag. Once any item shows as already answered, it stays true for the rest of the
     * build, so every question built after that point is also locked.
     */
    boolean isNoCliable = false;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_mysuggestion );
        // Gives the custom scroll view the activity's gestureDetector so it can pass touch
        // gestures on.
        set_scrollview.gestureDetector = gestureDetector;
        String opinionid = getIntent().getStringExtra( "opinionid" );
        setCommonBackListener( mIv_back );
        mTv_title.setText( R.string.idea_survey );
        englishword = new ArrayList<>();
        /** 填充字母 */
        for ( int h = 0; h < englishwordarray.length; h++ ) {
            englishword.add( englishwordarray[ h ] );
        }
        send.setVisibility( View.VISIBLE );
        send.setText( R.string.advice_send );
        send.setOnClickListener( this );
        String token = CommonUtil.getToken();
        // With no token, nothing is requested and the survey body stays empty, though the send
        // button is already visible.
        if ( token == null || token.length() <= 0 ) {
            showToast( R.string.wrongpara );
            return;
        }
        // A GET with the token as a parameter. mAdviceSurveyDetailcallback receives the response
        // and builds every question view.
        getRequest( UrlConfig.getAdviceSurveyDetailUrl( opinionid ), new ApiParams().with( "token", token ), mAdviceSurveyDetailcallback );
    }

    @Override
    public void onClick( View v ) {
        super.onClick( v );
        // Only the send button is handled here; super.onClick handles every other click.
        if ( v == send ) {
            submit();
            return;
        }
    }


    /**
     * Collects every selected answer into one itemIds query string, checks that each question has
     * an answer, and then posts. The token travels in ApiParams, while the item ids go in the URL.
     */
    private void submit() {
        List<String> listrbitem = new ArrayList<>();
        List<String> listckitem = new ArrayList<>();
        List<String> listcksubmitquestionid = new ArrayList<>();
        if ( listrg != null && listrg.size() > 0 ) {
            for ( int i = 0; i < listrg.size(); i++ ) {
                RadioGroup rg = listrg.get( i );
                int childCount = rg.getChildCount();
                for ( int n = 0; n < childCount; n++ ) {
                    // Radio choices are read from isSelected rather than isChecked. The group's
                    // check listener keeps the selected flag on exactly one child, so a group the
                    // user never touched adds nothing here.
                    if ( rg.getChildAt( n ).isSelected() ) {
                        // The tag holds the item id set when the button was built, so the id is
                        // sent rather than the button's position.
                        String rbitemid = rg.getChildAt( n ).getTag().toString();
                        if ( !listrbitem.contains( rbitemid ) ) {
                            listrbitem.add( rbitemid );

                        }

                    }
                }

            }
        }
        if ( listck != null && listck.size() > 0 ) {
            for ( int i = 0; i < listck.size(); i++ ) {
                CheckBox cb = listck.get( i );
                String cbitemid = cb.getTag( R.string.item_id ).toString();
                String questionids = cb.getTag( R.string.question_id ).toString();
                // Records each question that has at least one checked box, once per question. Two
                // boxes checked under one question still count as one answered question.
                if ( !listcksubmitquestionid.contains( questionids ) ) {
                    listcksubmitquestionid.add( questionids );
                }
                // Every checked box is sent, so a checkbox question can add several item ids.
                listckitem.add( cbitemid );
            }
        }
        ApiParams api = new ApiParams();
        String token = CommonUtil.getToken();
        if ( token == null || token.length() <= 0 ) {
            showToast( R.string.wrongpara );
            return;
        }
        api.with( "token", CommonUtil.getToken() );
        StringBuilder sb = new StringBuilder();
        // Each id is appended as "itemIds=x&" and the last '&' is then cut off. For radio ids 11
        // and 12 this gives "itemIds=11&itemIds=12".
        if ( listrbitem.size() > 0 ) {
            for ( int i = 0; i < listrbitem.size(); i++ ) {
                sb.append( "itemIds=" ).append( listrbitem.get( i ) ).append( "&" );

            }
            if ( sb.length() > 0 ) {
                sb.setLength( sb.length() - 1 );
            }
        }
        if ( listckitem.size() > 0 ) {
            // Joins the checkbox part to the radio part with '&'. With checkbox ids 21 and 22
            // after the example above, the result is
            // "itemIds=11&itemIds=12&itemIds=21&itemIds=22".
            if ( sb.length() > 0 ) {
                sb.append( "&" );
            }
            for ( int i = 0; i < listckitem.size(); i++ ) {
                sb.append( "itemIds=" ).append( listckitem.get( i ) ).append( "&" );
            }
            if ( sb.length() > 0 ) {
                sb.setLength( sb.length() - 1 );
            }
        }
        // Only counts are compared. Every checkbox question must have at least one checked box,
        // and every radio group must give exactly one selection. For example, with 3 radio groups
        // and only 2 selections, the request is not sent and the "complete data" toast appears.
        if ( listckindex.size() == listcksubmitquestionid.size() && listrg.size() == listrbitem.size() ) {

            postRequest( "http://www.hospital.example:8686/mom/api/opinion/submit?" + sb.toString(), api, mSubmintcallback );
        } else {
            showToast( R.string.completedata );

        }

    }

    /**
     * Builds the survey UI from the detail response. Views are appended to
     * mLl_advice_survey_detail_root in question order, so what the user sees follows the server's
     * list.
     */
    private VolleyUtil.HttpCallback mAdviceSurveyDetailcallback = new VolleyUtil.HttpCallback() {
        @SuppressLint( "SetTextI18n" )
        @Override
        public void onResponse( String url, String response ) {
            JsonParser jp = new JsonParser( response );
            AdviceSurveyDetailResultInfor infor = jp.parse( AdviceSurveyDetailResultInfor.class );
            if ( infor.isResponseOk() ) {
                AdviceSurveyDetailResultInfor.AdviceSurveyDetailResponseData listquestion = infor.getDatas();
                mTv_advice_survey_detail.setText( listquestion.getSubject() );
                List<AdviceSurveyDetailResultInfor.OpinionQuestionsData> listopinion = listquestion.getOpinionQuestions();
                if ( listopinion != null && listopinion.size() > 0 ) {
                    for ( int i = 0; i < listopinion.size(); i++ ) {
                        View divide = new View( MyAdviceActivity.this );
                        // A full-width 1-pixel line that separates each question from the one
                        // before it.
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, 1 );
                        divide.setLayoutParams( lp );
                        divide.setBackgroundColor( getResources().getColor( R.color.divide ) );
                        mLl_advice_survey_detail_root.addView( divide );
                        TextView tv = new TextView( MyAdviceActivity.this );
                        tv.setTextSize( 18 );
                        tv.setPadding( 10, 10, 10, 10 );
                        // Questions are numbered from 1, so the first one reads "1、" followed by
                        // its text.
                        tv.setText( ( i + 1 ) + "、" + listopinion.get( i ).getQuestionText() );
                        // Checkbox questions are counted here, before the check for whether they
                        // have items, so a checkbox question with no items still counts.
                        if ( "checkbox".equals( listopinion.get( i ).getQuestionType() ) ) {
                            listckindex.add( listopinion.get( i ).getQuestionType() );
                            listckquestionid.add( listopinion.get( i ).getQuestionId() );
                        }
                        mLl_advice_survey_detail_root.addView( tv );
                        if ( "radio".equals( listopinion.get( i ).getQuestionType() ) ) {

                            List<AdviceSurveyDetailResultInfor.QuestionItemsData> listradio = listopinion.get( i ).getQuestionItems();
                            if ( listradio != null && listradio.size() > 0 ) {
                                RadioGroup rg = new RadioGroup( MyAdviceActivity.this );
                                rg.setPadding( 50, 10, 10, 10 );
                                // an item already answered makes the survey read-only
                                for ( int k = 0; k < listradio.size(); k++ ) {
                                    // An item counts as already answered when the first entry of
                                    // its itemMothers has the item's own id. This scan runs before
                                    // any button is built, so a lock found on a later item still
                                    // applies to the earlier buttons of this group.
                                    List<AdviceSurveyDetailResultInfor.ItemMothers> imList = listradio.get( k ).itemMothers;
                                    if ( imList != null && imList.size() > 0 ) {
                                        AdviceSurveyDetailResultInfor.ItemMothers im = imList.get( 0 );
                                        if ( im != null ) {
                                            if ( im.itemId.equals( listradio.get( k ).getItemId() ) ) {
                                                send.setVisibility( View.GONE );
                                                isNoCliable = true;
                                            }
                                        }
                                    }
                                }
                                for ( int j = 0; j < listradio.size(); j++ ) {
                                    List<AdviceSurveyDetailResultInfor.ItemMothers> imList = listradio.get( j ).itemMothers;
                                    RadioButton gb = new RadioButton( MyAdviceActivity.this );
                                    // Ids restart at 0 in every group. That is enough, because the
                                    // group's listener looks up checkedId only inside its own
                                    // group.
                                    gb.setId( j );
                                    gb.setButtonDrawable( R.drawable.selector_radiobutton );
                                    gb.setText( "  " + englishword.get( j ) + "  " + listradio.get( j ).getItemText() );
                                    gb.setTextColor( getResources().getColor( R.color.theme_text_gray ) );
                                    // The item id is stored as the plain tag, which submit() reads
                                    // back with getTag().
                                    gb.setTag( listradio.get( j ).getItemId() );
                                    gb.setBottom( 30 );
                                    gb.setTextSize( 15 );
                                    if ( imList != null && imList.size() > 0 ) {
                                        AdviceSurveyDetailResultInfor.ItemMothers im = imList.get( 0 );
                                        if ( im != null ) {
                                            if ( im.itemId.equals( listradio.get( j ).getItemId() ) ) {
                                                // Shows the earlier answer. In the locked case no
                                                // listener is attached, so the selected flag is not
                                                // set and the send button is already hidden.
                                                gb.setChecked( true );
                                                send.setVisibility( View.GONE );
                                                isNoCliable = true;
                                            }
                                        }
                                    }
                                    if ( isNoCliable ) {
                                        // Only the group itself is made unclickable here. Locking
                                        // is mostly done by leaving out the listener and hiding
                                        // the send button.
                                        rg.setClickable( false );

                                    }
                                    rg.addView( gb );
                                }
                                if ( !isNoCliable ) {

                                    // Keeps exactly one child marked selected, the one just
                                    // checked, so submit() can find the choice through isSelected.
                                    rg.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged( RadioGroup group, int checkedId ) {
                                            int childCount = group.getChildCount();
                                            for ( int n = 0; n < childCount; n++ ) {
                                                group.getChildAt( n ).setSelected( false );
                                            }
                                            group.findViewById( checkedId ).setSelected( true );
                                        }
                                    } );
                                }
                                // Only groups that have items are added, so the count that
                                // submit() needs matches the groups actually on screen.
                                listrg.add( rg );
                                mLl_advice_survey_detail_root.addView( rg );
                            }
                        } else if ( "checkbox".equals( listopinion.get( i ).getQuestionType() ) ) {
                            List<AdviceSurveyDetailResultInfor.QuestionItemsData> listcheckbox = listopinion.get( i ).getQuestionItems();
                            if ( listcheckbox != null && listcheckbox.size() > 0 ) {
                                LinearLayout checkboxll = new LinearLayout( MyAdviceActivity.this );
                                checkboxll.setPadding( 50, 10, 10, 10 );
                                checkboxll.setOrientation( LinearLayout.VERTICAL );
                                // Same answered-item scan as for radio questions, but it only sets
                                // the lock flag. The send button stays as it is at this point.
                                for ( int n = 0; n < listcheckbox.size(); n++ ) {
                                    List<AdviceSurveyDetailResultInfor.ItemMothers> imList = listcheckbox.get( n ).itemMothers;
                                    if ( imList != null && imList.size() > 0 ) {
                                        AdviceSurveyDetailResultInfor.ItemMothers im = imList.get( 0 );
                                        if ( im != null ) {
                                            if ( im.itemId.equals( listcheckbox.get( n ).getItemId() ) ) {
                                                isNoCliable = true;
                                            }
                                        }
                                    }
                                }
                                for ( int j = 0; j < listcheckbox.size(); j++ ) {
                                    CheckBox cb = new CheckBox( MyAdviceActivity.this );
                                    // The listener is attached before setChecked further down, so
                                    // a box pre-checked from an earlier answer is also placed in
                                    // listck.
                                    cb.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
                                            if ( isChecked ) {
                                                // Adds the box on check and removes it on uncheck.
                                                // The contains checks keep listck free of duplicates
                                                // when the same state is reported more than once.
                                                if ( listck == null || listck.size() == 0 ) {
                                                    listck.add( ( CheckBox ) buttonView );
                                                } else {
                                                    if ( !listck.contains( buttonView ) ) {
                                                        listck.add( ( CheckBox ) buttonView );

                                                    }
                                                }
                                            } else {
                                                if ( listck != null && listck.size() > 0 ) {
                                                    if ( listck.contains( buttonView ) ) {
                                                        listck.remove( buttonView );
                                                    }

                                                }
                                            }
                                        }
                                    } );
                                    cb.setId( j );
                                    cb.setTextColor( getResources().getColor( R.color.theme_text_gray ) );
                                    cb.setButtonDrawable( R.drawable.selector_checkbox );
                                    cb.setBottom( 30 );
                                    cb.setTextSize( 15 );
                                    cb.setText( "  " + englishword.get( j ) + "  " + listcheckbox.get( j ).getItemText() );
                                    // Two keyed tags carry the item id and the question id.
                                    // submit() sends the item id and uses the question id to count
                                    // answered questions.
                                    cb.setTag( R.string.item_id, listcheckbox.get( j ).getItemId() );
                                    cb.setTag( R.string.question_id, listcheckbox.get( j ).getQuestionId() );
                                    List<AdviceSurveyDetailResultInfor.ItemMothers> imList = listcheckbox.get( j ).itemMothers;
                                    if ( imList != null && imList.size() > 0 ) {
                                        AdviceSurveyDetailResultInfor.ItemMothers im = imList.get( 0 );
                                        if ( im != null ) {
                                            if ( im.itemId.equals( listcheckbox.get( j ).getItemId() ) ) {
                                                cb.setChecked( true );
                                            }
                                        }
                                    }
                                    if ( isNoCliable ) {
                                        // Turns off user toggling for each box. A box checked by
                                        // code before this still stays in listck.
                                        cb.setClickable( false );
                                    }
                                    checkboxll.addView( cb );
                                }
                                mLl_advice_survey_detail_root.addView( checkboxll );
                            }
                        }

                    }
                } else {
                    // A survey with no questions shows the no-data toast, and nothing is built
                    // below the subject.
                    showToast( R.string.no_data );
                }


            } else {
                // When the server rejects the request, only its message is shown and nothing is
                // built.
                showToast( infor.getMessage() );
                return;
            }

        }

        @Override
        public void onErrorResponse( String url, VolleyError error ) {
            showToast( R.string.prompt_net_error );
        }
    };
}
