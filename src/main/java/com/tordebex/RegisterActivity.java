/*
 * A registration screen whose behaviour comes wholly from ARegisterActivity; onCreate only calls
 * super.
 */
package com.tordebex;

import android.os.Bundle;

import com.dalrivo.ARegisterActivity;

public class RegisterActivity extends ARegisterActivity{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
}
