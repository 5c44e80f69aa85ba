/*
 * Declares, as an abstract LinearLayout, what a drop-down menu bar must provide: toolbar
 * selection, company label, sort icon and showing or hiding the menu. It also holds one click
 * listener that subclasses can notify with a type code and the clicked view.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class ADropDownMenuView extends LinearLayout {


    public OnDropDownMenuClickListener onDropDownMenuClickListener;


    public void setOnDropDownMenuClickListener(
            OnDropDownMenuClickListener onDropDownMenuClickListener) {
        this.onDropDownMenuClickListener = onDropDownMenuClickListener;
    }

    public ADropDownMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ADropDownMenuView(Context context) {
        super(context);
    }


    public abstract void initData(Context context);

    public abstract void onClick(View v);

    public abstract void showRightCompany();

    public abstract void hideRightCompany();

    public abstract void initDropDownMenu();

    public abstract void hideDropDownMenu();

    public abstract void setCurrentToolbar(int index);

    public abstract void setCompanyText(String companyName);

    public abstract void switchSortIco(boolean isdown);

    public abstract void showMenuType(int toobarIndex, String companyName);


    /**
     * Callback that receives an int type chosen by the implementing view, plus the view that was
     * clicked.
     */
    public interface OnDropDownMenuClickListener {
        public void onDropDownMenuClick(int type, View v);
    }


}
