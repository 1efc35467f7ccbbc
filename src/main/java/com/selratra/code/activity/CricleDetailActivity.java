/*
 * Shows one circle and lets the user join it, invite others, or manage it. It starts from the
 * CircleBean passed in the intent, requests fresh details from getCircleInfo, and redraws the
 * views from whichever bean is current through rifillData. The title-bar menu and the join button
 * either open other screens or send close, delete, leave, apply or invite requests; the close,
 * delete and leave requests first go through a confirm dialog. Responses arrive in onGetResponse,
 * which picks an action by comparing URLs. An invite is a two-step flow: a user is first picked in
 * another activity, then the request is sent from onActivityResult.
 */
package com.selratra.code.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvenor.code.Interfacies.OnContentClickListen;
import com.selvenor.code.Interfacies.OnItemClickLitener;
import com.selvenor.code.tools.ImageUtil;
import com.selvenor.code.tools.ToastUtil;
import com.selvenor.code.widge.BottomMenu;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selratra.code.R;
import com.selratra.code.SelratraAppication;
import com.selratra.code.address.Address;
import com.selratra.code.entity.CircleBean;
import com.selratra.code.entity.UserBean;
import com.selratra.code.entity.req.ApplyJoinCircleReq;
import com.selratra.code.entity.req.CloseCircleReq;
import com.selratra.code.entity.req.DelCircleReq;
import com.selratra.code.entity.req.GetCircleInfoReq;
import com.selratra.code.entity.req.InviteJoinCircleReq;
import com.selratra.code.entity.req.OutCircleReq;
import com.selratra.code.intent.CircleIntentManager;
import com.selratra.code.intent.UserIntentManager;

import org.json.JSONException;

