/*
 * Shows one user's profile and, when the viewer is that user, lets them edit it in place. The
 * profile bean arrives in the launching intent and rifillData draws it at once; the server's copy
 * from getUserInfo then replaces it. Every edit goes out through sendRequest and comes back in one
 * of the two onGetResponse overloads, which update the shared userBean from the request's own
 * values and redraw. For visitors, the title menu instead sends relation changes and teacher or
 * student applications. The owner check in initEvent compares userBean's id with the signed-in
 * user's id and decides which listeners are installed.
 */
package com.selratra.code.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvenor.code.Interfacies.OnContentClickListen;
import com.selvenor.code.Interfacies.OnItemClickLitener;
import com.selvenor.code.entity.BaseReqBean;
import com.selvenor.code.tools.ImageUtil;
import com.selvenor.code.tools.LogUtil;
import com.selvenor.code.tools.ToastUtil;
import com.selvenor.code.widge.BottomMenu;
import com.bigkoo.pickerview.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.selratra.code.R;
import com.selratra.code.SelratraAppication;
import com.selratra.code.address.Address;
import com.selratra.code.entity.DropHolder;
import com.selratra.code.entity.EducationBean;
import com.selratra.code.entity.ExperienceBean;
import com.selratra.code.entity.RewardBean;
import com.selratra.code.entity.SocialServiceBean;
import com.selratra.code.entity.UserInfoBean;
import com.selratra.code.entity.req.AddEducationReq;
import com.selratra.code.entity.req.AddExperienceReq;
import com.selratra.code.entity.req.AddRewardReq;
import com.selratra.code.entity.req.AddSocialServiceReq;
import com.selratra.code.entity.req.ApplyApprenticeReq;
import com.selratra.code.entity.req.DelEducationReq;
import com.selratra.code.entity.req.DelExperienceReq;
import com.selratra.code.entity.req.DelRewardReq;
import com.selratra.code.entity.req.DelSocialServiceReq;
import com.selratra.code.entity.req.EditEducationReq;
import com.selratra.code.entity.req.EditExperienceReq;
import com.selratra.code.entity.req.EditRelationReq;
import com.selratra.code.entity.req.EditResearchFieldReq;
import com.selratra.code.entity.req.EditResearchInterestReq;
import com.selratra.code.entity.req.EditRewardReq;
import com.selratra.code.entity.req.EditSocialServiceReq;
import com.selratra.code.entity.req.EditUserInfoReq;
import com.selratra.code.entity.req.GetUserInfoReq;
import com.selratra.code.entity.req.UploadPortraitReq;
import com.selratra.code.entity.response.AddEducationResp;
import com.selratra.code.entity.response.AddExperienceResp;
import com.selratra.code.entity.response.AddRewardResp;
import com.selratra.code.entity.response.AddSocialServiceResp;
import com.selratra.code.entity.response.LoginResponseBean;
import com.selratra.code.entity.response.UploadPortraitResp;
import com.selratra.code.global.Global;
import com.selratra.code.intent.FilententManager;
import com.selratra.code.intent.UserIntentManager;
import com.selratra.code.widge.AddObjDialog;
import com.selratra.code.widge.DropdownView;
import com.selratra.code.widge.InnerNextView;
import com.selratra.code.widge.UpdateInterestDialog;
import com.zfdang.multiple_images_selector.SelectorSettings;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 人的信息页面
 */
public class UserInfoActivity extends SelratraBaseActivity implements View.OnClickListener {
    /**
     * Paths of the images chosen in the picker. Each successful picker result replaces the whole
     * list, and uploadPortrait sends every path in it. The list is also handed back to the picker
     * when the portrait is tapped.
     */
    private ArrayList<String> mResults = new ArrayList<>();
    private SimpleDraweeView personImg1;//头像
    private ImageView sex;//性别
    private TextView name;//名字
    /**
     * Shows the viewer's relation to this user. rifillData hides it when the relation code is null
     * or "4" and otherwise fills it from Global.getRelationStr.
     */
    private TextView realtion;//关系
    private TextView fdesc;//个性签名
    private RatingBar startLevel;//用户等级
    private TextView loc;//地址
    private TextView age;//年龄

    private LinearLayout articleLL;//文章
    private LinearLayout fileLL;//文件
    private LinearLayout shichengLL;//师承关系
    private InnerNextView danwei;//单位
    private InnerNextView email;//邮箱
    private InnerNextView phone;//电话
    private DropdownView articles; //学术信息
    private DropdownView feducationList;//教育经历
    private DropdownView fexperienceList;//工作经历
    private DropdownView fsocialServiceList;//社会服务
    private DropdownView frewardList;//获奖光荣
    private RelativeLayout headerLL;


    /**
     * Session of the signed-in user, set in initEvent. Its user key goes into every request, and
     * its user id is compared with userBean's id to tell the owner's view from a visitor's.
     */
    private LoginResponseBean loginResponseBean;
    /**
     * The profile on screen and the only model that rifillData draws from. It starts as the bean
     * from the intent and is swapped for the server's copy by the profile reply. The response
     * handlers edit it in place before each redraw.
     */
    private UserInfoBean userBean;//用户信息

