/*
 * A concrete subclass that adds nothing to ADatabaseCountryActivity; all behaviour is inherited.
 */
package com.tordebex.deal;

import com.dalrivo.deal.ADatabaseCountryActivity;

public class DatabaseCountryActivity extends ADatabaseCountryActivity{
}
