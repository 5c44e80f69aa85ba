/*
 * Concrete activity that inherits all its behaviour from ASingleOddsActivity unchanged.
 */
package com.tordebex.deal;

import com.dalrivo.deal.ASingleOddsActivity;

public class SingleOddsActivity extends ASingleOddsActivity {}
