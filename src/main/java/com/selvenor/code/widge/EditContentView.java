/*
 * A LinearLayout that inflates one title/content row and routes taps on that row according to an
 * integer status. Status 1 opens the hosting BaseActivity's input confirm dialog with the stored
 * OnContentClickListen, status 2 calls showInputTimeDialog, and any other value forwards the tap
 * to the stored OnClickListener. The tap handler is attached only once setOnClickListener or
 * setOnContentClickListen has run. Status and both listeners are read when the tap happens, so
 * they may change after attachment.
 */
package com.selvenor.code.widge;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.code.Interfacies.OnContentClickListen;
import com.selvenor.code.R;
import com.selvenor.code.activity.BaseActivity;

public class EditContentView extends LinearLayout {

    private TextView itemTitle;
    private TextView itemContent;
    private View view;
    /**
     * Kept apart from View's own listener and called only from the row handler's default branch,
     * with the inflated row view as its argument rather than this layout.
     */
    private View.OnClickListener onClickListener;
    /**
     * 内容状态
     * 0:一般自定义功能
     * 1:输入框输入
     * 2:时间选择
     */
    int status;
    private String content;

    private LayoutInflater layoutInflater;


    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        // Each call installs a fresh handler on the row, replacing the previous one; this is
        // harmless because the handler reads the fields at click time.
        addAction();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The context set here is what showInputContenDialog casts to BaseActivity, so a status 1 tap
     * throws ClassCastException unless it is a BaseActivity.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public OnContentClickListen getOnContentClickListen() {
        return onContentClickListen;
    }

    public void setOnContentClickListen(OnContentClickListen onContentClickListen) {
        this.onContentClickListen = onContentClickListen;
        addAction();
    }

    private OnContentClickListen onContentClickListen;

    private Context context;

    public EditContentView(Context context) {
        super(context);
        this.context = context;
        initViewLayout();
    }

    public EditContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViewLayout();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public EditContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViewLayout();
    }


    /**
     * Every constructor runs this before any setter, because the setters dereference view,
     * itemTitle and itemContent. Inflating with attachToRoot false and then calling addView
     * applies this layout's params to the row.
     */
    private void initViewLayout() {
        layoutInflater = LayoutInflater.from(context);
        view = layoutInflater.inflate(R.layout.view_edit_content_layout, this,
                false);
        itemContent = (TextView) view
                .findViewById(R.id.itemContent);
        itemTitle = (TextView) view
                .findViewById(R.id.itemTitle);
        addView(view);
    }


    public void setTitleText(String title) {
        itemTitle.setText(title);
    }

    public void setItemContentText(String content) {
        itemContent.setText(content);
    }

    private void addAction() {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status is read per tap, so setStatus takes effect without calling addAction
                // again.
                switch (status) {
                    case 1:
                        showInputContenDialog();
                        break;
                    case 2:
                        showInputTimeDialog();
                        break;
                    default:
                        if (onClickListener != null) {
                            onClickListener.onClick(view);
                        }
                        break;
                }

            }
        });
    }

    private void showInputContenDialog() {
        ((BaseActivity) context)
                .showInputConfirmDialog("请输入内容", "", null, null, onContentClickListen);
    }

    public void showInputTimeDialog() {

    }
}
