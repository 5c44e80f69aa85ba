/*
 * Concrete activity that inherits all its behaviour from ASettingNoticeActivity unchanged.
 */
package com.tordebex.deal;

import com.dalrivo.deal.ASettingNoticeActivity;

public class SettingNoticeActivity extends ASettingNoticeActivity {

}
