/*
 * Concrete activity that inherits all its behaviour from AGuideActivity unchanged.
 */
package com.tordebex.deal;

import com.dalrivo.deal.AGuideActivity;

public class GuideActivity extends AGuideActivity {

}