    private GoogleApiClient client;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_user_info_layout);

    }

    @Override
    protected void initView() {
        // Looks up every widget once. Later methods use these fields directly, so this must have
        // run before initEvent or initData touch them.
        personImg1 = (SimpleDraweeView) findViewById(R.id.personImg1);
        sex = (ImageView) findViewById(R.id.sex);
        name = (TextView) findViewById(R.id.name);
        realtion = (TextView) findViewById(R.id.realtion);
        fdesc = (TextView) findViewById(R.id.fdesc);
        startLevel = (RatingBar) findViewById(R.id.startLevel);
        loc = (TextView) findViewById(R.id.loc);
        age = (TextView) findViewById(R.id.age);
        articleLL = (LinearLayout) findViewById(R.id.articleLL);
        fileLL = (LinearLayout) findViewById(R.id.fileLL);
        shichengLL = (LinearLayout) findViewById(R.id.shichengLL);
        danwei = (InnerNextView) findViewById(R.id.danwei);
        email = (InnerNextView) findViewById(R.id.email);
        phone = (InnerNextView) findViewById(R.id.phone);
        articles = (DropdownView) findViewById(R.id.articles);
        feducationList = (DropdownView) findViewById(R.id.feducationList);
        fexperienceList = (DropdownView) findViewById(R.id.fexperienceList);
        fsocialServiceList = (DropdownView) findViewById(R.id.fsocialServiceList);
        frewardList = (DropdownView) findViewById(R.id.frewardList);
        headerLL = (RelativeLayout) findViewById(R.id.headerLL);


    }

    @Override
    protected void initEvent() {
        // Both beans must be set here before initData runs, because rifillData and getUserInfo
        // read userBean and loginResponseBean without checking for null.
        loginResponseBean = SelratraAppication.getInstance().getLoginResponseBean();
        userBean = (UserInfoBean) getIntent().getSerializableExtra(UserIntentManager.UserBean);
        // Owner view: the edit listeners are attached only when the shown profile belongs to the
        // signed-in user. Otherwise the else branch wires the visitor's title menu and hides the
        // add rows. The onClick handlers and the academic rows repeat this comparison before
        // opening an editor.
        if (userBean.getFid().equals(loginResponseBean.getFuserid())) {
            danwei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog starts with the current affiliation. On confirm the bean is
                    // updated first, so the redraw after the reply shows the new text, and
                    // editUserInfo then sends edit type 4 with the entered string.
                    showInputConfirmDialog("请输入单位", userBean.getFaffiliation(), null, null, new OnContentClickListen() {
                        @Override
                        public void onContentClick(View view, String str, int position) {
                            userBean.setFaffiliation(str);
                            editUserInfo(4, str);//修改单位
                        }
                    });
                }
            });
            // Same pattern as the affiliation row, with edit type 5. userBean's email is set
            // before the request, so the reply only needs a redraw.
            email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInputConfirmDialog("请输入邮箱", userBean.getFemail(), null, null, new OnContentClickListen() {
                        @Override
                        public void onContentClick(View view, String str, int position) {
                            userBean.setFemail(str);
                            editUserInfo(5, str);
                        }
                    });
                }
            });
            // Same pattern again for the phone row, sent as edit type 3.
            phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInputConfirmDialog("请输入电话", userBean.getFmobile(), null, null, new OnContentClickListen() {
                        @Override
                        public void onContentClick(View view, String str, int position) {
                            userBean.setFmobile(str);
                            editUserInfo(3, str);
                        }
                    });
                }
            });
            name.setOnClickListener(this);
            loc.setOnClickListener(this);
            fdesc.setOnClickListener(this);
            sex.setOnClickListener(this);
            personImg1.setOnClickListener(this);
            headerLL.setOnClickListener(this);
            age.setOnClickListener(this);//调整出生日期

            // Only the education list gets this call to show its add row. The other three lists
            // receive add listeners below without this call.
            feducationList.setAddItemVisible();
            feducationList.setOnAddClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AddObjDialog educationDialog = new AddObjDialog(UserInfoActivity.this);
                    educationDialog.setOkButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Indexes 0 to 3 match the insertion order of the map below (finish
                            // year, school, major, diploma), and LinkedHashMap keeps that order.
                            // Reordering one side without the other puts values into the wrong
                            // request fields.
                            List<String> dataList = educationDialog.getTextDatas();
                            addEducation(new AddEducationReq(loginResponseBean.getFuserkey(), dataList.get(0), dataList.get(1), dataList.get(2), dataList.get(3)));
                        }
                    });
                    // One entry per form field, all empty because this is a new item. The editing
                    // variant further down fills the same keys in the same order.
                    Map<String, String> dataMap = new LinkedHashMap<String, String>();
                    dataMap.put("毕业年", "");
                    dataMap.put("学校", "");
                    dataMap.put("专业", "");
                    dataMap.put("学历", "");
                    educationDialog.setTitleStr("新增教育");
                    educationDialog.setDatas(dataMap);
                    educationDialog.show();

                }

            });
            fexperienceList.setOnAddClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AddObjDialog experienceDialog = new AddObjDialog(UserInfoActivity.this);
                    experienceDialog.setOkButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<String> dataList = experienceDialog.getTextDatas();
                            // Indexes follow this form's map order: 0 begin year, 1 end year, 2
                            // organisation name, 3 title.
                            addExperience(new AddExperienceReq(loginResponseBean.getFuserkey(), dataList.get(0), dataList.get(1), dataList.get(2), dataList.get(3)));
                        }
                    });
                    Map<String, String> dataMap = new LinkedHashMap<String, String>();
                    dataMap.put("开始年", "");
                    dataMap.put("结束年", "");
                    dataMap.put("单位名称", "");
                    dataMap.put("职位", "");
                    experienceDialog.setTitleStr("新增工作经历");
                    experienceDialog.setDatas(dataMap);
                    experienceDialog.show();

                }
            });
            fsocialServiceList.setOnAddClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AddObjDialog socialServiceDialog = new AddObjDialog(UserInfoActivity.this);
                    socialServiceDialog.setOkButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<String> dataList = socialServiceDialog.getTextDatas();
                            // Uses the same four-field layout as the experience form: begin year,
                            // end year, organisation name, title, by index 0 to 3.
                            addSocialService(new AddSocialServiceReq(loginResponseBean.getFuserkey(), dataList.get(0), dataList.get(1), dataList.get(2), dataList.get(3)));
                        }
                    });
                    Map<String, String> dataMap = new LinkedHashMap<String, String>();
                    dataMap.put("开始年", "");
                    dataMap.put("结束年", "");
                    dataMap.put("单位名称", "");
                    dataMap.put("职位", "");
                    socialServiceDialog.setTitleStr("新增社会服务");
                    socialServiceDialog.setDatas(dataMap);
                    socialServiceDialog.show();

                }
            });
            frewardList.setOnAddClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AddObjDialog rewardDialog = new AddObjDialog(UserInfoActivity.this);
                    rewardDialog.setOkButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<String> dataList = rewardDialog.getTextDatas();
                            // The reward form has only three fields, so three indexes are read: 0
                            // year obtained, 1 issuer, 2 reward name.
                            addReward(new AddRewardReq(loginResponseBean.getFuserkey(), dataList.get(0), dataList.get(1), dataList.get(2)));
                        }
                    });
                    Map<String, String> dataMap = new LinkedHashMap<String, String>();
                    dataMap.put("获得年", "");
                    dataMap.put("颁发者", "");
                    dataMap.put("奖项", "");
                    rewardDialog.setTitleStr("新增获奖荣誉");
                    rewardDialog.setDatas(dataMap);
                    rewardDialog.show();

                }
            });
            feducationList.setOnDropHolderItemClickListener(new DropdownView.OnDropHolderItemClickListener() {
                @Override
                public void onDropHolderItemClick(final int posion, DropHolder dropHolder) {
                    // Each tapped row opens an edit or delete menu. posion is the row's index, and
                    // it matches the bean's index in userBean's education list because
                    // educationToDropHolder keeps list order.
                    BottomMenu bottomMenu = new BottomMenu(UserInfoActivity.this, new String[]{"编辑", "删除"});
                    bottomMenu.setOnItemClickLitener(new OnItemClickLitener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Declared final so the dialog and confirm callbacks below, which run
                            // later, still send this entry's id.
                            final EducationBean educationBean = userBean.getFeducationList().get(posion);
                            switch (position) {
                                case 0:
                                    final AddObjDialog educationDialog = new AddObjDialog(UserInfoActivity.this);
                                    educationDialog.setOkButtonListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            List<String> dataList = educationDialog.getTextDatas();
                                            // The edit request carries the existing id together
                                            // with the four new values. The reply handler finds
                                            // the entry by that id and replaces it.
                                            editEducation(new EditEducationReq(loginResponseBean.getFuserkey(), educationBean.getFid(), dataList.get(0), dataList.get(1), dataList.get(2), dataList.get(3)));
                                        }
                                    });
                                    // Prefilled with the entry's current values under the same
                                    // keys and order as the add form, so indexes 0 to 3 mean the
                                    // same field in both.
                                    Map<String, String> dataMap = new LinkedHashMap<String, String>();
                                    dataMap.put("毕业年", educationBean.getFfinishYear());
                                    dataMap.put("学校", educationBean.getFschool());
                                    dataMap.put("专业", educationBean.getFmajor());
                                    dataMap.put("学历", educationBean.getFdiplomas());
                                    educationDialog.setTitleStr("编辑教育");
                                    educationDialog.setDatas(dataMap);
                                    educationDialog.show();
                                    break;
                                case 1:
                                    // The delete request is sent only from the confirm callback,
                                    // so dismissing the dialog sends nothing.
                                    showConfirmDialog("确认删除？", new View.OnClickListener() {//删除教育经历
                                        @Override
                                        public void onClick(View v) {
                                            delEducation(new DelEducationReq(loginResponseBean.getFuserkey(), educationBean.getFid()));
                                        }
                                    }, null);
                            }
                        }
                    });
                    // The menu is anchored to the bottom of the root view R.id.layout with no
                    // offset.
                    bottomMenu.showAtLocation((View) findViewById(R.id.layout), Gravity.BOTTOM, 0, 0);
                }
            });
            fexperienceList.setOnDropHolderItemClickListener(new DropdownView.OnDropHolderItemClickListener() {
                @Override
                public void onDropHolderItemClick(final int posion, DropHolder dropHolder) {
                    BottomMenu bottomMenu = new BottomMenu(UserInfoActivity.this, new String[]{"编辑", "删除"});
                    bottomMenu.setOnItemClickLitener(new OnItemClickLitener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Same lookup as for education: the row index selects the bean from
                            // the experience list, which experienceToDropHolder keeps in the same
                            // order.
                            final ExperienceBean experienceBean = userBean.getFexperienceList().get(posion);
                            switch (position) {
                                case 0:
                                    final AddObjDialog experienceDialog = new AddObjDialog(UserInfoActivity.this);
                                    experienceDialog.setOkButtonListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            List<String> dataList = experienceDialog.getTextDatas();
                                            // Sends the entry's existing id with the four edited
                                            // values. The reply handler uses that id to swap the
                                            // entry.
                                            editExperience(new EditExperienceReq(loginResponseBean.getFuserkey(), experienceBean.getFid(), dataList.get(0), dataList.get(1), dataList.get(2), dataList.get(3)));
                                        }
                                    });
                                    Map<String, String> dataMap = new LinkedHashMap<String, String>();
                                    dataMap.put("开始年", experienceBean.getFbeginYear());
                                    dataMap.put("结束年", experienceBean.getFendYear());
                                    dataMap.put("单位名称", experienceBean.getForgName());
                                    dataMap.put("职位", experienceBean.getFtitle());
                                    experienceDialog.setTitleStr("编辑工作经历");
                                    experienceDialog.setDatas(dataMap);
                                    experienceDialog.show();
                                    break;
                                case 1:
                                    showConfirmDialog("确认删除？", new View.OnClickListener() {//删除工作经历
                                        @Override
                                        public void onClick(View v) {
                                            delExperience(new DelExperienceReq(loginResponseBean.getFuserkey(), experienceBean.getFid()));
                                        }
                                    }, null);
                            }
                        }
                    });
                    bottomMenu.showAtLocation((View) findViewById(R.id.layout), Gravity.BOTTOM, 0, 0);
                }
            });
            fsocialServiceList.setOnDropHolderItemClickListener(new DropdownView.OnDropHolderItemClickListener() {
                @Override
                public void onDropHolderItemClick(final int posion, DropHolder dropHolder) {
                    BottomMenu bottomMenu = new BottomMenu(UserInfoActivity.this, new String[]{"编辑", "删除"});
                    bottomMenu.setOnItemClickLitener(new OnItemClickLitener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The social service list is indexed the same way, relying on
                            // socialServiceBeanToDropHolder keeping list order.
                            final SocialServiceBean socialServiceBean = userBean.getFsocialServiceList().get(posion);
                            switch (position) {
                                case 0:
                                    final AddObjDialog socialServiceDialog = new AddObjDialog(UserInfoActivity.this);
                                    socialServiceDialog.setOkButtonListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            List<String> dataList = socialServiceDialog.getTextDatas();
                                            editSocialService(new EditSocialServiceReq(loginResponseBean.getFuserkey(), dataList.get(0), socialServiceBean.getFid(), dataList.get(1), dataList.get(2), dataList.get(3)));
                                        }
                                    });
                                    Map<String, String> dataMap = new LinkedHashMap<String, String>();
                                    dataMap.put("开始年", socialServiceBean.getFbeginYear());
                                    dataMap.put("结束年", socialServiceBean.getFendYear());
                                    dataMap.put("单位名称", socialServiceBean.getForgName());
                                    dataMap.put("职位", socialServiceBean.getFtitle());
                                    socialServiceDialog.setTitleStr("编辑社会服务");
                                    socialServiceDialog.setDatas(dataMap);
                                    socialServiceDialog.show();
                                    break;
                                case 1:
                                    showConfirmDialog("确认删除？", new View.OnClickListener() {//删除社会服务
                                        @Override
                                        public void onClick(View v) {
                                            delSocialService(new DelSocialServiceReq(loginResponseBean.getFuserkey(), socialServiceBean.getFid()));
                                        }
                                    }, null);
                            }
                        }
                    });
                    bottomMenu.showAtLocation((View) findViewById(R.id.layout), Gravity.BOTTOM, 0, 0);
                }
            });
            frewardList.setOnDropHolderItemClickListener(new DropdownView.OnDropHolderItemClickListener() {
                @Override
                public void onDropHolderItemClick(final int posion, DropHolder dropHolder) {
                    BottomMenu bottomMenu = new BottomMenu(UserInfoActivity.this, new String[]{"编辑", "删除"});
                    bottomMenu.setOnItemClickLitener(new OnItemClickLitener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The reward list is indexed the same way. Its form has three fields
                            // instead of four.
                            final RewardBean rewardBean = userBean.getFrewardList().get(posion);
                            switch (position) {
                                case 0:
                                    final AddObjDialog rewardDialog = new AddObjDialog(UserInfoActivity.this);
                                    rewardDialog.setOkButtonListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            List<String> dataList = rewardDialog.getTextDatas();
                                            // Sends the reward's id with year, issuer and reward
                                            // name, taken from indexes 0 to 2 of the form.
                                            editReward(new EditRewardReq(loginResponseBean.getFuserkey(), rewardBean.getFid(), dataList.get(0), dataList.get(1), dataList.get(2)));
                                        }
                                    });
                                    Map<String, String> dataMap = new LinkedHashMap<String, String>();
                                    dataMap.put("获得年", rewardBean.getFgetYear());
                                    dataMap.put("颁发者", rewardBean.getFissuer());
                                    dataMap.put("奖项", rewardBean.getFreward());
                                    rewardDialog.setTitleStr("编辑荣誉");
                                    rewardDialog.setDatas(dataMap);
                                    rewardDialog.show();
                                    break;
                                case 1:
                                    showConfirmDialog("确认删除？", new View.OnClickListener() {//删除获奖
                                        @Override
                                        public void onClick(View v) {
                                            delReward(new DelRewardReq(loginResponseBean.getFuserkey(), rewardBean.getFid()));
                                        }
                                    }, null);
                            }
                        }
                    });
                    bottomMenu.showAtLocation((View) findViewById(R.id.layout), Gravity.BOTTOM, 0, 0);
                }
            });
        } else {
            // Visitor view: the title gets a "more" icon, and title button 4 opens a two-item
            // list.
            titleView.setRightImage(R.mipmap.more);
            titleView.setButtonEvent(4, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StringBuffer sb = new StringBuffer("");
                    sb.append("切换亲密度,");
                    sb.append("建立师生关系,");
                    // split drops the trailing empty string left by the final comma, so contens
                    // has exactly two entries. Index 0 switches the relation and index 1 starts a
                    // teacher or student application.
                    String[] contens = sb.toString().split(",");
                    titleView.showSpinnerDialog(contens, new OnContentClickListen() {
                        @Override
                        public void onContentClick(View view, String str, int position) {
                            switch (position) {
                                case 0:
                                    showRelationMenu();
                                    break;
                                case 1:
                                    showTeacherRelationMenu();
                                    break;
                            }
                        }
                    });
                }
            });
            // Visitors cannot add entries, so all four add rows are hidden.
            feducationList.setAddItemGone();
            fexperienceList.setAddItemGone();
            fsocialServiceList.setAddItemGone();
            frewardList.setAddItemGone();

        }
        // These three rows open list screens for any viewer, owner or visitor, so they are wired
        // outside the ownership branch.
        fileLL.setOnClickListener(this);
        shichengLL.setOnClickListener(this);
        articleLL.setOnClickListener(this);
    }

    private void showRelationMenu() {
        // Menu positions map to relation codes in order: 0 to "-1", 1 to "0", 2 to "1", 3 to "2",
        // 4 to "3". Picking the relation already held only shows a toast and sends nothing. For
        // example, with fprivacy "2", item 3 shows a toast and item 4 calls editRelation("3").
        BottomMenu bottomMenu = new BottomMenu(this, new String[]{"黑名单", "无关系", "收藏", "关注", "好友"});
        bottomMenu.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position) {
                    case 0:
                        if (userBean.getFprivacy().equals("-1")) {
                            ToastUtil.showShortToast(UserInfoActivity.this, "已经是黑名单了");
                        } else {
                            editRelation("-1");
                        }
                        break;
                    case 1:
                        if (userBean.getFprivacy().equals("0")) {
                            ToastUtil.showShortToast(UserInfoActivity.this, "已经是无关系了");
                        } else {
                            editRelation("0");
                        }
                        break;
                    case 2:
                        if (userBean.getFprivacy().equals("1")) {
                            ToastUtil.showShortToast(UserInfoActivity.this, "已经是收藏了");
                        } else {
                            editRelation("1");
                        }
                        break;
                    case 3:
                        if (userBean.getFprivacy().equals("2")) {
                            ToastUtil.showShortToast(UserInfoActivity.this, "已经是关注了");
                        } else {
                            editRelation("2");
                        }
                        break;
                    case 4:
                        if (userBean.getFprivacy().equals("3")) {
                            ToastUtil.showShortToast(UserInfoActivity.this, "已经是好友了");
                        } else {
                            editRelation("3");
                        }
                        break;
                }
            }
        });
        bottomMenu.showAtLocation((View) findViewById(R.id.layout), Gravity.BOTTOM, 0, 0);
    }

    private void showTeacherRelationMenu() {
        // Position 0 applies with invite type "1" and position 1 with "2". Each is refused with a
        // toast when its flag is already "1" (fisApprentice for position 0, fisMaster for position
        // 1); the applyApprentice reply sets those flags.
        BottomMenu bottomMenu = new BottomMenu(this, new String[]{"老师", "学生"});
        bottomMenu.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position) {
                    case 0:
                        if (userBean.getFisApprentice().equals("1")) {
                            ToastUtil.showShortToast(UserInfoActivity.this, "您已经是老师了");
                        } else {
                            final AddObjDialog toTeacher = new AddObjDialog(UserInfoActivity.this);
                            toTeacher.setOkButtonListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<String> dataList = toTeacher.getTextDatas();
                                    // The form order is start time, subject description, note. So
                                    // index 1 goes to fsubject, index 0 to fbeginDate and index 2
                                    // to fnote.
                                    applyApprentice("1", dataList.get(1), dataList.get(0), dataList.get(2));
                                }
                            });
                            Map<String, String> dataMap = new LinkedHashMap<String, String>();
                            dataMap.put("授业开始时间", "");
                            dataMap.put("授业科目描述", "");
                            dataMap.put("留言", "");
                            toTeacher.setTitleStr("申请成为老师");
                            toTeacher.setDatas(dataMap);
                            toTeacher.show();
                        }
                        break;
                    case 1:
                        if (userBean.getFisMaster().equals("1")) {
                            ToastUtil.showShortToast(UserInfoActivity.this, "您已经是学生了");
                        } else {
                            final AddObjDialog toStudent = new AddObjDialog(UserInfoActivity.this);
                            toStudent.setOkButtonListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<String> dataList = toStudent.getTextDatas();
                                    // Same field mapping as the teacher form, but with invite type
                                    // "2".
                                    applyApprentice("2", dataList.get(1), dataList.get(0), dataList.get(2));
                                }
                            });
                            Map<String, String> dataMap = new LinkedHashMap<String, String>();
                            dataMap.put("授业开始时间", "");
                            dataMap.put("授业科目描述", "");
                            dataMap.put("留言", "");
                            toStudent.setTitleStr("申请成为学生");
                            toStudent.setDatas(dataMap);
                            toStudent.show();
                        }
                        break;
                }
            }
        });
        bottomMenu.showAtLocation((View) findViewById(R.id.layout), Gravity.BOTTOM, 0, 0);
    }

    //申请成为老师学生,finviteType 1:老师 2:学生
    private void applyApprentice(final String finviteType, String fsubject, String fbeginDate, String fnote) {
        // The target is the shown user's id, and the note is set separately from the constructor.
        // The reply handler reads finviteType back from this request to decide which flag to set.
        ApplyApprenticeReq applyApprenticeReq = new ApplyApprenticeReq(loginResponseBean.getFuserkey(), userBean.getFid(), finviteType, fsubject, fbeginDate);
        applyApprenticeReq.setFnote(fnote);
        sendRequest(applyApprenticeReq, true);
    }

    //修改关系
    private void editRelation(String frelationValue) {
        // Only a change from a non-friend code to "3" can need a note. If the target's
        // fapplyFriend is "1", the request waits for the entered message; otherwise it is sent at
        // once. For example, fprivacy "2" to "3" with fapplyFriend "1" opens the input dialog
        // first, while fapplyFriend "0" sends directly. The request is final so the dialog
        // callback later sends this same instance.
        final EditRelationReq editRelationReq = new EditRelationReq(loginResponseBean.getFuserkey(), frelationValue, userBean.getFid());
        if (!userBean.getFprivacy().equals("3") && frelationValue.equals("3")) {//从非好友变成好友
            if (userBean.getFapplyFriend().equals("1")) {//要求是否需要验证
                showInputConfirmDialog("请输入留言", "", null, null, new OnContentClickListen() {
                    @Override
                    public void onContentClick(View view, String str, int position) {
                        editRelationReq.setFnote(str);
                        sendRequest(editRelationReq, true);
                    }
                });
            } else {
                sendRequest(editRelationReq, true);
            }
        } else {
            sendRequest(editRelationReq, true);
        }
    }

    @Override
    protected void initData() {
        // Draws the intent's bean first so the page is filled while the fresh profile loads.
        // getUserInfo's reply then replaces userBean and draws again. Both calls rely on initEvent
        // having set userBean.
        rifillData();
        getUserInfo();

    }


    //新增教育经历
    private void addEducation(AddEducationReq addEducationReq) {
        // Each of these wrappers only sends its request. The matching branch of the request-aware
        // onGetResponse applies the change to userBean once the server answers, so nothing on
        // screen changes before the reply.
        sendRequest(addEducationReq, true);
    }

    //新增工作经历
    private void addExperience(AddExperienceReq addExperienceReq) {
        sendRequest(addExperienceReq, true);
    }

    //新增社会服务
    private void addSocialService(AddSocialServiceReq addSocialServiceReq) {
        sendRequest(addSocialServiceReq, true);
    }

    //新增获奖荣誉
    private void addReward(AddRewardReq addRewardReq) {
        sendRequest(addRewardReq, true);
    }

    //编辑教育经历
    private void editEducation(EditEducationReq editEducationReq) {
        sendRequest(editEducationReq, true);
    }

    //编辑工作经历
    private void editExperience(EditExperienceReq editExperienceReq) {
        sendRequest(editExperienceReq, true);
    }

    //编辑社会服务
    private void editSocialService(EditSocialServiceReq editSocialServiceReq) {
        sendRequest(editSocialServiceReq, true);
    }

    //编辑获奖荣誉
    private void editReward(EditRewardReq editRewardReq) {
        sendRequest(editRewardReq, true);
    }

    //删除教育经历
    private void delEducation(DelEducationReq delEducationReq) {
        sendRequest(delEducationReq, true);
    }

    //删除工作经历
    private void delExperience(DelExperienceReq delExperienceReq) {
        sendRequest(delExperienceReq, true);
    }

    //删除社会服务
    private void delSocialService(DelSocialServiceReq delSocialServiceReq) {
        sendRequest(delSocialServiceReq, true);
    }

    //删除获奖
    private void delReward(DelRewardReq delRewardReq) {
        sendRequest(delRewardReq, true);
    }


    @Override
    public void onClick(View v) {
        // Shared handler for every view registered with this. The name, signature, address and age
        // cases re-check ownership before opening an editor, while the three list rows navigate
        // for anyone.
        switch (v.getId()) {
            case R.id.personImg1: {
                ImageUtil imageUtil = new ImageUtil(this);
                // Opens the image picker with the current selection. The chosen paths return
                // through onActivityResult, which starts the upload.
                imageUtil.selectPhoto(mResults, 1);
            }
            break;
            case R.id.name: {
                if (userBean.getFid().equals(loginResponseBean.getFuserid())) {
                    // Edit type 1. The bean's name is updated before sending, so the later redraw
                    // shows the new value.
                    showInputConfirmDialog("请输入姓名", userBean.getFname(), null, null, new OnContentClickListen() {
                        @Override
                        public void onContentClick(View view, String str, int position) {
                            userBean.setFname(str);
                            editUserInfo(1, str);//修改姓名
                        }
                    });
                }
            }
            break;
            case R.id.fdesc: {
                if (userBean.getFid().equals(loginResponseBean.getFuserid())) {
                    // Edit type 11. An empty signature is redrawn as the "暂无" placeholder by
                    // rifillData.
                    showInputConfirmDialog("请输入个性签名", userBean.getFdesc(), null, null, new OnContentClickListen() {
                        @Override
                        public void onContentClick(View view, String str, int position) {
                            userBean.setFdesc(str);
                            editUserInfo(11, str);//修改个性签名
                        }
                    });
                }
            }
            break;
            case R.id.loc:
                if (userBean.getFid().equals(loginResponseBean.getFuserid())) {
                    // Edit type 15. Like the other text fields, the bean is changed before the
                    // request goes out.
                    showInputConfirmDialog("请输入地址", userBean.getFaddress(), null, null, new OnContentClickListen() {
                        @Override
                        public void onContentClick(View view, String str, int position) {
                            userBean.setFaddress(str);
                            editUserInfo(15, str);//修改地址
                        }
                    });
                }
                break;
            case R.id.age:
                if (userBean.getFid().equals(loginResponseBean.getFuserid())) {
                    // Picks a full date, formats it as yyyy-MM-dd (5 March 1990 becomes
                    // "1990-03-05") and sends it as edit type 13. userBean is not changed here;
                    // the reply for type 13 reloads the whole profile, and that reload updates the
                    // age text.
                    TimePickerView timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
                    timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date) {
                            SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd");
                            editUserInfo(13, sp.format(date));//修改出生日期
                        }
                    });
                    timePickerView.show();
                }
                break;
            case R.id.articleLL:
                // Each list screen receives the whole userBean, whichever user is being viewed.
                UserIntentManager.getInstance().gotoUserArticlesActivity(this, userBean);
                break;
            case R.id.fileLL:
                FilententManager.getInstance().gotoFileListActivity(this, userBean);
                break;
            case R.id.shichengLL:
                UserIntentManager.getInstance().gotoApprenticeUserListActivity(this, userBean);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for ImageUtil.REQUEST_CODE with RESULT_OK start an upload. Any other result
        // leaves mResults as it was.
        if (requestCode == ImageUtil.REQUEST_CODE && resultCode ==
                RESULT_OK) {
            // Replaces the previous selection rather than appending to it.
            mResults = data.getStringArrayListExtra(SelectorSettings.SELECTOR_RESULTS);
            assert mResults != null;
            StringBuilder sb = new StringBuilder();
            // Logs the count and each path. For example, one pick logs "Totally 1 images
            // selected:" followed by its path on the next line.
            sb.append(java.lang.String.format("Totally %d images selected:", mResults.size()))
                    .append("\n");
            for (String result : mResults) {
                sb.append(result).append("\n");
            }
            LogUtil.debug(sb.toString());
            LogUtil.debug("图片列表" + mResults.toString());
            // Uploads whatever the picker returned. The reply arrives in the onGetResponse
            // overload that takes only a url.
            uploadPortrait();
        }
        // super runs for every request code, after any upload has been queued.
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void rifillData() {
        // Redraws every view from userBean and can be repeated freely, so each response handler
        // calls it after changing the bean. Text fields show a placeholder for null or empty
        // values, while the contact rows show an empty string.
        titleView.setButtonText(2, "个人主页");

        // For example, fprivacy "3" shows Global's text for "3", and null or "4" hides the label.
        if (userBean.getFprivacy() == null || userBean.getFprivacy().equals("4")) {
            realtion.setVisibility(View.GONE);
        } else {
            realtion.setText(Global.getRelationStr(userBean.getFprivacy()));
            realtion.setVisibility(View.VISIBLE);
        }
        // A blank or missing URL leaves the image view as it is rather than clearing it.
        if (userBean.getFportraitUrl() != null && userBean.getFportraitUrl().trim().length() > 0) {
            personImg1.setImageURI(Uri.parse(userBean.getFportraitUrl()));
        }
        // Only "0" selects the women icon. Null or any other value shows the man icon.
        if (userBean.getFsex() != null && userBean.getFsex().equals("0")) {
            sex.setImageResource(R.mipmap.women);
        } else {
            sex.setImageResource(R.mipmap.man);
        }
        name.setText(userBean.getFname());
        fdesc.setText(userBean.getFdesc() == null || userBean.getFdesc().equals("") ? "暂无" : userBean.getFdesc());
        loc.setText(userBean.getFaddress() == null || userBean.getFaddress().equals("") ? "暂无" : userBean.getFaddress());
        age.setText(userBean.getFage() == null || userBean.getFage().equals("") ? "暂无" : userBean.getFage());
        danwei.setFlagContentStr(userBean.getFaffiliation() == null || userBean.getFaffiliation().equals("") ? "" : userBean.getFaffiliation());
        email.setFlagContentStr(userBean.getFemail() == null || userBean.getFemail().equals("") ? "" : userBean.getFemail());
        phone.setFlagContentStr(userBean.getFmobile() == null || userBean.getFmobile().equals("") ? "" : userBean.getFmobile());

        // The academic rows are rebuilt on every redraw, which also re-creates their click
        // listeners from the current bean.
        articles.setDropHolders(academicToDropHolder());
        // Null lists are passed through as null, and the converters return null for them. An empty
        // list gives an empty row list.
        feducationList.setDropHolders(educationToDropHolder(userBean.getFeducationList() == null ? null : userBean.getFeducationList()));
        fexperienceList.setDropHolders(experienceToDropHolder(userBean.getFexperienceList() == null ? null : userBean.getFexperienceList()));
        fsocialServiceList.setDropHolders(socialServiceBeanToDropHolder(userBean.getFsocialServiceList() == null ? null : userBean.getFsocialServiceList()));
        frewardList.setDropHolders(rewardToDropHolder(userBean.getFrewardList() == null ? null : userBean.getFrewardList()));
    }


    @Override
    protected <T> void onGetResponse(String url, T response) throws JSONException {
        // This overload handles the profile fetch and the portrait upload. The url is matched
        // against the Address constants by reference.
        super.onGetResponse(url, response);
        if (url == Address.getUserInfo) {//获取用户信息
            // The server copy replaces the intent bean entirely, including the lists that the edit
            // handlers later change in place.
            userBean = (UserInfoBean) response;
            rifillData();
        } else if (url == Address.uploadPortrait) {
            UploadPortraitResp uploadPortraitResp = (UploadPortraitResp) response;
            // The new URL is written to this session bean, to the shown profile and to the
            // application's stored session, so screens that read either session see the new
            // portrait.
            loginResponseBean.setFportraitUrl(uploadPortraitResp.getFurl());
            userBean.setFportraitUrl(uploadPortraitResp.getFurl());
            SelratraAppication.getInstance().getLoginResponseBean().setFportraitUrl(uploadPortraitResp.getFurl());
            rifillData();
        }
    }

    @Override
    protected <T> void onGetResponse(BaseReqBean reqBean, String url, T response) throws JSONException {
        // This overload also receives the request that produced the reply, so each branch rebuilds
        // local state from the values that were sent rather than from the response. Only the add
        // branches read something from the response: the new entry's id.
        super.onGetResponse(reqBean, url, response);
        if (url.equals(Address.editRelation)) {
            EditRelationReq editRelationReq = (EditRelationReq) reqBean;
            // The relation is stored locally unless it was a friend request to a user whose
            // fapplyFriend is "1"; in that case the displayed relation stays as before. For
            // example, "2" to "3" with fapplyFriend "0" shows friend at once, while with "1" it
            // stays "2".
            if (!userBean.getFapplyFriend().equals("1") || !editRelationReq.getFrelationValue().equals("3")) {
                userBean.setFprivacy(editRelationReq.getFrelationValue());
            }
            rifillData();
        } else if (url == Address.editUserInfo) {
            EditUserInfoReq editUserInfoReq = (EditUserInfoReq) reqBean;
            // Type 13, the birth date, triggers a refetch of the profile. Every other edit type
            // already updated userBean before sending, so a redraw is enough.
            if (editUserInfoReq.getFtype().equals("13")) {
                getUserInfo();
            } else {
                rifillData();
            }
        } else if (url.equals(Address.applyApprentice)) {//申请师生关系
            ApplyApprenticeReq applyApprenticeReq = (ApplyApprenticeReq) reqBean;
            // Invite type "1" sets the teacher flag and any other type sets the student flag.
            // These flags decide whether showTeacherRelationMenu allows a new application.
            if (applyApprenticeReq.getFinviteType().equals("1")) {
                userBean.setFisApprentice("1");
            } else {
                userBean.setFisMaster("1");
            }
            rifillData();
        } else if (url.equals(Address.addEducation)) {
            AddEducationReq addEducationReq = (AddEducationReq) reqBean;
            AddEducationResp addEducationResp = (AddEducationResp) response;
            // The new entry combines the values sent in the request with the id returned in the
            // response. It is appended, so it shows last.
            // The bean drawn from the intent, before the profile reply, holds no lists yet.
            if (userBean.getFeducationList() == null) {
                userBean.setFeducationList(new ArrayList<>());
            }
            userBean.getFeducationList().add(new EducationBean(addEducationResp.getRetObjId(), addEducationReq.getFfinishYear(), addEducationReq.getFschool(), addEducationReq.getFmajor(), addEducationReq.getFdiplomas()));
            rifillData();
        } else if (url.equals(Address.addExperience)) {
            AddExperienceReq addExperienceReq = (AddExperienceReq) reqBean;
            AddExperienceResp addExperienceResp = (AddExperienceResp) response;
            // Same steps as for education: a null list is replaced with an empty one. The entry
            // built from the request's values and the response's new id is then appended and drawn
            // last.
            if (userBean.getFexperienceList() == null) {
                userBean.setFexperienceList(new ArrayList<>());
            }
            userBean.getFexperienceList().add(new ExperienceBean(addExperienceResp.getRetObjId(), addExperienceReq.getFbeginYear(), addExperienceReq.getFendYear(), addExperienceReq.getForgName(), addExperienceReq.getFtitle()));
            rifillData();
        } else if (url.equals(Address.addSocialService)) {
            AddSocialServiceReq addSocialServiceReq = (AddSocialServiceReq) reqBean;
            AddSocialServiceResp addSocialServiceResp = (AddSocialServiceResp) response;
            // Same null guard, so the first social service added to a profile with no list still
            // has somewhere to go.
            if (userBean.getFsocialServiceList() == null) {
                userBean.setFsocialServiceList(new ArrayList<>());
            }
            userBean.getFsocialServiceList().add(new SocialServiceBean(addSocialServiceResp.getRetObjId(), addSocialServiceReq.getFbeginYear(), addSocialServiceReq.getFendYear(), addSocialServiceReq.getForgName(), addSocialServiceReq.getFtitle()));
            rifillData();
        } else if (url.equals(Address.addReward)) {
            AddRewardReq addRewardReq = (AddRewardReq) reqBean;
            AddRewardResp addRewardResp = (AddRewardResp) response;
            // Same null guard for rewards. The new reward keeps the three values that were sent
            // together with the id returned by the server.
            if (userBean.getFrewardList() == null) {
                userBean.setFrewardList(new ArrayList<>());
            }
            userBean.getFrewardList().add(new RewardBean(addRewardResp.getRetObjId(), addRewardReq.getFgetYear(), addRewardReq.getFissuer(), addRewardReq.getFreward()));
            rifillData();
        } else if (url.equals(Address.editEducation)) {
            EditEducationReq editEducationReq = (EditEducationReq) reqBean;
            List<EducationBean> educationBeanList = userBean.getFeducationList();
            // Finds the entry by id, removes it and appends a new bean built from the request, so
            // an edited entry moves to the end: editing A in [A, B, C] gives [B, C, A']. The
            // return right after removal stops the loop before the shortened list is indexed
            // again. If no id matches, nothing is redrawn.
            int size = educationBeanList.size();
            for (int i = 0; i < size; i++) {
                EducationBean educationBean = educationBeanList.get(i);
                if (editEducationReq.getFeducationId().equals(educationBean.getFid())) {
                    userBean.getFeducationList().remove(i);//先删除
                    userBean.getFeducationList().add(new EducationBean(editEducationReq.getFeducationId(), editEducationReq.getFfinishYear(), editEducationReq.getFschool(), editEducationReq.getFmajor(), editEducationReq.getFdiplomas()));//在添加
                    rifillData();
                    return;
                }
            }
        } else if (url.equals(Address.editExperience)) {
            EditExperienceReq editExperienceReq = (EditExperienceReq) reqBean;
            List<ExperienceBean> experienceBeanList = userBean.getFexperienceList();
            // Same remove-then-append swap by id, so an edited experience entry moves to the end
            // of the list.
            int size = experienceBeanList.size();
            for (int i = 0; i < size; i++) {
                ExperienceBean experienceBean = experienceBeanList.get(i);
                if (editExperienceReq.getFexperienceId().equals(experienceBean.getFid())) {
                    userBean.getFexperienceList().remove(i);//先删除
                    userBean.getFexperienceList().add(new ExperienceBean(editExperienceReq.getFexperienceId(), editExperienceReq.getFbeginYear(), editExperienceReq.getFendYear(), editExperienceReq.getForgName(), editExperienceReq.getFtitle()));//在添加
                    rifillData();
                    return;
                }
            }
        } else if (url.equals(Address.editSocialService)) {
            EditSocialServiceReq editSocialServiceReq = (EditSocialServiceReq) reqBean;
            List<SocialServiceBean> fsocialServiceList = userBean.getFsocialServiceList();
            // Same swap for social service entries, keyed on the social service id from the
            // request.
            int size = fsocialServiceList.size();
            for (int i = 0; i < size; i++) {
                SocialServiceBean socialServiceBean = fsocialServiceList.get(i);
                if (editSocialServiceReq.getFsocialServiceId().equals(socialServiceBean.getFid())) {
                    userBean.getFsocialServiceList().remove(i);//先删除
                    userBean.getFsocialServiceList().add(new SocialServiceBean(editSocialServiceReq.getFsocialServiceId(), editSocialServiceReq.getFbeginYear(), editSocialServiceReq.getFendYear(), editSocialServiceReq.getForgName(), editSocialServiceReq.getFtitle()));//在添加
                    rifillData();
                    return;
                }
            }
        } else if (url.equals(Address.editReward)) {
            EditRewardReq editRewardReq = (EditRewardReq) reqBean;
            List<RewardBean> frewardList = userBean.getFrewardList();
            // Same swap for rewards, built from the three reward fields in the request.
            int size = frewardList.size();
            for (int i = 0; i < size; i++) {
                RewardBean rewardBean = frewardList.get(i);
                if (editRewardReq.getFrewardId().equals(rewardBean.getFid())) {
                    userBean.getFrewardList().remove(i);//先删除
                    userBean.getFrewardList().add(new RewardBean(editRewardReq.getFrewardId(), editRewardReq.getFgetYear(), editRewardReq.getFissuer(), editRewardReq.getFreward()));//在添加
                    rifillData();
                    return;
                }
            }
        } else if (url.equals(Address.delEducation)) {
            DelEducationReq delEducationReq = (DelEducationReq) reqBean;
            List<EducationBean> educationBeanList = userBean.getFeducationList();
            // Removes the first entry with the deleted id and redraws. An unknown id leaves both
            // the list and the screen unchanged.
            int size = educationBeanList.size();
            for (int i = 0; i < size; i++) {
                EducationBean educationBean = educationBeanList.get(i);
                if (delEducationReq.getFeducationId().equals(educationBean.getFid())) {
                    userBean.getFeducationList().remove(i);
                    rifillData();
                    return;
                }
            }
        } else if (url.equals(Address.delExperience)) {
            DelExperienceReq delExperienceReq = (DelExperienceReq) reqBean;
            List<ExperienceBean> fexperienceList = userBean.getFexperienceList();
            // Same delete-by-id as for education, ending at the first match.
            int size = fexperienceList.size();
            for (int i = 0; i < size; i++) {
                ExperienceBean experienceBean = fexperienceList.get(i);
                if (delExperienceReq.getFexperienceId().equals(experienceBean.getFid())) {
                    userBean.getFexperienceList().remove(i);
                    rifillData();
                    return;
                }
            }
        } else if (url.equals(Address.delSocialService)) {
            DelSocialServiceReq delSocialServiceReq = (DelSocialServiceReq) reqBean;
            List<SocialServiceBean> fsocialServiceList = userBean.getFsocialServiceList();
            // Same delete-by-id for social service entries.
            int size = fsocialServiceList.size();
            for (int i = 0; i < size; i++) {
                SocialServiceBean socialServiceBean = fsocialServiceList.get(i);
                if (delSocialServiceReq.getFsocialServiceId().equals(socialServiceBean.getFid())) {
                    userBean.getFsocialServiceList().remove(i);
                    rifillData();
                    return;
                }
            }
        } else if (url.equals(Address.delReward)) {
            DelRewardReq delRewardReq = (DelRewardReq) reqBean;
            List<RewardBean> frewardList = userBean.getFrewardList();
            // Same delete-by-id for rewards.
            int size = frewardList.size();
            for (int i = 0; i < size; i++) {
                RewardBean rewardBean = frewardList.get(i);
                if (delRewardReq.getFrewardId().equals(rewardBean.getFid())) {
                    userBean.getFrewardList().remove(i);
                    rifillData();
                    return;
                }
            }
        } else if (url.equals(Address.editResearchField)) {
            // The new field list comes from the dialog's data, not from the response. The dialog
            // is non-null here because editResearchField is only called from that dialog's add
            // callback.
            userBean.setFfieldList(updatefieldDialog.getDatas());
            rifillData();
        } else if (url.equals(Address.editResearchInterest)) {
            // Likewise, the interest list is read from updateInterestDialog, which exists because
            // editResearchInterest is only sent from its callback.
            userBean.setFinterestList(updateInterestDialog.getDatas());
            rifillData();
        }

    }

    /**
     * Builds the four fixed rows of the academic section in order: ORCID, ResearchID, interests,
     * research fields. The rows show for every viewer, but each click listener checks ownership
     * before opening an editor.
     */
    private List<DropHolder> academicToDropHolder() {
        List<DropHolder> dropHolders = new ArrayList<>();
        // These rows pass -1 in the slots where the entry converters below pass the parsed entry
        // id and a type from 1 to 4.
        DropHolder orcid = new DropHolder(-1, "ORCID", userBean.getForcid(), -1, -1, -1);
        orcid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userBean.getFid().equals(loginResponseBean.getFuserid())) {
                    showInputConfirmDialog("请输入ORC", userBean.getForcid(), null, null, new OnContentClickListen() {
                        @Override
                        public void onContentClick(View view, String str, int position) {
                            userBean.setForcid(str);
                            // Edit type 8. The bean is updated first so the rebuilt row shows the
                            // new value after the reply.
                            editUserInfo(8, str);//修改ORC
                        }
                    });
                }
            }
        });
        dropHolders.add(orcid);
        DropHolder fresearcherId = new DropHolder(-1, "ResearchID", userBean.getFresearcherId(), -1, -1, -1);
        fresearcherId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userBean.getFid().equals(loginResponseBean.getFuserid())) {
                    showInputConfirmDialog("请输入ResearchID", userBean.getFresearcherId(), null, null, new OnContentClickListen() {
                        @Override
                        public void onContentClick(View view, String str, int position) {
                            userBean.setFresearcherId(str);
                            // Edit type 9, following the same update-then-send order as the ORCID
                            // row.
                            editUserInfo(9, str);//修改ResearchID
                        }
                    });
                }
            }
        });
        dropHolders.add(fresearcherId);
        // Shows at most the first two interests, joined by a comma: ["a","b","c"] gives "a,b",
        // ["a"] gives "a", and a null or empty list gives an empty string.
        StringBuffer intersests = new StringBuffer("");
        if (userBean.getFinterestList() != null && userBean.getFinterestList().size() > 0) {
            if (userBean.getFinterestList().size() > 1) {
                intersests.append(userBean.getFinterestList().get(0) + ",");
                intersests.append(userBean.getFinterestList().get(1));
            } else {
                intersests.append(userBean.getFinterestList().get(0));
            }
        }
        DropHolder finterestList = new DropHolder(-1, "兴趣领域", intersests.toString(), -1, -1, -1);
        finterestList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userBean.getFid().equals(loginResponseBean.getFuserid())) {
                    // The dialog is created once and reused, and each opening refills it with the
                    // current interest list. Its add callback records the string and sends it, and
                    // the reply takes the new list from this dialog.
                    if (updateInterestDialog == null) {
                        updateInterestDialog = new UpdateInterestDialog(UserInfoActivity.this);
                        updateInterestDialog.setTitleStr("编辑兴趣领域");
                        updateInterestDialog.setOnAddStrClick(new OnContentClickListen() {
                            @Override
                            public void onContentClick(View view, String str, int position) {
                                interestStr = str;
                                editResearchInterest(str);

                            }
                        });
                    }
                    updateInterestDialog.setDatas(userBean.getFinterestList());
                    updateInterestDialog.show();
                }
            }
        });
        dropHolders.add(finterestList);

        // Same two-item summary as for interests: at most the first two research fields, joined by
        // a comma.
        StringBuffer fields = new StringBuffer("");
        if (userBean.getFfieldList() != null && userBean.getFfieldList().size() > 0) {
            if (userBean.getFfieldList().size() > 1) {
                fields.append(userBean.getFfieldList().get(0) + ",");
                fields.append(userBean.getFfieldList().get(1));
            } else {
                fields.append(userBean.getFfieldList().get(0));
            }
        }
        DropHolder ffieldList = new DropHolder(-1, "研究领域", fields.toString(), -1, -1, -1);
        ffieldList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userBean.getFid().equals(loginResponseBean.getFuserid())) {
                    // Created on first open and reused, like the interest dialog, and refilled
                    // from the current field list every time it is shown.
                    if (updatefieldDialog == null) {
                        updatefieldDialog = new UpdateInterestDialog(UserInfoActivity.this);
                        updatefieldDialog.setTitleStr("编辑研究领域");
                        updatefieldDialog.setOnAddStrClick(new OnContentClickListen() {
                            @Override
                            public void onContentClick(View view, String str, int position) {
                                fieldStr = str;
                                editResearchField(str);
                            }
                        });
                    }
                    updatefieldDialog.setDatas(userBean.getFfieldList());
                    updatefieldDialog.show();
                }
            }
        });
        dropHolders.add(ffieldList);
        return dropHolders;
    }

    /**
     * 上传头像
     */
    private void uploadPortrait() {
        // Turns each selected path into a File and sends them all in one multipart request under
        // the single part name "fcover". With one picked image, the array holds one file.
        UploadPortraitReq uploadPortraitReq = new UploadPortraitReq();
        uploadPortraitReq.setFuserkey(loginResponseBean.getFuserkey());
        int size = mResults.size();
        File[] multipartFiles = new File[mResults.size()];
        for (int i = 0; i < size; i++) {
            multipartFiles[i] = new File(mResults.get(i));
        }
        sendMultipartRequest(multipartFiles, new String[]{"fcover"}, uploadPortraitReq, true);

    }

    /**
     * Generic profile field update. The numeric type picks the field (in this class: 1 name, 3
     * phone, 4 affiliation, 5 email, 8 ORCID, 9 ResearchID, 11 signature, 13 birth date, 15
     * address). It is sent as a decimal string, for example 13 becomes "13", which the reply
     * handler compares.
     */
    private void editUserInfo(int fType, String fvalue) {
        EditUserInfoReq editUserInfoReq = new EditUserInfoReq();
        editUserInfoReq.setFuserkey(loginResponseBean.getFuserkey());
        editUserInfoReq.setFtype(fType + "");
        editUserInfoReq.setFvalue(fvalue);
        sendRequest(editUserInfoReq, true);

    }

    /**
     * Asks for the profile of the shown user (frespid) on behalf of the signed-in user. The reply
     * comes to the url-only onGetResponse and replaces userBean.
     */
    private void getUserInfo() {
        GetUserInfoReq getUserInfoReq = new GetUserInfoReq();
        getUserInfoReq.setFuserkey(loginResponseBean.getFuserkey());
        getUserInfoReq.setFrespid(userBean.getFid());
        sendRequest(getUserInfoReq, true);
    }

    private void editResearchField(String fvalue) {
        // Takes the user key from the application's current session rather than from the
        // loginResponseBean field.
        EditResearchFieldReq editResearchField = new EditResearchFieldReq(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey(), fvalue);
        sendRequest(editResearchField, true);

    }

    private void editResearchInterest(String fvalue) {
        // Same as editResearchField, for the interest list. The reply handler reads the resulting
        // list from updateInterestDialog.
        EditResearchInterestReq editResearchInterest = new EditResearchInterestReq(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey(), fvalue);
        sendRequest(editResearchInterest, true);

    }

    /**
     * Holds the last string sent from the research field dialog.
     */
    private String fieldStr;
    /**
     * Holds the last string sent from the interest dialog.
     */
    private String interestStr;
    /**
     * Created lazily on first open and kept while the activity lives. The response handler for
     * each edit reads the list from the matching dialog.
     */
    private UpdateInterestDialog updateInterestDialog;
    private UpdateInterestDialog updatefieldDialog;

    /**
     * Returns null for a null list, so the view receives null rather than an empty list. Each
     * entry's id is parsed as an int, and a non-numeric id throws NumberFormatException. The row
     * title is the finish year, the content is school-major-diploma and the type is 1. For
     * example, id "12" with 2015, A, B, C gives row 12, "2015", "A-B-C".
     */
    private List<DropHolder> educationToDropHolder(List<EducationBean> beanList) {
        List<DropHolder> dropHolders = null;
        if (beanList == null) {
            dropHolders = null;
        } else {
            dropHolders = new ArrayList<>();
            for (EducationBean bean : beanList) {
                DropHolder dropHolder = new DropHolder(Integer.parseInt(bean.getFid()), bean.getFfinishYear(), bean.getFschool() + "-" + bean.getFmajor() + "-" + bean.getFdiplomas(), 1, -1, -1);
                dropHolders.add(dropHolder);
            }
        }
        return dropHolders;
    }

    /**
     * Same null handling. Each experience becomes a row with title "begin-end", content
     * "organisation-title" and type 2, so begin 2010 and end 2014 give the title "2010-2014".
     */
    private List<DropHolder> experienceToDropHolder(List<ExperienceBean> beanList) {
        List<DropHolder> dropHolders = null;
        if (beanList == null) {
            dropHolders = null;
        } else {
            dropHolders = new ArrayList<>();
            for (ExperienceBean bean : beanList) {
                DropHolder dropHolder = new DropHolder(Integer.parseInt(bean.getFid()), bean.getFbeginYear() + "-" + bean.getFendYear(), bean.getForgName() + "-" + bean.getFtitle(), 2, -1, -1);
                dropHolders.add(dropHolder);
            }
        }
        return dropHolders;
    }

    /**
     * Same layout as experience rows (year range, then organisation and title) but with type 3.
     */
    private List<DropHolder> socialServiceBeanToDropHolder(List<SocialServiceBean> beanList) {
        List<DropHolder> dropHolders = null;
        if (beanList == null) {
            dropHolders = null;
        } else {
            dropHolders = new ArrayList<>();
            for (SocialServiceBean bean : beanList) {
                DropHolder dropHolder = new DropHolder(Integer.parseInt(bean.getFid()), bean.getFbeginYear() + "-" + bean.getFendYear(), bean.getForgName() + "-" + bean.getFtitle(), 3, -1, -1);
                dropHolders.add(dropHolder);
            }
        }
        return dropHolders;
    }

    /**
     * Each reward becomes a row with the year as title, "issuer-reward" as content and type 4. A
     * null list gives null.
     */
    private List<DropHolder> rewardToDropHolder(List<RewardBean> beanList) {
        List<DropHolder> dropHolders = null;
        if (beanList == null) {
            dropHolders = null;
        } else {
            dropHolders = new ArrayList<>();
            for (RewardBean bean : beanList) {
                DropHolder dropHolder = new DropHolder(Integer.parseInt(bean.getFid()), bean.getFgetYear(), bean.getFissuer() + "-" + bean.getFreward(), 4, -1, -1);
                dropHolders.add(dropHolder);
            }
        }
        return dropHolders;
    }

}
