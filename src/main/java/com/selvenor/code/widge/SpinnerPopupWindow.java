/*
 * Shows a drop-down PopupWindow below an anchor view, listing either plain strings or two-level
 * groups, and reports the chosen entry before dismissing itself. The inner SpinnerAdapter reads
 * the outer type, selectIndex and dismiss, and renders flat rows when type is 0; any other type
 * renders one title per SpinnerBean with its child rows stacked beneath. The adapter is attached
 * to the list only by setClickListen (flat mode, pushing datas) or setOnChildItemClickLitener
 * (cascading mode, pushing spinnerBeanList), so one of these must run before show. A click records
 * the selection, refreshes the rows and dismisses the window.
 */
package com.selvenor.code.widge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvenor.code.Interfacies.OnChildItemClickLitener;
import com.selvenor.code.Interfacies.OnContentClickListen;
import com.selvenor.code.R;

import java.util.List;

/**
 * @Description PopupWindow选择菜单
 */
public class SpinnerPopupWindow extends PopupWindow {
    /**
     * This list stays empty until setClickListen or setOnChildItemClickLitener sets the adapter on
     * it.
     */
    private WrapContentListView list_text;


    private SpinnerAdapter adapter;

    /**
     * -1 highlights no flat row, since positions start at 0; in cascading mode a click overwrites
     * it with the chosen child index.
     */
    private int selectIndex = -1;
    private int fatherIndex = -1;

    private OnContentClickListen clickListen;

    /**
     * 0 selects flat mode and any other value selects cascading mode. The adapter reads it on
     * every getCount and getView call.
     */
    private int type;

    private OnChildItemClickLitener onChildItemClickLitener;

    private List<String> datas;

    private List<SpinnerBean> spinnerBeanList;

    private View parent;


    public List<SpinnerBean> getSpinnerBeanList() {
        return spinnerBeanList;
    }

    /**
     * Only stores the list. The adapter receives it when setOnChildItemClickLitener runs, so call
     * this first; a null list at that point makes the adapter's size() call throw
     * NullPointerException.
     */
    public void setSpinnerBeanList(List<SpinnerBean> spinnerBeanList) {
        this.spinnerBeanList = spinnerBeanList;
    }

    public OnChildItemClickLitener getOnChildItemClickLitener() {
        return onChildItemClickLitener;
    }

    public void setOnChildItemClickLitener(OnChildItemClickLitener onChildItemClickLitener) {
        this.onChildItemClickLitener = onChildItemClickLitener;
        // The listener is set before the adapter is attached and the list is pushed, so rows bound
        // by that push already see it.
        adapter.setOnChildItemClickLitener(onChildItemClickLitener);
        list_text.setAdapter(adapter);
        adapter.setSpinnerBeanList(spinnerBeanList);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public OnContentClickListen getClickListen() {
        return clickListen;
    }

    /**
     * Flat-mode wiring. If datas is null, getCount returns 0 and the popup shows no rows.
     */
    public void setClickListen(OnContentClickListen clickListen) {
        this.clickListen = clickListen;
        adapter.setClickListen(clickListen);
        list_text.setAdapter(adapter);
        adapter.setData(datas);

    }


    /**
     * Sets type 1, which selects cascading mode.
     */
    public SpinnerPopupWindow(Activity context, View parent) {

        super(context);
        this.parent = parent;
        type = 1;
        initWindow(context,parent);
    }

    /**
     * Leaves type at its default of 0, which selects flat mode over datas.
     */
    public SpinnerPopupWindow(Activity context, List<String> datas, View parent) {

        super(context);
        this.parent = parent;
        this.datas = datas;
        initWindow(context,parent);
    }

    private void initWindow(Activity context, View parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so the layout's root params are not applied; the window's own
        // width and height govern its size instead.
        View conentView = inflater.inflate(R.layout.view_spinner_popupwindodw_layout, null);


        list_text = (WrapContentListView) conentView.findViewById(R.id.list_text);

        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        // Together with focusable, touches outside the window can close it.
        this.setOutsideTouchable(true);
        this.update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景为透明
        this.setBackgroundDrawable(dw);
        // Created last, and all setters that use the adapter depend on it; it is not attached to
        // list_text here.
        adapter = new SpinnerAdapter(context);

    }

    /**
     * 设置宽
     */
    public void setWindowWidth(int width) {
        // Replaces the WRAP_CONTENT width; the value takes effect when the window is next shown.
        this.setWidth(width);
    }


    public void show() {

        // Toggles: a second call while open closes the window instead of showing it again.
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(parent);
        }

    }

