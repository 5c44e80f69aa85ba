/*
 * A concrete subclass that adds nothing to ADatabasePlayerActivity; all behaviour is inherited.
 */
package com.tordebex.deal;

import com.dalrivo.deal.ADatabasePlayerActivity;

public class DatabasePlayerActivity extends ADatabasePlayerActivity{
}
