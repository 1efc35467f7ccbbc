/*
 * Uploads a new media file, or edits the title and description of an existing one, depending on
 * whether the start intent carries a FileBean. In add mode the user picks a file through FileUtil,
 * which reports back via onActivityResult. Confirm then uploads the file as multipart with the
 * title and description. On the add-media response the file list is refreshed, the response is
 * handed back to the caller and the screen closes. In edit mode the path row is hidden and confirm
 * sends two separate edit requests, refreshing the list on each response without closing.
 */
package com.selratra.code.activity;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.selvenor.code.tools.FileUtil;
import com.selvenor.code.tools.StringUtil;
import com.selvenor.code.tools.ToastUtil;
import com.selvenor.code.widge.HasImagTextView;
import com.selratra.code.R;
import com.selratra.code.SelratraAppication;
import com.selratra.code.address.Address;
import com.selratra.code.entity.FileBean;
import com.selratra.code.entity.req.AddMediaReq;
import com.selratra.code.entity.req.EditMediaInfoReq;
import com.selratra.code.entity.response.AddMediaResp;
import com.selratra.code.intent.FilententManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 添加和编辑文件
 */
public class AddFileActivity extends SelratraBaseActivity {

    private EditText fileTile, fileDesc;
    private HasImagTextView filePath;
    private FileUtil fileUtil;
    /**
     * Holds the file from the latest pick; it is cleared before each new pick, and only entry 0 is
     * uploaded.
     */
    private List<File> files = new ArrayList<>();
    private FileBean fileBean;
    /**
     * 1 means edit mode, set when a FileBean arrives; the default 0 means add mode.
     */
    private int type;
    private Button confirm, cancle;

    @Override
    protected void initLayout() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_file_layout);
    }

    @Override
    protected void initView() {
        fileTile = (EditText) findViewById(R.id.fileTile);
        fileDesc = (EditText) findViewById(R.id.fileDesc);
        filePath = (HasImagTextView) findViewById(R.id.filePath);
        confirm = (Button) findViewById(R.id.confirm);
        cancle = (Button) findViewById(R.id.cancle);

    }

    @Override
    protected void initEvent() {
        filePath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first means only the file from this pick can be uploaded.
                files.clear();
                fileUtil.selectFile();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit sends type "1" with the title and type "2" with the description, both every
                // time, even if unchanged.
                if (type == 1) {
                    editMediaInfo("1", fileTile.getText().toString());
                    editMediaInfo("2", fileDesc.getText().toString());
                } else {
                    addMedia();
                }

            }
        });
    }

    @Override
    protected void initData() {
        fileUtil = new FileUtil(this);
        // The presence of this extra is what switches the screen into edit mode.
        fileBean = (FileBean) getIntent().getSerializableExtra(FilententManager.FileBean);
        if (fileBean != null) {
            type = 1;
            confirm.setText("编辑");
            filePath.setVisibility(View.GONE);
            fileTile.setText(fileBean.getFtitle());
            fileDesc.setText(fileBean.getFdesc());
        }
    }

    private void editMediaInfo(String ftype, String fvalue) {
        // Targets the file by the fid of the FileBean received at start.
        EditMediaInfoReq editMediaInfo = new EditMediaInfoReq(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey(), fileBean.getFid(), ftype, fvalue);
        sendRequest(editMediaInfo, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FileUtil.FILE_SELECT_CODE) {
            if (resultCode == RESULT_OK) {
                String filepath = fileUtil.getFilepath(data);
                if (filepath != null) {
                    files.add(new File(filepath));
                    // The shown path is one of the texts addMedia checks alongside files.
                    filePath.setText(filepath);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected <T> void onGetResponse(String url, T response) throws JSONException {
        super.onGetResponse(url, response);
        // The response is cast to AddMediaResp and returned to the caller through FilententManager
        // before the screen closes.
        if (url.equals(Address.addMedia)) {
            AddMediaResp addMediaResp = (AddMediaResp) response;
            ToastUtil.showShortToast(this, "上传成功");
            FilententManager.getInstance().refrashFileList(this);
            FilententManager.getInstance().backAddFileActivityForResult(this, addMediaResp);
            finish();
        } else if (url.equals(Address.editMediaInfo)) {
            // Edit responses refresh the list but keep the screen open, so the list refreshes once
            // per answered edit request.
            FilententManager.getInstance().refrashFileList(this);
        }
    }

    private void addMedia() {
        // 重新选择文件被取消时 files 已清空，但路径文字仍在
        if (StringUtil.checkTextViewString(fileDesc) && StringUtil.checkTextViewString(filePath) && StringUtil.checkTextViewString(fileTile)
                && !files.isEmpty()) {
            // The request carries the logged-in user's key, the title, the description and an
            // empty fourth value; only files[0] is sent, under the form field "fmedia".
            AddMediaReq addMediaReq = new AddMediaReq(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey(), fileTile.getText().toString(), fileDesc.getText().toString(), "");
            sendMultipartRequest(new File[]{files.get(0)}, new String[]{"fmedia"}, addMediaReq, true);
        } else
            ToastUtil.showShortToast(this, "请输入完整信息");
    }
}
