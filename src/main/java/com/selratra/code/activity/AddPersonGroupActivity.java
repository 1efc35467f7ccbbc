/*
 * Collects the fields for a new circle: title, purpose, description, notice, an approval switch
 * and one cover photo. Tapping the cover opens the picker for a single photo and previews the
 * first result. Title button 3 checks every text field and the cover, then sends everything as one
 * multipart add request. On success the circle list is told to refresh and the screen closes.
 */
package com.selratra.code.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.selvenor.code.tools.ImageUtil;
import com.selvenor.code.tools.StringUtil;
import com.selvenor.code.tools.ToastUtil;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.selratra.code.R;
import com.selratra.code.SelratraAppication;
import com.selratra.code.address.Address;
import com.selratra.code.entity.req.AddCircleReq;
import com.selratra.code.intent.CircleIntentManager;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;

public class AddPersonGroupActivity extends SelratraBaseActivity {

    private ImageView cover;
    private EditText ftitle;
    private EditText zongzhi;
    private EditText desc;
    private EditText shouzhe;
    private EaseSwitchButton checkShneghe;
    /**
     * Paths from the picker. Only index 0 is used, both as the preview and as the uploaded cover.
     */
    private ArrayList<String> mResults=new ArrayList<String>();

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_add_person_group_layout);
    }

    @Override
    protected void initView() {
        ftitle= (EditText) findViewById(R.id.ftitle);
        zongzhi= (EditText) findViewById(R.id.zongzhi);
        desc= (EditText) findViewById(R.id.desc);
        shouzhe= (EditText) findViewById(R.id.shouzhe);
        checkShneghe= (EaseSwitchButton) findViewById(R.id.checkShneghe);
        cover= (ImageView) findViewById(R.id.cover);
    }

    @Override
    protected void initEvent() {

        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ImageUtil imageUtil = new ImageUtil(AddPersonGroupActivity.this);
                imageUtil.selectPhoto(mResults,1);

            }
        });


        titleView.setButtonEvent(3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCircle();

            }
        });

        // Each tap flips the switch by hand. Its state is read only when sending, where on becomes
        // permit "1" and off becomes "0".
        checkShneghe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(checkShneghe.isSwitchOpen()){
                    checkShneghe.closeSwitch();
                }else{
                    checkShneghe.openSwitch();
                }

            }
        });

    }

    @Override
    protected void initData() {
        titleView.setButtonText(2, "创建群组");
        titleView.setButtonText(3,"创建");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The first selected file is previewed as the cover.
        if(requestCode==ImageUtil.REQUEST_CODE && resultCode==RESULT_OK){

            ImageUtil imageUtil = new ImageUtil(AddPersonGroupActivity.this);
            mResults = imageUtil.getPhotoFromSelectPhotos(data);
            cover.setImageURI(Uri.fromFile(new File(mResults.get(0))));

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void addCircle(){
        // Every text field must pass StringUtil.checkTextViewString and a cover must be picked.
        // Otherwise only a toast is shown and nothing is sent.
        if(StringUtil.checkTextViewString(ftitle)
                && StringUtil.checkTextViewString(zongzhi)
                && StringUtil.checkTextViewString(desc)
                && StringUtil.checkTextViewString(shouzhe)
                &&  mResults!=null && mResults.size()>0){



            String permit;
            if(checkShneghe.isSwitchOpen()){
                permit="1";
            }else{
                permit="0";
            }

            AddCircleReq addCircleReq =new AddCircleReq();
            addCircleReq.setFuserkey(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey());
            addCircleReq.setFdesc(desc.getText().toString());
            addCircleReq.setFnotice(shouzhe.getText().toString());
            addCircleReq.setFpermitNeed(permit);
            addCircleReq.setFpurpose(zongzhi.getText().toString());
            // Searchable and privacy are fixed values rather than taken from the form.
            addCircleReq.setFsearchable("1");
            addCircleReq.setFtitle(ftitle.getText().toString());
            addCircleReq.setFprivacy("0");

            // The cover is sent as the only file part, named fcover.
            sendMultipartRequest(new File[]{new File(mResults.get(0))},new String[]{"fcover"},addCircleReq,true);


        }else{
            ToastUtil.showShortToast(this,"请填写完整");
        }
    }

    @Override
    protected <T> void onGetResponse(String address, T response) throws JSONException {
        super.onGetResponse(address, response);
        if(Address.addCircle.equals(address)){
            ToastUtil.showShortToast(this,"创建成功");
            notifyCircleListFrash();
        }
    }

    private void notifyCircleListFrash() {
        CircleIntentManager.getInstance().notifyCircleListRefrash(AddPersonGroupActivity.this);
        finish();
    }
}
