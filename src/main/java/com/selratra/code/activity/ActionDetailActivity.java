/*
 * Shows one activity's details fetched from the server, lets the user sign up, cancel, check in,
 * collect, edit or delete it, and shows its place on a Baidu map. initData reads the activity id
 * from the launching intent and requests the info. onGetResponse stores the reply in activityBean
 * and passes it to rifillData, which sets the buttons, texts, media file list and map marker. The
 * click handlers in initEvent read activityBean and factivityId when clicked and send requests
 * whose replies also come back through onGetResponse, where apply, cancel and check-in replies
 * trigger a refetch. Results from the edit screen and the QR scanner arrive through
 * onActivityResult.
 */
package com.selratra.code.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.selvenor.code.Interfacies.OnContentClickListen;
import com.selvenor.code.Interfacies.OnDownloadListener;
import com.selvenor.code.tools.FileUtil;
import com.selvenor.code.tools.ImageUtil;
import com.selvenor.code.tools.LogUtil;
import com.selvenor.code.tools.ToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.easeui.ui.EaseShowBigImageActivity;
import com.selratra.code.R;
import com.selratra.code.SelratraAppication;
import com.selratra.code.address.Address;
import com.selratra.code.chat.activity.QingRuiChatActivity;
import com.selratra.code.entity.ActivityInfoRespBean;
import com.selratra.code.entity.MediaBean;
import com.selratra.code.entity.ScanBean;
import com.selratra.code.entity.UserBean;
import com.selratra.code.entity.req.AddCollectionReq;
import com.selratra.code.entity.req.ApplyActivityReq;
import com.selratra.code.entity.req.CancelActivityReq;
import com.selratra.code.entity.req.DelActivityReq;
import com.selratra.code.entity.req.GetActivityInfoReq;
import com.selratra.code.entity.req.SignActivityReq;
import com.selratra.code.entity.response.LoginResponseBean;
import com.selratra.code.global.Global;
import com.selratra.code.intent.ActionIntentManager;
import com.selratra.code.intent.UserIntentManager;
import com.selratra.code.widge.BigImgDialog;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.io.File;
import java.util.List;

import org.json.JSONException;

public class ActionDetailActivity extends SelratraBaseActivity {

    private SimpleDraweeView fcoverUrl;
    private TextView actionTitle;
    private TextView teacherName;
    private TextView actionPersonCount;
    private TextView infoDesc;
    private TextView actionDesc;
    private TextView startTime;
    private TextView endTime;
    private TextView actionTeacherInfo;
    private LinearLayout actionZiliaoLL;
    private Button toSignUp;
    private RelativeLayout coverRL;
    private LoginResponseBean userInfo;
    private RelativeLayout infoRl;
    private ImageView infoDropOrDown;
    private MapView actionMap;
    private Button toScanning;
    private Button fqrcodeActivity;
    private Button cancelSignUp;

    @Override
    protected void initLayout() {
        // The Baidu map SDK must be initialized before the layout holding the MapView is inflated,
        // so this call has to stay ahead of setContentView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_action_layout);
    }

