/*
 * Maps a face number to an Android drawable resource id by overriding GetFaceInt from
 * AFaceController.
 */
package com.dalrivo.controller;

import com.rennovex.common.R;

public class FaceController extends AFaceController
{

	/**
	 * Numbers 1 to 30 map to face_1 to face_30 of the same number; 0, negatives and anything above
	 * 30 fall back to face_1, so a face_ id is always returned.
	 */
	@Override
	public int GetFaceInt(int x) {
		// The starting 0 never reaches the caller, since every branch, the default included,
		// assigns a drawable id.
		int i = 0;
		switch(x)
		{
		case 1:
			i = R.drawable.face_1;
			break;
		case 2:
			i = R.drawable.face_2;
			break;
		case 3:
			i = R.drawable.face_3;
			break;
		case 4:
			i = R.drawable.face_4;
			break;
		case 5:
			i = R.drawable.face_5;
			break;
		case 6:
			i = R.drawable.face_6;
			break;
		case 7:
			i = R.drawable.face_7;
			break;
		case 8:
			i = R.drawable.face_8;
			break;
		case 9:
			i = R.drawable.face_9;
			break;
		case 10:
			i = R.drawable.face_10;
			break;
		case 11:
			i = R.drawable.face_11;
			break;
		case 12:
			i = R.drawable.face_12;
			break;
		case 13:
			i = R.drawable.face_13;
			break;
		case 14:
			i = R.drawable.face_14;
			break;
		case 15:
			i = R.drawable.face_15;
			break;
		case 16:
			i = R.drawable.face_16;
			break;
		case 17:
			i = R.drawable.face_17;
			break;
		case 18:
			i = R.drawable.face_18;
			break;
		case 19:
			i = R.drawable.face_19;
			break;
		case 20:
			i = R.drawable.face_20;
			break;
		case 21:
			i = R.drawable.face_21;
			break;
		case 22:
			i = R.drawable.face_22;
			break;
		case 23:
			i = R.drawable.face_23;
			break;
		case 24:
			i = R.drawable.face_24;
			break;
		case 25:
			i = R.drawable.face_25;
			break;
		case 26:
			i = R.drawable.face_26;
			break;
		case 27:
			i = R.drawable.face_27;
			break;
		case 28:
			i = R.drawable.face_28;
			break;
		case 29:
			i = R.drawable.face_29;
			break;
		case 30:
			i = R.drawable.face_30;
			break;
		default:
			i = R.drawable.face_1;
			break;

		}

		return i;

	}

}
