/*
 * Fills three TextViews with one row of odds from an OddsBean and marks each cell by whether its
 * value changed. setSLVOdds first picks the initial or the spot OddsSonBean. It then formats the
 * asia, europe or size fields into three strings. Last, it styles each cell in one of three ways:
 * a change icon, a change background with white text, or the skin's default text colour plus an
 * optional caller colour. Colours come from the shared ScoreStatic skin controller, and handicap
 * labels come from ScoreLangue tables.
 */
package com.dalrivo.common;

import android.widget.TextView;

import com.rennovex.common.R;
import com.dalrivo.beans.OddsBean;
import com.dalrivo.beans.OddsSonBean;

public class PublicCommon {
	
	private final static String TAG = "xy-PublicCommon:";
	
	public PublicCommon() {

	}
	/**
	 * 设置上、中、下三个控件的赔率显示
	 * @return 赔率有效返回 true，否则 false
	 */
	public static boolean setSLVOdds(TextView tvUp, TextView tvTie, TextView tvDown, OddsBean ob, int oddsType, int oddsPalte, int upColor, int tieColor, int downColor,int showChange ){
		// Returns false only when oddsType is 1, 2 or 3 and a required odd fails its check. The
		// views are still updated in that case, with empty text and no change marks. Any other
		// oddsType returns true and also leaves the three cells blank.
		String oneStr = "";
		String twoStr = "";
		String threeStr = "";
		
		double oneChange = 0;
		double twoChange = 0;
		double threeChange = 0;

		// 36 selects the initial bean and 37 the spot bean. Any other value keeps this newly
		// constructed bean.
		OddsSonBean osb = new OddsSonBean();
		if (oddsPalte == 36) {
			osb = ob.get_initialOddsBean();
		}else if (oddsPalte == 37) {
			osb = ob.get_spotOddsBean();
		}
		boolean returnOddsBol = true;
		if (oddsType == 1) {
			if (osb.get_asiaWinFlt() <= 0 || osb.get_asiaLoseFlt() <= 0) {
				returnOddsBol = false;
			}else {
				threeStr = String.valueOf(osb.get_asiaLoseFlt());
				//取第几个让球
				twoStr = String.valueOf(osb.get_asiaLetFlt());
				// The cast truncates toward zero, so a let of -0.75 gives -3. The sign is then
				// dropped, giving index 3.
				int oddsIndex = (int) (osb.get_asiaLetFlt() * 4);
				if (oddsIndex < 0) {
					oddsIndex = oddsIndex * (-1);
				}
				// If the index is out of range, twoStr keeps the plain numeric text set above.
				if(oddsIndex < ScoreLangue.HINDICAPSTR_SC.length){
					if (ScoreStatic.LANGUAGE_ID < 3) {
						if(osb.is_isAsiaHandicap())
							twoStr = ScoreLangue.HINDICAPTYPESTR_SC[2] + ScoreLangue.HINDICAPSTR_SC[oddsIndex];
						else
							twoStr = ScoreLangue.HINDICAPSTR_SC[oddsIndex];
					}
					else {
						if(osb.is_isAsiaHandicap())
							twoStr = ScoreLangue.HINDICAPTYPESTR_SC[1] + ScoreLangue.HINDICAPSTR_SC[oddsIndex];
						else
							twoStr = ScoreLangue.HINDICAPTYPESTR_SC[2] + ScoreLangue.HINDICAPSTR_SC[oddsIndex];
						
						// In this language branch, a level handicap (index 0) is shown as "0" in
						// place of the table label.
						if(oddsIndex == 0)
							twoStr = "0";
					}
				}
				oneStr = String.valueOf(osb.get_asiaWinFlt());
				
				// Change values are read from the outer OddsBean, not from the selected plate, so
				// both plates show the same change marks.
				oneChange = ob.get_changeAsiaWinFlt();
				twoChange = ob.get_changeAsiaLetFlt();
				threeChange = ob.get_changeAsiaLoseFlt();
			}
		}else if (oddsType == 2) {
			if (osb.get_europeWinFlt() <= 0 || osb.get_europeTieFlt() <= 0 || osb.get_europeLoseFlt() <= 0) {
				returnOddsBol = false;
			}else {
				oneStr = String.valueOf(osb.get_europeWinFlt());
				twoStr = String.valueOf(osb.get_europeTieFlt());
				threeStr = String.valueOf(osb.get_europeLoseFlt());
				
				oneChange = ob.get_changeEuropeWinFlt();
				twoChange = ob.get_changeEuropeTieFlt();
				threeChange = ob.get_changeEuropeLoseFlt();
			}
		}else if (oddsType == 3) {
			// The sum may be zero, but both side odds must be positive.
			if (osb.get_sizeBigFlt() <= 0 || osb.get_sizeSumFlt() < 0 || osb.get_sizeSmallFlt() <= 0) {
				returnOddsBol = false;
			}else {
				oneStr = String.valueOf(osb.get_sizeBigFlt());
				// The line is scaled to quarter steps, e.g. 2.5 gives index 10.
				twoStr = ScoreLangue.HINDICAPSTR_SC[(int) (osb.get_sizeSumFlt() * 4)];
				threeStr = String.valueOf(osb.get_sizeSmallFlt());
				
				oneChange = ob.get_changeSizeBigFlt();
				twoChange = ob.get_changeSizeSumFlt();
				threeChange = ob.get_changeSizeSmallFlt();
			}
		}
		tvUp.setText(oneStr);
		// Mode 1 suppresses every change mark. Mode 2 shows an icon, and any other mode shows a
		// coloured background with white text.
		if (showChange == 1) {
			oneChange = 0;
			twoChange = 0;
			threeChange = 0;
		}
		if (oneChange != 0) {
			if (showChange == 2) {
				tvUp.setCompoundDrawablesWithIntrinsicBounds(oddsChangeDrawable(oneChange), 0, 0, 0);

			}else {
				// The icon is cleared first, so a view that showed an icon earlier does not keep
				// it in colour mode.
				tvUp.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvUp.setBackgroundColor(oddsChangeBackground(oneChange));
                tvUp.setTextColor(android.graphics.Color.WHITE);
			}
		}else{
			// Every style is reset before the default is applied, so styling from an earlier call
			// does not linger on a reused view.
			tvUp.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			tvUp.setBackgroundResource(0);
			tvUp.setBackgroundColor(0);
            tvUp.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.oddsLinearOddsText));
			// A colour of 0 means no override, leaving the background transparent.
			if (upColor != 0) {
				tvUp.setBackgroundColor(upColor);
			}
		}
		tvTie.setText(twoStr);
		if (twoChange != 0) {
			if (showChange == 2) {
				tvTie.setCompoundDrawablesWithIntrinsicBounds(oddsChangeDrawable(twoChange), 0, 0, 0);
			}else {
				tvTie.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				tvTie.setBackgroundColor(oddsChangeBackground(twoChange));
                tvTie.setTextColor(android.graphics.Color.WHITE);
			}
		}else {
            tvTie.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.oddsLinearOddsText));
			tvTie.setBackgroundColor(0);
			tvTie.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			if (tieColor != 0) {
				tvTie.setBackgroundColor(tieColor);
			}
		}
		tvDown.setText(threeStr);
		if (threeChange != 0) {
			if (showChange == 2) {
				tvDown.setCompoundDrawablesWithIntrinsicBounds(oddsChangeDrawable(threeChange), 0, 0, 0);
			}else {
				tvDown.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				tvDown.setBackgroundColor(oddsChangeBackground(threeChange));
                tvDown.setTextColor(android.graphics.Color.WHITE);
			}
		}else {
			tvDown.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			tvDown.setBackgroundResource(0);
			tvDown.setBackgroundColor(0);
            tvDown.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.oddsLinearOddsText));
			if (downColor != 0) {
				tvDown.setBackgroundColor(downColor);
			}
		}
		return returnOddsBol;
	}
	
	/**
	 * A positive change maps to the skin's rise background and a negative one to its drop
	 * background. Zero returns 0, a fully transparent colour.
	 */
	public static int oddsChangeBackground(double changeInt){
		int dir = 0;
        if(changeInt > 0) {
            dir = ScoreStatic.skinController.getSkinColor(R.color.scoreOneOddsLiterBg);
        } else if(changeInt < 0) {
            dir = ScoreStatic.skinController.getSkinColor(R.color.scoreOneOddsDropBg);
        }
		return dir;
	}
	
	/**
	 * Same sign mapping as oddsChangeBackground, but for text colours.
	 */
	public static int oddsChangeColor(double changeInt){
		int dir = 0;
        if(changeInt > 0) {
            dir = ScoreStatic.skinController.getSkinColor(R.color.scoreOneOddsLiter);
        } else if(changeInt < 0) {
            dir = ScoreStatic.skinController.getSkinColor(R.color.scoreOneOddsDrop);
        }
		return dir;
	}
	
	/**
	 * Returns 0 for every input. Passed as a compound drawable id, 0 shows no icon.
	 */
	public static int oddsChangeDrawable(double changeInt){
		int dir = 0;
		return dir;
	}
	
}
