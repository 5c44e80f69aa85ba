package com.dalrivo.ui;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 设置项开关
 * SettingItemView checks it when the setting is off (setChecked(!isOpen)), so the checked state
 * shows the empty box and the unchecked state the ticked one.
 */
public class SwitchButton extends CheckBox {

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		StateListDrawable button = new StateListDrawable();
		button.addState(new int[] { android.R.attr.state_checked },
				getResources().getDrawable(android.R.drawable.checkbox_off_background));
		button.addState(new int[0], getResources().getDrawable(android.R.drawable.checkbox_on_background));
		setButtonDrawable(button);
	}
}
