/*
 * A concrete subclass that adds nothing to ADatabaseLeagueActivity; all behaviour is inherited.
 */
package com.tordebex.deal;

import com.dalrivo.deal.ADatabaseLeagueActivity;

public class DatabaseLeagueActivity extends ADatabaseLeagueActivity{
}
