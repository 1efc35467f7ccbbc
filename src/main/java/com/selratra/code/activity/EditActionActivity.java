/*
 * Edits an activity bean read from the intent. initData reads the bean and fillData writes its
 * fields into the rows. Each row opens a dialog, the time picker or MapActivity, and its handler
 * writes the new value into the bean before sending it. Cover photos come back through ImageUtil's
 * result in onActivityResult. onGetResponse sets isChanged and runs fillData again, so the rows
 * show the bean as it stands when a reply arrives. The title's left button and the Back key both
 * go through backActionDetail.
 */
package com.selratra.code.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.bigkoo.pickerview.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selratra.code.R;
import com.selratra.code.SelratraAppication;
import com.selratra.code.address.Address;
import com.selratra.code.entity.ActivityInfoRespBean;
import com.selratra.code.entity.req.EditActivityInfoReq;
import com.selratra.code.entity.req.UploadActivityCoverReq;
import com.selratra.code.entity.response.UploadActivityCoverResp;
import com.selratra.code.intent.ActionIntentManager;
import com.selratra.code.widge.InnerNextView;
import com.selvenor.code.Interfacies.OnContentClickListen;
import com.selvenor.code.entity.BaseReqBean;
import com.selvenor.code.tools.ImageUtil;
import com.selvenor.code.tools.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;

/**
 * Edits an activity (started for result by ActionIntentManager.gotoEditAction with the activity
 * bean). Each confirmed change updates the bean and sends its own EditActivityInfoReq; a picked
 * photo is uploaded as the cover. On leaving, the bean goes back to the detail screen once a
 * request has succeeded.
 * ftype codes follow the field order of AddActivityReq's constructor after fuserkey: "1" title,
 * "3" description (fbrief), "8" start, "9" end, "10" check-in time, "11" address, "12" longitude,
 * "13" latitude.
 */
public class EditActionActivity extends SelratraBaseActivity {
    /**
     * onGetResponse compares these codes again, read back from the request, to decide whether to
     * toast.
     */
    private static final String TYPE_TITLE = "1", TYPE_BRIEF = "3", TYPE_START = "8", TYPE_END = "9",
            TYPE_CHECKIN = "10", TYPE_ADDRESS = "11", TYPE_LNG = "12", TYPE_LAT = "13";

