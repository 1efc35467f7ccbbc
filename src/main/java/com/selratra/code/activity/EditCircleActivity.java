/*
 * Lets the user edit a circle that arrives as a CircleBean in the launching intent. Each text row
 * opens an input dialog and the permission switch toggles directly; either way the new value is
 * written into circleBean and sent as one EditCircleReq carrying a type code and that value. A
 * cover is picked through ImageUtil, comes back in onActivityResult and is uploaded as a multipart
 * request. Each successful response sets isChanged and redraws every view from circleBean. Leaving
 * by the title back button or the back key passes the updated bean back to the circle detail only
 * when isChanged is set.
 */
package com.selratra.code.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.selvenor.code.Interfacies.OnContentClickListen;
import com.selvenor.code.tools.ImageUtil;
import com.selvenor.code.tools.ToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.selratra.code.R;
import com.selratra.code.SelratraAppication;
import com.selratra.code.address.Address;
import com.selratra.code.entity.CircleBean;
import com.selratra.code.entity.req.EditCircleReq;
import com.selratra.code.entity.req.UploadCircleCoverReq;
import com.selratra.code.entity.response.UploadActivityCoverResp;
import com.selratra.code.intent.CircleIntentManager;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;

public class EditCircleActivity extends SelratraBaseActivity{
    private TextView ftitle;
    private TextView zongzhi;
    private TextView desc;
    private TextView shouzhe;
    private EaseSwitchButton checkShneghe;
    /**
     * Paths of the photos picked for the cover; the picker result replaces the list, and only its
     * first entry is uploaded.
     */
    private ArrayList<String> mResults = new ArrayList<>();
    private CircleBean circleBean;
    /**
     * Set by any successful edit or cover upload response and never cleared, so one success is
     * enough for the bean to be handed back when leaving.
     */
    private boolean isChanged;
    private SimpleDraweeView cover;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_edit_circle_layout);
    }

    @Override
    protected void initView() {
        ftitle=(TextView) findViewById(R.id.ftitle);
        zongzhi=(TextView) findViewById(R.id.zongzhi);
        desc=(TextView) findViewById(R.id.desc);
        shouzhe=(TextView) findViewById(R.id.shouzhe);
        checkShneghe=(EaseSwitchButton) findViewById(R.id.checkShneghe);
        cover=(SimpleDraweeView) findViewById(R.id.cover);
    }

    @Override
    protected void initEvent() {
        titleView.setLeftOnclidk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is handed back before finish() so the detail screen receives it; with
                // no change nothing is returned and the screen just closes.
                backCircleDetail();
                finish();
            }
        });
        checkShneghe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch state, not the bean, decides the new value: an open switch becomes
                // "0", a closed one becomes "1". The switch flips at once instead of waiting for
                // the server.
                if (checkShneghe.isSwitchOpen()){
                    checkShneghe.closeSwitch();
                    circleBean.setFpermitNeed("0");
                    editCircleReq("5","0");
                }else {
                    checkShneghe.openSwitch();
                    circleBean.setFpermitNeed("1");
                    editCircleReq("5","1");
                }
            }
        });

        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUtil imageUtil = new ImageUtil(EditCircleActivity.this);
                // Starts the photo picker with the current result list and 1; the selection
                // returns through onActivityResult.
                imageUtil.selectPhoto(mResults, 1);
            }
        });
        ftitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pre-fills the dialog with the bean's current title. On confirm the bean is
                // changed before the request is sent, but the row text only changes when the
                // success response calls fillData; the other three rows work the same way.
                showInputConfirmDialog("请输入标题", circleBean.getFtitle(), null, null, new OnContentClickListen() {
                    @Override
                    public void onContentClick(View view, String content, int position) {
                        circleBean.setFtitle(content);
                       editCircleReq("1",content);
                    }
                });
            }
        });
        zongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputConfirmDialog("请输入宗旨", circleBean.getFpurpose(), null, null, new OnContentClickListen() {
                    @Override
                    public void onContentClick(View view, String content, int position) {
                        circleBean.setFpurpose(content);
                        editCircleReq("2",content);
                    }
                });
            }
        });
        desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputConfirmDialog("请输入描述", circleBean.getFdesc(), null, null, new OnContentClickListen() {
                    @Override
                    public void onContentClick(View view, String content, int position) {
                        circleBean.setFdesc(content);
                       editCircleReq("6",content);
                    }
                });
            }
        });
        shouzhe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputConfirmDialog("请输入守则", circleBean.getFnotice(), null, null, new OnContentClickListen() {
                    @Override
                    public void onContentClick(View view, String content, int position) {
                        circleBean.setFnotice(content);
                        editCircleReq("3",content);
                    }
                });
            }
        });
    }

    /**
     * Sends a single-field edit for this circle, keyed by the logged-in user's key. ftype picks
     * the field by the codes used in initEvent (1 title, 2 purpose, 3 notice, 5 permission switch,
     * 6 description), and fvalue is the new text or "0"/"1".
     */
    private void editCircleReq(String ftype,String fvalue){
        EditCircleReq editCircleReq = new EditCircleReq(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey(),
                circleBean.getFid(), ftype,fvalue);
        sendRequest(editCircleReq, true);
    }

    @Override
    protected void initData() {
        titleView.setButtonText(2, "编辑圈子");
        // circleBean must be present in the intent, because fillData and every click handler
        // dereference it.
        circleBean = (CircleBean) getIntent().getSerializableExtra(CircleIntentManager.circleBean);
        fillData();
    }

    private void fillData() {
        ftitle.setText(circleBean.getFtitle());
        desc.setText(circleBean.getFdesc());
        zongzhi.setText(circleBean.getFpurpose());
        shouzhe.setText(circleBean.getFnotice());
        cover.setImageURI(Uri.parse(circleBean.getFimgUrl()));
        // Only the exact string "1" opens the switch; null, "0" or any other value leaves it
        // closed.
        if(circleBean.getFpermitNeed()!=null &&circleBean.getFpermitNeed().equals("1")){
            checkShneghe.openSwitch();
        }else {
            checkShneghe.closeSwitch();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or any other request code leaves mResults as it was and uploads
        // nothing.
        if (requestCode == ImageUtil.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            ImageUtil imageUtil = new ImageUtil(this);
            mResults = imageUtil.getPhotoFromSelectPhotos(data);
            uploadCircleCover();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadCircleCover() {
        UploadCircleCoverReq uploadCircleCover = new UploadCircleCoverReq(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey(), circleBean.getFid());
        // Sends the first picked file as the part named "fcover", together with the user key and
        // circle id.
        sendMultipartRequest(new File[]{new File(mResults.get(0))},new String[]{"fcover"}, uploadCircleCover, true);
    }

    @Override
    protected <T> void onGetResponse(String url, T response) throws JSONException {
        super.onGetResponse(url, response);
        // Both branches redraw from circleBean. An edit response only shows values already stored
        // in the bean, while the cover response first stores the URL returned by the server.
        if (url == Address.editCircle) {
            ToastUtil.showShortToast(this, "编辑成功");
            isChanged = true;
            fillData();
        }
        if (url == Address.uploadCircleCover) {
            ToastUtil.showShortToast(this, "上传成功");
            // The cover address reaches the bean only through this response's URL; fillData then
            // loads it into the image view.
            circleBean.setFimgUrl(((UploadActivityCoverResp) response).getFurl());
            isChanged = true;
            fillData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backCircleDetail();
        }
        // The result of super is returned unchanged, so the back key still gets its default
        // handling after the bean has been handed back.
        return super.onKeyDown(keyCode, event);
    }

    private void backCircleDetail() {
        // CircleIntentManager receives the whole updated bean, which covers every field and the
        // cover changed during this visit.
        if (isChanged) {
            CircleIntentManager.getInstance().backCircleDetail(EditCircleActivity.this, circleBean);
        }
    }
}