    /**
     * A non-static inner class, so it shares type, selectIndex and fatherIndex with the window and
     * can call the window's dismiss.
     */
    class SpinnerAdapter extends BaseAdapter {
        private Context context;

        private LayoutInflater layoutInflater;

        private List<String> data;

        private int dataSize;

        private List<SpinnerBean> spinnerBeanList;

        /**
         * Holds one slot per father, each with that father's last chosen child, so several fathers
         * can show a highlighted child at once.
         */
        private IndexBean[] indexBeanList;

        private OnContentClickListen clickListen;
        private OnChildItemClickLitener onChildItemClickLitener;

        public OnChildItemClickLitener getOnChildItemClickLitener() {
            return onChildItemClickLitener;
        }

        public void setOnChildItemClickLitener(OnChildItemClickLitener onChildItemClickLitener) {
            this.onChildItemClickLitener = onChildItemClickLitener;
        }

        public OnContentClickListen getClickListen() {
            return clickListen;
        }

        public void setClickListen(OnContentClickListen clickListen) {
            this.clickListen = clickListen;
        }

        public List<SpinnerBean> getSpinnerBeanList() {
            return spinnerBeanList;
        }

        public void setSpinnerBeanList(List<SpinnerBean> spinnerBeanList) {
            this.spinnerBeanList = spinnerBeanList;
            // A new all-null array clears every previous cascading selection whenever the list is
            // replaced.
            indexBeanList = new IndexBean[spinnerBeanList.size()];

            notifyDataSetChanged();
        }

        public List<String> getData() {
            return data;
        }

        public void setData(List<String> data) {
            this.data = data;
            notifyDataSetChanged();
        }


        public SpinnerAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list yields 0 rows in either mode, so the window can be shown before data
            // arrives.
            int size = 0;
            if (type == 0) {
                if (data != null) {
                    size = data.size();
                }
            } else {
                if (spinnerBeanList != null) {
                    size = spinnerBeanList.size();
                }
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            // Chooses the list by mode, as getCount does.
            return type == 0 ? data.get(position) : spinnerBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so callers cannot tell rows apart by id.
            return 0;
        }


