/*
 * Shows the detail screen for one match, taken as a serialized match object from the launching
 * intent's extras; without extras the activity simply finishes. onCreate builds the top menu, the
 * header (competition, time, teams, scores, remark) and the results panel, then registers a
 * broadcast receiver that replaces the shared mb field, merges back values the new copy lacks, and
 * reruns updateGame to refresh the header. The menu's discussion button toggles viewType between
 * the results and discussion panels, which are created lazily. dispatchTouchEvent turns horizontal
 * swipes below the header into slide calls on the results panel, while an optional ad strip and a
 * screen wake lock follow the global settings.
 */
package com.dalrivo.deal;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennovex.common.R;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.beans.NetimgBean;
import com.dalrivo.common.AsyncImageViewTask;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.IThread;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.FirstTimeController;
import com.dalrivo.dialog.GuideSingleGameSlideDialog;
import com.dalrivo.ui.AdLinear;
import com.dalrivo.ui.SingleGameDiscussLinear;
import com.dalrivo.ui.SingleGameResultsLinear;
import com.dalrivo.ui.TopMenuView;
import com.umeng.analytics.MobclickAgent;

/**
 *
 * @Description: 比赛内页Activity
 */
public class ASingleGameActivity extends Activity implements TopMenuView.OnTopMenuClickListener, View.OnClickListener, AdLinear.OnAdStatusListener{
    /**
     * Prefix for every DebugUtil log line written by this screen.
     */
    private final String TAG = "xy-SingleGameActivity:";
    /**
     * The match being shown; each broadcast that carries a match replaces this reference, so code
     * should read the field again rather than keep an old copy.
     */
    public MatchBean mb;
    private TopMenuView tmvSingleGameMenu;

    private TextView tvSingleGameCup;
    private ImageView ivSingleGameCupColor;
    private TextView tvSingleGameTime;
    private TextView tvSingleGameStatus;
    private TextView tvSingleGameTeamASocre;
    private TextView tvSingleGameTeamBSocre;
    private TextView tvSingleGameHalfScore;
    private LinearLayout lvSingleGameRemarkView;
    private TextView tvSingleGameRemark;

    /**
     * Results panel, created in onCreate; the discussion panel below stays null until the user
     * first switches to discussion.
     */
    SingleGameResultsLinear sgrlSingleGameResults;
    SingleGameDiscussLinear sgrlSingleGameDiscuss;
    public AdLinear alSingleGameAd;
    /**是否为评论*/
    private boolean isDiscuss = false;
    //1:赛况，2：评论
    private int viewType = 1;
    /**
     * Touch coordinates of the last down and up events, stored only when the event lies below
     * maxY.
     */
    float startx = 0, starty = 0, endx = 0, endy = 0;
    /**
     * Vertical threshold for swipe detection; 0 means not computed yet and 700 is the fallback,
     * and both values cause dispatchTouchEvent to compute it again.
     */
    private int maxY = 0;
    /**
     * Minimum horizontal travel in pixels for a swipe; dispatchTouchEvent sets it to 400 or 280
     * before reading it.
     */
    private int slideX = 150;

    /**
     * Lets onCreate show the guide once per activity instance; showGuide clears it.
     */
    boolean showGuideBool = true;
    GuideSingleGameSlideDialog guideSingleGameSlideDialog;

