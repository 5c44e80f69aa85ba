/*
 * A concrete subclass that adds nothing to AFilterActivity; all behaviour is inherited.
 */
package com.tordebex.deal;

import com.dalrivo.deal.AFilterActivity;

public class FilterActivity extends AFilterActivity{
}
