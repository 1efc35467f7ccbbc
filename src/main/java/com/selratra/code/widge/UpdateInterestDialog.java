/*
 * Lets the user edit a list of strings shown as a WordWrapView. The add button appends non-blank
 * text that is not already in the list, and tapping a word deletes it and reports it to
 * onDelStrClick. The confirm button turns the whole list into a JSON array string, hands it to
 * onAddStrClick and closes the dialog. Views exist only after onCreate, so setDatas before showing
 * only stores the list, and setTitleStr takes effect only if it is called before the dialog is
 * first shown.
 */
package com.selratra.code.widge;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvenor.code.Interfacies.OnContentClickListen;
import com.selvenor.code.Interfacies.OnItemClickLitener;
import com.selvenor.code.tools.ToastUtil;
import com.selvenor.code.widge.WordWrapView;
import com.selratra.code.R;
import com.selratra.code.adapter.InterestRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class UpdateInterestDialog extends Dialog {
    private Context context;
    private TextView title;
    private RecyclerView itemLL;
    private String titleStr;
    private WordWrapView texts;
    private Button confirm, cancel, add;
    private InterestRecyclerViewAdapter interestRecyclerViewAdapter;
    private EditText interestName;
    /**
     * Starts empty rather than null, so add, confirm and delete work before setDatas is called.
     */
    private List<String> datas = new ArrayList<>();
    private OnContentClickListen onDelStrClick, onAddStrClick;

    public UpdateInterestDialog(Context context) {
        super(context);
        this.context = context;
    }

    public UpdateInterestDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected UpdateInterestDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public OnContentClickListen getOnDelStrClick() {
        return onDelStrClick;
    }

    public void setOnDelStrClick(OnContentClickListen onDelStrClick) {
        this.onDelStrClick = onDelStrClick;
    }

    public OnContentClickListen getOnAddStrClick() {
        return onAddStrClick;
    }

    public void setOnAddStrClick(OnContentClickListen onAddStrClick) {
        this.onAddStrClick = onAddStrClick;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public List<String> getDatas() {
        return datas;
    }

    public void setDatas(List<String> data) {
        // Copies into a new list, so adds and deletions in the dialog never change the list the
        // caller passed.
        this.datas = new ArrayList<>();
        datas.addAll(data);
        if (interestRecyclerViewAdapter != null) {
            interestRecyclerViewAdapter.setNews(datas);
            interestRecyclerViewAdapter.notifyDataSetChanged();
        }
        // Once shown, the word view is refilled from the new list, so taps index the words shown.
        if (texts != null) {
            texts.setWords(datas);
            texts.fillData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or the platform rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update_interest_layout);
        findViews();
    }

    private void findViews() {
        title = (TextView) findViewById(R.id.title);
        itemLL = (RecyclerView) findViewById(R.id.itemLL);
        confirm = (Button) findViewById(R.id.confirm);
        add = (Button) findViewById(R.id.add);
        interestName = (EditText) findViewById(R.id.interestName);
        cancel = (Button) findViewById(R.id.cancel);
        texts = (WordWrapView) findViewById(R.id.texts);

        // The delete listener is attached even to an empty list, so words added later can be
        // deleted too.
        if (datas != null) {
            texts.setOnItemClickLitener(new OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position is used as an index into datas, which relies on the word view
                    // having been filled from datas in the same order.
                    delStr(datas.get(position));
                }
            });
        }
        // With an empty list nothing is drawn until the first word is added.
        fillData();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = interestName.getText().toString();
                // Blank input is rejected, but untrimmed text is what gets stored and compared, so
                // "a" and "a " count as two different entries.
                if (str != null && str.trim().length() >= 1) {
                    boolean has = false;
                    for (String existing : datas) {
                        // Duplicates are matched exactly and case-sensitively; on a match a toast
                        // is shown and the input field keeps its text.
                        if (str.equals(existing)) {
                            has = true;
                            ToastUtil.showShortToast(context, "已存在");
                            break;
                        }
                    }
                    if (!has) {
                        addStr(str);
                        interestName.setText("");
                    }

                } else {
                    ToastUtil.showShortToast(context, "不能为空");
                }
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For the list x, y the string built is ["x","y"], and an empty list gives "[]";
                // the position passed to the listener is always -1.
                StringBuffer string = new StringBuffer("[");
                if (datas != null && datas.size() > 0) {
                    int size = datas.size();
                    for (int i = 0; i < size; i++) {
                        // escape backslashes and quotes so the JSON array stays well-formed
                        string.append("\"" + datas.get(i).replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
                        if (i < size - 1) {
                            string.append(",");
                        }
                    }
                }
                string.append("]");

                // The dialog closes only after the listener returns.
                onAddStrClick.onContentClick(v, string.toString(), -1);
                dismiss();
            }
        });

        if (titleStr != null) {
            title.setText(titleStr);
        }
    }

    private void fillData() {
        if (datas != null && datas.size() > 0) {
            // The whole word view is rebuilt from datas, so it stays in step with the list after
            // every add.
            texts.setWords(datas);
            texts.fillData();
        }
    }

    public void addStr(String str) {
        // There is no duplicate check here; only the add button performs one.
        datas.add(str);
        fillData();
    }

    public void delStr(String str) {
        // Removes only the first equal entry, together with the child view at the same index; for
        // a b c, delStr("b") removes index 1 and reports "b" with position 1.
        int size = datas.size();
        for (int i = 0; i < size; i++) {
            String entry = datas.get(i);
            if (str.equals(entry)) {
                datas.remove(entry);
                texts.removeViewAt(i);
                if (onDelStrClick != null) {
                    onDelStrClick.onContentClick(texts, entry, i);
                }
                // Stopping right after the removal matters, because size was read before the list
                // shrank.
                break;
            }
        }
    }
}