    private MyReceiver receiver;//广播接收器
    /**
     * Separate timestamps mean team clicks and top-menu clicks are each throttled to one per 1000
     * ms independently.
     */
    private long lastClick = 0;//上一次点击时间，防止双击
    private long lastTopClick = 0;//上一次点击时间，防止双击
    /**
     * Created lazily by setScreenWake and kept for the activity's life so acquire and release act
     * on the same lock.
     */
    public PowerManager.WakeLock awakeLock;//唤醒屏幕锁

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws, so
        // this order is required.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.single_game_view);
        this.findViewById(R.id.llSingleGame).setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.SingleGameBackGround));
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        if(bundle != null){
            // getBoolean returns false when the key is absent, so a plain launch opens in results
            // mode.
            this.mb = (MatchBean)bundle.getSerializable("matchBean");
            this.isDiscuss = bundle.getBoolean("isDiscuss");
            // Order matters: initGameInfo looks up the header views that updateGame writes to, and
            // updateGame null-checks only the time view.
            this.iniTopMenu();
            this.initGameInfo();
            this.initGameResults();
            this.updateGame();

            //比赛数据更新的广播接收器
            this.receiver = new MyReceiver();
            // The receiver is registered only on this path, which is why onDestroy checks it for
            // null before unregistering.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ScoreFlag.FLAG_RECEIVER_7M);
            registerReceiver(this.receiver, intentFilter);
            // Publishes the shown match id in a shared static field; onDestroy resets it to an
            // empty string.
            ScoreStatic.receiverMatchId = this.mb.getMid();

            //界面初始化完成后，判断是否为初次使用
            if(this.showGuideBool) {
                this.showGuide();
            }
            this.initAdLinear();
        }else{
            // Finishing does not return, so the wake-lock check below still runs for an activity
            // without extras.
            this.finish();
        }

        // The wake setting is read again in every lifecycle callback, so a change takes effect at
        // the next resume or pause.
        if(ScoreStatic.settingData.isAwakeOpen()){
            //用于点亮屏幕
            this.setScreenWake(true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recomputed while unset or still at the fallback. Example: results panel top 300 and
        // getMaxY 250 give 300 + 250 + 100 = 650, which is kept from then on, even after switching
        // to discussion.
        if(this.maxY <= 0 || this.maxY == 700) {
            if(this.viewType == 1 && this.sgrlSingleGameResults != null){
                this.maxY = this.sgrlSingleGameResults.getTop() + this.sgrlSingleGameResults.getMaxY() + 100;
            }else{
                this.maxY = 700;
            }
        }
        DebugUtil.error(this.TAG, "maxY:" + this.maxY);
        // A wider 400-pixel threshold applies while the results panel reports that one of its
        // children is sliding, so that horizontal movement inside the child is less likely to also
        // page the panel.
        if(this.viewType == 1 && this.sgrlSingleGameResults != null){
            if(this.sgrlSingleGameResults.IsChildSlide()){
                this.slideX = 400;
            }else {
                this.slideX = 280;
            }
        }else{
            this.slideX = 280;
        }
        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();
        // Only events below maxY are recorded, so taps and drags in the header area never count as
        // swipes.
        if (action == MotionEvent.ACTION_DOWN && y > maxY) {
            startx = x;
            starty = y;
            DebugUtil.error(TAG, "down-startx:" + startx + "-starty:" + starty);
        }
        if (action == MotionEvent.ACTION_UP && y > maxY) {
            endx = x;
            endy = y;
            DebugUtil.error(TAG, "up-endx:" + endx + "-endy:" + endy);
            // A positive changeX means the finger moved left. Example: down at x 600 and up at x
            // 250 gives 350, which passes 280 and calls slideRight, but does nothing while a child
            // is sliding and the threshold is 400.
            float changeX = startx - endx;
            if (changeX > this.slideX ) {
                if(this.viewType == 1 && this.sgrlSingleGameResults != null){
                    this.sgrlSingleGameResults.slideRight();
                }
            } else if ((endx - startx) > this.slideX ) {

                if(this.viewType == 1 && this.sgrlSingleGameResults != null){
                    this.sgrlSingleGameResults.slideLeft();
                }
            }
        }
        DebugUtil.error(this.TAG, "滑动当前事件：" + action);
        // The event is always passed on to super, so swipe detection never stops child views from
        // getting it.
        return super.dispatchTouchEvent(ev);
    }

    private void showGuide(){
        // The flag is cleared first so later calls from onCreate cannot trigger the guide again.
        this.showGuideBool = false;

        if (this.guideSingleGameSlideDialog == null
                || (this.guideSingleGameSlideDialog != null && !this.guideSingleGameSlideDialog.isShowing())) {
            // The guide appears only while FirstTimeController reports a first use; saving right
            // after showing records it as seen.
            if (FirstTimeController.checkSingleGameSlideFirstTime(this)) {
                if (this.guideSingleGameSlideDialog == null) {
                    this.guideSingleGameSlideDialog = new GuideSingleGameSlideDialog(this, R.style.guide_Dialog);
                } else if (this.guideSingleGameSlideDialog != null && this.guideSingleGameSlideDialog.isShowing()){
                    this.guideSingleGameSlideDialog.dismiss();
                }
                this.guideSingleGameSlideDialog.show();
                FirstTimeController.saveSingleGameSlideFirstTime(this);
            }
        }
    }

    /**
     * The strip is looked up only when the shared ad controller holds at least one ad; otherwise
     * alSingleGameAd stays null and the show and hide callbacks just log.
     */
    public void initAdLinear() {
        if (ScoreStatic.adController  != null && ScoreStatic.adController.getAdListSize() >= 1) {
            this.alSingleGameAd = (AdLinear) this.findViewById(R.id.alSingleGameAd);
            this.alSingleGameAd.setOnAdStatusListener(this);
            this.alSingleGameAd.initData(this, 5);
        }
    }

    /**
     * Called when the receiver gets message type 2: it builds the strip on first use, refreshes
     * its data when it already exists, and hides it once the ad list is empty.
     */
    public void changeAdLinear() {
        if (ScoreStatic.adController  != null && ScoreStatic.adController.getAdListSize() >= 1) {
            if (this.alSingleGameAd == null){
                this.initAdLinear();
            }else {
                this.alSingleGameAd.changeData();
            }
        } else  {
            this.onCloseAdLinear();
        }
    }

    /**
     * Listener callback from AdLinear; hides the strip with GONE so it takes no layout space.
     */
    public void onCloseAdLinear() {
        if (this.alSingleGameAd != null) {
            DebugUtil.error(this.TAG, "比赛内页广告条隐藏");
            this.alSingleGameAd.setVisibility(View.GONE);
        } else {
            DebugUtil.error(this.TAG, "比赛内页广告条需要隐藏，但找不到广告条");
        }
    }

    public void onOpenAdLinear() {
        if (this.alSingleGameAd != null) {
            DebugUtil.error(this.TAG, "比赛内页广告条显示");
            this.alSingleGameAd.setVisibility(View.VISIBLE);
        } else {
            DebugUtil.error(this.TAG, "比赛内页广告条需要显示，但找不到广告条");
        }
    }

    /**
     * Looks up the header views and applies the skin colours. Team names, flags and logos are set
     * only here, and updateGame does not rewrite them.
     */
    public void initGameInfo(){
        LinearLayout llSingleGameCupAndTime = (LinearLayout)this.findViewById(R.id.llSingleGameCupAndTime);
        llSingleGameCupAndTime.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.SingleGameVSRemarkBackground));

        this.ivSingleGameCupColor = (ImageView)this.findViewById(R.id.ivSingleGameCupColor);
        this.ivSingleGameCupColor.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.cup_color_bg_single));
        this.tvSingleGameCup = (TextView)this.findViewById(R.id.tvSingleGameCup);
        this.tvSingleGameCup.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.SingleGameVSCupText));
        this.tvSingleGameTime = (TextView)this.findViewById(R.id.tvSingleGameTime);
        this.tvSingleGameTime.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.SingleGameVSCupText));


        LinearLayout tvSingleGameTeamAView = (LinearLayout)this.findViewById(R.id.tvSingleGameTeamAView);
        // Both team areas route clicks to onClick, which opens the team page.
        tvSingleGameTeamAView.setOnClickListener(this);
        TextView tvSingleGameTeamAName = (TextView)this.findViewById(R.id.tvSingleGameTeamAName);
        tvSingleGameTeamAName.setText(this.mb.getNameA());
        tvSingleGameTeamAName.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.SingleGameVSText));

        LinearLayout tvSingleGameTeamBView = (LinearLayout)this.findViewById(R.id.tvSingleGameTeamBView);
        tvSingleGameTeamBView.setOnClickListener(this);
        TextView tvSingleGameTeamBName = (TextView)this.findViewById(R.id.tvSingleGameTeamBName);
        tvSingleGameTeamBName.setText(this.mb.getNameB());
        tvSingleGameTeamBName.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.SingleGameVSText));

        this.tvSingleGameStatus = (TextView)this.findViewById(R.id.tvSingleGameStatus);
        this.tvSingleGameStatus.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.SingleGameVSText));

        this.tvSingleGameTeamASocre = (TextView)this.findViewById(R.id.tvSingleGameTeamASocre);
        this.tvSingleGameTeamASocre.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.SingleGameVSText));

        this.tvSingleGameTeamBSocre = (TextView)this.findViewById(R.id.tvSingleGameTeamBSocre);
        this.tvSingleGameTeamBSocre.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.SingleGameVSText));

        this.tvSingleGameHalfScore = (TextView)this.findViewById(R.id.tvSingleGameHalfScore);
        this.tvSingleGameHalfScore.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.SingleGameVSText));

        // Non-neutral matches get distinct home and away flags; a neutral match shows the same
        // neutral flag on both sides.
        if(!this.mb.isNeutral()){
            ImageView ivSingleGameTeamAFlag = (ImageView)this.findViewById(R.id.ivSingleGameTeamAFlag);
            ivSingleGameTeamAFlag.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.hometeamflag));

            ImageView ivSingleGameTeamBFlag = (ImageView)this.findViewById(R.id.ivSingleGameTeamBFlag);
            ivSingleGameTeamBFlag.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.awayteamflag));
        }else{
            ImageView ivSingleGameTeamAFlag = (ImageView)this.findViewById(R.id.ivSingleGameTeamAFlag);
            ivSingleGameTeamAFlag.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.neutralteamflag));

            ImageView ivSingleGameTeamBFlag = (ImageView)this.findViewById(R.id.ivSingleGameTeamBFlag);
            ivSingleGameTeamBFlag.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.neutralteamflag));
        }

        LinearLayout linearLayout = (LinearLayout)this.findViewById(R.id.llSingleGameVS);
        linearLayout.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.SingleGameVSRemarkBackground));
        ImageView ivSingleGameTeamALogo = (ImageView)this.findViewById(R.id.ivSingleGameTeamALogo);
        this.loadLogo(ivSingleGameTeamALogo, this.mb.getTidA());
        ImageView ivSingleGameTeamBLogo = (ImageView)this.findViewById(R.id.ivSingleGameTeamBLogo);
        this.loadLogo(ivSingleGameTeamBLogo, this.mb.getTidB());

        this.lvSingleGameRemarkView = (LinearLayout)this.findViewById(R.id.lvSingleGameRemarkView);
        this.lvSingleGameRemarkView.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.SingleGameVSRemarkBackground));

        this.tvSingleGameRemark = (TextView)this.findViewById(R.id.tvSingleGameRemark);
        this.tvSingleGameRemark.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.SingleGameVSRemarkText));
    }

    /**
     * @Description: 加载球队logo
     * @param iv 显示logo的控件
     * @param teamId 球队ID
     */
    private void loadLogo(ImageView iv, String teamId){
        // Builds the logo address from the team id alone, so a team id of "0" still produces an
        // address.
        String logoUrl = "http://data.scores.example/team_data/" + teamId + "/logo_Img/club_logo.gif";
        NetimgBean nb = new NetimgBean(logoUrl);
        if(nb != null){
            // The bean is attached as the view's tag before any image is chosen.
            iv.setTag(nb);
            // Lookup order: a drawable already in the bean, then the shared image cache keyed by
            // URL, then a skin placeholder while an AsyncImageViewTask loads the image for this
            // view.
            if(nb.getImgBmpDrawable() != null){
                iv.setImageDrawable(nb.getImgBmpDrawable());
            }else{
                Drawable drawable = ScoreStatic.getImageCache(nb.getImgUrl());
                if (drawable != null) {
                    iv.setImageDrawable(drawable);
                } else {
                    Drawable defaultDrawable = ScoreStatic.skinController.getSkinDrawable(R.drawable.single_game_logo);
                    iv.setImageDrawable(defaultDrawable);
                    AsyncImageViewTask ait = new AsyncImageViewTask(iv);
                    ait.execute();
                }
            }
        }
    }

    /**
     * Makes the results panel visible and hands it this activity and the current match.
     */
    public void initGameResults(){
        this.sgrlSingleGameResults= (SingleGameResultsLinear)this.findViewById(R.id.sgrlSingleGameResults);
        this.sgrlSingleGameResults.setVisibility(View.VISIBLE);
        this.sgrlSingleGameResults.initGameResultsOne(this, this.mb);
    }

    /**
     * Called lazily on the first switch to discussion; it gets the match as it is at that moment.
     */
    public void initGameDiscuss(){
        this.sgrlSingleGameDiscuss = (SingleGameDiscussLinear)this.findViewById(R.id.sgrlSingleGameDiscuss);
        this.sgrlSingleGameDiscuss.setVisibility(View.VISIBLE);
        this.sgrlSingleGameDiscuss.initGameDiscussOne(this, this.mb);
    }

    /**
     * @Description: 初始化顶部菜单
     */
    private void iniTopMenu(){
        this.tmvSingleGameMenu = (TopMenuView)this.findViewById(R.id.tmvSingleGameMenu);
        this.tmvSingleGameMenu.initData(this);
        // Toolbar 18 is the default; 19 is chosen only when the launch extras asked for
        // discussion.
        int topMenu = 18;
        if(this.mb != null && this.isDiscuss){
            topMenu = 19;
        }
        this.tmvSingleGameMenu.setCurrentToolbar(topMenu);
        this.tmvSingleGameMenu.setOnTopMenuClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Throttle: a click at t=5000 ms is handled and one at 5800 ms is ignored, because the
        // difference must exceed 1000.
        if (System.currentTimeMillis() - this.lastClick > 1000 ) {
            this.lastClick = System.currentTimeMillis();
            int viewId = view.getId();
            if (viewId == R.id.tvSingleGameTeamAView) {
                // A team id of "0" means no team record, so nothing opens. Otherwise the team page
                // starts through an action string built from COMMON_NAME, with request code 31.
                if(!this.mb.getTidA().equals("0")){
                    Intent intentDatabaseTeam = new Intent(ScoreStatic.COMMON_NAME + "DatabaseTeamActivity");
                    Bundle bundle = new Bundle();
                    bundle.putString("teamId", this.mb.getTidA());
                    bundle.putString("teamName", this.mb.getNameA());
                    intentDatabaseTeam.putExtras(bundle);
                    this.startActivityForResult(intentDatabaseTeam, 31);
                }
            } else if (viewId == R.id.tvSingleGameTeamBView) {
                if(!this.mb.getTidB().equals("0")){
                    Intent intentDatabaseTeam = new Intent(ScoreStatic.COMMON_NAME + "DatabaseTeamActivity");
                    Bundle bundle = new Bundle();
                    bundle.putString("teamId", this.mb.getTidB());
                    bundle.putString("teamName", this.mb.getNameB());
                    intentDatabaseTeam.putExtras(bundle);
                    this.startActivityForResult(intentDatabaseTeam, 31);
                }
            }
        }
    }

    public void updateGame() {
        if(this.mb != null){
            int status = this.mb.getStatus();

            // Time is written only when rendering the pattern gives something other than the
            // literal pattern text; otherwise the previous text stays.
            if(this.tvSingleGameTime != null && this.mb.getStartDate() != null && !this.mb.getStartDate().toString("Y-M-D h:m").equals("Y-M-D h:m")){
                // Language id 3 uses day-first generateString and all others year-first toString.
                // Removing " h:m" strips a time part left unfilled as literal text.
                if(ScoreStatic.LANGUAGE_ID != 3){
                    if(this.mb.getStartDate().isNoTime()){
                        this.tvSingleGameTime.setText(this.mb.getStartDate().toString("Y-M-D"));
                    }else{
                        this.tvSingleGameTime.setText(this.mb.getStartDate().toString("Y-M-D h:m").replace(" h:m", ""));
                    }
                }else{
                    if(this.mb.getStartDate().isNoTime()){
                        this.tvSingleGameTime.setText(this.mb.getStartDate().generateString("D/M/Y"));
                    }else{
                        this.tvSingleGameTime.setText(this.mb.getStartDate().generateString("D/M/Y h:m").replace(" h:m", ""));
                    }
                }
            }
            DebugUtil.error(this.TAG, "比赛状态:" + status);
            // Status 17 shows the fixed not-started text instead of the match's own status string.
            if(status == 17){
                this.tvSingleGameStatus.setText(ScoreLangue.single_game_no_start);
            }else{
                this.tvSingleGameStatus.setText(this.mb.getStatusStrBase());
            }

            // Scores appear only when the status allows it and both scores are at least 0; -1
            // means a score is missing. Example: status allowed but scoreB -1 shows "-", "-" and
            // "VS".
            if((status == -2 || ScoreCommon.getShowSocre(status)) && this.mb.getScoreA() > -1 && this.mb.getScoreB() > -1){
                this.tvSingleGameTeamASocre.setText(String.valueOf(this.mb.getScoreA()));
                this.tvSingleGameTeamBSocre.setText(String.valueOf(this.mb.getScoreB()));
                // Cleared first so a stale half-time score does not remain when the status stops
                // allowing it.
                this.tvSingleGameHalfScore.setText("");
                if(status == -2 || ScoreCommon.getShowHalfScore(status)){
                    if(this.mb.getHalfScore().length() > 0){
                        // Brackets are normalised: both "1-0" and "(1-0)" become "(1-0)".
                        this.tvSingleGameHalfScore.setText("(" + this.mb.getHalfScore().replace("(", "").replace(")", "") + ")");
                    }else{
                        this.tvSingleGameHalfScore.setText("");
                    }
                }
            }else{
                this.tvSingleGameTeamASocre.setText("-");
                this.tvSingleGameTeamBSocre.setText("-");
                this.tvSingleGameHalfScore.setText("VS");
            }
            DebugUtil.error(this.TAG, "联赛颜色：" + this.mb.getContestColor() + "联赛：" + this.mb.getContestName());
            // Color.parseColor throws IllegalArgumentException on text it cannot parse, and the
            // colour is applied only when both colour and name are non-empty.
            if(this.mb.getContestColor().length() > 0 && this.mb.getContestName().length() > 0){
                this.ivSingleGameCupColor.setBackgroundColor(Color.parseColor(this.mb.getContestColor()));
                this.tvSingleGameCup.setText(this.mb.getContestName());

                this.ivSingleGameCupColor.setVisibility(View.VISIBLE);
                this.tvSingleGameCup.setVisibility(View.VISIBLE);
            }else{
                this.ivSingleGameCupColor.setVisibility(View.GONE);
                this.tvSingleGameCup.setVisibility(View.GONE);
            }

            //判断是否有注解
            String remarkStr = this.mb.getRemarks();
            // Remarks are rendered as HTML through Html.fromHtml; the remark row is hidden when
            // there are none.
            if(remarkStr.length() > 0){
                this.lvSingleGameRemarkView.setVisibility(View.VISIBLE);
                this.tvSingleGameRemark.setText(Html.fromHtml(remarkStr));
            }else {
                this.lvSingleGameRemarkView.setVisibility(View.GONE);
            }
        }

    }

    public void onTopMenuClick(int Type, View view) {
        // Uses its own timestamp, so a top-menu tap right after a team tap is still handled.
        if (System.currentTimeMillis() - this.lastTopClick > 1000 ) {
            this.lastTopClick = System.currentTimeMillis();
            int id = view.getId();
            if (id == R.id.llLeftBack) {
                this.finish();
            } else if (id == R.id.llRightDiscuss) {
                DebugUtil.debug(this.TAG, "点击评论");
                // Toggles between 1 (results) and 2 (discussion) and tells the menu, then shows
                // the chosen panel, creating it if needed, and hides the other with GONE.
                if(this.viewType == 1){
                    this.viewType = 2;
                }else{
                    this.viewType = 1;
                }
                this.tmvSingleGameMenu.setRightDiscuss(this.viewType);
                switch(this.viewType){
                    case 1:
                        if(this.sgrlSingleGameResults == null){
                            this.initGameResults();
                        }
                        this.sgrlSingleGameResults.setVisibility(View.VISIBLE);
                        if(this.sgrlSingleGameDiscuss != null){
                            this.sgrlSingleGameDiscuss.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        if(this.sgrlSingleGameDiscuss == null){
                            this.initGameDiscuss();
                        }
                        this.sgrlSingleGameDiscuss.setVisibility(View.VISIBLE);
                        if(this.sgrlSingleGameResults != null){
                            this.sgrlSingleGameResults.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    //********************************************************************
    private class MyReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            int msgType = 0;
            // Keeps the previous match so values missing from the incoming copy can be copied
            // back.
            MatchBean mbT = ASingleGameActivity.this.mb;
            if(bundle.containsKey("matchBean")){
                // The match is replaced even for typed messages, but updateGame runs only for
                // untyped ones.
                ASingleGameActivity.this.mb = (MatchBean)bundle.getSerializable("matchBean");
            }
            if(bundle.containsKey("type")){
                msgType = bundle.getInt("type");
            }

            // A positive type is a control message; only type 2, an ad refresh, is handled and
            // other types are ignored.
            if(msgType > 0){
                switch(msgType){
                    case 2://通知改变广告条
                        ASingleGameActivity.this.changeAdLinear();
                        break;
                    default:
                        break;
                }
            }else{
                // Merge rules: old values fill gaps in the new copy. Example: old tidA "123" and
                // new "0" keeps "123"; a new colour that is empty or "#FFFFFF" takes the old
                // colour; a negative process time takes the old one if that was 0 or more.
                if(mbT != null && ASingleGameActivity.this.mb != null){
                    if(mbT.getProcessTime() >= 0 && ASingleGameActivity.this.mb.getProcessTime() < 0){
                        ASingleGameActivity.this.mb.setProcessTime(mbT.getProcessTime());
                    }
                    if(mbT.getContestColor().length() > 0 && (ASingleGameActivity.this.mb.getContestColor().length() <= 0 || ASingleGameActivity.this.mb.getContestColor().equals("#FFFFFF"))){
                        ASingleGameActivity.this.mb.setContestColor(mbT.getContestColor());
                    }
                    if(mbT.getContestName().length() > 0 && ASingleGameActivity.this.mb.getContestName().length() <= 0){
                        ASingleGameActivity.this.mb.setContestName(mbT.getContestName());
                    }
                    if(ASingleGameActivity.this.mb.getTidA().equals("0") && !mbT.getTidA().equals("0")){
                        ASingleGameActivity.this.mb.setTidA(mbT.getTidA());
                    }
                    if(ASingleGameActivity.this.mb.getTidB().equals("0") && !mbT.getTidB().equals("0")){
                        ASingleGameActivity.this.mb.setTidB(mbT.getTidB());
                    }
                    if(ASingleGameActivity.this.mb.getCid().equals("0") && !mbT.getCid().equals("0")){
                        ASingleGameActivity.this.mb.setCid(mbT.getCid());
                    }
                    if(ASingleGameActivity.this.mb.getNameA().equals("") && !mbT.getNameA().equals("")){
                        ASingleGameActivity.this.mb.setNameA(mbT.getNameA());
                    }
                    if(ASingleGameActivity.this.mb.getNameB().equals("") && !mbT.getNameB().equals("")){
                        ASingleGameActivity.this.mb.setNameB(mbT.getNameB());
                    }
                }
                // Refreshes the header from the merged match; the open panels are not told about
                // the change here.
                ASingleGameActivity.this.updateGame();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics calls are paired here and in onPause so each visible period is counted as one
        // session.
        MobclickAgent.onResume(this);
        if(ScoreStatic.settingData.isAwakeOpen()){
            //用于点亮屏幕
            this.setScreenWake(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Releasing on pause means the screen is kept on only while this activity is in the
        // foreground.
        if(ScoreStatic.settingData.isAwakeOpen()){
            //释放屏幕唤醒锁
            this.setScreenWake(false);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate finished early without extras, in which case nothing was registered.
        if(this.receiver != null){
            this.unregisterReceiver(this.receiver);
        }
        ScoreStatic.receiverMatchId = "";

        if(ScoreStatic.settingData.isAwakeOpen()){
            //释放屏幕唤醒锁
            this.setScreenWake(false);
        }
    }

    private Runnable runnable = new Runnable() {
        public void run() {
            IThread iThread = new IThread(runnable);
            iThread.start();
        }
    };

    /**
     * 设置屏幕常亮
     */
    private void setScreenWake(boolean isShow){
        // Releasing before any lock exists does nothing. Otherwise a screen-bright lock is created
        // on first use, and the isHeld checks stop repeated acquires, which by default are
        // reference counted and would need as many releases.
        if(this.awakeLock != null || isShow){
            if(this.awakeLock ==null){
                PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
                this.awakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
            }
            if(isShow){
                if(!this.awakeLock.isHeld()) {
                    this.awakeLock.acquire();//Screen Awake on
                }
            }else{
                if(this.awakeLock.isHeld()) {
                    this.awakeLock.release();//Screen Awake off
                }
            }
        }
    }

    /**
     * Any message reloads both logos from the current match's team ids, which after a receiver
     * merge may differ from those used in initGameInfo; the message itself is not read.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            ImageView ivSingleGameTeamALogo = (ImageView)ASingleGameActivity.this.findViewById(R.id.ivSingleGameTeamALogo);
            ASingleGameActivity.this.loadLogo(ivSingleGameTeamALogo, ASingleGameActivity.this.mb.getTidA());
            ImageView ivSingleGameTeamBLogo = (ImageView)ASingleGameActivity.this.findViewById(R.id.ivSingleGameTeamBLogo);
            ASingleGameActivity.this.loadLogo(ivSingleGameTeamBLogo, ASingleGameActivity.this.mb.getTidB());
        }
    };
}
