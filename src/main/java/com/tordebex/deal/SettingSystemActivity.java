/*
 * Concrete activity that inherits all its behaviour from ASettingSystemActivity unchanged.
 */
package com.tordebex.deal;

import com.dalrivo.deal.ASettingSystemActivity;

public class SettingSystemActivity extends ASettingSystemActivity {

}
