/*
 * Shows a search bar made of a menu icon, a text label and a clear icon. Tapping the label opens
 * the search screen through Global.gotoSearchActivity with this view's action. The result comes
 * back as a broadcast with that same action: its Global.searchName extra fills the label and fires
 * the listeners that are set, passing the stored indices. The menu icon opens a SpinnerPopupWindow
 * that is built on first use, either from a string-array resource or from spinnerBeanList, and
 * records the chosen positions in index and fatherIndex. Set type, arrayId, spinnerBeanList and
 * activity before the first menu tap, because the popup is built once and then reused.
 */
package com.selratra.code.widge;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.code.Interfacies.OnChildItemClickLitener;
import com.selvenor.code.Interfacies.OnContentClickListen;
import com.selvenor.code.Interfacies.OnItemClickLitener;
import com.selvenor.code.widge.SpinnerPopupWindow;
import com.selratra.code.R;
import com.selratra.code.global.Global;

import java.util.ArrayList;
import java.util.List;

public class SearchView extends LinearLayout {
    private Context context;
    private LayoutInflater layoutInflater;
    private View view;
    private ImageView menu;
    private TextView searchName;
    private OnClickListener onClickListener;
    private Activity activity;
    /**
     * String-array resource read when type is 0; the value 0 means there is no array, and the menu
     * tap then does nothing.
     */
    private int arrayId;
    private OnItemClickLitener onItemClickLitener;
    private int requestCode;
    private SpinnerPopupWindow spinnerPopupWindow;
    private String action;//广播的action
    /**
     * At most one receiver is registered per view; this is null whenever none is registered.
     */
    private BroadcastReceiver broadcastReceiver;
    //组合的下标
    private int index = -1;
    /**
     * Group position from the list popup; stays -1 until a child is chosen there.
     */
    private int fatherIndex = -1;

    private List<SpinnerPopupWindow.SpinnerBean> spinnerBeanList;

    /**
     * Only 0 takes the array path in showSpinnerDialog; any other value builds the list popup.
     */
    private int type;//0表示数组，1表示列表

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private OnChildItemClickLitener onChildItemClickLitener;

    public OnChildItemClickLitener getOnChildItemClickLitener() {
        return onChildItemClickLitener;
    }

    public void setOnChildItemClickLitener(OnChildItemClickLitener onChildItemClickLitener) {
        this.onChildItemClickLitener = onChildItemClickLitener;
    }

    public List<SpinnerPopupWindow.SpinnerBean> getSpinnerBeanList() {
        return spinnerBeanList;
    }

    public void setSpinnerBeanList(List<SpinnerPopupWindow.SpinnerBean> spinnerBeanList) {
        this.spinnerBeanList = spinnerBeanList;
    }

    public String getAction() {
        return action;
    }

    /**
     * Registers a receiver straight away, replacing any earlier one, so the action must be
     * non-null here; the same action is also passed to the search screen when the label is tapped.
     */
    public void setAction(String action) {
        this.action = action;
        registerBroadcastReceiver(action);
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * Does not call super, so this listener is never attached to taps on this view; it is only
     * invoked with a null view after a clear or a received broadcast.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public int getArrayId() {
        return arrayId;
    }

    public void setArrayId(int arrayId) {
        this.arrayId = arrayId;
    }

    public OnItemClickLitener getOnItemClickLitener() {
        return onItemClickLitener;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    @TargetApi(16)
    private void init() {
        layoutInflater = LayoutInflater.from(context);
        // The layout is inflated with no parent, so its own layout params are lost and full width
        // with wrapped height is set explicitly before adding it.
        view = layoutInflater.inflate(R.layout.view_search_layout, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        menu = (ImageView) view.findViewById(R.id.menu);
        searchName = (TextView) view.findViewById(R.id.searchName);
        final ImageView clear = (ImageView) view.findViewById(R.id.clear);

        // Clearing reports the last chosen indices, not a new choice, so listeners can reload with
        // an empty query; if nothing was ever picked, they receive -1.
        clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSearchText("");
                // Listeners run in this order, item then child then click, and all of them get a
                // null view.
                if (onItemClickLitener != null) {
                    onItemClickLitener.onItemClick(null, index);
                }
                if (onChildItemClickLitener != null) {
                    onChildItemClickLitener.onItemClick(null, fatherIndex, index);
                }

                if (onClickListener != null) {
                    onClickListener.onClick(null);
                }
            }
        });

        searchName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty, so "  " hides the clear icon while " a"
                // shows it.
                if (s.toString().trim().length() > 0) {
                    clear.setVisibility(View.VISIBLE);
                } else {
                    clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        addView(view);
        // Runs after the child views are looked up, because it attaches listeners to menu and
        // searchName.
        addAction();
    }

    public SearchView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    @TargetApi(11)
    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // The receiver is live only while the window is not GONE; INVISIBLE still re-registers,
        // and the stored action is reused when the view becomes visible again.
        if (visibility == GONE) {
            if (broadcastReceiver != null) {
                context.unregisterReceiver(broadcastReceiver);
                broadcastReceiver = null;
            }
        } else {
            if (action != null && action.trim().length() > 0) {
                registerBroadcastReceiver(action);
            }
        }
    }

