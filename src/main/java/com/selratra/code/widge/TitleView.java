/*
 * Builds a title bar from a layout: a return image with left text, a centre title that can be
 * swapped for a radio group or a search field, a right text button and a remote image. Callers
 * show or hide each part and set its text and listener; setButtonText and setButtonEvent choose
 * the part by a number code, where 1 is the left text, 2 the title and 3 the right button, and
 * setButtonEvent also takes 4 for the image. showSpinnerDialog opens a popup list anchored at the
 * image and forwards the picked entry to the caller.
 */
package com.selratra.code.widge;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selvenor.code.Interfacies.OnContentClickListen;
import com.selvenor.code.widge.SpinnerPopupWindow;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selratra.code.R;

import java.util.ArrayList;
import java.util.List;

public class TitleView extends LinearLayout {
    private Context context;
    private String mTitle;
    private String mLeftText;
    private Drawable mLeftBackground;
    private String mRightText;
    private Drawable mRightBackground;
    private topbarClickListener mListener;
    private int mLeftTextColor;
    private int mRightTextColor;
    private float mTitleTextSize;
    private int mTitleTextColor;

    private TextView mLeftButton;
    private TextView mTitleView;
    public TextView mRightButton;
    private ImageView returnImg;
    private SimpleDraweeView person;
    private AttributeSet attrs;
    private EditText searchName;
    private ListView menu;
    private RadioGroup radioGroup;
    private RadioButton leftRadio;
    private RadioButton rightRadio;
    private ArrayAdapter arrayAdapter;

    public String getTitle() {
        return mTitleView.getText().toString();
    }

    //设置按钮图片
    public void setRightBackground(int id) {
        mRightButton.setBackgroundResource(id);
    }

