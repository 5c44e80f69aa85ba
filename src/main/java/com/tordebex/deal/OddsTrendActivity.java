/*
 * Concrete activity that inherits all its behaviour from AOddsTrendActivity unchanged.
 */
package com.tordebex.deal;

import com.dalrivo.deal.AOddsTrendActivity;

public class OddsTrendActivity extends AOddsTrendActivity {}