    private SimpleDraweeView cover;
    private InnerNextView ftitle, actionDesc, actionStart, actionEnd, actionQiandao, actionPlace;
    /**
     * Passed to the photo picker as the current selection, then replaced by whatever list the
     * picker's result returns.
     */
    private ArrayList<String> mResults = new ArrayList<>();
    private ActivityInfoRespBean activityBean;
    /**
     * Set only in onGetResponse, by a successful edit or cover upload; backActionDetail hands the
     * bean back only when it is true.
     */
    private boolean isChanged;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_edit_action_layout);
    }

    @Override
    protected void initView() {
        cover = (SimpleDraweeView) findViewById(R.id.cover);
        ftitle = (InnerNextView) findViewById(R.id.ftitle);
        actionDesc = (InnerNextView) findViewById(R.id.actionDesc);
        actionStart = (InnerNextView) findViewById(R.id.actionStart);
        actionEnd = (InnerNextView) findViewById(R.id.actionEnd);
        actionQiandao = (InnerNextView) findViewById(R.id.actionQiandao);
        actionPlace = (InnerNextView) findViewById(R.id.actionPlace);
    }

    @Override
    protected void initEvent() {
        titleView.setLeftOnclidk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before finish, so the hand-back happens while this screen is still open.
                backActionDetail();
                finish();
            }
        });
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked photo returns through onActivityResult with ImageUtil.REQUEST_CODE
                // and is uploaded there.
                new ImageUtil(EditActionActivity.this).selectPhoto(mResults, 1);
            }
        });
        ftitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is prefilled with the current title; the bean takes the confirmed
                // text at once, before the server has answered.
                showInputConfirmDialog("请输入标题", activityBean.getFtitle(), null, null, new OnContentClickListen() {
                    @Override
                    public void onContentClick(View view, String content, int position) {
                        activityBean.setFtitle(content);
                        editActivityInfo(TYPE_TITLE, content);
                    }
                });
            }
        });
        actionDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prefilled with fdesc, or with fbrief when fdesc is null (getDesc).
                showInputConfirmDialog("请输入活动描述", getDesc(), null, null, new OnContentClickListen() {
                    @Override
                    public void onContentClick(View view, String content, int position) {
                        // Sent as fbrief (as when the activity was added); the detail screen
                        // shows fdesc, so both are updated.
                        activityBean.setFbrief(content);
                        activityBean.setFdesc(content);
                        editActivityInfo(TYPE_BRIEF, content);
                    }
                });
            }
        });
        actionStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime(TYPE_START);
            }
        });
        actionEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime(TYPE_END);
            }
        });
        actionQiandao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime(TYPE_CHECKIN);
            }
        });
        actionPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditActionActivity.this, MapActivity.class);
                // MapActivity answers with getLocResultCode and the extras "address", "longitude"
                // and "latitude", which onActivityResult reads.
                startActivityForResult(intent, MapActivity.getLocRequestCode);
            }
        });
    }

    /**
     * Times are written as AddActionActivity writes them: "yyyy-MM-dd HH:mm".
     */
    private void pickTime(final String ftype) {
        TimePickerView timePickerView = new TimePickerView(this, TimePickerView.Type.ALL);
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The format uses the default locale and has no seconds, so two picks in the same
                // minute give the same text.
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                if (ftype.equals(TYPE_START)) {
                    activityBean.setFstartTime(time);
                } else if (ftype.equals(TYPE_END)) {
                    activityBean.setFendTime(time);
                } else {
                    activityBean.setFcheckinTime(time);
                }
                editActivityInfo(ftype, time);
            }
        });
        timePickerView.show();
    }

    private void editActivityInfo(String ftype, String fvalue) {
        // The user key comes from the session in SelratraAppication; the third argument is always
        // "0" here.
        EditActivityInfoReq editActivityInfoReq = new EditActivityInfoReq(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey(),
                activityBean.getFid(), "0", ftype, fvalue);
        // The reply arrives in onGetResponse, which finds the edited field through the request's
        // ftype.
        sendRequest(editActivityInfoReq, true);
    }

    @Override
    protected void initData() {
        titleView.setButtonText(2, "编辑活动");
        // Every handler reads and writes this same instance, and backActionDetail hands this
        // instance back.
        activityBean = (ActivityInfoRespBean) getIntent().getSerializableExtra(ActionIntentManager.actionBean);
        fillData();
    }

    private String getDesc() {
        // Falls back to fbrief only when fdesc is null; an empty fdesc is still shown.
        return activityBean.getFdesc() != null ? activityBean.getFdesc() : activityBean.getFbrief();
    }

    private void fillData() {
        ftitle.setFlagContentStr(text(activityBean.getFtitle()));
        actionDesc.setFlagContentStr(text(getDesc()));
        actionStart.setFlagContentStr(text(activityBean.getFstartTime()));
        actionEnd.setFlagContentStr(text(activityBean.getFendTime()));
        actionQiandao.setFlagContentStr(text(activityBean.getFcheckinTime()));
        actionPlace.setFlagContentStr(text(activityBean.getFaddress()));
        if (activityBean.getFcoverUrl() != null) {
            cover.setImageURI(Uri.parse(activityBean.getFcoverUrl()));
        }
    }

    /**
     * Keeps null fields from reaching the rows as null; they show as empty text.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ImageUtil.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Only the first path is uploaded; a null or empty list sends nothing.
            mResults = new ImageUtil(this).getPhotoFromSelectPhotos(data);
            if (mResults != null && mResults.size() > 0) {
                UploadActivityCoverReq uploadActivityCoverReq = new UploadActivityCoverReq(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey(),
                        activityBean.getFid());
                // Part name "fcover", as the other cover uploads.
                sendMultipartRequest(new File[]{new File(mResults.get(0))}, new String[]{"fcover"}, uploadActivityCoverReq, true);
            }
        } else if (requestCode == MapActivity.getLocRequestCode && resultCode == MapActivity.getLocResultCode && data != null) {
            String address = data.getStringExtra("address");
            // A missing extra reads as 0D, which is sent as the text "0.0".
            String lng = String.valueOf(data.getDoubleExtra("longitude", 0D));
            String lat = String.valueOf(data.getDoubleExtra("latitude", 0D));
            activityBean.setFaddress(address);
            activityBean.setFlng(lng);
            activityBean.setFlat(lat);
            // Three separate requests, each with its own reply, so onGetResponse runs three times
            // for one place change.
            editActivityInfo(TYPE_ADDRESS, address);
            editActivityInfo(TYPE_LNG, lng);
            editActivityInfo(TYPE_LAT, lat);
        }
        // Called after this screen's own handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected <T> void onGetResponse(BaseReqBean reqBean, String url, T response) throws JSONException {
        // The base class sees every reply first; this method then handles only the two addresses
        // below.
        super.onGetResponse(reqBean, url, response);
        if (url.equals(Address.editActivityInfo)) {
            isChanged = true;
            // Edit replies carry nothing used here, so the field is read back from the request.
            String ftype = ((EditActivityInfoReq) reqBean).getFtype();
            // The place is sent as three requests; one toast is enough.
            if (!ftype.equals(TYPE_LNG) && !ftype.equals(TYPE_LAT)) {
                ToastUtil.showShortToast(this, "编辑成功");
            }
            fillData();
        } else if (url.equals(Address.uploadActivityCover)) {
            isChanged = true;
            // The new URL comes from the reply; fillData then loads it into the cover view.
            activityBean.setFcoverUrl(((UploadActivityCoverResp) response).getFurl());
            ToastUtil.showShortToast(this, "上传成功");
            fillData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backActionDetail();
        }
        // The default Back handling still runs after the hand-back.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * If no request succeeded, nothing is handed back.
     */
    private void backActionDetail() {
        if (isChanged) {
            ActionIntentManager.getInstance().backActionDetail(this, activityBean);
        }
    }
}