    @Override
    protected void initView() {
        fcoverUrl = (SimpleDraweeView) findViewById(R.id.fcoverUrl);
        actionTitle = (TextView) findViewById(R.id.actionTitle);
        teacherName = (TextView) findViewById(R.id.teacherName);
        actionPersonCount = (TextView) findViewById(R.id.actionPersonCount);
        infoDesc = (TextView) findViewById(R.id.infoDesc);
        actionDesc = (TextView) findViewById(R.id.actionDesc);
        startTime = (TextView) findViewById(R.id.startTime);
        endTime = (TextView) findViewById(R.id.endTime);
        actionTeacherInfo = (TextView) findViewById(R.id.actionTeacherInfo);
        actionZiliaoLL = (LinearLayout) findViewById(R.id.actionZiliaoLL);
        toSignUp = (Button) findViewById(R.id.toSignUp);
        coverRL = (RelativeLayout) findViewById(R.id.coverRL);
        infoRl = (RelativeLayout) findViewById(R.id.infoRl);
        infoDropOrDown = (ImageView) findViewById(R.id.infoDropOrDown);
        actionMap = (MapView) findViewById(R.id.actionMap);
        toScanning = (Button) findViewById(R.id.toScanning);
        fqrcodeActivity = (Button) findViewById(R.id.fqrcodeActivity);
        cancelSignUp = (Button) findViewById(R.id.cancelSignUp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MapView keeps its own rendering resources and must be told about each lifecycle step, so
        // onDestroy, onResume and onPause are all forwarded to it.
        actionMap.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        actionMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        actionMap.onPause();
    }

    /**
     * Rebuilds the whole screen from one activity bean and is safe to call again on a refetch or
     * after an edit. Each button-visibility flag is compared with "1", and any other value hides
     * that button.
     */
    private void rifillData(final ActivityInfoRespBean activityBean) {

        if (activityBean.getFbtnApply().equals("1")) {
            toSignUp.setVisibility(View.VISIBLE);
        } else {
            toSignUp.setVisibility(View.GONE);
        }

        if (activityBean.getFbtnApplyCancel().equals("1")) {
            cancelSignUp.setVisibility(View.VISIBLE);
        } else {
            cancelSignUp.setVisibility(View.GONE);
        }

        if (activityBean.getFbtnCheckin().equals("1")) {
            fqrcodeActivity.setVisibility(View.VISIBLE);
        } else {
            fqrcodeActivity.setVisibility(View.GONE);
        }

        if (activityBean.getFbtnCheckinScan().equals("1")) {
            toScanning.setVisibility(View.VISIBLE);
        } else {
            toScanning.setVisibility(View.GONE);
        }

        // Each text field falls back to an empty string when null; the speaker and count fields
        // get their label prefix only when the value is present.
        fcoverUrl.setImageURI(Uri.parse(activityBean.getFcoverUrl() == null ? "" : activityBean.getFcoverUrl()));
        actionTitle.setText(activityBean.getFtitle() == null ? "" : activityBean.getFtitle());
        teacherName.setText(activityBean.getFspeakerName() == null ? "" : "讲师:" + activityBean.getFspeakerName());
        actionPersonCount.setText(activityBean.getFapplyCount() == null ? "" : "报名人数:" + activityBean.getFapplyCount() + "人");
        actionDesc.setText(activityBean.getFdesc() == null ? "" : activityBean.getFdesc());
        startTime.setText(activityBean.getFstartTime() == null ? "" : activityBean.getFstartTime());
        endTime.setText(activityBean.getFendTime() == null ? "" : activityBean.getFendTime());
        actionTeacherInfo.setText(activityBean.getFspeakerBrief() == null ? "" : activityBean.getFspeakerBrief());
        final List<MediaBean> mediaBeanList = activityBean.getFmediaList();


        // Clearing first keeps a refill from appending a second copy of every media row.
        actionZiliaoLL.removeAllViews();
        if (mediaBeanList != null && mediaBeanList.size() > 0) {

            // One FileUtil and one listener serve every row. Rows are added in list order, so
            // child index i of actionZiliaoLL matches list index i, which the callback relies on
            // to find the button of a finished download.
            final FileUtil fileUtil = new FileUtil(this);
            fileUtil.setOnDownloadListener(new OnDownloadListener() {
                @Override
                public void onDownload(String url, int result, String msg) {
                    if (result == FileUtil.success) {
                        ToastUtil.showShortToast(ActionDetailActivity.this, "下载成功");

                        // Every row whose URL equals the downloaded one is switched to open mode,
                        // so duplicate URLs all update together.
                        for (int i = 0; i < mediaBeanList.size(); i++) {
                            final MediaBean mediaBean;
                            mediaBean = mediaBeanList.get(i);
                            if (mediaBeanList.get(i).getFurl().equals(url)) {
                                Button openFile = (Button) actionZiliaoLL.getChildAt(i).findViewById(R.id.openFile);
                                openFile.setText("打开");
                                openFile.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openFile(mediaBean,fileUtil);
                                    }
                                });
                            }
                        }
                    } else {
                        ToastUtil.showShortToast(ActionDetailActivity.this, "下载失败");
                    }
                }
            });


            LayoutInflater layoutInflater = LayoutInflater.from(this);

