/*
 * A concrete subclass that adds nothing to ADatabaseCupActivity; all behaviour is inherited.
 */
package com.tordebex.deal;

import com.dalrivo.deal.ADatabaseCupActivity;

public class DatabaseCupActivity extends ADatabaseCupActivity{
}
