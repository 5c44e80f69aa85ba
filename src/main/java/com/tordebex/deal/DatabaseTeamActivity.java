/*
 * A concrete subclass that adds nothing to ADatabaseTeamActivity; all behaviour is inherited.
 */
package com.tordebex.deal;

import com.dalrivo.deal.ADatabaseTeamActivity;

public class DatabaseTeamActivity extends ADatabaseTeamActivity{
}
