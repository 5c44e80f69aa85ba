/*
 * A concrete subclass that adds nothing to AFixtureActivity; all behaviour is inherited.
 */
package com.tordebex.deal;

import com.dalrivo.deal.AFixtureActivity;

public class FixtureActivity extends AFixtureActivity{
}