    public TitleView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        init();
    }

    @TargetApi(11)
    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.attrs = attrs;
        init();
    }

    @TargetApi(16)
    private void init() {
        // Inflating with this as parent but without attaching keeps the layout params from the XML
        // root, and the view is then added explicitly.
        View view = LayoutInflater.from(context).inflate(R.layout.view_title_layout, this, false);

        addView(view);

        leftRadio = (RadioButton) view.findViewById(R.id.leftRadio);
        rightRadio = (RadioButton) view.findViewById(R.id.rightRadio);
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        mLeftButton = (TextView) view.findViewById(R.id.leftTitle);
        returnImg = (ImageView) view.findViewById(R.id.returnImg);
        mRightButton = (TextView) view.findViewById(R.id.rightTitle);
        mTitleView = (TextView) view.findViewById(R.id.Title);
        searchName = (EditText) view.findViewById(R.id.searchName);
        person = (SimpleDraweeView) view.findViewById(R.id.personImg);
        menu = new ListView(context);
    }

    public void setRadioGroupGone() {
        radioGroup.setVisibility(GONE);
    }

    public void setRadioGroupVisible() {
        // The title is hidden so the radio group can take its place; setRadioGroupGone does not
        // bring the title back.
        mTitleView.setVisibility(GONE);
        radioGroup.setVisibility(VISIBLE);
    }

    /**
     * Only sets the two labels and the listener; it does not make the group visible.
     */
    public void setRadioGroupEvent(String mLeftText, String mRightText, RadioGroup.OnCheckedChangeListener onCheckedChangeListener) {
        leftRadio.setText(mLeftText);
        rightRadio.setText(mRightText);
        radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    public void showSearch() {
        searchName.setVisibility(VISIBLE);
    }

    public void dismisSearch() {
        searchName.setVisibility(GONE);
    }

    public boolean searchIsShow() {
        return searchName.getVisibility() == VISIBLE;
    }

    public String getSearchConten() {
        return searchName.getText().toString();
    }

    public void hideMenu() {
        menu.setVisibility(GONE);
        // No list is ever given to the menu, so it may have no adapter to empty.
        if (arrayAdapter != null) {
            arrayAdapter.clear();
            arrayAdapter.notifyDataSetChanged();
        }
    }

    public void setOnTopbarClickListener(topbarClickListener mListener) {
        this.mListener = mListener;
    }

    public interface topbarClickListener {
        void leftClick();

        void rightClick();
    }

    //Button显示，隐藏
    public void setButtonVisabel(int id, boolean flag) {
        if (flag) {
            if (id == 0) {
                mLeftButton.setVisibility(VISIBLE);
            } else {
                mRightButton.setVisibility(VISIBLE);
            }

        } else {
            if (id == 0) {
                mLeftButton.setVisibility(GONE);
            } else {
                mRightButton.setVisibility(GONE);
            }
        }
    }

    public void setButtonText(int type, String mText) {
        // Codes other than 1, 2 or 3 are ignored; code 1 also reveals the return image next to the
        // left text.
        switch (type) {
            case 1:
                returnImg.setVisibility(VISIBLE);
                mLeftButton.setVisibility(VISIBLE);
                mLeftButton.setText(mText);
                break;
            case 2:
                mTitleView.setVisibility(VISIBLE);
                mTitleView.setText(mText);
                break;
            case 3:
                mRightButton.setVisibility(VISIBLE);
                mRightButton.setText(mText);
                break;
        }
    }

    public void setButtonEvent(int type, OnClickListener onClickListener) {
        // Code 1 attaches only to the left text, not to the return image, unlike setLeftOnclidk,
        // which sets both.
        switch (type) {
            case 1:
                mLeftButton.setOnClickListener(onClickListener);
                break;
            case 2:
                mTitleView.setOnClickListener(onClickListener);
                break;
            case 3:
                mRightButton.setOnClickListener(onClickListener);
                break;
            case 4:
                person.setOnClickListener(onClickListener);
                break;
        }
    }

    public void setRightImage(String url) {
        person.setVisibility(VISIBLE);
        // A non-blank url is loaded into the image; a null or blank url sets the launcher icon as
        // the background instead.
        if (url != null && url.trim().length() > 0) {
            person.setImageURI(Uri.parse(url));
        } else {
            person.setBackgroundResource(R.mipmap.ic_launcher);
        }
    }

    public void setRightImageBackground(int id) {
        person.setVisibility(VISIBLE);
        person.setBackgroundResource(id);
    }

    public void setRightImage(int id) {
        person.setVisibility(VISIBLE);
        person.setBackgroundResource(id);
    }

    public void setSearcheText(String text) {
        // The title is hidden because the search field replaces it in the centre.
        mTitleView.setVisibility(GONE);
        searchName.setVisibility(VISIBLE);
        searchName.setText(text);
    }

    public void setLeftOnclidk(OnClickListener onclick) {
        returnImg.setVisibility(VISIBLE);
        mLeftButton.setVisibility(VISIBLE);
        mLeftButton.setOnClickListener(onclick);
        returnImg.setOnClickListener(onclick);
    }

    public void setLeftGone() {
        returnImg.setVisibility(GONE);
        mLeftButton.setVisibility(GONE);
    }

    public void setRightImgGone() {
        person.setVisibility(GONE);
    }

    /**
     * contens must not be null, and the context must be an Activity, or the cast below throws
     * ClassCastException.
     */
    public void showSpinnerDialog(String[] contens, final OnContentClickListen onContentClickListen) {
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < contens.length; i++) {
            datas.add(contens[i]);
        }
        final SpinnerPopupWindow spinnerPopupWindow = new SpinnerPopupWindow((Activity) context, datas, person);
        spinnerPopupWindow.setClickListen(new OnContentClickListen() {
            @Override
            public void onContentClick(View view, String content, int position) {
                //这里处理返回的事件情况
                if (onContentClickListen != null) {
                    onContentClickListen.onContentClick(view, content, position);
                }
                // The popup is dismissed after the caller's listener returns, and it is built anew
                // on every call.
                spinnerPopupWindow.dismiss();
            }
        });
        spinnerPopupWindow.show();
    }
}
