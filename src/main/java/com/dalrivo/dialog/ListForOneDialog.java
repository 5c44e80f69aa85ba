/*
 * Shows a titled single-choice list in which one row at a time shows a selected radio image. The
 * constructor stores the strings and the starting index. onCreate builds the list, whose inner
 * adapter reads listStr and index straight from the dialog's fields. onItemClick moves the radio
 * image to the tapped row, updates index and reports the choice to an optional listener. The
 * adapter and onItemClick share oldView, which is the image currently drawn as selected, so the
 * highlight can be cleared when another row is picked.
 */
package com.dalrivo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rennovex.common.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;

/**展示显示ListView的主对话框类
 */
public class ListForOneDialog extends Dialog implements View.OnClickListener,AdapterView.OnItemClickListener {
	private String TAG ="xy-ListForOneDialog:";
    public Context context;
    ListView lvList;
    /**
     * listStr must be non-null, since the adapter's row count is its length. index is the selected
     * position. It is not range-checked, so a value outside the array simply leaves no row
     * highlighted.
     */
    public String title ="";
    public String []listStr;
    public int index =0;
    /**
     * When false, a click still updates index and calls the listener, but the radio images are
     * left as they were.
     */
    public boolean okClickItemChang =true;//点击item是否修改皮肤
    private OnSelectItemClickListener onSelectItemClickListener;
    /**
     * Receives the new position and the string shown in that row.
     */
    public interface OnSelectItemClickListener {
        void onSelectItemClick(int index,String msg);
    }
    public void setSelectItemDialogListener(OnSelectItemClickListener onSelectItemClickListener) {
        this.onSelectItemClickListener = onSelectItemClickListener;
    }
    public ListForOneDialog(Context context, int theme,String titleStr,String []listStr,int index) {
        super(context, theme);
        this.context = context;
        this.title = titleStr;
        this.listStr = listStr;
        this.index = index;
    }
    public ListForOneDialog(Context context,String titleStr,String []listStr,int index) {
        super(context);
        this.context = context;
        this.title = titleStr;
        this.listStr = listStr;
        this.index = index;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCanceledOnTouchOutside(true);
        initMyDialog();
    }

    /**
     * Created in initMyDialog. Because it reads the dialog's listStr and index fields directly,
     * rows drawn later pick up changes to those fields.
     */
    MyAdapter adapter =null;
    private void initMyDialog() {
        //去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_list_for_one);

        LinearLayout llListForOneViw = (LinearLayout) findViewById(R.id.llListForOneViw);
        // The title and its divider are looked up inside the outer layout and coloured by the skin
        // controller.
        TextView tvTitle = (TextView) llListForOneViw.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        tvTitle.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.listForOneTitleBg));
        tvTitle.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.listForOneTitleText));
        TextView tvLine = (TextView) llListForOneViw.findViewById(R.id.tvLine);
        tvLine.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.list_for_one_line_shape));

        lvList = (ListView)findViewById(R.id.lvList);
        // No divider, a transparent cache hint and a transparent selector. The radio image is
        // therefore the only visible sign of which row is selected.
        lvList.setDivider(null);
        lvList.setCacheColorHint(0);
        lvList.setSelector(new ColorDrawable(0));
        adapter = new MyAdapter(context);
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(this);
    }
    /**
     * The ImageView of the row currently drawn as selected. getView sets it when it renders the
     * row at index, and onItemClick sets it when the selection moves.
     */
    private ImageView oldView = null;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(view.getTag().getClass()== ViewHolder.class){
            ViewHolder viewHolder = (ViewHolder)view.getTag();
            if(viewHolder.llListForOneItemMain.getTag().getClass() == ImageView.class){
                ImageView imageView = (ImageView)viewHolder.llListForOneItemMain.getTag();
                if(position!=index){
                    if(okClickItemChang){
                        imageView.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.all_radio_button_sel));
                        if(oldView!=null){oldView.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.all_radiol_button_selector));}
                        oldView = imageView;
                    }
                }
                // Tapping the already-selected row skips the drawable swap above but still reaches
                // this line and calls the listener again.
                index =position;
                if (onSelectItemClickListener != null) {
                   onSelectItemClickListener.onSelectItemClick(index,listStr[index]);
                }
            }
        }
    }
    private long lastClick;
    @Override
    public void onClick(View v) {
        // Debounces clicks to one log entry per 1000 ms. With clicks at t, t+500 and t+1200, only
        // t and t+1200 are logged.
        if ((System.currentTimeMillis() - lastClick) > 1000) {
            lastClick = System.currentTimeMillis();
            DebugUtil.error(TAG,"有点击");
        }
    }
    private class MyAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public MyAdapter(Context context){
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        public int getCount() {
            return listStr.length;
        }

        public Object getItem(int position) {
            return listStr[position];
        }

        public long getItemId(int position) {
            return position;
        }
        /**
         * Inflates a new row when there is no view to recycle or the recycled view has no tag.
         * Otherwise it reuses the cached holder.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView != null && convertView.getTag() == null || convertView == null) {
                convertView = inflater.inflate(R.layout.list_for_one_item_view, null);
                viewHolder = new ViewHolder();
                viewHolder.llListForOneItemMain = (LinearLayout) convertView.findViewById(R.id.llListForOneItemMain);
                viewHolder.tvListForOneItemText = (TextView) convertView.findViewById(R.id.tvListForOneItemText);
                viewHolder.tvListForOneItemText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.listForOneItemText));
                viewHolder.ivListForOneItem = (ImageView)convertView.findViewById(R.id.ivListForOneItem);
                viewHolder.tvLine = (TextView)convertView.findViewById(R.id.tvLine);
                viewHolder.tvLine.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.list_for_one_item_line_shape));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if(viewHolder.llListForOneItemMain!=null){
                // Storing the row's image on the layout's tag is what lets onItemClick reach it
                // from the clicked view.
                viewHolder.llListForOneItemMain.setTag(viewHolder.ivListForOneItem);
                viewHolder.tvListForOneItemText.setText(listStr[position]);
                // Every row is redrawn one way or the other, so a recycled view never keeps a
                // stale selected image from an earlier position.
                if(position==index){
                    oldView = viewHolder.ivListForOneItem;
                    viewHolder.ivListForOneItem.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.all_radio_button_sel));
                }else{
                    viewHolder.ivListForOneItem.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.all_radiol_button_selector));
                }
            }else{
                viewHolder.llListForOneItemMain.setTag(null);
            }
            return convertView;
        }

    }
    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        LinearLayout llListForOneItemMain;
        TextView tvListForOneItemText;
        ImageView ivListForOneItem;//假一个选中图表
        TextView tvLine;
    }
}