    /**
     * 注册广播接受者
     */
    protected void registerBroadcastReceiver(final String action) {
        // Dropping the old receiver first keeps a single registration per view when the action is
        // set again or the window becomes visible.
        if (broadcastReceiver != null) {
            context.unregisterReceiver(broadcastReceiver);
        }
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The captured action is compared again even though the filter holds only that
                // action.
                if (intent.getAction().equals(action)) {
                    // The text comes from the Global.searchName extra, and the same listeners as
                    // the clear button are then fired with the stored indices.
                    String searchText = intent.getStringExtra(Global.searchName);
                    setSearchText(searchText);

                    if (onItemClickLitener != null) {
                        onItemClickLitener.onItemClick(null, index);
                    }
                    if (onChildItemClickLitener != null) {
                        onChildItemClickLitener.onItemClick(null, fatherIndex, index);
                    }
                    if (onClickListener != null) {
                        onClickListener.onClick(null);
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        // Registered on the same context that every unregister call uses, and only for this app's own broadcasts.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    private void addAction() {
        menu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpinnerDialog();
            }
        });

        searchName.setOnClickListener(onClickListener);

        // The label tap goes to the search screen; the typed query does not come back here
        // directly but arrives through the broadcast receiver.
        searchName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.gotoSearchActivity(getActivity(), action);
            }
        });

    }

    public String getSearchText() {
        return searchName.getText().toString();
    }

    public void setSearchText(String str) {
        searchName.setText(str);
    }

    private void showSpinnerDialog() {
        // The popup is built only on the first tap, so later changes to type, arrayId or
        // spinnerBeanList do not alter an existing popup.
        if (spinnerPopupWindow == null) {
            if (type == 0) {
                if (arrayId == 0) {
                    // With no array resource the method returns before show, so the tap has no
                    // visible effect.
                    return;
                }

                String[] contens = context.getResources().getStringArray(arrayId);
                List<String> datas = new ArrayList<>();
                for (int i = 0; i < contens.length; i++) {
                    datas.add(contens[i]);
                }
                // The popup is anchored at the menu icon and needs the activity set through
                // setActivity.
                spinnerPopupWindow = new SpinnerPopupWindow(activity, datas, menu);
                spinnerPopupWindow.setClickListen(new OnContentClickListen() {
                    private String privacy;

                    @Override
                    public void onContentClick(View view, String content, int position) {
                        //这里处理返回的事件情况
                        index = position;
                        // position is kept in index so that later clears and broadcasts report the same
                        // choice.
                        if (onItemClickLitener != null) {
                            onItemClickLitener.onItemClick(null, position);
                        }
                        spinnerPopupWindow.dismiss();
                    }
                });
            } else {
                // List mode passes spinnerBeanList as it is at this moment; a null list is handed
                // to the popup unchanged.
                spinnerPopupWindow = new SpinnerPopupWindow(activity, menu);
                spinnerPopupWindow.setSpinnerBeanList(spinnerBeanList);
                spinnerPopupWindow.setOnChildItemClickLitener(new OnChildItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int father, int child) {
                        // Picking child 2 of group 1 stores fatherIndex 1 and index 2, so a later
                        // clear reports (null, 1, 2).
                        fatherIndex = father;
                        index = child;
                        if (onChildItemClickLitener != null) {
                            onChildItemClickLitener.onItemClick(view, father, child);
                        }
                        spinnerPopupWindow.dismiss();
                    }
                });
            }
        }
        // Reached on every tap after the first successful build, which reshows the same popup.
        spinnerPopupWindow.show();
    }

}
