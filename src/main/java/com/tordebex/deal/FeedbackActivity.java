/*
 * A concrete subclass that adds nothing to AFeedbackActivity; all behaviour is inherited.
 */
package com.tordebex.deal;

import com.dalrivo.deal.AFeedbackActivity;

public class FeedbackActivity extends AFeedbackActivity{
}
