/*
 * Singleton of Intent helpers for posts: opening the detail or editor screen, broadcasting list
 * refreshes, and returning an edited post. The editor round trip keys the bean by Global.postBean
 * with editArticleCode as both request and result code, while the detail screen gets it under
 * ARTICLEBEAN.
 */
package com.selratra.code.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selratra.code.activity.AddOrUpdateArticleActivity;
import com.selratra.code.activity.ArticleDetailActivity;
import com.selratra.code.entity.ArticleBean;
import com.selratra.code.global.Global;

public class ArticleIntentManager {
    private static ArticleIntentManager intentManager = new ArticleIntentManager();

    private ArticleIntentManager() {
    }

    public static String articleBean = "ARTICLEBEAN";
    /**
     * Drawn from the shared Global.firstValue counter like the other managers' codes.
     */
    public static int editArticleCode = Global.firstValue++;

    public static ArticleIntentManager getInstance() {
        return intentManager;
    }


    public void gotoArticleDetail(Context context, ArticleBean articleBean) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        // Qualified because the parameter hides the static key of the same name.
        intent.putExtra(ArticleIntentManager.articleBean, articleBean);
        context.startActivity(intent);
    }

    public void broadcastPostListRefrash(Activity context) {
        Intent intent = new Intent(Global.refreshUserPostList);
        context.sendBroadcast(intent);
        // Two separate broadcasts go out, user post list first, then circle post list, so
        // receivers of either action refresh.
        context.sendBroadcast(new Intent(Global.refreshCirclePostList));
    }

    public void broadcastNewsListRefrash(Activity context) {
        Intent intent = new Intent(Global.getNewsList);
        context.sendBroadcast(intent);
    }

    public void gotoEditArticle(Activity context, ArticleBean articleBean) {
        Intent intent = new Intent(context, AddOrUpdateArticleActivity.class);
        intent.putExtra(Global.postBean, articleBean);
        context.startActivityForResult(intent, editArticleCode);
    }

    public void backEditArticle(Activity context, ArticleBean articleBean) {
        Intent intent = new Intent();
        intent.putExtra(Global.postBean, articleBean);
        context.setResult(editArticleCode, intent);
    }

}