            // fclsVal picks the storage and opening calls: 1 image, 2 audio, 3 video, and 4 is
            // checked and downloaded through the audio calls but opened with the PDF intent in
            // openFile. Any other value leaves fileIsExist false, so the row shows the download
            // label and clicking it does nothing.
            for (final MediaBean mediaBean : mediaBeanList) {
                View view = layoutInflater.inflate(R.layout.item_file_layout, actionZiliaoLL, false);
                TextView fileName = (TextView) view.findViewById(R.id.fileName);
                Button openFile = (Button) view.findViewById(R.id.openFile);
                fileName.setText(mediaBean.getFtitle());
                boolean fileIsExist =false;
                if (mediaBean.getFclsVal().equals("1")) {
                    if (fileUtil.nativeImgIsExists(mediaBean.getFurl())) {
                        fileIsExist = true;
                    } else {
                        fileIsExist = false;
                    }
                } else if (mediaBean.getFclsVal().equals("2")) {
                    if (fileUtil.nativeAudioIsExists(mediaBean.getFurl())) {
                        fileIsExist = true;
                    } else {
                        fileIsExist = false;
                    }
                } else if (mediaBean.getFclsVal().equals("3")) {
                    if (fileUtil.nativeVideoIsExists(mediaBean.getFurl())) {
                        fileIsExist = true;
                    } else {
                        fileIsExist = false;
                    }
                } else if (mediaBean.getFclsVal().equals("4")) {
                    if (fileUtil.nativeAudioIsExists(mediaBean.getFurl())) {
                        fileIsExist = true;
                    } else {
                        fileIsExist = false;
                    }
                }

                String flag = "";
                // A file already stored locally opens directly; otherwise the click starts a
                // download, and the listener above swaps the label and click action once it
                // succeeds.
                if (fileIsExist) {
                    flag = "打开";
                    openFile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openFile(mediaBean,fileUtil);
                        }
                    });
                } else {
                    flag = "下载";
                    openFile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mediaBean.getFclsVal().equals("1")) {
                                fileUtil.downLoadImgFile(mediaBean.getFurl());
                            } else if (mediaBean.getFclsVal().equals("2")) {
                                fileUtil.downLoadAudioFile(mediaBean.getFurl());
                            } else if (mediaBean.getFclsVal().equals("3")) {
                                fileUtil.downLoadVideoFile(mediaBean.getFurl());
                            } else if (mediaBean.getFclsVal().equals("4")) {
                                fileUtil.downLoadAudioFile(mediaBean.getFurl());
                            }
                        }
                    });
                } 
                openFile.setText(flag);
                
                actionZiliaoLL.setVisibility(View.VISIBLE);
                actionZiliaoLL.addView(view);
            }
            infoDesc.setVisibility(View.GONE);
            // A refill with media (after a refetch or an edit) makes the header usable again, its
            // arrow matching the open list.
            infoRl.setEnabled(true);
            infoDropOrDown.setImageResource(R.mipmap.top);
        } else {
            // With no media the header is disabled so it cannot open an empty list, and the plain
            // description is shown instead.
            infoRl.setEnabled(false);
            infoDropOrDown.setImageResource(R.mipmap.down);
            infoDesc.setVisibility(View.VISIBLE);
            actionZiliaoLL.setVisibility(View.GONE);
        }

        // The map is updated only when both coordinates are present; they must then be numeric
        // strings, since Double.parseDouble throws on anything else.
        if (activityBean.getFlat() != null && activityBean.getFlng() != null) {
            refrashLoc(new LatLng(Double.parseDouble(activityBean.getFlat()), Double.parseDouble(activityBean.getFlng())), activityBean.getFaddress() == null ? "" : activityBean.getFaddress());
        }

    }

    /**
     * Opens a locally stored media file by type, using the same fclsVal codes as rifillData; an
     * unknown code does nothing.
     */
    private void openFile(MediaBean mediaBean,FileUtil fileUtil) {

        if (mediaBean.getFclsVal().equals("1")) {
            openImg(fileUtil.getNativeImgFilePath(mediaBean.getFurl()));
        } else if (mediaBean.getFclsVal().equals("2")) {
            startActivity(FileUtil.getAudioFileIntent(fileUtil.getNativeAudioFilePath(mediaBean.getFurl())));
        } else if (mediaBean.getFclsVal().equals("3")) {
            startActivity(FileUtil.getVideoFileIntent(fileUtil.getNativeVideoFilePath(mediaBean.getFurl())));
        } else if (mediaBean.getFclsVal().equals("4")) {

            Intent intent = FileUtil.getPdfFileIntent(fileUtil.getNativeAudioFilePath(mediaBean.getFurl()));
            startActivity(intent);
        }
    }

    /**
     * Replaces whatever the map showed with a single marker and a label bubble at latLng, then
     * animates the camera there.
     */
    private void refrashLoc(LatLng latLng, String address) {
        LogUtil.debug("地址" + address);
        LogUtil.debug("经纬度" + latLng.toString());
        BaiduMap mBaiduMap = actionMap.getMap();


        // Clearing removes the marker and info window of an earlier refill, so refetches do not
        // stack markers.
        mBaiduMap.clear();

        Button locTitle = new Button(getApplicationContext());
        locTitle.setTextColor(Color.WHITE);

        locTitle.setText(address);
        locTitle.setBackgroundResource(R.drawable.button_focus_shape);

        // The negative y offset lifts the address bubble 110 pixels above the point so it sits
        // over the marker icon instead of covering it.
        InfoWindow mInfoWindow = new InfoWindow(locTitle, latLng, -110);

        //使InfoWindow生效
        mBaiduMap.showInfoWindow(mInfoWindow);

        OverlayOptions overlayOptions = new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location))
                .title(address)
                .zIndex(4)
                .draggable(false);
        mBaiduMap.addOverlay(overlayOptions);
        //更新地图中心点
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, 17);
        mBaiduMap.animateMapStatus(mapStatusUpdate);

    }

    /**
     * Shows a local image full screen. If the file is missing, the viewer is still started but
     * without the uri extra.
     */
    private void openImg(String fileUrl) {
        Intent intent = new Intent(this, EaseShowBigImageActivity.class);
        File file = new File(fileUrl);
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            intent.putExtra("uri", uri);
            intent.putExtra("secret", "");
            intent.putExtra("remotepath", "");
            intent.putExtra("localUrl", "");
        }
        startActivity(intent);
    }


    /**
     * Created on first use of the check-in QR button and reused afterwards.
     */
    private BigImgDialog bigImgDialog;

    @Override
    protected void initEvent() {
        fqrcodeActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bigImgDialog == null) {
                    bigImgDialog = new BigImgDialog(ActionDetailActivity.this);
                }
                // The URL is set on every click so the dialog shows the QR code from the latest
                // fetched bean.
                bigImgDialog.setUrl(activityBean.getFqrcodeActivity());
                bigImgDialog.show();
            }
        });

        toScanning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openCameraIntent = new Intent(ActionDetailActivity.this, CaptureActivity.class);
                // Request code 0 is the one onActivityResult matches to treat the result as a
                // scanned check-in code.
                startActivityForResult(openCameraIntent, 0);
            }
        });


        infoRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from what is shown: rifillData opens the list when it has media.
                if (actionZiliaoLL.getVisibility() == View.VISIBLE) {
                    actionZiliaoLL.setVisibility(View.GONE);
                    infoDropOrDown.setImageResource(R.mipmap.down);
                } else {
                    actionZiliaoLL.setVisibility(View.VISIBLE);
                    infoDropOrDown.setImageResource(R.mipmap.top);
                }
            }
        });

        titleView.setButtonEvent(4, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button shows before the activity's info has arrived (or when it could not be
                // had); every entry reads activityBean, so there is no menu until then.
                if (activityBean == null) {
                    return;
                }
                String collectionStr = "";
                StringBuffer sb = new StringBuffer("");
                // The menu is built as one comma-separated string and split afterwards, so no
                // label may contain a comma. Edit and delete appear only when fcanEdit is "1", and
                // the host card only when fspeakerId is not "0".
                if (activityBean.getFcanEdit().equals("1")) {
                    sb.append("编辑,");
                    sb.append("删除,");
                }
                if (!activityBean.getFspeakerId().equals("0")) {
                    sb.append("主持人名片,");
                }
                // The count label embeds the number, so the click handler below rebuilds the same
                // string to recognise it; for example 12 applicants gives a label ending in
                // "12人)".
                sb.append("参与人数（" + activityBean.getFapplyCount() + "人),");
                sb.append("实时讨论组,");

                if (activityBean != null) {
                    if (activityBean.getFisCollection() != null) {
                        if (activityBean.getFisCollection().equals("1")) {
                            collectionStr = "取消收藏";
                        } else {
                            collectionStr = "收藏";
                        }
                    } else {
                        collectionStr = "收藏";
                    }
                } else {
                    collectionStr = "收藏";
                }


                sb.append(collectionStr);

                // Splitting the trailing-comma-free string yields one menu entry per appended
                // label, the collection label always last.
                String[] contens = sb.toString().split(",");
                titleView.showSpinnerDialog(contens, new OnContentClickListen() {
                    @Override
                    public void onContentClick(View view, String content,int position) {
                        if (content.equals("编辑")) {
                            ActionIntentManager.getInstance().gotoEditAction(ActionDetailActivity.this, activityBean);
                        } else if (content.equals("主持人名片")) {
                            // Only name and id come from the activity; the other user fields are
                            // fixed placeholders for the profile screen.
                            UserBean userBean = new UserBean();
                            userBean.setFname(activityBean.getFspeakerName());
                            userBean.setFid(activityBean.getFspeakerId());
                            userBean.setFsex("1");
                            userBean.setFportraitUrl("");
                            userBean.setFdesc("");
                            UserIntentManager.getInstance().gotoUserInfoActivity(ActionDetailActivity.this, userBean);
                        } else if (content.equals("参与人数（" + activityBean.getFapplyCount() + "人)")) {
                            ActionIntentManager.getInstance().gotoCirclePersons(ActionDetailActivity.this, activityBean);
                        } else if (content.equals("实时讨论组")) {
                            Intent intent = new Intent(ActionDetailActivity.this, QingRuiChatActivity.class);
                            // Chat type 2 with the activity's conversation id opens its group
                            // discussion under the activity title.
                            intent.putExtra("chatType", 2);
                            intent.putExtra("userId", activityBean.getFconversationId());
                            intent.putExtra("username", activityBean.getFtitle());
                            startActivity(intent);
                        } else if (content.equals("删除")) {
                            showConfirmDialog("确认删除活动？", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    delActivity();
                                }
                            }, null);
                        } else if (content.equals("收藏")) {
                            // Both collection labels send the same request; addCollection reads
                            // the current flag to decide whether to add or remove.
                            addCollection();
                        } else if (content.equals("取消收藏")) {
                            addCollection();
                        }
                    }
                });
            }
        });

        toSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When fpermitNeed is "1" the user must type a message, which goes to the server
                // as the application note; otherwise the note is empty.
                if (activityBean.getFpermitNeed().equals("1")) {
                    showInputConfirmDialog("请输入留言", "", null, null, new OnContentClickListen() {
                        @Override
                        public void onContentClick(View view, String content,int position) {
                            applyActivity(content);
                        }
                    });
                } else {
                    applyActivity("");
                }
            }
        });

        cancelSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showConfirmDialog("确认取消报名？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelActivity();
                    }
                },null);

            }
        });
    }

    /**
     * Sends the opposite of the current collection state: a flag of "1" sends "0" and anything
     * else sends "1". The local flag is flipped only when the reply arrives in onGetResponse, with
     * no refetch.
     */
    private void addCollection() {
        AddCollectionReq addCollectionReq = new AddCollectionReq();
        addCollectionReq.setFuserkey(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey());
        addCollectionReq.setFobjId(activityBean.getFid());
        addCollectionReq.setFobjType(Global.action);
        // a missing collection flag counts as "not collected"
        if ("1".equals(activityBean.getFisCollection())) {
            addCollectionReq.setFvalue("0");
        } else {
            addCollectionReq.setFvalue("1");
        }

        sendRequest(addCollectionReq, false);
    }


    /**
     * frespid comes from the scanned QR code; it is paired with this screen's activity id, so a
     * code from another activity is still sent against this one.
     */
    private void signActivity(String frespid) {
        SignActivityReq signActivityReq = new SignActivityReq(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey(), frespid, factivityId);
        sendRequest(signActivityReq, true);
    }


    private void cancelActivity() {
        CancelActivityReq cancelActivityReq = new CancelActivityReq(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey(), factivityId);
        sendRequest(cancelActivityReq, true);
    }

    private void delActivity() {
        DelActivityReq delActivityReq = new DelActivityReq(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey(), factivityId);
        sendRequest(delActivityReq, true);
    }

    @Override
    protected void initData() {
        // Twenty cover backgrounds; the index returned by getDefaultBg is used directly, so it
        // must fall within 0 to 19.
        int[] bgs = {R.mipmap.obg01, R.mipmap.obg02, R.mipmap.obg03,
                R.mipmap.obg04, R.mipmap.obg05, R.mipmap.obg06, R.mipmap.obg07,
                R.mipmap.obg08, R.mipmap.obg09, R.mipmap.obg10, R.mipmap.obg11,
                R.mipmap.obg12, R.mipmap.obg13, R.mipmap.obg14, R.mipmap.obg15,
                R.mipmap.obg16, R.mipmap.obg17, R.mipmap.obg18, R.mipmap.obg19,
                R.mipmap.obg20, };
        
        ImageUtil imageUtil = new ImageUtil(this);
        int defaultBg = imageUtil.getDefaultBg(bgs);
        coverRL.setBackgroundResource(bgs[defaultBg]);

        titleView.setRightImage(R.mipmap.more);
        titleView.setButtonText(2, "活动详情");

        userInfo = SelratraAppication.getInstance().getLoginResponseBean();
        // Every request in this screen uses this id, so it must be set before getActivityInfoReq
        // runs.
        factivityId = getIntent().getStringExtra(Global.factivityId);
        // The cover keeps a 475:110 aspect at full screen width; for example a width of 1080 gives
        // 1080 * 110 / 475 = 250.1, truncated to 250 pixels high.
        int size = SelratraAppication.getInstance().getScreenWidth();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, (int) (size * 110 / 475.00f));
        coverRL.setLayoutParams(layoutParams);
        
        getActivityInfoReq();
    }

    private void getActivityInfoReq() {
        GetActivityInfoReq getActivityInfo = new GetActivityInfoReq();
        getActivityInfo.setFuserkey(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey());
        getActivityInfo.setFactivityId(factivityId);
        sendRequest(getActivityInfo, true);
    }

    private void applyActivity(String fnote) {
        ApplyActivityReq applyActivityReq = new ApplyActivityReq(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey(), factivityId, fnote);
        sendRequest(applyActivityReq, true);
    }

    /**
     * Set once in initData from the launching intent and reused by every request.
     */
    private String factivityId;
    /**
     * Null until the first info reply arrives; replaced by each refetch and by an edited bean from
     * onActivityResult.
     */
    private ActivityInfoRespBean activityBean;

    @Override
    protected <T> void onGetResponse(String url, T response) throws JSONException {
        super.onGetResponse(url, response);
        if (url == Address.getActivityInfo) {
            activityBean = (ActivityInfoRespBean) response;
            rifillData(activityBean);
        } else if (url == Address.applyActivity) {
            ToastUtil.showShortToast(this, "您已报名成功");
            // Apply, cancel and check-in all refetch so the button flags and applicant count come
            // from the server rather than being guessed locally.
            getActivityInfoReq();
        } else if (url == Address.cancelActivity) {
            ToastUtil.showShortToast(this, "您已取消报名");
            getActivityInfoReq();
        } else if (url == Address.signActivity) {
            ToastUtil.showShortToast(this, "签到成功");
            getActivityInfoReq();
        } else if (url.equals(Address.delActivity)) {
            ToastUtil.showShortToast(this, "删除成功");
            // After a delete the activity no longer exists, so the screen closes instead of
            // refetching.
            finish();
        } else if (url.equals(Address.addCollection)) {
            // Mirrors the toggle sent by addCollection, so the next menu shows the opposite
            // collection label.
            if ("1".equals(activityBean.getFisCollection())) {
                activityBean.setFisCollection("0");
            } else {
                activityBean.setFisCollection("1");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The edit screen returns the updated bean itself, so the screen refills from it without
        // asking the server, then broadcasts a refresh so other screens can update.
        if (requestCode == ActionIntentManager.editActionCode
                && resultCode == ActionIntentManager.editActionCode) {
            activityBean = (ActivityInfoRespBean) data.getSerializableExtra(ActionIntentManager.actionBean);
            rifillData(activityBean);
            ActionIntentManager.getInstance().broacastActionFrash(this);
        } else if (requestCode == 0
                && resultCode == Activity.RESULT_OK) {
            // The scanner returns its text under "result", which must be JSON mapping to ScanBean;
            // a parse failure or any other exception while reading it shows a toast instead of
            // checking in.
            String scanResult = data.getExtras().getString("result");
            LogUtil.debug("扫描结果" + scanResult);
            try {
                ScanBean scanBean = JSON.parseObject(scanResult, ScanBean.class);
                LogUtil.debug("扫描对象" + scanBean.toString());
                // Appending "" turns the response id into the string that signActivity expects.
                signActivity(scanBean.getfRespId() + "");
            } catch (Exception e) {
                ToastUtil.showShortToast(this, "请扫描正确的活动");
            }
        }
    }

    
}
