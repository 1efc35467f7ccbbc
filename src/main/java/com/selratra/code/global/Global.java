/*
 * Holds app-wide string keys for intent extras and broadcast actions, the request and result codes
 * for the search screen, and helpers for navigation and image grids. gotoSearchActivity opens the
 * search page in one of two ways: for a result, or carrying a broadcast action. The page can
 * answer with backFromSearchActivity, which returns a result to the caller, or with
 * broadcastFromSearchActivity, which sends the text to receivers of that action. In both cases the
 * text travels under searchName. The two image helpers fill the same nine fixed slot views in an
 * item layout. initImags loads URI strings, while initImagsFromFile loads local file paths.
 * getRelationStr, againLogin and backMain are standalone helpers.
 */
package com.selratra.code.global;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.selvenor.code.Interfacies.OnItemClickLitener;
import com.selvenor.code.widge.ShowBigImagDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selratra.code.R;
import com.selratra.code.SelratraAppication;
import com.selratra.code.activity.LunchActivity;
import com.selratra.code.activity.SearchActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Global {

    /****************************************** 点击链接返回标志 ***********************************************/


    public static String fsearchType = "FSEARCHTYPE";
    public static String frespid = "FRESPID";
    public static String searchName = "SEARCHNAME";

    /**
     * Static initializers run in declaration order, so each post-increment hands out the next
     * number. searchRequestCodeForHome gets 10000, searchResultCode gets 10001, and firstValue
     * ends at 10002.
     */
    public static int firstValue = 10000;
    public static int searchRequestCodeForHome = firstValue++;
    public static int searchResultCode = firstValue++;


    /********************************* 踪迹类型  *************************************************/

    public static String invitation = "1";
    public static String docu = "2";
    public static String action = "3";
    public static String apperception = "4";
    public static String article = "5";
    public static String group = "6";
    public static String person = "7";
    public static String comment = "8";

/****************************************** broadcast标志 ***********************************************/
    public static String getNewsList = "GETNEWSLIST";
    /**
     * A broadcast reaches every receiver registered for exactly this text. Two constants with the
     * same text would therefore make their receivers indistinguishable.
     */
    public static String searchCircleList = "SEARCHCIRCLELIST";
    public static String searchOtherCircleList = "SEARCHOTHERCIRCLELIST";
    public static String refreshCirclePostList = "REFRESHCIRCLEPOSTLIST";
    public static String refreshUserPostList = "REFRESHUSERPOSTLIST";
    public static String refreshUserFileList = "REFRESHUSERFILELIST";
    public static String searchAllUserList = "SEARCHALLUSERLIST";
    public static String searchOtherUserList = "SEARCHOTHERUSERLIST";


    public static String searchApprenticeUserList = "SEARCHAPPRENTICEUSERLIST";
    public static String searchCircleUserList = "SEARCHCIRCLEUSERLIST";

    public static String getCalendarActivityList = "GETCALENDARACTIVITYLIST";
    public static String searchActivityUserList = "SEARCHACTIVITYUSERLIST";
    public static String searchRelationUserList = "SEARCHRELATIONUSERLIST";


    /**
     * The FromSearch variants are separate action texts from the plain list actions above. A
     * search result sent on one of them does not trigger receivers of the plain one.
     */
    public static String searchNewsListFromSearch = "SEARCHNEWSLISTFROMSEARCH";
    public static String searchApprenticeUserListFromSearch = "SEARCHAPPRENTICEUSERLISTFROMSEARCH";
    public static String searchRelationUserListFromSearch = "SEARCHRELATIONUSERLISTFROMSEARCH";
    public static String searchUserPostListFromSearch = "SEARCHUSERPOSTLISTFROMSEARCH";
    public static String searchCircleUserListFromSearch = "SEARCHCIRCLEUSERLISTFROMSEARCH";
    public static String searchActivityUserListFromSearch = "SEARCHACTIVITYUSERLISTFROMSEARCH";
    public static String searchOtherUserListFromSearch = "SEARCHOTHERUSERLISTFROMSEARCH";
    public static String getUserMediaListFromSearch = "GETUSERMEDIALISTFROMSEARCH";

    public static String searchCirclePostListFromSearch = "SEARCHCIRCLEPOSTLISTFROMSEARCH";
    public static String searchAllUserListFromSearch = "SEARCHALLUSERLISTFROMSEARCH";
    public static String searchCircleListFromSearch = "SEARCHCIRCLELISTFROMSEARCH";
    public static String searchOtherCircleListFromSearch = "SEARCHOTHERCIRCLELISTFROMSEARCH";
    public static String getCollectionListFromSearch = "GETCOLLECTIONLISTFROMSEARCH";

    /********************** 传参标志 FACTIVITYID FROMPAGE   ************************************/
    public static String factivityId = "FACTIVITYID";
    public static String fromPage = "FROMPAGE";
    public static String fromCricle = "FROMCRICLE";
    public static String fromAction = "FROMACTION";
    public static String fromFileList = "FROMFILELIST";
    public static String fromAddAction = "FROMADDACTION";
    public static String broadcastAction = "BROADCASTACTION";
    public static String userName = "USERNAME";
    public static String userPwd = "USERPWD";
    public static String fpostId = "FPOSTID";
    public static String postBean = "POSTBEAN";

    /**
     * The caller's onActivityResult later gets the same code back. If the search page answers
     * through backFromSearchActivity, the result code is searchResultCode and the text sits under
     * searchName.
     */
    public static void gotoSearchActivity(Activity activity, int code) {

        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivityForResult(intent, code);

    }

    /**
     * Started without a result. The action string rides along under the broadcastAction key, so
     * the search page can pass it to broadcastFromSearchActivity when the user submits.
     */
    public static void gotoSearchActivity(Activity activity, String broadcastaction) {

        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(Global.broadcastAction, broadcastaction);
        activity.startActivity(intent);

    }

    /**
     * 搜索页返回
     */
    public static void backFromSearchActivity(Activity activity, String search) {

        // The result intent needs no target; it only carries the text. setResult must come before
        // finish, or the caller would not receive this data.
        Intent intent = new Intent();
        intent.putExtra(Global.searchName, search);
        activity.setResult(searchResultCode, intent);
        activity.finish();

    }

    /**
     * 搜索页返回
     */
    public static void broadcastFromSearchActivity(Activity activity, String broadcastaction, String search) {

        // The intent's action is the given string, so only receivers registered for that exact
        // action see it. Unlike backFromSearchActivity, the calling activity is not finished here.
        Intent intent = new Intent(broadcastaction);
        intent.putExtra(Global.searchName, search);
        activity.sendBroadcast(intent);

    }


    /**
     * Looks up nine slot views, hides and resizes all of them, then shows one slot per string in
     * order. Each string is loaded with Uri.parse. It returns all nine slots whatever the list
     * length. The list must hold at most nine entries, since index i reads slot i.
     */
    public static List<SimpleDraweeView> initImags(View view, List<String> imgurllist, final OnItemClickLitener onItemClickLitener) {
        List<SimpleDraweeView> imglist = new ArrayList<>();
        SimpleDraweeView img_01 = (SimpleDraweeView) view.findViewById(R.id.whatsup_item_img1);
        SimpleDraweeView img_02 = (SimpleDraweeView) view.findViewById(R.id.whatsup_item_img2);
        SimpleDraweeView img_03 = (SimpleDraweeView) view.findViewById(R.id.whatsup_item_img3);
        SimpleDraweeView img_04 = (SimpleDraweeView) view.findViewById(R.id.whatsup_item_img4);
        SimpleDraweeView img_05 = (SimpleDraweeView) view.findViewById(R.id.whatsup_item_img5);
        SimpleDraweeView img_06 = (SimpleDraweeView) view.findViewById(R.id.whatsup_item_img6);
        SimpleDraweeView img_07 = (SimpleDraweeView) view.findViewById(R.id.whatsup_item_img7);
        SimpleDraweeView img_08 = (SimpleDraweeView) view.findViewById(R.id.whatsup_item_img8);
        SimpleDraweeView img_09 = (SimpleDraweeView) view.findViewById(R.id.whatsup_item_img9);
        imglist.add(img_01);
        imglist.add(img_02);
        imglist.add(img_03);
        imglist.add(img_04);
        imglist.add(img_05);
        imglist.add(img_06);
        imglist.add(img_07);
        imglist.add(img_08);
        imglist.add(img_09);

        // A null list hides every slot, as the check below expects.
        int size = imgurllist == null ? 0 : imgurllist.size();

        // Three thumbnails share the row after 120 is reserved, and each square is 30 smaller than
        // its share. For a screen width of 1080: (1080 - 120) / 3 = 320, so each side is 290, with
        // a 10 margin on the left and top.
        int screenwidth = SelratraAppication.getInstance().getScreenWidth();
        int itemwidth = (screenwidth - 120) / 3;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemwidth - 30, itemwidth - 30);
        // One LayoutParams object is shared by all nine slots, so every slot gets the same size
        // and margins.
        params.setMargins(10, 10, 0, 0);

        int count = imglist.size();
        if (count > 9)
            count = 9;
        // Hiding every slot first keeps slots past the URL count hidden. That includes slots that
        // an earlier call on the same view had made visible.
        for (int i = 0; i < count; i++) {
            SimpleDraweeView img = imglist.get(i);
            imglist.get(i).setVisibility(View.GONE);
            imglist.get(i).setLayoutParams(params);
        }

        // With a null or empty list all slots stay hidden and no click listeners are set.
        if (imgurllist == null || imgurllist.size() < 1) {

        } else {
            for (int i = 0; i < size; i++) {
                final String imgurl = imgurllist.get(i);
                SimpleDraweeView img = imglist.get(i);
                img.setImageURI(Uri.parse(imgurl));
                img.setVisibility(View.VISIBLE);
                // The anonymous listener can only capture a final local, so the index is copied
                // here. The callback receives the 0-based position of the clicked image. The
                // listener is attached even when the callback is null; clicks then do nothing.
                final int finalI = i;
                img.setOnClickListener(new View.OnClickListener() {
                    ShowBigImagDialog bigImgDialog;

                    @Override
                    public void onClick(View v) {

                        // 监听事件写在这里就可以了
                        if (onItemClickLitener != null) {
                            onItemClickLitener.onItemClick(v, finalI);
                        }

                    }
                });
            }
        }
        return imglist;
    }

    /**
     * Same slot lookup as initImags, but each string is a file path on storage. On null or empty
     * input it returns before touching the slots, so they keep their previous visibility, size and
     * listeners. No margins are set, and listeners are attached only when a callback is given.
     */
    public static List<SimpleDraweeView> initImagsFromFile(View view, List<String> imgurllist, final OnItemClickLitener onItemClickLitener) {
        List<SimpleDraweeView> imglist = new ArrayList<>();
        SimpleDraweeView img_01 = (SimpleDraweeView) view.findViewById(R.id.whatsup_item_img1);
        SimpleDraweeView img_02 = (SimpleDraweeView) view.findViewById(R.id.whatsup_item_img2);
        SimpleDraweeView img_03 = (SimpleDraweeView) view.findViewById(R.id.whatsup_item_img3);
        SimpleDraweeView img_04 = (SimpleDraweeView) view.findViewById(R.id.whatsup_item_img4);
        SimpleDraweeView img_05 = (SimpleDraweeView) view.findViewById(R.id.whatsup_item_img5);
        SimpleDraweeView img_06 = (SimpleDraweeView) view.findViewById(R.id.whatsup_item_img6);
        SimpleDraweeView img_07 = (SimpleDraweeView) view.findViewById(R.id.whatsup_item_img7);
        SimpleDraweeView img_08 = (SimpleDraweeView) view.findViewById(R.id.whatsup_item_img8);
        SimpleDraweeView img_09 = (SimpleDraweeView) view.findViewById(R.id.whatsup_item_img9);
        imglist.add(img_01);
        imglist.add(img_02);
        imglist.add(img_03);
        imglist.add(img_04);
        imglist.add(img_05);
        imglist.add(img_06);
        imglist.add(img_07);
        imglist.add(img_08);
        imglist.add(img_09);

        if (imgurllist == null || imgurllist.size() < 1)
            return imglist;

        int size = imgurllist.size();

        int screenwidth = SelratraAppication.getInstance().getScreenWidth();
        int itemwidth = (screenwidth - 120) / 3;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemwidth - 30, itemwidth - 30);

        int count = imglist.size();
        if (count > 9)
            count = 9;
        for (int i = 0; i < count; i++) {
            SimpleDraweeView img = imglist.get(i);
            imglist.get(i).setVisibility(View.GONE);
            imglist.get(i).setLayoutParams(params);
        }

        for (int i = 0; i < size; i++) {
            SimpleDraweeView img = imglist.get(i);
            //path是sd卡文件路径
            String imgurl = imgurllist.get(i);
            // Uri.fromFile turns the path into a file URI, which the drawee view loads from disk.
            img.setImageURI(Uri.fromFile(new File(imgurl)));
            img.setVisibility(View.VISIBLE);
            final int finalI = i;
            // When the callback is null no listener is set, so a listener left by an earlier call
            // on the same view stays attached.
            if (onItemClickLitener != null) {
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        onItemClickLitener.onItemClick(v, finalI);
                    }
                });
            }
        }
        return imglist;
    }


    /**
     * Maps a numeric relation code, given as text, to its display label. -1 is blacklist, 0 is no
     * relation, 1 is collected, 2 is following, 3 is friend and 4 is self. For example "2" gives
     * 关注, while "5" matches no case and gives an empty label. Null also yields an empty label. A
     * non-numeric string makes Integer.parseInt throw NumberFormatException.
     */
    public static String getRelationStr(String relation) {
        String label = "";
        if (relation == null) {
            label = "";
        } else {
            int code = Integer.parseInt(relation);
            switch (code) {
                case -1:
                    label = "黑名单";
                    break;
                case 0:
                    label = "无关系";
                    break;
                case 1:
                    label = "收藏";
                    break;
                case 2:
                    label = "关注";
                    break;
                case 3:
                    label = "好友";
                    break;
                case 4:
                    label = "自己";
                    break;
            }
        }
        return label;
    }

    /**
     * 重新登录
     */
    public static void againLogin(Activity context) {
        // The account is cleared through the application object before the launch screen opens.
        SelratraAppication.getInstance().clearAccount();

        Intent intent = new Intent(context, LunchActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing LunchActivity in the
        // task. finish then also closes the calling activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        context.finish();

    }


    public static void backMain(Activity activity) {

        // ACTION_MAIN with CATEGORY_HOME opens the device home screen. The app moves to the
        // background without finishing any of its activities.
        Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
        mHomeIntent.addCategory(Intent.CATEGORY_HOME);
        activity.startActivity(mHomeIntent);

    }

}