public class CricleDetailActivity extends SelratraBaseActivity {
    private SimpleDraweeView circleImg;
    private TextView circleDesc, circleZongzhi, circleShouZe, createrName, circelTitle, circlePersonCount;
    private Button toSignUp;
    private CircleBean circleBean;
    private RelativeLayout coverRL;
    /**
     * Copied from the intent's bean in initData and written back into every getCircleInfo
     * response, because the participant menu label and the count text both read it.
     */
    private String personCount;


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_circle_layout);
    }

    @Override
    protected void initView() {
        circleImg = (SimpleDraweeView) findViewById(R.id.fcoverUrl);
        circleDesc = (TextView) findViewById(R.id.circleDesc);
        circleZongzhi = (TextView) findViewById(R.id.circleZongzhi);
        circleShouZe = (TextView) findViewById(R.id.circleShouZe);
        toSignUp = (Button) findViewById(R.id.toSignUp);
        coverRL = (RelativeLayout) findViewById(R.id.coverRL);
        circelTitle = (TextView) findViewById(R.id.actionTitle);
        createrName = (TextView) findViewById(R.id.teacherName);
        circlePersonCount = (TextView) findViewById(R.id.actionPersonCount);
    }

    @Override
    protected void initEvent() {
        titleView.setButtonEvent(4, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is built as one comma-joined string and then split, so no label may
                // contain a comma. personCount is embedded in a label, so a count containing a
                // comma would break that entry.
                StringBuffer sb = new StringBuffer("");
                sb.append("邀请朋友加入圈子,");
                sb.append("圈内文章,");
                // The label mixes a full-width opening bracket with a half-width closing one; the
                // match in onContentClick rebuilds exactly the same string. For example, a
                // personCount of "12" gives "参与人数（12人)" on both sides, and a null count gives
                // "参与人数（null人)" on both sides, so it still matches.
                sb.append("参与人数（" + personCount + "人),");
                sb.append("实时讨论组,");

                // Editors get 8 entries and everyone else gets 5.
                if (circleBean.getFcanEdit().equals("1")) {
                    sb.append("编辑圈子,");
                    sb.append("删除圈子,");
                    sb.append("关闭圈子,");
                }

                sb.append("退出圈子");

                final String[] contens = sb.toString().split(",");
                titleView.showSpinnerDialog(contens, new OnContentClickListen() {
                    @Override
                    public void onContentClick(View view, String content, int pos) {
                        // Choices are dispatched by label text rather than position, so reordering
                        // the entries is harmless, but any change to a label must be made in both
                        // places.
                        if (content.equals("圈内文章")) {
                            CircleIntentManager.getInstance().gotoCircleArticle(CricleDetailActivity.this, circleBean);
                        } else if (content.equals("参与人数（" + personCount + "人)")) {
                            CircleIntentManager.getInstance().gotoCirclePersons(CricleDetailActivity.this, circleBean);
                        } else if (content.equals("实时讨论组")) {
                            CircleIntentManager.getInstance().gotoCircleChate(CricleDetailActivity.this, circleBean.getFconversationId(), circleBean.getFtitle());
                        } else if (content.equals("分享")) {

                        } else if (content.equals("编辑圈子")) {
                            CircleIntentManager.getInstance().gotoEditCircle(CricleDetailActivity.this, circleBean);
                        } else if (content.equals("邀请朋友加入圈子")) {
                            // Opens the user picker with request code getUser; onActivityResult
                            // then sends the invitation for the chosen user.
                            UserIntentManager.getInstance().gotoAllUserActivity(CricleDetailActivity.this, UserIntentManager.getUser);
                        } else if (content.equals("删除圈子")) {
                            // Delete, close and leave each run only after a confirm dialog; the
                            // second listener is null, so declining does nothing.
                            showConfirmDialog("是否确认删除？", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    delCircle();
                                }
                            }, null);
                        } else if (content.equals("关闭圈子")) {
                            showConfirmDialog("是否确认关闭？", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    closeCircle();
                                }
                            }, null);
                        } else if (content.equals("退出圈子")) {
                            showConfirmDialog("是否确认退出？", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    outCircle();
                                }
                            }, null);
                        }
                    }
                });
            }
        });

        toSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fpermitNeed is null-checked. When it is "1", the user's message becomes fnote;
                // otherwise the application is sent with a null fnote.
                if (circleBean.getFpermitNeed() != null && circleBean.getFpermitNeed().equals("1")) {
                    showInputConfirmDialog("请输入留言", "", null, null, new OnContentClickListen() {
                        @Override
                        public void onContentClick(View view, String content, int pos) {
                            applyJoinCircle(content);
                        }
                    });

                } else {
                    applyJoinCircle(null);
                }
            }
        });

    }

    /**
     * Builds a shorter-labelled variant of the same comma-joined list, with 5 entries for editors
     * and 1 otherwise, and shows it as a BottomMenu anchored to the bottom of R.id.layout. The
     * tapped position indexes back into contens to recover the label.
     */
    private void showOperationMenu() {
        StringBuffer sb = new StringBuffer("");
        if (circleBean.getFcanEdit().equals("1")) {
            sb.append("邀请朋友加入,");
            sb.append("编辑,");
            sb.append("删除,");
            sb.append("关闭,");
        }

        sb.append("退出");
        final String[] contens = sb.toString().split(",");
        BottomMenu bottomMenu = new BottomMenu(CricleDetailActivity.this, contens);
        bottomMenu.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                String content = contens[position];
                if (content.equals("编辑")) {

                } else if (content.equals("邀请朋友加入")) {
                    UserIntentManager.getInstance().gotoAllUserActivity(CricleDetailActivity.this, UserIntentManager.getUser);
                } else if (content.equals("删除")) {
                    showConfirmDialog("是否确认删除？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delCircle();
                        }
                    }, null);
                } else if (content.equals("关闭")) {
                    showConfirmDialog("是否确认关闭？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closeCircle();
                        }
                    }, null);
                } else if (content.equals("退出")) {
                    showConfirmDialog("是否确认退出？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            outCircle();
                        }
                    }, null);
                }
            }
        });
        bottomMenu.showAtLocation((View) findViewById(R.id.layout), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sends the session's fuserkey and the circle's fid; fnote may be null.
     */
    private void applyJoinCircle(String fnote) {
        ApplyJoinCircleReq applyJoinCircleReq = new ApplyJoinCircleReq(SelratraAppication.getInstance()
                .getLoginResponseBean().getFuserkey(), circleBean.getFid());
        applyJoinCircleReq.setFnote(fnote);
        sendRequest(applyJoinCircleReq, true);
    }

    /**
     * fuserid is the invited user's fid, taken from the picker result.
     */
    private void inviteJoinCircle(String fuserid, String fnote) {
        InviteJoinCircleReq inviteJoinCircleReq = new InviteJoinCircleReq(SelratraAppication.getInstance()
                .getLoginResponseBean().getFuserkey(), circleBean.getFid(), fuserid);
        inviteJoinCircleReq.setFnote(fnote);
        sendRequest(inviteJoinCircleReq, true);
    }

    /**
     * close, delete and leave all take just the fuserkey and the circle fid; on success,
     * onGetResponse ends the activity.
     */
    private void closeCircle() {
        CloseCircleReq closeCircle = new CloseCircleReq(SelratraAppication.getInstance().getLoginResponseBean()
                .getFuserkey(), circleBean.getFid());
        sendRequest(closeCircle, true);
    }

    private void delCircle() {
        DelCircleReq delCircleReq = new DelCircleReq(SelratraAppication.getInstance().getLoginResponseBean()
                .getFuserkey(), circleBean.getFid());
        sendRequest(delCircleReq, true);
    }

    private void outCircle() {
        OutCircleReq outCircleReq = new OutCircleReq(SelratraAppication.getInstance().getLoginResponseBean()
                .getFuserkey(), circleBean.getFid());
        sendRequest(outCircleReq, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only getUserSuccess is handled, and that path expects data to carry a UserBean extra.
        if (requestCode == UserIntentManager.getUser) {
            if (resultCode == UserIntentManager.getUserSuccess) {
                final UserBean userBean = (UserBean) data.getSerializableExtra(UserIntentManager.UserBean);
                // The invitation asks for a message under the same fpermitNeed rule as an
                // application.
                if (circleBean.getFpermitNeed() != null && circleBean.getFpermitNeed().equals("1")) {
                    showInputConfirmDialog("请输入留言", "", null, null, new OnContentClickListen() {
                        @Override
                        public void onContentClick(View view, String content, int pos) {
                            inviteJoinCircle(userBean.getFid(), content);
                        }
                    });

                } else {
                    inviteJoinCircle(userBean.getFid(), null);
                }
            }
        } else if (requestCode == CircleIntentManager.editCircleCode && resultCode == CircleIntentManager.editCircleCode) {
            // The edited bean replaces the current one and is redrawn. Here its own fpersonCount
            // is shown; unlike the getCircleInfo path, personCount is not written back into it.
            circleBean = (CircleBean) data.getSerializableExtra(CircleIntentManager.circleBean);
            rifillData();
            CircleIntentManager.getInstance().broacastActionFrash(CricleDetailActivity.this);
        }
    }

    @Override
    protected void initData() {
        // getDefaultBg must return an index from 0 to 19, since bgs has 20 entries.
        int[] bgs = {R.mipmap.obg01, R.mipmap.obg02, R.mipmap.obg03, R.mipmap.obg04, R.mipmap.obg05, R.mipmap.obg06, R.mipmap.obg07, R.mipmap.obg08, R.mipmap.obg09, R.mipmap.obg10, R.mipmap.obg11, R.mipmap.obg12, R.mipmap.obg13, R.mipmap.obg14, R.mipmap.obg15, R.mipmap.obg16, R.mipmap.obg17, R.mipmap.obg18, R.mipmap.obg19, R.mipmap.obg20};
        ImageUtil imageUtil = new ImageUtil(CricleDetailActivity.this);
        int index = imageUtil.getDefaultBg(bgs);
        coverRL.setBackgroundResource(bgs[index]);
        titleView.setRightImage(R.mipmap.more);
        titleView.setButtonText(2, "圈子信息");
        // The intent must carry a CircleBean; its fid is read right away by getCircleInfoReq and
        // its count by the next line.
        circleBean = (CircleBean) getIntent().getSerializableExtra(CircleIntentManager.circleBean);

        personCount = circleBean.getFpersonCount();
        getCircleInfoReq();
    }

    /**
     * Called both when the user already holds a role and after an apply or invite request
     * succeeds.
     */
    private void disableSignUp() {
        toSignUp.setText("已加入");
        toSignUp.setEnabled(false);
    }

    private void rifillData() {
        // A null or "0" freqRole keeps the text "申请加入"; any other value disables the button.
        if (circleBean.getFreqRole() == null || circleBean.getFreqRole().equals("0")) {
            toSignUp.setText("申请加入");
        } else {
            disableSignUp();
        }
        // Null fields become empty text, and the labelled prefixes are added only when a value is
        // present; for example, a count of "8" shows "圈子人数:8人".
        circleImg.setImageURI(Uri.parse(circleBean.getFimgUrl() == null ? "" : circleBean.getFimgUrl()));
        circleDesc.setText(circleBean.getFdesc() == null ? "" : circleBean.getFdesc());
        circleZongzhi.setText(circleBean.getFpurpose() == null ? "" : circleBean.getFpurpose());
        circleShouZe.setText(circleBean.getFnotice() == null ? "" : circleBean.getFnotice());
        circelTitle.setText(circleBean.getFtitle() == null ? "" : circleBean.getFtitle());
        createrName.setText(circleBean.getFcreaterName() == null ? "" : "创建者:" + circleBean.getFcreaterName());
        circlePersonCount.setText(circleBean.getFpersonCount() == null ? "" : "圈子人数:" + circleBean.getFpersonCount() + "人");
    }

    @Override
    protected <T> void onGetResponse(String url, T response) throws JSONException {
        super.onGetResponse(url, response);
        if (url.equals(Address.getCircleInfo)) {
            // The response replaces the whole bean, so personCount is copied back before the views
            // are redrawn.
            circleBean = (CircleBean) response;
            circleBean.setFpersonCount(personCount);
            rifillData();
        } else if (url.equals(Address.closeCircle)) {
            ToastUtil.showShortToast(CricleDetailActivity.this, "关闭成功");
            finish();
        } else if (url.equals(Address.delCircle)) {
            ToastUtil.showShortToast(CricleDetailActivity.this, "删除成功");
            finish();
        } else if (url.equals(Address.outCircle)) {
            ToastUtil.showShortToast(CricleDetailActivity.this, "退出成功");
            finish();
        } else if (url.equals(Address.applyJoinCircle)) {
            ToastUtil.showShortToast(CricleDetailActivity.this, "申请成已发送");
            disableSignUp();
        } else if (url.equals(Address.inviteJoinCircle)) {
            ToastUtil.showShortToast(CricleDetailActivity.this, "邀请成已发送");
            disableSignUp();
        }
    }

    /**
     * The request carries the session's fuserkey and the current circle's fid.
     */
    private void getCircleInfoReq() {
        GetCircleInfoReq getCircleInfoReq = new GetCircleInfoReq();
        getCircleInfoReq.setFuserkey(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey());
        getCircleInfoReq.setFcircleId(circleBean.getFid());
        sendRequest(getCircleInfoReq, true);
    }

}