        @Override
        public View getView(final int position, View view,
                            final ViewGroup parent) {

            if (type == 0) {

                SpinnerViewHolder spinnerViewHolder = null;


                // The holder travels in the view tag, so a recycled row skips the lookups; a type
                // change while rows are recycled would hand over the other holder class.
                if (view == null) {

                    view = layoutInflater.inflate(R.layout.item_spinner_layout,
                            null, false);

                    spinnerViewHolder = new SpinnerViewHolder(view);
                    view.setTag(spinnerViewHolder);
                } else {
                    spinnerViewHolder = (SpinnerViewHolder) view.getTag();
                }

                // Only one flat row is highlighted (visible icon, blue text); every other row is
                // reset to an invisible icon and white text, so recycled rows drop a stale
                // highlight.
                if (selectIndex == position) {
                    spinnerViewHolder.select.setVisibility(View.VISIBLE);
                    spinnerViewHolder.item_content.setTextColor(context.getResources()
                            .getColor(R.color.blue));
                } else {
                    spinnerViewHolder.select.setVisibility(View.INVISIBLE);
                    spinnerViewHolder.item_content.setTextColor(context.getResources()
                            .getColor(R.color.white));
                }

                spinnerViewHolder.item_content.setText(data.get(position));


                // Set on each bind to capture this row's position, which replaces any listener
                // left from the row's earlier use.
                spinnerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListen != null) {
                            // The first argument is always null in this mode; only the text and
                            // its position carry the choice.
                            clickListen.onContentClick(null, data.get(position), position);
                        }
                        // Records the choice and refreshes before dismissing, so the highlight is
                        // correct on the next show.
                        selectIndex = position;
                        notifyDataSetChanged();
                        dismiss();
                    }
                });
            } else {
                SpinnerFatherViewHolder spinnerFatherViewHolder = null;


                if (view == null) {

                    view = layoutInflater.inflate(R.layout.item_spinner_father_layout,
                            null, false);

                    spinnerFatherViewHolder = new SpinnerFatherViewHolder(view);
                    view.setTag(spinnerFatherViewHolder);
                } else {
                    spinnerFatherViewHolder = (SpinnerFatherViewHolder) view.getTag();
                }

                SpinnerBean spinnerBean = spinnerBeanList.get(position);

                spinnerFatherViewHolder.item_title.setText(spinnerBean.getFather());


                List<String> strings = spinnerBean.getChilds();

                // A recycled father row still holds child rows from the bean it showed last;
                // clearing it first prevents stacked duplicates.
                spinnerFatherViewHolder.spinnerList.removeAllViews();
                if (strings != null && strings.size() > 0) {

                    int size = strings.size();

                    for (int i = 0; i < size; i++) {
                        final int currnetIndex = i;
                        // Child rows are inflated afresh on each bind, without recycling, so the
                        // cost grows with the child count.
                        View childView = layoutInflater.inflate(R.layout.item_spinner_layout, null);

                        TextView content = childView.findViewById(R.id.item_content);
                        ImageView flag = childView.findViewById(R.id.select);
                        content.setText(strings.get(i));

                        // Before setSpinnerBeanList has created the array, or when it is empty,
                        // child rows keep the inflated layout's default icon and colour.
                        if (indexBeanList != null && indexBeanList.length > 0) {
                            IndexBean indexBean = indexBeanList[position];
                            // Example: choosing child 2 under father 1 stores IndexBean(1, 2), so
                            // on father 1's next bind child 2 gets a visible flag and blue text
                            // while children 0 and 1 turn white.
                            if (indexBean != null &&
                                    indexBean.getFatherIndex() == position &&
                                    indexBean.getChildIndex() == currnetIndex
                                    ) {
                                flag.setVisibility(View.VISIBLE);
                                content.setTextColor(context.getResources()
                                        .getColor(R.color.blue));
                            } else {
                                flag.setVisibility(View.INVISIBLE);
                                content.setTextColor(context.getResources()
                                        .getColor(R.color.white));
                            }
                        }


                        childView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Only this father's slot is overwritten, so choices made under
                                // other fathers stay marked.
                                indexBeanList[position] = new IndexBean(position, currnetIndex);
                                // Reports the father position and child index, using the listener
                                // that setOnChildItemClickLitener stored before attaching the
                                // adapter in this mode.
                                onChildItemClickLitener.onItemClick(view, position, currnetIndex);
                                fatherIndex = position;
                                selectIndex = currnetIndex;
                                notifyDataSetChanged();
                                dismiss();
                            }
                        });


                        spinnerFatherViewHolder.spinnerList.addView(childView);
                    }


                }
            }

            return view;
        }
    }

    /**
     * 级联的数据Bean
     */
    public static class SpinnerBean {
        /**
         * The father label becomes the group title, and each child string becomes one selectable
         * row under it.
         */
        private String father;
        private List<String> childs;

        public SpinnerBean() {

        }

        @Override
        public String toString() {
            return "SpinnerBean{" +
                    "father='" + father + '\'' +
                    ", childs=" + childs +
                    '}';
        }


        public String getFather() {
            return father;
        }

        public void setFather(String father) {
            this.father = father;
        }

        public List<String> getChilds() {
            return childs;
        }

        public void setChilds(List<String> childs) {
            this.childs = childs;
        }
    }

    /**
     * One father/child index pair; the adapter's array stores it at the father's position.
     */
    class IndexBean {
        public IndexBean(int fatherIndex, int childIndex) {
            this.fatherIndex = fatherIndex;
            this.childIndex = childIndex;
        }

        /**
         * 父索引
         */
        private int fatherIndex;
        /**
         * 子索引
         */
        private int childIndex;

        public int getFatherIndex() {
            return fatherIndex;
        }

        public void setFatherIndex(int fatherIndex) {
            this.fatherIndex = fatherIndex;
        }

        public int getChildIndex() {
            return childIndex;
        }

        public void setChildIndex(int childIndex) {
            this.childIndex = childIndex;
        }
    }

    /**
     * Extends RecyclerView.ViewHolder only to keep itemView and the looked-up children; in this
     * ListView it lives in the row's tag.
     */
    class SpinnerFatherViewHolder extends RecyclerView.ViewHolder {

        private TextView item_title;
        private LinearLayout spinnerList;

        public SpinnerFatherViewHolder(View itemView) {
            super(itemView);
            item_title = itemView.findViewById(R.id.item_title);
            spinnerList = itemView.findViewById(R.id.spinnerList);
        }
    }


    class SpinnerViewHolder extends RecyclerView.ViewHolder {

        private TextView item_content;
        private ImageView select;


        public SpinnerViewHolder(View itemView) {
            super(itemView);
            item_content = itemView.findViewById(R.id.item_content);
            // The itemView kept by this holder is the row root whose click listener getView sets
            // on each bind.
            select = (ImageView) itemView.findViewById(R.id.select);
        }
    }


}
