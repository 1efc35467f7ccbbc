/*
 * Shows one article with its like and collect toggles and a paged comment list, and lets the
 * article's author edit or delete it. initData picks an id from the intent's article and requests
 * the full post. The response replaces articleBean, fillData rebuilds the whole view from it, and
 * then the first page of comments is requested. Every server reply comes back through
 * onGetResponse, which updates the article's counters and flags in place. When dataIsChange has
 * been set, onDestroy broadcasts list refreshes so screens opened earlier reload.
 */
package com.selratra.code.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.selvenor.code.Interfacies.OnContentClickListen;
import com.selvenor.code.Interfacies.OnItemClickLitener;
import com.selvenor.code.tools.ToastUtil;
import com.selvenor.code.tools.ViewUtil;
import com.selvenor.code.widge.CommentPopupWindow;
import com.selvenor.code.widge.ShowBigImagDialog;
import com.selratra.code.R;
import com.selratra.code.SelratraAppication;
import com.selratra.code.adapter.CommentRecyclerViewAdapter;
import com.selratra.code.address.Address;
import com.selratra.code.entity.ArticleBean;
import com.selratra.code.entity.CommentBean;
import com.selratra.code.entity.MediaBean;
import com.selratra.code.entity.req.AddCollectionReq;
import com.selratra.code.entity.req.AddCommentReq;
import com.selratra.code.entity.req.AddZanReq;
import com.selratra.code.entity.req.DelCommentReq;
import com.selratra.code.entity.req.DelPostReq;
import com.selratra.code.entity.req.GetCommentListReq;
import com.selratra.code.entity.req.GetPostInfoByIdReq;
import com.selratra.code.entity.req.GetPostInfoByRelationIdReq;
import com.selratra.code.entity.response.GetCommentListResp;
import com.selratra.code.global.Global;
import com.selratra.code.intent.ArticleIntentManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ArticleDetailActivity extends SelratraBaseActivity {
    private FrameLayout content_layout;

    private ArticleBean articleBean;
    private LayoutInflater inflater;
    private RecyclerViewHeader header;
    /**
     * Set by any like, collect, comment, edit or delete that succeeds, and read once in onDestroy
     * to decide whether the post and news lists are told to refresh.
     */
    private boolean dataIsChange;
    private int zancount, sharecount, commentcount;

    private ImageView zanFlag, shoucangFlag;
    private TextView articleTitle, createrName, arcticleCreateTime, arcticleDesc, zanCount, shoucang, commentCount, comment;
    private LinearLayout images, iamgeAndDesc;
    private WebView iamgeAndDescWeb;
    private LinearLayout zanLL, shoucangLL;
    private RecyclerView recyclerView;
    /**
     * One-based comment page to request next, with 10 comments per page.
     */
    private int page;
    /**
     * When true, the next comment-list response replaces the loaded rows instead of adding to
     * them, and the flag is cleared again.
     */
    private boolean isFrash;
    private LinearLayoutManager layoutManager;
    private CommentRecyclerViewAdapter commentRecyclerViewAdapter;
    /**
     * Adapter position of the last visible row, updated on every scroll so the idle check can tell
     * whether the list has reached its end.
     */
    private int lastVisibleItem;
    private List<CommentBean> commentBeanList;
    /**
     * The id sent with comment, like and collect requests: the relation id when the intent's
     * article has a non-blank one, otherwise its own id.
     */
    private String articleId;
    private int delIndex;
    /**
     * Options for the title bar's menu. initData sets it to an empty array, and fillData fills it
     * with edit and delete only when the logged-in user created the article.
     */
    private String[] contens;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_article_detail_layout);
    }

    @Override
    protected void initView() {
        content_layout = (FrameLayout) findViewById(R.id.content_layout);
        inflater = LayoutInflater.from(this);
    }

    /**
     * Rebuilds the whole article view from articleBean, replacing whatever content_layout held, so
     * it can run again after an edit. The view fields and the comment adapter are all reassigned
     * here. Any of them can be used only after the first post-info response has arrived.
     */
    private void fillData() {
        content_layout.removeAllViews();
        View view = inflater.inflate(R.layout.view_article_layout, null);
        zanFlag = (ImageView) view.findViewById(R.id.zanFlag);
        shoucangFlag = (ImageView) view.findViewById(R.id.shoucangFlag);
        articleTitle = (TextView) view.findViewById(R.id.articleTitle);
        createrName = (TextView) view.findViewById(R.id.createrName);
        arcticleCreateTime = (TextView) view.findViewById(R.id.arcticleCreateTime);
        arcticleDesc = (TextView) view.findViewById(R.id.arcticleDesc);
        zanCount = (TextView) view.findViewById(R.id.zanCount);
        shoucang = (TextView) view.findViewById(R.id.shoucang);
        commentCount = (TextView) view.findViewById(R.id.commentCount);
        comment = (TextView) view.findViewById(R.id.comment);
        images = (LinearLayout) view.findViewById(R.id.images);
        iamgeAndDesc = (LinearLayout) view.findViewById(R.id.iamgeAndDesc);
        zanLL = (LinearLayout) view.findViewById(R.id.zanLL);
        shoucangLL = (LinearLayout) view.findViewById(R.id.shoucangLL);
        iamgeAndDescWeb = (WebView) view.findViewById(R.id.iamgeAndDescWeb);
        recyclerView = (RecyclerView) view.findViewById(R.id.commentList);
        header = (RecyclerViewHeader) view.findViewById(R.id.articleInfo);
        // Click handlers must be bound to the newly inflated views; the old ones are dropped along
        // with the previous layout.
        initHeaderEvent();
        content_layout.addView(view);
        // Integer.parseInt throws NumberFormatException if the server sends a count that is empty
        // or not a number.
        zancount = Integer.parseInt(articleBean.getFzanCount());
        sharecount = Integer.parseInt(articleBean.getFshareCount());
        commentcount = Integer.parseInt(articleBean.getFcommentCount());

        if (articleBean.getFcreaterId().equals(SelratraAppication.getInstance().getLoginResponseBean().getFuserid())) {
            titleView.setRightImage(R.mipmap.more);
            contens = new String[]{"编辑", "删除"};
        }

        setZanFlag();
        setCollectFlag();

        articleTitle.setText(articleBean.getFtitle());
        createrName.setText("作者:" + articleBean.getFcreaterName());
        arcticleCreateTime.setText("发表时间:" + articleBean.getFkindTime());
        zanCount.setText(articleBean.getFzanCount());
        // The collect count is stored in the share-count field, and the collect toggle in
        // onGetResponse adjusts that same field.
        shoucang.setText(articleBean.getFshareCount());
        setCommentFlagText();

        // Type 1 is shown as text plus a row of images. Any other type treats the content field as
        // a URL and loads it into the WebView.
        if (articleBean.getFtype() == 1) {
            iamgeAndDesc.setVisibility(View.VISIBLE);
            arcticleDesc.setText(articleBean.getFcontent());

            final List<String> imageUrlList = new ArrayList<>();
            List<MediaBean> mediaBeanList = articleBean.getFmediaList();
            for (MediaBean mediaBean : mediaBeanList) {
                String imageUrl = mediaBean.getFurl();
                imageUrlList.add(imageUrl);
            }

            Global.initImags(images, imageUrlList, new OnItemClickLitener() {
                // Built on the first tap and then reused, so one dialog holds the URL list and
                // later taps only move it to the tapped position.
                ShowBigImagDialog bigImgDialog;

                @Override
                public void onItemClick(View view, int position) {
                    if (bigImgDialog == null) {
                        bigImgDialog = new ShowBigImagDialog(ArticleDetailActivity.this, R.style.Dialog_Fullscreen);
                        bigImgDialog.setDatas(imageUrlList);
                    }
                    bigImgDialog.setCurrentPosition(position);
                    bigImgDialog.show();
                }
            });
        } else {
            iamgeAndDescWeb.setVisibility(View.VISIBLE);
            iamgeAndDescWeb.loadUrl(articleBean.getFcontent());
        }

        // A new adapter is created on each rebuild. The caller has to hand it the existing
        // commentBeanList, as onActivityResult does, or the rows already read disappear from view.
        commentRecyclerViewAdapter = new CommentRecyclerViewAdapter(this);
        commentRecyclerViewAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, final int position) {
                final CommentBean commentBean = commentBeanList.get(position);
                // Tapping your own comment offers to delete it. Tapping anyone else's opens a
                // reply to that comment.
                if (commentBean.getFcreaterId().equals(SelratraAppication.getInstance().getLoginResponseBean().getFuserid())) {
                    showConfirmDialog("确认删除？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delIndex = position;
                            delComment(commentBean.getFid());
                        }
                    }, null);
                } else {
                    showCommitComment(commentBeanList.get(position).getFid());
                }
            }
        });
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(commentRecyclerViewAdapter);
        // Scrolling to the bottom loads the next page; see mOnScrollListener.
        recyclerView.addOnScrollListener(new mOnScrollListener());
        header.attachTo(recyclerView, true);
    }

    @Override
    protected void initEvent() {
        // Button index 4 opens the menu. Its options come from contens at the time of the tap, so
        // only the article's author gets edit and delete.
        titleView.setButtonEvent(4, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleView.showSpinnerDialog(contens, new OnContentClickListen() {
                    @Override
                    public void onContentClick(View view, String str, int position) {
                        // Only edit and delete lead to an action. A share entry, or any other
                        // label, does nothing.
                        if (!str.equals("分享")) {
                            if (str.equals("编辑")) {
                                ArticleIntentManager.getInstance().gotoEditArticle(ArticleDetailActivity.this, articleBean);
                            } else if (str.equals("删除")) {
                                showConfirmDialog("是否删除？", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        delPost();
                                    }
                                }, null);
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * Runs from fillData each time the header views are inflated.
     */
    protected void initHeaderEvent() {
        zanLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addZan();
            }
        });

        shoucangLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCollection();
            }
        });

        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty source id posts a top-level comment on the article rather than a reply.
                showCommitComment("");
            }
        });
    }

    private void delPost() {
        DelPostReq delPostReq = new DelPostReq(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey(), articleBean.getFid());
        // On success onGetResponse shows a toast, sets dataIsChange and finishes, so onDestroy
        // triggers the list refresh.
        sendRequest(delPostReq, true);
    }

    @Override
    protected void initData() {
        // This serialized article supplies only the ids used to pick the request. Its full data
        // arrives in the post-info response and replaces it.
        articleBean = (ArticleBean) getIntent().getSerializableExtra(ArticleIntentManager.articleBean);
        commentBeanList = new ArrayList<>();

        // A non-blank relation id takes precedence, and the rest of the screen then uses that id
        // as articleId.
        if (articleBean.getFpostRelationId() != null && articleBean.getFpostRelationId().trim().length() > 0) {
            articleId = articleBean.getFpostRelationId();
            getPostInfoByRelationId();
        } else {
            articleId = articleBean.getFid();
            getPostInfoById();
        }

        titleView.setButtonText(2, "文章详情");
        contens = new String[]{};
        page = 1;
    }

    private void delComment(String commnetId) {
        DelCommentReq delComment = new DelCommentReq(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey(),
                commnetId);
        // The reply decrements the comment count and reloads comments from page 1.
        sendRequest(delComment, false);
    }

    /**
     * Pops up the comment input over the screen's bottom, lifted 200 pixels. The text entered is
     * posted as a reply to fsourceId.
     */
    private void showCommitComment(final String fsourceId) {
        CommentPopupWindow menuWindow = new CommentPopupWindow(this, new OnContentClickListen() {
            @Override
            public void onContentClick(View view, String str, int position) {
                addComment(fsourceId, str);
            }
        });
        menuWindow.showAtLocation((View) findViewById(R.id.main_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
        menuWindow.showEditText();
    }

    private void addComment(String fsourceId, String content) {
        // Sends the same "1" type as the comment-list request, the article's title, and either an
        // empty source id or the id of the comment being replied to.
        AddCommentReq addCommentReq = new AddCommentReq(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey(),
                "1", articleId, fsourceId, articleBean.getFtitle(), content);
        sendRequest(addCommentReq, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only when the editor returned its own code as the result code. The edited article
        // then replaces the current one and the view is rebuilt.
        if (requestCode == ArticleIntentManager.editArticleCode && resultCode == ArticleIntentManager.editArticleCode) {
            articleBean = (ArticleBean) data.getSerializableExtra(Global.postBean);
            fillData();
            commentRecyclerViewAdapter.setNews(commentBeanList);
            dataIsChange = true;
        }
    }

    private void addCollection() {
        AddCollectionReq addCollectionReq = new AddCollectionReq();
        addCollectionReq.setFuserkey(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey());
        addCollectionReq.setFobjId(articleId);
        addCollectionReq.setFobjType(Global.invitation);
        //此处判断收藏状态，如果是1，则再点击为取消收藏，传值为0，反之为1
        if (articleBean.getFisCollection().equals("1")) {
            addCollectionReq.setFvalue("0");
        } else {
            addCollectionReq.setFvalue("1");
        }
        sendRequest(addCollectionReq, false);
    }

    /**
     * Both post-info requests pass true to sendRequest, whereas comment and collect requests pass
     * false.
     */
    private void getPostInfoById() {
        GetPostInfoByIdReq getPostInfoById = new GetPostInfoByIdReq(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey()
                , articleId);
        sendRequest(getPostInfoById, true);
    }

    private void getPostInfoByRelationId() {
        GetPostInfoByRelationIdReq getPostInfoByRelationId = new GetPostInfoByRelationIdReq(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey()
                , articleId);
        sendRequest(getPostInfoByRelationId, true);
    }

    private void getCommentList() {
        GetCommentListReq getCommentList = new GetCommentListReq(SelratraAppication.getInstance().
                getLoginResponseBean().getFuserkey(), "1", articleId, page + "", "10");
        sendRequest(getCommentList, false);
    }

    private void addZan() {
        AddZanReq zanReq = new AddZanReq();
        zanReq.setFuserkey(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey());
        zanReq.setFobjId(articleId);
        zanReq.setFobjType(Global.invitation);
        //此处判断点赞状态，如果是1，则再点击为取消点赞，传值为0，反之为1
        if (articleBean.getFisZaned().equals("1")) {
            zanReq.setFvalue("0");
        } else {
            zanReq.setFvalue("1");
        }
        sendRequest(zanReq, true);
    }

    /**
     * Shows the filled icon only when the like flag is exactly "1". Any other value shows the
     * empty icon.
     */
    private void setZanFlag() {
        if (articleBean.getFisZaned().equals("1")) {
            zanFlag.setImageResource(R.mipmap.zaned);
        } else {
            zanFlag.setImageResource(R.mipmap.zan);
        }
    }

    private void setCollectFlag() {
        if (articleBean.getFisCollection().equals("1")) {
            shoucangFlag.setImageResource(R.mipmap.star_enable);
        } else {
            shoucangFlag.setImageResource(R.mipmap.stara_unenale);
        }
    }

    @Override
    protected <T> void onGetResponse(String url, T response) throws JSONException {
        super.onGetResponse(url, response);
        // The like and collect replies are taken as success without reading the response. The
        // local flag is flipped and the count moved by one. For example, a count of "5" with the
        // flag at "1" becomes "4" with the flag at "0".
        if (url.equals(Address.addZan)) {
            if (articleBean.getFisZaned().equals("1")) {
                articleBean.setFisZaned("0");
                articleBean.setFzanCount((Integer.parseInt(articleBean.getFzanCount()) - 1) + "");
            } else {
                articleBean.setFisZaned("1");
                articleBean.setFzanCount((Integer.parseInt(articleBean.getFzanCount()) + 1) + "");
            }
            setZanFlag();
            zanCount.setText(articleBean.getFzanCount());
            dataIsChange = true;
        } else if (url.equals(Address.addCollection)) {
            if (articleBean.getFisCollection().equals("1")) {
                articleBean.setFisCollection("0");
                articleBean.setFshareCount((Integer.parseInt(articleBean.getFshareCount()) - 1) + "");
            } else {
                articleBean.setFisCollection("1");
                articleBean.setFshareCount((Integer.parseInt(articleBean.getFshareCount()) + 1) + "");
            }
            setCollectFlag();
            shoucang.setText(articleBean.getFshareCount());
            dataIsChange = true;
        } else if (url == Address.getPostInfoById) {
            // The post returned by the server becomes articleBean. The view is rebuilt from it,
            // and only then is the first comment page requested, because that request uses the
            // adapter fillData creates.
            articleBean = (ArticleBean) response;
            fillData();
            getCommentList();
        } else if (url == Address.getPostInfoByRelationId) {
            articleBean = (ArticleBean) response;
            fillData();
            getCommentList();
        } else if (url.equals(Address.getCommentList)) {
            GetCommentListResp getCommentListResp = (GetCommentListResp) response;
            if (isFrash) {
                commentBeanList.clear();
                isFrash = false;
            }
            // The article view and its adapter stay as fillData built them, so a further page is
            // added below the rows already read. The count shown stays the article's total.
            commentBeanList.addAll(getCommentListResp.getRetList());
            commentRecyclerViewAdapter.setNews(commentBeanList);
            commentRecyclerViewAdapter.notifyDataSetChanged();
            setCommentFlagText();
        } else if (url == Address.addComment) {
            // The count is changed locally, and comments are reloaded from page 1 so the new
            // comment appears in the server's order.
            articleBean.setFcommentCount((Integer.parseInt(articleBean.getFcommentCount()) + 1) + "");
            againGetComment();
        } else if (url == Address.delComment) {
            articleBean.setFcommentCount((Integer.parseInt(articleBean.getFcommentCount()) - 1) + "");
            againGetComment();
        } else if (url == Address.delPost) {
            dataIsChange = true;
            ToastUtil.showShortToast(this, "删除成功");
            finish();
        }
    }

    /**
     * Resets paging so the next response replaces the list rather than adding a duplicate first
     * page.
     */
    private void againGetComment() {
        isFrash = true;
        page = 1;
        getCommentList();
        dataIsChange = true;
    }

    @Override
    protected void onDestroy() {
        // Runs before super so the broadcasts go out while the activity is still valid.
        if (dataIsChange) {
            refrashPostList();
        }
        super.onDestroy();
    }

    private void refrashPostList() {
        ArticleIntentManager.getInstance().broadcastPostListRefrash(this);
        ArticleIntentManager.getInstance().broadcastNewsListRefrash(this);
    }

    private void setCommentFlagText() {
        commentCount.setText(articleBean.getFcommentCount() + "条评论");
        // Colours only the leading number red. For "12条评论", characters 0 to 2 cover "12".
        ViewUtil.setTextColor(commentCount, 0, articleBean.getFcommentCount().length(), getResources().getColor(R.color.red));
    }

    /**
     * Loads the next page when scrolling stops with the last adapter row visible.
     */
    class mOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == commentRecyclerViewAdapter.getItemCount()) {
                // A further page is requested only if the last one came back full. With page 1 and
                // 10 rows loaded, 10 >= 10 moves to page 2. With 7 rows, 7 < 10 stops further
                // requests.
                if (commentBeanList.size() >= page * 10) {
                    page++;
                    getCommentList();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        }
    }
}
