/*
 * A concrete subclass that adds nothing to AAboutUsWebViewActivity; all behaviour is inherited.
 */
package com.tordebex.deal;

import com.dalrivo.deal.AAboutUsWebViewActivity;

public class AboutUsWebViewActivity extends AAboutUsWebViewActivity{
}
