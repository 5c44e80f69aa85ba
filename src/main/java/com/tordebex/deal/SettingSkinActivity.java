/*
 * Concrete activity that inherits all its behaviour from ASettingSkinActivity unchanged.
 */
package com.tordebex.deal;

import com.dalrivo.deal.ASettingSkinActivity;

public class SettingSkinActivity extends ASettingSkinActivity{

}
