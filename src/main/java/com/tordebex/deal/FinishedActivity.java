/*
 * A concrete subclass that adds nothing to AFinishedActivity; all behaviour is inherited.
 */
package com.tordebex.deal;

import com.dalrivo.deal.AFinishedActivity;

public class FinishedActivity extends AFinishedActivity{
}
