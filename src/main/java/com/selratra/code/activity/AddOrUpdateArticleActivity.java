/*
 * Lets the user create a new article, or edit the article passed in through the intent, along with
 * its share targets and up to nine images. With no incoming article, the title, content, chosen
 * share IDs and picked photo paths stay local until title button 3 sends them together in one
 * multipart add request. With an article, each change is sent right away as its own request: a
 * field edit, an image delete or an image upload. onGetResponse then updates the local article,
 * sets isChanged and redraws the screen through fillData. When isChanged is set, leaving by the
 * back key or the left title button passes the article to backEditArticle.
 */
package com.selratra.code.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvenor.code.Interfacies.OnContentClickListen;
import com.selvenor.code.Interfacies.OnItemClickLitener;
import com.selvenor.code.entity.BaseReqBean;
import com.selvenor.code.tools.ImageUtil;
import com.selvenor.code.tools.LogUtil;
import com.selvenor.code.tools.ToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selratra.code.R;
import com.selratra.code.SelratraAppication;
import com.selratra.code.address.Address;
import com.selratra.code.entity.ArticleBean;
import com.selratra.code.entity.MediaBean;
import com.selratra.code.entity.req.AddPostReq;
import com.selratra.code.entity.req.DelImgReq;
import com.selratra.code.entity.req.EditPostInfoReq;
import com.selratra.code.entity.req.UploadImgReq;
import com.selratra.code.entity.response.UploadImgResp;
import com.selratra.code.global.Global;
import com.selratra.code.intent.ArticleIntentManager;
import com.selratra.code.intent.CircleIntentManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AddOrUpdateArticleActivity extends SelratraBaseActivity {

    private EditText articleTile;
    private EditText articleContent;
    private RelativeLayout shareToRl;
    private TextView shareTo;
    private LinearLayout images;
    private SimpleDraweeView img1;
    private SimpleDraweeView img2;
    private SimpleDraweeView img3;
    private SimpleDraweeView img4;
    private SimpleDraweeView img5;
    private SimpleDraweeView img6;
    private SimpleDraweeView img7;
    private SimpleDraweeView img8;
    private SimpleDraweeView img9;
    /**
     * Null in create mode. Otherwise it is read from the intent in initData and then updated
     * locally as edit, delete and upload responses arrive. fillData requires it to be non-null.
     */
    private ArticleBean articleBean;

    private ArrayList<SimpleDraweeView> viewArrayList=new ArrayList<>();
    /**
     * Local file paths returned by the photo picker. They are handed back to selectPhoto on each
     * open, and addPost or uploadImg reads them to build the multipart file list.
     */
    private ArrayList<String> mResults=new ArrayList<String>();
    /**
     * Set by each successful edit, delete or upload response. backArticleDetail reads it to decide
     * whether the article is passed back when the screen is left.
     */
    private boolean isChanged;
    /**
     * Share target IDs returned by the share list screen. In create mode they are attached to the
     * add request only when longer than one character.
     */
    private String shareIDList;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_add_article_layout);
    }

    @Override
    protected void initView() {
        articleTile= (EditText) findViewById(R.id.articleTile);
        articleContent= (EditText) findViewById(R.id.articleContent);
        shareToRl= (RelativeLayout) findViewById(R.id.shareToRl);
        shareTo= (TextView) findViewById(R.id.shareTo);
        images= (LinearLayout) findViewById(R.id.images);
        img1= (SimpleDraweeView) findViewById(R.id.whatsup_item_img1);
        img1.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initEvent() {

        // Passes the article back before closing, since finish alone would leave the caller
        // without the edits.
        titleView.setLeftOnclidk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backArticleDetail();
                finish();
            }
        });

        titleView.setButtonEvent(3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPost();
            }
        });
        shareToRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Passes the article ID in edit mode and null when creating. The chosen targets
               // come back through onActivityResult.
               CircleIntentManager.getInstance().gotoShareListActivity(AddOrUpdateArticleActivity.this, articleBean == null ? null : articleBean.getFid());
            }
        });
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // img1 opens the picker only when there is no article or the article has no media.
                // The picker allows up to 9 photos and receives the current mResults.
                if(articleBean==null || articleBean.getFmediaList()==null || articleBean.getFmediaList().size()<1) {
                    ImageUtil imageUtil = new ImageUtil(AddOrUpdateArticleActivity.this);
                    imageUtil.selectPhoto(mResults, 9);
                }
            }
        });
    }

    /**
     * Sends a one-field change for the current article: callers pass a type code with the new
     * value. It needs articleBean, so only edit-mode paths reach it. The response is handled in
     * onGetResponse.
     */
    private void editPostInfo(String ftype,String fvalue){

        EditPostInfoReq editPostInfoReq =new EditPostInfoReq(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey(),articleBean.getFid(),ftype,fvalue);
        sendRequest(editPostInfoReq,true);
    }

    private void addPost(){


        // Title and content must both be non-empty. Otherwise only a toast is shown and nothing is
        // sent.
        if(articleTile.getText().toString().length()>0 && articleContent.getText().toString().length()>0) {
            AddPostReq addPost= new AddPostReq( SelratraAppication.getInstance().getLoginResponseBean().getFuserkey(), articleTile.getText().toString(), articleContent.getText().toString());
            if(shareIDList!=null && shareIDList.length()>1){
                addPost.setFshareList(shareIDList);
            }
            // Each picked path becomes one multipart part named fmedia plus its index. For
            // example, three photos give fmedia0, fmedia1 and fmedia2.
            if(mResults!=null && mResults.size()>0) {
                List<File> files = new ArrayList<>();
                List<String> fileNameList = new ArrayList<String>();
                int size=mResults.size();
                for (int i = 0; i < size; i++) {
                    String fileName = mResults.get(i);
                    File file = new File(fileName);
                    fileNameList.add("fmedia" + i);
                    files.add(file);
                }
                File[] fileArray = new File[files.size()];
                String[] fileNameArrary = new String[fileArray.length];

                sendMultipartRequest(files.toArray(fileArray), fileNameList.toArray(fileNameArrary),addPost,true);
            }else{
                // With no photos, the same request is sent with null file and name arrays.
                sendMultipartRequest(null,null,addPost,true);
            }

        }else{
            ToastUtil.showShortToast(this,"未填写完整");
        }
    }

    @Override
    protected <T> void onGetResponse(BaseReqBean req, String address, T response) throws JSONException {
        super.onGetResponse(req,address, response);
        if(address.equals(Address.addPost)){
            ToastUtil.showShortToast(this,"发表成功");
            ArticleIntentManager.getInstance().broadcastPostListRefrash(this);
            ArticleIntentManager.getInstance().broadcastNewsListRefrash(this);
            finish();
        }else if(address.equals(Address.editPostInfo)){
            isChanged=true;
            fillData();
        }else if(address.equals(Address.delImg)){
            isChanged=true;

            DelImgReq delImgReq= (DelImgReq) req;
            List<MediaBean> mediaBeanList=articleBean.getFmediaList();
            for (MediaBean mediaBean:mediaBeanList){
                // Matching is done by text: the first requested image ID is turned into a string
                // and compared with each media Fid. The break right after remove stops the
                // for-each loop before its iterator runs over the changed list.
                if(mediaBean.getFid().equals(""+String.valueOf(delImgReq.getFimgids().get(0)))){
                    articleBean.getFmediaList().remove(mediaBean);
                    break;
                }
            }
            fillData();
        }else if(address.equals(Address.uploadImg)){
            isChanged=true;
            // Uploaded now: the next pick starts empty instead of sending these again.
            mResults.clear();
            // The response holds the server's records for the uploaded files. Each record is
            // appended to the article's media list so fillData draws it with the existing images.
            UploadImgResp uploadImgResp= (UploadImgResp) response;
            List<MediaBean> mediaBeanList=uploadImgResp.getRetList();

            for (MediaBean mediaBean:mediaBeanList){

                mediaBean.setFclsVal("1");
                articleBean.getFmediaList().add(mediaBean);
            }
            fillData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==CircleIntentManager.getShareList && resultCode==CircleIntentManager.getShareList){


            shareIDList=data.getStringExtra(CircleIntentManager.shareIDList);
            String shareNameList=data.getStringExtra(CircleIntentManager.shareNameList);
            shareIDList=data.getStringExtra(CircleIntentManager.shareIDList);
            LogUtil.debug("分享列表" + shareIDList);

            // In edit mode the IDs are sent at once, and the names appear when fillData redraws
            // shareTo from the article. In create mode only the names are shown, and shareIDList
            // waits for addPost.
            if(articleBean!=null) {
                articleBean.setFshareFirstTitle(shareNameList);
                editPostInfo("6",shareIDList);
            }else{
                shareTo.setText(shareNameList);
            }
        }else if(requestCode==ImageUtil.REQUEST_CODE && resultCode==RESULT_OK){



            ImageUtil imageUtil = new ImageUtil(this);
            // mResults is replaced with the picker's result.
            mResults = imageUtil.getPhotoFromSelectPhotos(data);

            // Editing uploads the picks immediately, while creating only previews them until
            // addPost.
            if(articleBean!=null) {
                uploadImg();
            }else {
                for(SimpleDraweeView imageView:viewArrayList){
                    imageView.setVisibility(View.GONE);
                }
                // Previews the local files. Tapping any preview reopens the picker with the
                // current picks.
                List<SimpleDraweeView>  simpleDraweeViews = Global.initImagsFromFile(images, mResults, new OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {

                                ImageUtil imageUtil = new ImageUtil(AddOrUpdateArticleActivity.this);
                                imageUtil.selectPhoto(mResults, 9);

                    }
                });
                // Below 9 photos, the view at index size becomes the add button. E.g. 4 photos put
                // the add icon at index 4; the picker starts with them ticked and allows 9 in all.
                int size = mResults.size();
                if (size < 9) {
                    simpleDraweeViews.get(size).setVisibility(View.VISIBLE);
                    simpleDraweeViews.get(size).setImageResource(R.mipmap.add_img);
                    simpleDraweeViews.get(size).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            ImageUtil imageUtil = new ImageUtil(AddOrUpdateArticleActivity.this);
                            imageUtil.selectPhoto(mResults, 9);
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void initData() {

        // Whether the serialized article extra is present decides edit or create mode for the
        // whole screen.
        articleBean= (ArticleBean) getIntent().getSerializableExtra(Global.postBean);
        if(articleBean!=null){
            titleView.setButtonText(2, "编辑文章");
            fillData();
        }else{
            titleView.setButtonText(2, "创建文章");
            titleView.setButtonText(3,"创建");
        }

    }

    /**
     * Rebinds the focus listeners, texts and image grid from articleBean each time it runs, so it
     * is safe to call again after every edit response.
     */
    private void fillData() {
        articleTile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    // Focusing the title opens a dialog prefilled with the current title.
                    // Confirming it updates the local article and sends the change.
                    showInputConfirmDialog("请输入标题", articleBean.getFtitle(), null, null, new OnContentClickListen() {
                        @Override
                        public void onContentClick(View view, String content, int position) {

                            articleBean.setFtitle(content);
                            editPostInfo("1", content);

                        }
                    });
                }
            }
        });
        articleContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    // Same as the title, but for the content field.
                    showInputConfirmDialog("请输入内容", articleBean.getFcontent(), null, null, new OnContentClickListen() {
                        @Override
                        public void onContentClick(View view, String content, int position) {

                            articleBean.setFcontent(content);
                            editPostInfo("2", content);

                        }
                    });

                }
            }
        });
        articleContent.setText(articleBean.getFcontent());
        articleTile.setText(articleBean.getFtitle());
        shareTo.setText(articleBean.getFshareFirstTitle());

        List<String> imageUrlList=new ArrayList<String>();
        List<MediaBean> mediaBeanList=articleBean.getFmediaList();
        for (MediaBean mediaBean:mediaBeanList){
            String imageUrl=mediaBean.getFurl();
            imageUrlList.add(imageUrl);

        }
         // Tapping a drawn image asks for confirmation, then deletes it by the Fid of the media at
         // that position, so positions follow the order of getFmediaList.
         List<SimpleDraweeView> simpleDraweeViews = Global.initImags(images, imageUrlList, new OnItemClickLitener() {
            @Override
            public void onItemClick(final View view,final int position) {
                showConfirmDialog("确认删除？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Integer> delIamges = new ArrayList<Integer>();
                        // The media Fid must parse as an int, or parseInt throws.
                        delIamges.add(Integer.parseInt(articleBean.getFmediaList().get(position).getFid()));
                        delImg(delIamges);
                    }
                }, null);
            }
        });
        // This is the remaining capacity. For example, with 6 images the add icon goes at index 6
        // and the picker allows 9 - 6 = 3 more.
        final int size=articleBean.getFmediaList().size();
        if(size<9){
            simpleDraweeViews.get(size).setVisibility(View.VISIBLE);
            simpleDraweeViews.get(size).setImageResource(R.mipmap.add_img);
            simpleDraweeViews.get(size).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageUtil imageUtil = new ImageUtil(AddOrUpdateArticleActivity.this);
                    // The limit uses the final size captured when fillData ran, not the list size
                    // at the moment of the tap.
                    imageUtil.selectPhoto(mResults, 9 - size);
                }
            });
        }

    }

    /**
     * Callers pass a single ID, and the delete response handler reads only the first entry.
     */
    private void delImg(List<Integer> fimgids){

        DelImgReq delImgReq=new DelImgReq(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey(),articleBean.getFid(),fimgids);
        sendRequest(delImgReq,true);
    }


    /**
     * Uploads every path in mResults against the current article, with parts named fmedia0,
     * fmedia1 and so on, as in addPost. The upload response then clears mResults.
     */
    private void uploadImg() {

        UploadImgReq uploadImg=new UploadImgReq(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey(),articleBean.getFid());
            List<File> files = new ArrayList<File>();
            List<String> fileNameList = new ArrayList<String>();
            int size=mResults.size();
            for (int i = 0; i < size; i++) {
                String fileName = mResults.get(i);
                File file = new File(fileName);
                fileNameList.add("fmedia" + i);
                files.add(file);
            }
            File[] fileArray = new File[files.size()];
            String[] fileNameArrary = new String[fileArray.length];

            sendMultipartRequest(files.toArray(fileArray), fileNameList.toArray(fileNameArrary),uploadImg,true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The article is passed back first, and the key event still goes on to the superclass.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            backArticleDetail();
        }

        return super.onKeyDown(keyCode, event);
    }

    private void backArticleDetail() {
        if(isChanged){
            ArticleIntentManager.getInstance().backEditArticle(AddOrUpdateArticleActivity.this,articleBean);
        }
    }
}
